/*
 * Drives Chartboost through static state shared by the load and show calls, the delegate callbacks
 * and the delayed retries. init starts the SDK and installs the delegate. Each load clears its
 * ready flag, initialises the SDK if needed and asks Chartboost to cache an ad; the delegate then
 * sets the flags, reports to analytics and the game, and chains the next load. A chained load runs
 * only while the matching start flag is on, and that flag is set from outside through its setter.
 * The show methods do not check readiness; the can-show methods are the check for that.
 */
package com.seltenix.advertisement;

import android.app.Activity;

import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Static wrapper around Chartboost. The interstitial is the fullscreen ad and the rewarded video is
 * the video ad, both at the default location. Events go to Cocos2d-x with "chartboost" as the
 * source name.
 */
public class ChartBoostAd {
    private static String TAG = ChartBoostAd.class.getName();
    private static String networkName = "chartboost";
    private static String adLocation = CBLocation.LOCATION_DEFAULT; // 插屏和视频都用默认位置

    /**
     * Read only by initIfNeeded, which falls back to Protocol.sActivity while this is still null.
     */
    private static Activity myActivity;

    private static boolean isChartboostHasInit = false; // chartboost 是否已初始化
    private static boolean chartboostFullscreenHasReady = false; // 插屏是否加载完毕
    private static boolean chartboostVideoHasReady = false; // 视频是否加载完毕
    /**
     * Changed only through its setter. It gates the can-show check and every automatic reload, so
     * clearing it ends the reload and retry chain at its next step.
     */
    private static boolean isChartboostFullscreenStart = false;
    /**
     * The same gate for the rewarded video: isChartboostVideoCanShow, delayLoadVideo and
     * didCloseRewardedVideo all read it.
     */
    private static boolean isChartboostVideoStart = false;
    private static boolean isFullscreenhasShow = false; // 插屏是否正在显示
    private static boolean isVideohasShow = false; // 视频是否正在显示

    /**
     * Both intervals are in milliseconds, the unit Protocol.runOnUIThread delays by: 45 s for the
     * interstitial and 50 s for the video.
     */
    private static long FULLSCREEN_LOAD_INTERVAL_TIME = 45 * 1000; // 插屏加载失败后重试的间隔
    private static long LOAD_INTERVAL = 50 * 1000; // 视频加载失败后重试的间隔

    /**
     * Starts the SDK with Protocol.sChartboostId and Protocol.sChartboostSignature, sets the delegate
     * and marks Chartboost initialised. The activity is kept for loads that have to initialise.
     */
    public static void init(Activity activity) {
        // Kept so that initIfNeeded can start the SDK again with this activity if the init flag is
        // later cleared through its setter.
        myActivity = activity;
        Log.i(TAG, "init chartboost id: " + Protocol.sChartboostId);
        Chartboost.startWithAppId(activity, Protocol.sChartboostId, Protocol.sChartboostSignature);
        // Without this delegate no cache, fail, display or close callback reaches the flags below,
        // and no reload is ever chained.
        Chartboost.setDelegate(chartboostDelegate);
        // Set only after start, so initIfNeeded skips later loads instead of starting the SDK a
        // second time.
        setIsChartboostHasInit(true);
    }

    /**
     * Clears the ready flag and caches an interstitial; the delegate reports the result.
     */
    public static void loadChartboostFullscreen() {
        Log.i(TAG, "loadChartboostFullscreen start");
        // Cleared first, so the flag turns true again only when didCacheInterstitial reports this
        // request.
        chartboostFullscreenHasReady = false;
        // Lets a load issued before init still reach a started SDK.
        initIfNeeded();
        Chartboost.cacheInterstitial(adLocation);
    }

    public static void loadChartboostVideo() {
        Log.i(TAG, "loadChartboostVideo start");
        chartboostVideoHasReady = false;
        initIfNeeded();
        Chartboost.cacheRewardedVideo(adLocation);
    }

    public static void showChartboostFullscreen() {
        Log.i(TAG, "showChartboostFullscreen");
        // Shows without checking readiness. isChartboostFullscreenCanShow is the check to use
        // before calling this.
        Chartboost.showInterstitial(adLocation);
    }

    public static void showChartboostVideo() {
        Log.i(TAG, "showChartboostVideo");
        Chartboost.showRewardedVideo(adLocation);
    }

    public static boolean isChartboostFullscreenCanShow() {
        // Needs both the start flag and Chartboost's own cache. The local ready flag is not read
        // here, so a stale true in it cannot make this return true.
        return isChartboostFullscreenStart && Chartboost.hasInterstitial(adLocation);
    }

    public static boolean isChartboostVideoCanShow() {
        return isChartboostVideoStart && Chartboost.hasRewardedVideo(adLocation);
    }

    public static void setIsChartboostHasInit(boolean isChartboostHasInit) {
        ChartBoostAd.isChartboostHasInit = isChartboostHasInit;
    }
    public static boolean isChartboostFullscreenStart() {
        return isChartboostFullscreenStart;
    }
    public static void setIsChartboostFullscreenStart(boolean isChartboostFullscreenStart) {
        ChartBoostAd.isChartboostFullscreenStart = isChartboostFullscreenStart;
    }
    public static boolean isChartboostVideoStart() {
        return isChartboostVideoStart;
    }
    public static void setIsChartboostVideoStart(boolean isChartboostVideoStart) {
        ChartBoostAd.isChartboostVideoStart = isChartboostVideoStart;
    }
    public static void setChartboostFullscreenHasReady(boolean chartboostFullscreenHasReady) {
        ChartBoostAd.chartboostFullscreenHasReady = chartboostFullscreenHasReady;
    }
    public static void setChartboostVideoHasReady(boolean chartboostVideoHasReady) {
        ChartBoostAd.chartboostVideoHasReady = chartboostVideoHasReady;
    }
    public static boolean isFullscreenhasShow() {
        return isFullscreenhasShow;
    }
    public static boolean isVideohasShow() {
        return isVideohasShow;
    }

    // Uses the activity kept from init, or Protocol.sActivity when init was never called.
    private static void initIfNeeded() {
        if (!isChartboostHasInit) {
            init(myActivity != null ? myActivity : Protocol.sActivity);
        }
    }

    // Reloads after delayTime, only if the fullscreen ad is still started then.
    private static void delayLoadFullscreen(long delayTime) {
        // Posted to the main looper through Protocol, so the reload always runs on the main
        // thread.
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isChartboostFullscreenStart) {
                    loadChartboostFullscreen();
                }
            }
        }, delayTime);
    }

    /**
     * The video counterpart of delayLoadFullscreen, gated by the video start flag and called with
     * LOAD_INTERVAL.
     */
    private static void delayLoadVideo(long delayTime) {
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isChartboostVideoStart) {
                    loadChartboostVideo();
                }
            }
        }, delayTime);
    }

    /**
     * Chartboost 监听器. A close reloads at once; a failure reloads after the retry interval.
     */
    private static final ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {
        @Override
        public void didCacheInterstitial(String location) {
            Log.i(TAG, "didCacheInterstitial: " + location);
            // The only place where the fullscreen ready flag turns true.
            chartboostFullscreenHasReady = true;
            UMMobclickController.event("A_Chartboost_FullScreenAd_OnAdReceived", null);
            // The second argument tells the game which network filled the ad.
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive", networkName);
        }

        @Override
        public void didFailToLoadInterstitial(String location, int error) {
            Log.e(TAG, "didFailToLoadInterstitial: " + location + " error " + error);
            chartboostFullscreenHasReady = false;
            // The error code goes as the event's text parameter; for example, error 3 is sent as
            // "3".
            UMMobclickController.event("A_Chartboost_FullScreenAd_onError", "" + error);
            // Retries 45 s later. If the start flag is cleared during the wait, the chain stops
            // there.
            delayLoadFullscreen(FULLSCREEN_LOAD_INTERVAL_TIME);
        }

        @Override
        public void didDisplayInterstitial(String location) {
            Log.i(TAG, "didDisplayInterstitial: " + location);
            isFullscreenhasShow = true;
            UMMobclickController.event("A_Chartboost_FullScreenAd_adDisplayed", null);
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen", networkName);
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.i(TAG, "didCloseInterstitial: " + location);
            // Cleared before the reload, so the ad no longer counts as showing while the next one
            // caches.
            isFullscreenhasShow = false;
            UMMobclickController.event("A_Chartboost_FullScreenAd_onClosed", null);
            Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", networkName);
            // Because loadChartboostFullscreen clears the ready flag first, the closed ad is not
            // still reported as ready.
            if (isChartboostFullscreenStart) {
                loadChartboostFullscreen(); // 继续获取下一个插屏广告
            }
        }

        @Override
        public void didCacheRewardedVideo(String location) {
            Log.i(TAG, "didCacheRewardedVideo: " + location);
            chartboostVideoHasReady = true;
            UMMobclickController.event("A_Chartboost_VideoAd_onAdLoaded", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive", networkName);
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, int error) {
            Log.e(TAG, "didFailToLoadRewardedVideo: " + location + " error " + error);
            chartboostVideoHasReady = false;
            UMMobclickController.event("A_Chartboost_VideoAd_onAdFailedToLoad", "" + error);
            delayLoadVideo(LOAD_INTERVAL);
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
            Log.i(TAG, "didDisplayRewardedVideo: " + location);
            isVideohasShow = true;
            UMMobclickController.event("A_Chartboost_VideoAd_onAdOpened", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed", networkName);
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            Log.i(TAG, "didCompleteRewardedVideo: " + location + " reward " + reward);
            UMMobclickController.event("A_Chartboost_VideoAd_onVideoCompleted", null);
            // Unlike the other game events, this one carries no network name; the reward value is
            // only logged.
            Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");
        }

        @Override
        public void didCloseRewardedVideo(String location) {
            Log.i(TAG, "didCloseRewardedVideo: " + location);
            // Cleared before the reload, as on interstitial close.
            isVideohasShow = false;
            UMMobclickController.event("A_Chartboost_VideoAd_onAdClosed", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden", networkName);
            if (isChartboostVideoStart) {
                loadChartboostVideo(); // 继续获取下一个视频广告
            }
        }
    };
}
