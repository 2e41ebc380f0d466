/*
 * Wraps the Vungle SDK for a Cocos2d-x game: it initializes the SDK, loads and plays one
 * rewarded-video placement and one fullscreen placement, and forwards each outcome to C++ and to
 * analytics. Placement IDs are looked up through ApplicationInfo on every use, and each callback
 * tells the two ad types apart by comparing against those IDs. Loading always goes through a
 * delayed UI-thread task. Close, error and init-success events schedule the next load, so ads keep
 * reloading in a loop. All state is static and shared, and init must run first so that myActivity
 * is set for later re-initialization.
 */
package com.seltenix.advertisement;

import android.app.Activity;
import android.text.TextUtils;

import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import org.cocos2dx.lib.ApplicationInfo;
import org.cocos2dx.lib.Cocos2dxHelper;

public class VungleAd {
    private static String TAG = VungleAd.class.getName();

    /**
     * Saved by init so that callbacks and delayed loaders can call init again without a caller
     * passing an Activity.
     */
    private static Activity myActivity;

    /**
     * Result of the resource lookup in init; Android's getIdentifier returns 0 when no such string
     * resource exists, so only a positive value is read.
     */
    private static int resId;
    /**
     * Passed with most C++ events so the game side knows which network raised them.
     */
    private static String networkName = "vungle";
    private static boolean vungleFullscreenHasReady = false; // 全屏广告是否加载完毕，可以播放
    private static boolean vungleVideoHasReady = false; // 视频是否加载完毕，可以播放
    private static boolean isVungleVideoStart = false;
    private static boolean isVungleFullscreenStart = false;
    private static boolean isFullscreenhasShow = false; // 全屏广告是否已经显示
    private static boolean isVideohasShow = false; // 视频广告是否已经显示

    private static int AD_LOADING_TRYCOUNT = 3;  // 广告加载试验次数
    private static int LOADINGFAIL_NUM = 0;     // 广告加载失败次数
    private static long FULLSCREEN_LOAD_INTERVAL_TIME = 45000;   // 全屏开启定时拉取 45s
    private static long INIT_FAIL_INTERVAL_TIME = 1000;   // 初始化定时重试 1s
    private static long LOAD_INTERVAL = 50000;     // 加载广告定时重试 50s
    private static long FULLSCREEN_CLOSE_LOAD_INTERVAL_TIME = 0;
    private static long VIDEO_FIRST_LOAD_INTERVAL = 5000;
    private static long JUDGE_ALLOW_LOAD_INTERVAL_TIME = 15000; // 判断是否允许广告请求的时间间隔15s

    /**
     * Shared by both loaders. The two placement checks are independent ifs, so each placement that
     * matches reports its own event and sets its own ready flag.
     */
    private static final LoadAdCallback vungleLoadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementReferenceId) {
            Log.i(TAG, "placementReferenceId onLoad " + placementReferenceId);
            if (placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_placementID_id"))) {
                UMMobclickController.event("A_Vungle_VideoAd_onAdLoaded", null);
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive", networkName);
                vungleVideoHasReady = true;
            }
            if (placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"))) {
                UMMobclickController.event("A_Vungle_FullScreenAd_OnAdReceived", null);
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive", networkName);
                vungleFullscreenHasReady = true;
            }

        }

        @Override
        public void onError(String placementReferenceId, Throwable throwable) {
            //视频
            if (placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_placementID_id"))) {
                UMMobclickController.event("A_Vungle_VideoAd_onAdLoadError", throwable.getMessage());
                loadVungleVideo();
            }
            //全屏
            if (placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"))) {

                // Compared with >, so with the default limit of 3 the fullscreen load is retried
                // while the counter is 0, 1, 2 and 3, which is four retries; on the fifth error it
                // returns here and skips the error-code check below.
                if (LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT) {
                    return;
                }
                loadVungleFullscreen();
                // The counter is only reset through setLoadingfailNum in the code shown, so the
                // limit counts failures across the whole session.
                LOADINGFAIL_NUM++;
                UMMobclickController.event("A_Vungle_FullScreenAd_onAdLoadError", throwable.getMessage());
            }

            // A throwable that is not a VungleException makes the cast throw; it is caught and
            // logged, and no re-initialization happens.
            try {
                VungleException ex = (VungleException) throwable;
                // 错误码 9 时重新初始化
                if (ex.getExceptionCode() == 9) {
                    init(myActivity);
                }
            } catch (ClassCastException cex) {
                Log.d(TAG, cex.getMessage());
            }
        }
    };


    /**
     * Filled by init from remote config or the string resource; if it stays empty, init never
     * starts the SDK.
     */
    public static String sVungleId = "";
    /**
     * Stops a second Vungle.init while one is pending; both init callbacks clear it so that a
     * retry can pass the guard.
     */
    private static boolean isIniting = false;
    /**
     * Used by both show methods; it reports display, close, completion and click to C++ and
     * analytics, then starts the next load for the same placement.
     */
    private static final PlayAdCallback vunglePlayAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementReferenceId) {
            //视频
            if (placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_placementID_id"))) {
                Log.e(TAG,"onAdStart");
                UMMobclickController.event("A_Vungle_VideoAd_onAdOpened", null);
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed", networkName);
            }
            //全屏
            if (placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"))) {
                Log.e(TAG,"onFullscreenAdStart");
                UMMobclickController.event("A_Vungle_FullScreenAd_adDisplayed", null);
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen", networkName);
            }

        }
        @Override
        public void onAdEnd(String placementReferenceId, boolean completed, boolean isCTAClicked) {

            if (placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_placementID_id"))) {
                // Hidden is sent before the completed and clicked events, so the C++ side gets the
                // close before it learns whether a reward is due.
                Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden", networkName);
                UMMobclickController.event("A_Vungle_VideoAd_onAdClosed", null);
                if (completed) {
                    Log.e(TAG,"completed");
                    UMMobclickController.event("A_Vungle_VideoAd_onVideoCompleted", null);
                    Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");
                }else {
                    UMMobclickController.event("Vungle_VideoAd_onVideoPlayUnknown", null);
                }
                if (isCTAClicked) {
                    Log.e(TAG,"isCTAClicked");
                    UMMobclickController.event("A_Vungle_VideoAd_onVideoClicked", null);
                    Cocos2dxHelper.sendCustomEventToCpp("onVideoAdClicked");
                }
                // Clears the ready flag at once; the new request goes out only after
                // LOAD_INTERVAL, so the next video cannot be ready for at least 50s.
                loadVungleVideo();
            }
            if (placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"))) {
                if (isCTAClicked) {
                    Log.e(TAG,"isFullscreenCTAClicked");
                    UMMobclickController.event("A_Vungle_FullScreenAd_onAdClicked", null);
                    Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClicked");
                }
                UMMobclickController.event("A_Vungle_FullScreenAd_onClosed", null);
                Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", networkName);
                // The fullscreen reload waits FULLSCREEN_LOAD_INTERVAL_TIME, 45s, before
                // requesting.
                loadVungleFullscreen();
            }
        }
        @Override
        public void onError(String placementReferenceId, Throwable throwable) {
            if (placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_placementID_id"))) {
                Log.e(TAG,"onError");
                UMMobclickController.event("A_Vungle_VideoAd_onAdUnavailable", throwable.getMessage());
                loadVungleVideo();
            }
            if (placementReferenceId.equals(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"))) {
                Log.e(TAG,"onFullscreenError");
                UMMobclickController.event("A_Vungle_FullScreenAd_onAdUnavailable", throwable.getMessage());
                loadVungleFullscreen();
            }
            try {
                VungleException ex = (VungleException) throwable;
                // 错误码 9 时重新初始化
                if (ex.getExceptionCode() == 9) {
                    init(myActivity);
                }
            } catch (ClassCastException cex) {
                Log.d(TAG, cex.getMessage());
            }
        }
    };

    /**
     * The fullscreen error handler compares against this with >, so a value of n allows n+1
     * retries.
     */
    public static void setAdLoadingTryCount(int num) {
        AD_LOADING_TRYCOUNT = num;
    }
    public static int getAdLoadingTryCount()  {
        return AD_LOADING_TRYCOUNT;
    }
    public static int getLoadingfailNum()  {
        return LOADINGFAIL_NUM;
    }
    public static void setLoadingfailNum(int loadingfailNum) {
        LOADINGFAIL_NUM = loadingfailNum;
    }
    /**
     * Set by onAdLoad and cleared as soon as loadVungleVideo is called, so it can be false even
     * while the SDK still holds a playable ad; isVungleVideoCanShow asks the SDK directly instead.
     */
    public static boolean isVungleVideoHasReady(){
        return vungleVideoHasReady;
    }
    public static void setVungleVideoHasReady(boolean sVungleVideoHasReady){
        vungleVideoHasReady = sVungleVideoHasReady;
    }
    public static boolean isFullscreenhasShow() {
        return isFullscreenhasShow;
    }
    public static void setIsFullscreenhasShow(boolean sIsFullscreenhasShow) {
        isFullscreenhasShow = sIsFullscreenhasShow;
    }
    /**
     * Resolves the app ID, checks the Protocol switch, then starts the SDK once. Success starts
     * only the video load; fullscreen loading needs its own loadVungleFullscreen call.
     */
    public static void init(final Activity sActivity) {
        myActivity = sActivity;
        sVungleId = UMMobclickController.getConfigParams("Vungle_app_id");
        // The remote config value wins; the bundled string resource is only a fallback when the
        // config is empty.
        if (true == TextUtils.isEmpty(sVungleId)) {
            resId = Protocol.resources.getIdentifier("Vungle_app_id", "string", Protocol.packagename);
            if (resId > 0) {
                sVungleId = Protocol.resources.getString(resId);
            }
        }

        if (!TextUtils.isEmpty(sVungleId)) {
            Log.e(TAG, "初始化++" + sActivity + "++ sVungleId:" + sVungleId);
            // When this switch is off, init returns without doing anything, and later loaders that
            // find the SDK uninitialized keep calling init without effect.
            boolean enableVungle = Protocol.isOpen("Vungle_app_id", "Vungle_app_id");
            Log.i(TAG, "enableVungle : " + enableVungle);
            if (enableVungle) {
                // Repeated calls from callbacks and loaders are harmless: they do nothing if the
                // SDK is already up or a start is in flight.
                if (!Vungle.isInitialized() && !isIniting) {
                    isIniting = true;
                    Vungle.init(sVungleId, sActivity.getApplicationContext(), new InitCallback() {
                        @Override
                        public void onSuccess() {
                            Log.e(TAG, "初始化成功");
                            isIniting = false;
                            loadVungleVideo();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            isIniting = false;
                            VungleException ex = (VungleException) throwable;
                            Log.e(TAG, "初始化失败 " + throwable.getMessage() + " code "
                                    + ex.getExceptionCode());
                            // Retries every INIT_FAIL_INTERVAL_TIME, 1s, with no cap, until init
                            // succeeds or the switch or app ID stops it.
                            Protocol.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    init(sActivity);
                                }
                            }, INIT_FAIL_INTERVAL_TIME);
                        }

                        @Override
                        public void onAutoCacheAdAvailable(String placementId) {

                        }
                    });
                }
            }
        }
    }
    /**
     * Schedules one video request after LOAD_INTERVAL. If the SDK is not initialized by then, it
     * calls init instead, and init's success handler calls this method again.
     */
    public static void loadVungleVideo() {
        Log.i(TAG, "loadVungel wait");
        vungleVideoHasReady = false;
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (Vungle.isInitialized()) {
                    // The flag is checked again because an onAdLoad that arrives during the 50s
                    // wait sets it; in that case no duplicate request is made.
                    if (!vungleVideoHasReady) {
                        Log.i(TAG, "loadVungle start");
                        Log.i(TAG,"ApplicationInfo.getInfoByKey(\"Vungle_placementID_id\") " + ApplicationInfo.getInfoByKey("Vungle_placementID_id"));
                        Vungle.loadAd(ApplicationInfo.getInfoByKey("Vungle_placementID_id"), vungleLoadAdCallback);
                    }
                } else {
                    init(myActivity);
                }
            }
        }, LOAD_INTERVAL);
    }
    /**
     * Same pattern as the video loader but with a 45s delay and the checks in the other order.
     * When the fullscreen ad is already ready, neither a load nor an init happens.
     */
    public static void	loadVungleFullscreen() {
        Log.i(TAG, "loadVungleFullscreen wait");
        vungleFullscreenHasReady = false;
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"loadVungleFullscreen start");
                if (!vungleFullscreenHasReady) {
                    if (Vungle.isInitialized()) {
                        Log.i(TAG,"ApplicationInfo.getInfoByKey(\"Vungle_fullscreen_placementID_id\") " + ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"));
                        Vungle.loadAd(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"), vungleLoadAdCallback);
                    } else {
                        init(myActivity);
                    }
                }
            }
        }, FULLSCREEN_LOAD_INTERVAL_TIME);
    }
    /**
     * Does nothing if the SDK has no playable ad for the placement; the caller gets no signal, so
     * check isVungleVideoCanShow first.
     */
    public static void showVungleVideo() {
        if (Vungle.canPlayAd(ApplicationInfo.getInfoByKey("Vungle_placementID_id"))) {
            Vungle.playAd(ApplicationInfo.getInfoByKey("Vungle_placementID_id"),  null, vunglePlayAdCallback);
        }
    }
    public static void showVungleFullscreen () {
        if (Vungle.canPlayAd(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"))) {
            Vungle.playAd(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"),  null, vunglePlayAdCallback);

        }
    }
    /**
     * Asks the SDK directly rather than reading vungleVideoHasReady, so the answer also covers ads
     * loaded before the flag was cleared.
     */
    public static boolean isVungleVideoCanShow () {
        boolean canShow = false;
        if (Vungle.canPlayAd(ApplicationInfo.getInfoByKey("Vungle_placementID_id"))) {
            Log.i(TAG,"Vungle video");
            canShow = true;
        }
        return canShow;
    }
    public static boolean isVungleFullscreenCanShow () {
        boolean canShow = false;
        if (Vungle.canPlayAd(ApplicationInfo.getInfoByKey("Vungle_fullscreen_placementID_id"))) {
            Log.i(TAG,"Vugle fullscreen");
            canShow = true;
        }
        return canShow;
    }
    public static void setEnbleSound(boolean isEnble) {

    }
    /**
     * Polls every JUDGE_ALLOW_LOAD_INTERVAL_TIME, 15s, until Protocol allows ads and the app is in
     * the foreground, then waits delayTime and calls loadVungleVideo.
     */
    private static void DelayLoadFullscreen(final long delayTime) {
        if (!Protocol.isAllowAd()) {
            Protocol.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    DelayLoadFullscreen(delayTime);
                }
            }, JUDGE_ALLOW_LOAD_INTERVAL_TIME);
        } else if (!Protocol.isOnForeground()) {
            Log.i(TAG, "Load return, isOnForeground");
            Protocol.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    DelayLoadFullscreen(delayTime);
                }
            }, JUDGE_ALLOW_LOAD_INTERVAL_TIME);
        } else {
            // loadVungleVideo adds its own LOAD_INTERVAL, so with delayTime 5000 the request goes
            // out about 5s + 50s = 55s after this point.
            Protocol.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "Vungle Fullscreen 失败回调");
                    loadVungleVideo();
                }
            }, delayTime);
        }
    }

    // 延迟加载视频
    private static void DelayLoadVideo() {
        // This 50s wait comes before loadVungleVideo's own 50s wait, so the request goes out about
        // 100s after the call.
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Vungle Video 失败回调");
                loadVungleVideo();
            }
        }, LOAD_INTERVAL);
    }
}
