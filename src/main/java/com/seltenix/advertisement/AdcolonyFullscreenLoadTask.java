package com.seltenix.advertisement;

import com.adcolony.sdk.AdColony;
import com.seltenix.frame.utils.Log;

import org.cocos2dx.lib.ApplicationInfo;

/**
 * Clears the in-flight flag first, then requests the fullscreen zone only when no fullscreen ad is
 * held. No ad options are passed.
 */
final class AdcolonyFullscreenLoadTask implements Runnable {
  public void run() {
    AdcolonyAd.isRequesting = false;
    if(false == AdcolonyAd.isAdcolonyFullscreenHasReady){
      Log.i(AdcolonyAd.TAG,"loadAdcolonyFullscreen start");
      Log.i(AdcolonyAd.TAG,"loadAdcolony fullscreen  zonid "+ApplicationInfo.getInfoByKey("adcolony_fullscreen_id"));
      AdColony.requestInterstitial(ApplicationInfo.getInfoByKey("adcolony_fullscreen_id"),AdcolonyAd.listener);
    }
  }
}
