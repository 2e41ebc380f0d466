package com.seltenix.advertisement;

import android.app.Activity;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;

import org.cocos2dx.lib.ApplicationInfo;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Static wrapper around AdColony for one fullscreen zone and one rewarded video zone. All state is
 * static, so there is one copy per process. Callbacks are reported to the Cocos2d-x side as custom
 * events.
 */
public class AdcolonyAd {
  static String TAG = AdcolonyAd.class.getName();
  /**
   * Sent as the source name with most events, so the C++ side can tell this network from the
   * others.
   */
  private static String networkName= "Adcolony";
  
  
  /*视频相关变量*/
  static boolean isAdcolonyFullscreenHasReady =false;  // adcolony广告是否可以使用
  /**
   * Package-visible because the load tasks read these flags and skip a request while an ad is
   * already held.
   */
  static boolean isAdcolonyVideoHasReady =false;  // adcolony广告是否可以使用
  private static boolean isAdcolonyVideoStart =false;  //是否开始获取adcolony视频广告
  private static boolean isAdcolonyFullscreenStart =false;
 
  private static long FULLSCREEN_LOAD_INTERVAL_TIME = 45 * 1000;//视频获取失败后下次继续获取的时间间隔
  private static long INIT_FAIL_INTERVAL_TIME = 10 * 1000;//初始化失败后继续初始化的时间间隔
  private static long LOAD_INTERVAL = 50 * 1000; //获取adcolony视频广告的时间间隔
  private static long FULLSCREEN_CLOSE_LOAD_INTERVAL_TIME = 0; //用户关闭adcolony插屏广告后继续获取视频广告的等待时间
  private static long VIDEO_FIRST_LOAD_INTERVAL = 5 * 1000;//视频开始获取的间隔
  private static long JUDGE_ALLOW_LOAD_INTERVAL_TIME = 15 * 1000;//判断是否允许获取adcolony视频广告的时间间隔
  
  /*插屏相关变量*/
  private static boolean isInit = false;  // adcolony是否已初始化
  /**
   * Cleared by AdcolonyFullscreenLoadTask and AdcolonyVideoLoadTask as soon as they run.
   */
  static boolean isRequesting =false;
  static boolean isVideoRequesting =false;
  private static Activity myActivity;
  private static int resId ;
  private static AdColonyInterstitial myAd;
  private static AdColonyInterstitial myRewardAd;
  public static String sAdcolonyId = "";
  /**
   * Fullscreen no-fill retries stop once LOADINGFAIL_NUM exceeds this value. With 3, retries
   * happen at counts 0 to 3, so four in total. The counter is only reset through
   * setLoadingfailNum.
   */
  private static int AD_LOADING_TRYCOUNT=3;//加载广告失败尝试次数
  private static int LOADINGFAIL_NUM = 0;//加载广告失败回调次数
  public static void setAdLoadingTryCount(int num){
    AD_LOADING_TRYCOUNT = num;
  }
  public static int getAdLoadingTryCount(){
     return AD_LOADING_TRYCOUNT;
  }
  public static int getLoadingfailNum() {
    return LOADINGFAIL_NUM;
  }
  public static void setLoadingfailNum(int loadingfailNum) {
    LOADINGFAIL_NUM = loadingfailNum;
  }
  /*---- getter / setter ----*/
  public static boolean isAdcolonyVideoHasReady() {
    return isAdcolonyVideoHasReady;
  }

  public static void setAdcolonyVideoHasReady(boolean sAdcolonyVideoHasReady) {
    AdcolonyAd.isAdcolonyVideoHasReady = sAdcolonyVideoHasReady;
  }
  public static boolean isFullscreenhasReady(){
    return isAdcolonyFullscreenHasReady;
  }
  public static void setIsFullscreenhasReady(boolean sIsFullscreenhasReady) {
    AdcolonyAd.isAdcolonyFullscreenHasReady = sIsFullscreenhasReady;
  }
  /**
   * The app id comes from remote config first, then from the string resource "adcolony_app_id". If
   * neither gives an id, nothing is configured and isInit stays false, so a later call can still
   * configure. myActivity is stored on every call.
   */
  public static void init(Activity sActivity){
    myActivity = sActivity;
    sAdcolonyId = UMMobclickController.getConfigParams("adcolony_app_id");
    if(true == TextUtils.isEmpty(sAdcolonyId)){
      resId = Protocol.resources.getIdentifier("adcolony_app_id", "string", Protocol.packagename);
      if (resId > 0) {
        sAdcolonyId = Protocol.resources.getString(resId);
      }
    }
    if (!TextUtils.isEmpty(sAdcolonyId)) {
      Log.e(TAG, "初始化++" + sActivity + "++ sAdcolonyId:" + sAdcolonyId);
      boolean enableAdcolony = Protocol.isOpen("adcolony_app_id","adcolony_app_id");//Adcolony开关
      Log.i(TAG, "enableAdcolony : " +enableAdcolony);
      // isInit is set only after configure, so a call made while the switch is off does not block
      // a later call once it is on.
      if (false == isInit && enableAdcolony == true) {
        AdColony.configure(sActivity, sAdcolonyId, ApplicationInfo.getInfoByKey("adcolony_video_id"), ApplicationInfo.getInfoByKey("adcolony_fullscreen_id"));
        AdColony.setRewardListener(rewardListener);
        isInit = true;
      }
    }
  }
    /**
     * One listener serves both zones. Each callback matches the zone id against the configured
     * ids, and an ad matching neither is ignored.
     */
    static AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {

      @Override
      public void onRequestNotFilled(AdColonyZone zone) {
        if(zone.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_fullscreen_id"))){
          // The check runs before the retry and the increment after it, so the call at count 3
          // still retries.
          if(LOADINGFAIL_NUM>AD_LOADING_TRYCOUNT){
            return;
          }
          // 达到失败次数后不再加载
          Log.e(TAG, "fullscreen error no fill" + zone.getZoneType());
          Log.e(TAG, "fullscreen zone.getZoneID() " + zone.getZoneID());
          UMMobclickController.event("A_AdcolonyAd_FullScreenAd_onError", "no fill");
          loadAdcolonyFullscreen();
          LOADINGFAIL_NUM++;
        }
        // Video no-fill retries on every failure and does not use the counter.
        if(zone.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_video_id"))){
          Log.e(TAG, "error no fill" + zone.getZoneType());
          Log.e(TAG, "zone.getZoneID() " + zone.getZoneID());
          UMMobclickController.event("A_AdcolonyAd_VideoAd_onAdFailedToLoad", "no fill");
          loadAdcolonyVideo();
        }
      }

      @Override
      public void onRequestFilled(AdColonyInterstitial ad) {
        if(ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_fullscreen_id"))){
          Log.e(TAG, " recivie fullscreen ad  ");
          UMMobclickController.event("A_AdcolonyAd_FullScreenAd_OnAdReceived",null);
          Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive",networkName);
          // The flag and the stored ad are set together. The show methods require both.
          isAdcolonyFullscreenHasReady = true;
          myAd = ad;
        }
        if(ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_video_id"))){
          Log.e(TAG, "recivie ad");
          UMMobclickController.event("Adcolony_VideoAd_onAdLoaded",null);
          Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive",networkName);
          isAdcolonyVideoHasReady = true;
          myRewardAd = ad;
        }
      }
      @Override
      public void onOpened(AdColonyInterstitial ad) { 
        Log.e(TAG, "onOpened ad ");
        if(ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_video_id"))){
          Log.e(TAG, "onAdStart");
          UMMobclickController.event("A_AdcolonyAd_VideoAd_onAdOpened",null);
          Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed",networkName);
        }
        if(ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_fullscreen_id"))){
          Log.e(TAG, "onFullscreenAdStart");
          UMMobclickController.event("A_AdcolonyAde_FullScreenAd_adDisplayed",null);
          Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen",networkName);
        }
      }

      @Override
      public void onClicked(AdColonyInterstitial ad) {
        Log.e(TAG, "isCTAClicked");
        if(ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_video_id"))){
          UMMobclickController.event("A_AdcolonyAd_VideoAd_onAdLeftApplication",null);
          Cocos2dxHelper.sendCustomEventToCpp("onVideoAdClicked");
        }
        if(ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_fullscreen_id"))){
          UMMobclickController.event("A_AdcolonyAd_FullScreenAd_onAdClicked",null);
          Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClicked");
        }
      }

      // Closing the video zone sends onVideoAdHidden; onVideoCompleted comes from onReward alone.
      @Override
      public void onClosed(AdColonyInterstitial ad) {
        Log.e(TAG, "onClosed");
        if(ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_video_id"))){
          UMMobclickController.event("A_AdcolonyAd_VideoAd_onVideoClosed",null);
          Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden",networkName);
          // The ready flag is cleared before the next request. Otherwise the load task would see
          // an ad as held and skip it.
          isAdcolonyVideoHasReady = false;
          loadAdcolonyVideo();
        }
        if(ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_fullscreen_id"))){
          UMMobclickController.event("A_AdcolonyAd_FullScreenAd_onClosed",null);
          Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose",networkName);
          isAdcolonyFullscreenHasReady = false;
          loadAdcolonyFullscreen();
        }
      }

      // Drops the expiring ad's ready flag and reloads its own zone.
      @Override
      public void onExpiring(AdColonyInterstitial ad) {
        if(ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_video_id"))){
          isAdcolonyVideoHasReady = false;
          loadAdcolonyVideo();
        }
        if(ad.getZoneID().equals(ApplicationInfo.getInfoByKey("adcolony_fullscreen_id"))){
          isAdcolonyFullscreenHasReady = false;
          loadAdcolonyFullscreen();
        }
      }
      
      @Override
      public void onLeftApplication(AdColonyInterstitial ad) {
       
      }
      @Override
      public void onAudioStopped(AdColonyInterstitial ad) {
      }

      @Override
      public void onAudioStarted(AdColonyInterstitial ad) {
      }

      @Override
      public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {
 
      }

    };
    /**
     * Registered during configure in init. It clears the video ready flag, but myRewardAd is kept
     * until the next fill replaces it.
     */
    private static AdColonyRewardListener rewardListener = new AdColonyRewardListener() {

      @Override
      public void onReward(AdColonyReward reward) {
        Log.e(TAG, "completed");
        if (reward.success()) {
          UMMobclickController.event("A_AdcolonyAd_VideoAd_onVideoCompleted",null);
          Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");
        }
        isAdcolonyVideoHasReady = false;
      }
    };
    /**
     * Posts one AdcolonyVideoLoadTask after LOAD_INTERVAL unless one is already queued.
     */
    public static void loadAdcolonyVideo() {
      if (!isVideoRequesting) {
        isVideoRequesting = true;
        Protocol.runOnUIThread(new AdcolonyVideoLoadTask(), LOAD_INTERVAL);
      }
  }
    
    public static void loadAdcolonyFullscreen() {
      if (!isRequesting) {
        isRequesting = true;
        Protocol.runOnUIThread(new AdcolonyFullscreenLoadTask(), FULLSCREEN_LOAD_INTERVAL_TIME);
      }
  }
  /**
   * Does nothing unless the ready flag is set and an ad is held. Nothing is sent to C++ when it
   * skips.
   */
  public static void showAdcolonyVideo() {
    Log.i(TAG, "showAdcolonyVideo ");
   if(isAdcolonyVideoHasReady && null !=  myRewardAd){
     myRewardAd.show();
   }
  }
  public static void showAdcolonyFullscreen() {
    Log.i(TAG, "showAdcolonyFullscreen ");
    if(isAdcolonyFullscreenHasReady && null !=  myAd){
      myAd.show();
    }
  }
  public static void setEnbleSound(boolean isEnable) {
  }
}
