package com.seltenix.advertisement;

import com.adcolony.sdk.AdColony;
import com.seltenix.frame.utils.Log;

import org.cocos2dx.lib.ApplicationInfo;

/**
 * Clears the in-flight flag first, then requests the video zone only when no video ad is held.
 */
final class AdcolonyVideoLoadTask implements Runnable {
  public void run() {
    AdcolonyAd.isVideoRequesting = false;
    if(false == AdcolonyAd.isAdcolonyVideoHasReady){
      Log.i(AdcolonyAd.TAG,"loadAdcolony start");
      Log.i(AdcolonyAd.TAG,"loadAdcolony zonid "+ApplicationInfo.getInfoByKey("adcolony_video_id"));
      AdColony.requestInterstitial(ApplicationInfo.getInfoByKey("adcolony_video_id"),AdcolonyAd.listener,null);
    }
  }
}
