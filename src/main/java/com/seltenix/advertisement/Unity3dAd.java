package com.seltenix.advertisement;

import android.app.Activity;
import android.text.TextUtils;

import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.misc.Utilities;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Static wrapper around Unity Ads. Placement "rewardedVideo" is the video ad and "video" is the
 * fullscreen ad. Events go to Cocos2d-x with "unity" as the source name.
 */
public class Unity3dAd {
  private static String TAG = Unity3dAd.class.getName();
  private static String networkName= "unity";
  
  /*视频相关变量*/
  private static  boolean unityFullscreenHasReady =false;  // unity广告是否可以使用
  private static  boolean unityVideoHasReady =false;  // unity广告是否可以使用
  public static boolean isUnityHasInit = false; // unity 是否可以使用
  private static boolean isUnityVideoStart =false;  //是否开始获取unity视频广告
  private static boolean isUnityFullscreenStart =false;
  private static boolean isFullscreenhasShow = false;
  private static boolean isVideohasShow= false;
  
  private static long FULLSCREEN_LOAD_INTERVAL_TIME = 45 * 1000;//插屏继续获取的时间间隔
  private static long LOAD_INTERVAL = 50 * 1000; //获取unity视频广告的时间间隔
  /**
   * Fullscreen error retries stop once LOADINGFAIL_NUM exceeds this value. With 3, four retries
   * happen (counts 0 to 3).
   */
  private static int AD_LOADING_TRYCOUNT=3;//加载广告失败尝试次数
  private static int LOADINGFAIL_NUM = 0;//加载广告失败回调次数
  private static long FULLSCREEN_CLOSE_LOAD_INTERVAL_TIME = 0; //用户关闭unity插屏广告后继续获取视频广告的等待时间
  private static long VIDEO_FIRST_LOAD_INTERVAL = 5 * 1000;//视频开始获取的间隔
  private static long JUDGE_ALLOW_LOAD_INTERVAL_TIME = 15 * 1000;//判断是否允许获取unity广告的时间间隔
  private static IUnityAdsListener unityAdsListener;
  /**
   * Shared by every method. Each load, show and can-show call overwrites it, and onUnityAdsError
   * decides what to reload from whichever placement was set last.
   */
  private static String  unityPlacementId = "rewardedVideo";//广告位类型

  public static int getLoadingfailNum() {
    return LOADINGFAIL_NUM;
  }
  public static void setLoadingfailNum(int loadingfailNum) {
    LOADINGFAIL_NUM = loadingfailNum;
  }
  private Activity sActivity;
  
  public static void setUnity(Activity activity){
    Log.i(TAG,"set unity success");
  }
  public static void setAdLoadingTryCount(int num){
    AD_LOADING_TRYCOUNT = num;
  }
  public static int getAdLoadingTryCount(){
     return AD_LOADING_TRYCOUNT;
  }
  
  /**
   * Side effect: sets unityPlacementId. Returns true only after isUnityVideoStart has been set and
   * the SDK reports the placement ready.
   */
  public static boolean isUnityVideoCanShow(){
    unityPlacementId = "rewardedVideo";
    if(true == Unity3dAd.isUnityVideoStart && true == UnityAds.isReady(unityPlacementId)){
      Log.i(TAG, "Unity video");
      return true;
    }
    return false;
  }
  public static boolean isUnityFullscreenCanShow(){
    unityPlacementId = "video";
    if(true == Unity3dAd.isUnityFullscreenStart() && true == UnityAds.isReady(unityPlacementId)){
      Log.i(TAG, "Unity video");
      return true;
    }
    return false;
  }

  /**
   * Nothing here sets isUnityHasInit, so every call initializes again until
   * setIsUnityHasInit(true) is called.
   */
  public static void init(Activity activity){
    if(false == isUnityHasInit){
      setUnityListener();
      UnityAds.initialize(activity, Protocol.sUnityGameId, unityAdsListener,false);    
    }
  }
  
  /**
   * Makes no SDK request. It clears the ready flag now and polls UnityAds.isReady once after
   * LOAD_INTERVAL (50 s). If the placement is not ready then, the flag stays false.
   */
  public static void loadUnityVideo() {
    Log.i(TAG,"loadUnity wait");
    unityVideoHasReady = false;
    unityPlacementId = "rewardedVideo";
    final String placementId = unityPlacementId;
    Protocol.runOnUIThread(new Runnable() {
      public void run() {
        Log.i(TAG,"loadUnity start");
        if (TextUtils.isEmpty(placementId)) {
          return;
        }
        if (UnityAds.isReady(placementId)) {
          unityVideoHasReady = true;
        }
      }
    }, LOAD_INTERVAL);
  }
  
  /**
   * Same as loadUnityVideo for the fullscreen placement, with a single poll after 45 s.
   */
  public static void loadUnityFullscreen(){
    Log.i(TAG,"loadUnityFullscreen wait");
    unityPlacementId = "video";
    unityFullscreenHasReady = false;
    final String placementId = unityPlacementId;
    Protocol.runOnUIThread(new Runnable() {
      public void run() {
        Log.i(TAG,"loadUnityFullscreen start");
        if (TextUtils.isEmpty(placementId)) {
          return;
        }
        if (UnityAds.isReady(placementId)) {
          unityFullscreenHasReady = true;
        }
      }
    }, FULLSCREEN_LOAD_INTERVAL_TIME);
  }

  /**
   * Does not check readiness. It shows on Protocol.sActivity, not on the activity passed to init.
   */
  public static void showUnityVideo(){
    unityPlacementId = "rewardedVideo";
    UnityAds.show(Protocol.sActivity, unityPlacementId);
  }
  
  public static void showUnityFullscreen(){
    unityPlacementId = "video";
    UnityAds.show(Protocol.sActivity, unityPlacementId);
  }
  
  public static boolean isUnityHasInit() {
    return isUnityHasInit;
  }

  public static void setIsUnityHasInit(boolean isUnityHasInit) {
    Unity3dAd.isUnityHasInit = isUnityHasInit;
  }
  public static boolean isUnityFullscreenStart() {
    return isUnityFullscreenStart;
  }

  public static void setIsUnityFullscreenStart(boolean isUnityFullscreenStart) {
    Unity3dAd.isUnityFullscreenStart = isUnityFullscreenStart;
  }

  public static boolean isUnityFullscreenHasReady() {
    return unityFullscreenHasReady;
  }
  
  public static void setUnityFullscreenHasReady(boolean sUnityFullscreenHasReady) {
    Unity3dAd.unityFullscreenHasReady = sUnityFullscreenHasReady;
  }

  public static boolean isUnityVideoStart() {
    return isUnityVideoStart;
  }

  public static void setIsUnityVideoStart(boolean isUnityVideoStart) {
    Unity3dAd.isUnityVideoStart = isUnityVideoStart;
  }

  public static boolean isUnityVideoHasReady() {
    return unityVideoHasReady;
  }

  public static void setUnityVideoHasReady(boolean sUnityVideoHasReady) {
    Unity3dAd.unityVideoHasReady = sUnityVideoHasReady;
  }
  public static boolean isFullscreenhasShow(){
    return isFullscreenhasShow;
  }
  public static void setIsFullscreenhasShow(boolean isFullscreenhasShow){
    Unity3dAd.isFullscreenhasShow = isFullscreenhasShow;
  }
  public static boolean isVideohasShow(){
    return isVideohasShow;
  }
  public static void setIsVideohasShow(boolean isVideohasShow){
    Unity3dAd.isVideohasShow = isVideohasShow;
  }
  /**
   * Rechecks every 15 s until ads are allowed and the app is in the foreground, then waits
   * delayTime before loading. Example with delayTime 45 s and 20 s in the background: checks at 0,
   * 15 and 30 s, load at 75 s, readiness poll at 120 s.
   */
  private static void DelayLoadFullscreen(final long delayTime) {
    if (false == Protocol.isAllowAd()) {
      // 如果系统不允许显示，则延迟后再次判断
      Protocol.runOnUIThread(new Runnable() {
        public void run() {
          DelayLoadFullscreen(delayTime);
        }
      }, JUDGE_ALLOW_LOAD_INTERVAL_TIME);
      return;
    }
    if (!Protocol.isOnForeground()) {//不在前台时不加载
      Log.i(TAG, "Load return, isOnForeground");
      Protocol.runOnUIThread(new Runnable() {
        public void run() {
          // 不在前台，延迟后再次判断
          DelayLoadFullscreen(delayTime);
        }
      }, JUDGE_ALLOW_LOAD_INTERVAL_TIME);
    } else {
      Protocol.runOnUIThread(new Runnable() {
        public void run() {
          Log.i(TAG, "Unity Fullscreen 失败回调");
          Unity3dAd.loadUnityFullscreen();
        }
      }, delayTime);
    }
  }
  /**
   * Waits 50 s, then loadUnityVideo waits another 50 s, so the poll comes 100 s after the call.
   */
  private static void DelayLoadVideo() {
    Protocol.runOnUIThread(new Runnable() {
      public void run() {
        Log.i(TAG, "Unity Video 失败回调");
        Unity3dAd.loadUnityVideo();
      }
    }, LOAD_INTERVAL);
  }
  /**
   * Unity ads监听器
   */
  public static   void setUnityListener() {
    // onUnityAdsReady only forwards events. The ready flags are set only by the polls in the load
    // methods or by the setters.
    unityAdsListener = new IUnityAdsListener() {
      @Override
      public void onUnityAdsReady(final String placementId) {
        Log.i(TAG, "onUnityAdsReady: " + placementId);
        Utilities.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            switch (placementId) {
            case "video":
              Log.i(TAG, "unityPlacementId: " + unityPlacementId);
              UMMobclickController.event("com_unit3d_lib_FullscreenAd_onAdLoad", "com_unit3d_lib_FullscreenAd_onAdLoad");
              Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive",networkName);
              break;
            case "rewardedVideo":
              Log.i(TAG, "unityPlacementId: " + unityPlacementId);
              // 视频广告的加载情况
              UMMobclickController.event("com_unit3d_lib_VideoAd_onAdLoad", "com_unit3d_lib_VideoAd_onAdLoad");
              Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive",networkName);
              break;
            default:
              break;
            }
          }
        });
      }

      @Override
      public void onUnityAdsStart(String placementId) {
        Log.i(TAG, "onUnityAdsStart: " + placementId); 
        if (placementId.equals("rewardedVideo")) { // 开始播放视频
          UMMobclickController.event("com_unity3d_lib_VideoAd_onAdStarted", "com_unity3d_lib_onStarted");
          Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed",networkName);
        }
        if(placementId.equals("video")){
          UMMobclickController.event("com_unity_onUnityAdsStart", null);
          Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen",networkName);
        }
      }
      // Hidden and closed are reported for every result. Completed is reported only for COMPLETED,
      // so a skipped or failed video gets no onVideoCompleted.
      @Override
      public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        Log.i(TAG, "onUnityAdsFinish: " + placementId + " - " + result);
        if (placementId.equals("rewardedVideo")) { // 视频播放完成
          if(result == UnityAds.FinishState.COMPLETED){
          UMMobclickController.event("Unity3d_VideoAd_onVideoCompleted", null);
          Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");
          }
          Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden",networkName);
          UMMobclickController.event("Unity3d_VideoAd_onAdClosed", null);
          loadUnityVideo();//继续获取下一个视频广告
        }
        if(placementId.equals("video")){//插屏播放完成后回调
          UMMobclickController.event("com_unity_onUnityAdsFinish", null);
          // Goes through DelayLoadFullscreen, so the reload waits until ads are allowed and the
          // app is in the foreground.
          DelayLoadFullscreen(FULLSCREEN_LOAD_INTERVAL_TIME);//继续获取下一个插屏广告
          Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose",networkName);
        }
      }
      // The error callback carries no placement, so the retry target comes from the shared
      // unityPlacementId. Video retries have no limit, while fullscreen retries are bounded by the
      // counter.
      @Override
      public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        Log.i(TAG, "onUnityAdsError: " + error + " - " + message);
        UMMobclickController.event("com_unity_onUnityAdsError", "" + message);
        if(unityPlacementId.equals("rewardedVideo")){
          Unity3dAd.loadUnityVideo();// 获取下一个视频广告
        }
        if(unityPlacementId.equals("video")){
          if(LOADINGFAIL_NUM>AD_LOADING_TRYCOUNT){
            return;
          }
          Unity3dAd.loadUnityFullscreen(); // 获取下一个插屏广告
          LOADINGFAIL_NUM++;
        }
        
      }
    };
  }

}
