/*
 * Coordinates rewarded-video ads from several networks behind one static facade for the Cocos2d-x
 * activity. Init sets up each network whose remote switch is on, and only Admob on low-memory
 * devices below Android M. Load clears ready flags and posts a delayed load per network. ShowVideo
 * picks one ready network, by weighted order or by a fixed chain, and can fall back to a
 * fullscreen ad. Readiness lives in static flags here and in the helper classes: SDK listeners set
 * them when an ad arrives and reload after a close or failure. They also forward receive, display,
 * click, hide and completion events to C++ through Cocos2dxHelper.sendCustomEventToCpp.
 */
package com.seltenix.advertisement;

import android.os.Build;
import android.text.TextUtils;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.seltenix.controller.MyAdView;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.ApplicationInfo;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class VideoAd {

    /**
     * Package-private so AdcolonyLoadTask and AdmobLoadTask log under the same tag.
     */
    static String TAG = VideoAd.class.getName() + "LKCTAG";

    private final static String TEST = "TAG_VIDEO";


    /**
     * 50 × 1000 = 50,000 ms, passed as the delay argument to Protocol.runOnUIThread by the load
     * methods, so both first loads and listener-triggered reloads use this same value.
     */
    private static int LOAD_INTERVAL = 50 * 1000; //重复LOAD时的间隔
    /**
     * Only assigned here, so it stays true; while true, ShowVideo and isVideoReady may fall back
     * to FullscreenAd when no video network is ready.
     */
    private static boolean sEnableFullscreenShow = true;
    private static long sInterval = 0;
    private static long sLastTimeMillis = System.currentTimeMillis();

    /**
     * Custom video view created in Init; loadMyAd, ShowMyCustomAdVideoAd and
     * isMyCustomAdVideoReady skip their work while it is null.
     */
    private static MyAdView myAdView;
    /**
     * Non-null only after Init took the full branch with the AppLovin switch on and a non-empty
     * app key; Destroy sets it back to null, and ShowVideo's early exit and every AppLovin check
     * test it.
     */
    private static AppLovinIncentivizedInterstitial sApplovinVideoAd;

    /**
     * True once an AppLovin ad can be displayed; set by loadApplovin's task or the load listener,
     * and cleared when a load is scheduled, just before a show and in Destroy.
     */
    private static boolean sAppLovinHasReady = false;

    /**
     * Package-private because AdmobLoadTask sets it; the Admob listener also sets it on load, and
     * loadAdmob and Destroy clear it. isVideoReady reads this flag, while ShowVideo asks
     * admobVideoAd.isLoaded() directly.
     */
    static boolean sAdmobHasReady = false;
    /**
     * Cleared by loadIronSource and set by its posted check or by the IronSource availability
     * callback.
     */
    private static boolean sIronSourceHasReady= false;
    private static boolean sVungleHasReady = false;

    /**
     * Set when Admob or IronSource grants a reward, when an AppLovin ad is displayed and when the
     * fullscreen fallback is forced; cleared when an AppLovin ad hides. onCreate reads it to
     * decide whether to show a video again.
     */
    public static boolean isVideohasShow = false;
    /**
     * Set by the first Init and the first Load respectively and never cleared in this class, so
     * onCreate repeats whichever of the two has already run.
     */
    public static boolean isAlreadyInit = false;
    public static boolean isAlreadyLoad = false;

    private static String unityPlacementId = "rewardedVideo";


    //admob视频广告
    static RewardedVideoAd admobVideoAd;




    /**
     * Sets isAlreadyInit, posts the SDK setup to the UI thread without a delay, then builds
     * myAdView and the command listener at once on the calling thread. Which networks start
     * depends on Protocol.isOpen switches and non-empty keys in Protocol. A network left unstarted
     * keeps a null ad object or a false start flag, which most later load and show steps test.
     */
    public static void Init() {
        Log.d(TAG, "init VideoAd");
        isAlreadyInit = true;

        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // 检测剩余内存
                boolean isVideoLowMemory=false;
                try
                {
                    // Element 1 of getTotalMemory's result is read as available memory, and only a
                    // value containing "MB" is parsed: "120MB" becomes 120.0, which is at or below
                    // 150, so the device counts as low on memory. A value without "MB", or one
                    // that fails to parse, leaves isVideoLowMemory false, and the exception is
                    // only printed.
                    String availMemory = ApplicationInfo.getTotalMemory(Protocol.sActivity)[1];


                    if ((availMemory.indexOf("MB")!=-1))
                    {
                        float availInt = Float.valueOf(availMemory.replace("MB",""));
                        if (availInt<=150)
                            isVideoLowMemory= true;


                    }
                }
                catch (Exception e)
                {

                    e.printStackTrace();
                }

                // Low memory alone is not enough: only devices below API 23 (M) that are also low
                // on memory take this branch. It sets up Admob and nothing else, so IronSource,
                // Unity, AppLovin, Chartboost, Vungle and AdColony are not initialised on such
                // devices.
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) &&(isVideoLowMemory))
                {
                    //低端机型,只加载admob
                    Protocol.sActivity = (Cocos2dxActivity)Cocos2dxHelper.getActivity();
                    //开启admob视频
                    boolean enableadmob = Protocol.isOpen("enable_Admob_video_ad", "enable_Admob_video_ad");
                    Log.i(TAG, "enable_Admob_video_ad : " + enableadmob);
                    if (enableadmob) {
                        Log.d(TAG, "admob_video_start");

                        // An empty Admob unit id skips setup, so on a first Init admobVideoAd
                        // stays null and AdmobLoadTask does nothing.
                        if (!TextUtils.isEmpty(Protocol.sAdmobVideoUnitId)) {
                            Log.d(TAG, "admob_video是不是null false");
                            try
                            {


                                // Initialisation and instance lookup share one try block, so a
                                // failure in either leaves admobVideoAd as it was and is only
                                // printed.
                                MobileAds.initialize(Protocol.sActivity, Protocol.sAdmobVideoUnitId);
                                admobVideoAd = MobileAds.getRewardedVideoAdInstance(Protocol.sActivity);
                            }
                            catch (Exception e)
                            {

                                e.printStackTrace();
                            }

                        }
                    } else {
                        Log.e(TAG, "not start ApplovinVideo");
                    }
                }
                else
                {
                    // Protocol.sActivity is refreshed from Cocos2dxHelper before any SDK receives
                    // it, in both branches.
                    Protocol.sActivity = (Cocos2dxActivity)Cocos2dxHelper.getActivity();
                    //开启admob视频
                    boolean enableadmob = Protocol.isOpen("enable_Admob_video_ad", "enable_Admob_video_ad");
                    Log.i(TAG, "enable_Admob_video_ad : " + enableadmob);
                    if (enableadmob) {
                        Log.d(TAG, "admob_video_start");

                        if (!TextUtils.isEmpty(Protocol.sAdmobVideoUnitId)) {
                            Log.d(TAG, "admob_video是不是null false");
                            try {
                                MobileAds.initialize(Protocol.sActivity, Protocol.sAdmobVideoUnitId);
                                admobVideoAd = MobileAds.getRewardedVideoAdInstance(Protocol.sActivity);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        Log.e(TAG, "not start admobVideo");
                    }


                    //开启IronSource视频
                    boolean enableIronSource = Protocol.isOpen("enable_IronSource_video_ad", "enable_IronSource_video_ad");
                    Log.i(TAG, "enable_IronSourceb_video_ad : " + enableIronSource);
                    if(enableIronSource)
                    {
                        Log.d(TAG, "IronSource_video_start");
                        if(!TextUtils.isEmpty(Protocol.sIronSourceAppKey))
                        {
                            Log.d(TAG, "IronSource_video是 Protocol.sIronSourceAppKey:" + Protocol.sIronSourceAppKey );
                            try
                            {
                                // The IronSource user id is set to the device's advertiser id
                                // before init, and init is limited to the rewarded-video unit; any
                                // exception from these calls is only printed.
                                String id = IronSource.getAdvertiserId(Protocol.sActivity);
                                IronSource.setUserId(id);
                                IronSource.init(Protocol.sActivity, Protocol.sIronSourceAppKey, IronSource.AD_UNIT.REWARDED_VIDEO);

                                IronSource.shouldTrackNetworkState(Protocol.sActivity, true);
                            }
                            catch (Exception e )
                            {

                                e.printStackTrace();
                            }

                        }
                    }else
                    {
                        Log.e(TAG, "not start IronSourceVideo");

                    }

                    // unity3d sdk 初始化
                    boolean enableUnityAd = Protocol.isOpen("enable_UnityAd_video_ad", "enable_UnityAd_video_ad");
                    Log.i(TAG, "enable_unit3d_video_ad : " + enableUnityAd);
                    if(enableUnityAd)
                    {
                        // Unity's start flag records the switch in both cases, and loadUnity loads
                        // only while it is true.
                        Unity3dAd.init(Protocol.sActivity);
                        Unity3dAd.setIsUnityVideoStart(true);
                        Log.i(TAG,"startUnityVideo");
                    }else
                    {
                        Unity3dAd.setIsUnityVideoStart(false);
                        Log.e(TAG, "not start UnityVideo");

                    }

                    //开启Applovin视频
                    boolean enableapplovin = Protocol.isOpen("enable_Applovin_video_ad", "enable_Applovin_video_ad");
                    Log.i(TAG, "enable_Applovin_video_ad : " + enableapplovin);
                    if (enableapplovin) {
                        Log.d(TAG, "Applovin_video_start");
                        if (!TextUtils.isEmpty(Protocol.sApplovinAppKey)) {
                            Log.d(TAG, "Applovin video zoneid " + Protocol.sAppLovin_video_zoneid);
                            // Gated on a non-empty AppLovin app key, but the incentivized ad is
                            // created for Protocol.sAppLovin_video_zoneid with the SDK instance of
                            // the application context; nothing is preloaded here, loadApplovin
                            // does that.
                            sApplovinVideoAd = AppLovinIncentivizedInterstitial.create(Protocol.sAppLovin_video_zoneid,
                                    AppLovinSdk.getInstance(Protocol.sActivity.getApplicationContext()));


                        }
                    }
                    else
                    {
                        Log.e(TAG, "not start ApplovinVideo");
                    }


                    //开启chartboost视频
                    boolean enablechartboost = Protocol.isOpen("enable_chartboost_video_ad", "enable_chartboost_video_ad");
                    Log.i(TAG, "enablechartboost : " + enablechartboost);
                    Log.i(TAG, "TextUtils.isEmpty(Protocol.sChartboostId) : " + TextUtils.isEmpty(Protocol.sChartboostId));
                    Log.i(TAG, "TextUtils.isEmpty(Protocol.sChartboostSignature) : " + TextUtils.isEmpty(Protocol.sChartboostSignature));
                    // Chartboost starts only when the switch is on and both the id and the
                    // signature are non-empty; otherwise its start flag is set false, which
                    // loadChartboost and ShowVideo's early-exit check read.
                    if (enablechartboost && !TextUtils.isEmpty(Protocol.sChartboostId) && !TextUtils.isEmpty(Protocol.sChartboostSignature)) {

                        ChartBoostAd.setIsChartboostVideoStart(true);
                        Log.i(TAG,"startChartboostVideo");
                    }else
                    {
                        ChartBoostAd.setIsChartboostVideoStart(false);
                        Log.e(TAG, "not start ChartboostVideo");

                    }

                    //开启Vungle视频广告
                    boolean enableVungle = Protocol.isOpen("Vungle_app_id", "Vungle_app_id");
                    // Vungle and AdColony are enabled by their app-id entries, but only their init
                    // depends on this; loadVungle and loadAdcolony schedule loads whatever was
                    // decided here.
                    Log.i(TAG, "enableVungle : " + enableVungle);
                    if(enableVungle)
                    {
                        VungleAd.init(Protocol.sActivity);
                        Log.i(TAG,"startVungleVideo");
                    }
                    else
                    {
                        Log.e(TAG, "not start VungleVideo");

                    }

                    //开启AdcolonyAd
                    boolean enableAdcolony = Protocol.isOpen("adcolony_app_id", "adcolony_app_id");
                    Log.i(TAG, "Adcolony : " + enableAdcolony);
                    if(enableAdcolony)
                    {
                        AdcolonyAd.init(Protocol.sActivity);
                        Log.i(TAG, "startAdcolonyVideo");
                    }
                    else
                    {
                        Log.e(TAG, "not start AdcolonyVideo");
                    }
                }


            }
        });

        Log.e("测试", "myAdView 111111111111111111");


        // Runs outside the posted Runnable, with whatever Protocol.sActivity holds when this line
        // is reached.
        myAdView = new MyAdView(Protocol.sActivity);

        // Registers a listener that only logs each common command it receives.
        ApplicationInfo.setOnCommonControlLister(new CommonControlListener());

    }

    private static class CommonControlListener implements ApplicationInfo.CommonControlLister {

        @Override
        public void onCommonComand(String comand) {

            Log.e("测试", "可以调用到么:" + comand);
        }
    }

    /**
     * Forwards the flag to MobileAds.setAppMuted, so true mutes Admob audio and false unmutes it;
     * no other network is touched.
     */
    public static void setSoundEnble(boolean isEnable)
    {
        MobileAds.setAppMuted(isEnable);
    }

    /**
     * Replays setup after the activity is created again: Init and Load run only if they ran
     * before, and a video is shown at once when one is ready and either isVideohasShow or
     * Chartboost's shown flag is set. When Load runs here, it clears the AppLovin and Admob ready
     * flags synchronously before the readiness check below.
     */
    public static void onCreate() {
        if(isAlreadyInit)
        {
            Init();

        }
        if(isAlreadyLoad)
        {
            Load();
        }

        if(VideoAd.isVideoReady()&&(isVideohasShow||ChartBoostAd.isVideohasShow()))
        {
            ShowVideo();
        }


    }

    /**
     * Drops the AppLovin ad, destroys the Admob ad while keeping its reference, and clears the
     * AppLovin, Admob, Chartboost and Unity flags. IronSource, Vungle, AdColony, myAdView,
     * isAlreadyInit and isAlreadyLoad are left as they are, so a later onCreate repeats Init and
     * Load.
     */
    public static void Destroy() {
        if (sApplovinVideoAd != null) {
            sApplovinVideoAd = null;
        }
        if (admobVideoAd != null) {
            admobVideoAd.destroy();
        }
        //销毁chartboost视频
        sAppLovinHasReady = false;
        sAdmobHasReady = false;
        ChartBoostAd.setIsChartboostVideoStart(false);
        ChartBoostAd.setChartboostVideoHasReady(false);
        ChartBoostAd.setIsChartboostHasInit(false);

        //销毁unity3d视频
        Unity3dAd.setIsUnityVideoStart(false);
        Unity3dAd.setUnityVideoHasReady(false);
        Unity3dAd.setIsUnityHasInit(false);

    }

    //去预加载广告
    public static void Load() {
        // Marks Load as having run so onCreate can repeat it; most loaders below clear their
        // network's ready flag synchronously and post the actual load with the LOAD_INTERVAL
        // delay.
        isAlreadyLoad = true;
        loadAdmob();
        loadApplovin();
        loadStartApp();
        loadChartboost();
        loadUnity();
        loadIronSource();
        loadVungle();
        loadAdcolony();

        // Custom ad URLs come from the remote config entry my_ad_urls as one comma-separated
        // string: "u1,u2" becomes ["u1", "u2"], and a null or empty value skips loadMyAd.
        // Arrays.asList gives a fixed-size list, and split drops trailing empty pieces but keeps
        // inner ones, such as the middle of "u1,,u2".
        String myAdUrls = UMMobclickController.getConfigParams("my_ad_urls");
        if (!TextUtils.isEmpty(myAdUrls)) {
            loadMyAd(Arrays.asList(myAdUrls.split(",")));
        }
    }

    /**
     * Clears the Admob ready flag at once, then posts AdmobLoadTask with LOAD_INTERVAL; the Admob
     * listener calls this again after a close or a failed load, so each retry uses the same delay.
     */
    private static void loadAdmob() {
        sAdmobHasReady = false;
        Protocol.runOnUIThread(new AdmobLoadTask(), LOAD_INTERVAL);
    }


    /**
     * The flag is cleared now and availability is checked later on the UI thread. The listener is
     * registered either way, so the shows' callbacks reach it; an available video sets the flag
     * directly, otherwise the listener sets it when availability changes.
     */
    private static void loadIronSource() {
        Log.i(TAG, "loadIronSource wait");

        sIronSourceHasReady = false;
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadIronSource start");

                IronSource.setRewardedVideoListener(pIronSourceVideoListener);
                if( IronSource.isRewardedVideoAvailable())
                {
                    sIronSourceHasReady = true;
                }



            }
        }, LOAD_INTERVAL);

    }

    private static void loadMyAd(final List<String>videoUrls)
    {
        Log.i(TAG, "loadMyad wait");

        // Sets the IronSource log listener again on every call; it logs each SDK message's tag,
        // text and flag under TAG.
        IronSource.setLogListener(new LogListener() {
            @Override
            public void onLog(IronSourceLogger.IronSourceTag ironSourceTag, String msg, int flag) {
                Log.e(TAG,"ironSourceTag" + ironSourceTag.toString());
                Log.e(TAG,"s" + msg);
                Log.e(TAG,"i" + flag);
            }

        });
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadMyad start");

                // Loads the URLs only when the view exists and has no playable video yet, so a
                // ready custom video is not reloaded.
                if(myAdView != null)
                {
                    if(!myAdView.isVideoCanShow())
                    {

                        Log.i("测试", "loadMyad 2222222222");
                        myAdView.loadAd(videoUrls);
                    }

                }
            }
        }, LOAD_INTERVAL);
    }


    /**
     * Clears Unity's ready flag immediately; the delayed task loads only while Unity's start flag,
     * set by Init and cleared by Destroy, is true.
     */
    private static void loadUnity() {

        Log.i(TAG, "loadUnity wait");
        Unity3dAd.setUnityVideoHasReady(false);

        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadUnity start");

                if (Unity3dAd.isUnityVideoStart())
                {
                    Unity3dAd.loadUnityVideo();
                }

            }
        }, LOAD_INTERVAL);

    }

    /**
     * Clears no ready flag first; AdcolonyLoadTask asks AdcolonyAd to load after LOAD_INTERVAL
     * whether or not Init enabled AdColony.
     */
    private static void loadAdcolony()
    {
        Protocol.runOnUIThread(new AdcolonyLoadTask(), LOAD_INTERVAL);
    }


    /**
     * Clears Vungle's ready flag now and, after LOAD_INTERVAL, asks VungleAd to load without
     * checking whether Init enabled Vungle.
     */
    private static void loadVungle()
    {

        Log.i(TAG, "loadUnity wait");
        VungleAd.setVungleVideoHasReady(false);

        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadVungle start");

                VungleAd.loadVungleVideo();

            }
        }, LOAD_INTERVAL);

    }


    /**
     * Clears the AppLovin flag now. After LOAD_INTERVAL, an ad that is already displayable just
     * sets the flag; otherwise preload starts, and pApplovinAdLoadListener either sets the flag
     * or, on failure, calls this method again, so failed loads retry every LOAD_INTERVAL. A null
     * ad, meaning AppLovin was not set up, does nothing.
     */
    private static void loadApplovin() {
        Log.i(TAG, "loadApplovin wait");

        sAppLovinHasReady = false;
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadApplovin start");

                Log.i(TAG, "sApplovinVideoAd :" + String.valueOf(sApplovinVideoAd));
                if (sApplovinVideoAd != null) {

                    if(sApplovinVideoAd.isAdReadyToDisplay())  //处理预加载广告加载完毕
                        sAppLovinHasReady = true;
                    else
                        sApplovinVideoAd.preload(pApplovinAdLoadListener);
                }
            }
        }, LOAD_INTERVAL);
    }

    /**
     * Logs only; no load is scheduled.
     */
    private static void loadStartApp() {

        Log.i(TAG, "loadStartApp wait");

    }

    /**
     * Public, unlike the other loaders; clears Chartboost's ready flag now and loads after
     * LOAD_INTERVAL only when Init marked Chartboost as started.
     */
    public static void loadChartboost() {

        Log.i(TAG, "loadChartboost wait");
        ChartBoostAd.setChartboostVideoHasReady(false);

        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "ChartBoostAd.isChartboostVideoStart() :" + ChartBoostAd.isChartboostVideoStart());

                if (ChartBoostAd.isChartboostVideoStart())
                {
                    ChartBoostAd.loadChartboostVideo();
                }

            }
        }, LOAD_INTERVAL);
    }

    /**
     * Posts to the UI thread without a delay and shows the custom video only if myAdView exists
     * and reports it can show; otherwise nothing happens and no event is sent.
     */
    public static void ShowMyCustomAdVideoAd()
    {
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (myAdView != null)
                {
                    if(myAdView.isVideoCanShow())
                    {
                        Log.i(TAG, "显示自定义广告");
                        myAdView.showVideo();

                    }

                }

            }
        });
    }

    //去显示预加载广告
    public static void ShowVideo() {

        // Shows at most one video or fallback per call, on the UI thread. Memory limits first
        // decide which networks may show. Then either Protocol's weighted order or a fixed
        // priority chain picks the first ready network. When none shows, a ready fullscreen ad is
        // forced and reported to C++ as a completed video.
        Log.i(TAG, "显示视频广告");

        // Returns before posting anything unless AppLovin was created in Init, Chartboost was
        // started, or the fullscreen fallback is enabled and ready; only these three are tested,
        // so ready ads from other networks do not pass this check.
        if (sApplovinVideoAd == null && !ChartBoostAd.isChartboostVideoStart() &&
                !(sEnableFullscreenShow && FullscreenAd.IsReady())) {
            Log.i(TAG, "ShowVideo error, no init");
            return;
        }

        Log.i(TAG, "ShowVideo wait");
        Protocol.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "ShowVideo start");
                // All five start allowed and only the memory check below can turn four of them
                // off; IronSource, Admob and AdColony are not gated by memory.
                boolean isShowVungleVideo = true;
                boolean isShowChartboostVideo = true;
                boolean isShowAppLovinVideo = true;
                boolean isShowUnityVideo = true;
                boolean isShowIronSourceVideo = true;

                // 检测剩余内存
                try
                {
                    // Same parsing as in Init, with two thresholds: 150 MB or less blocks Vungle
                    // and Chartboost, and 100 MB or less also blocks AppLovin and Unity. Example:
                    // "120MB" blocks only Vungle and Chartboost, while "80MB" blocks all four; a
                    // value without "MB" or a parse error leaves everything allowed.
                    String availMemory = ApplicationInfo.getTotalMemory(Protocol.sActivity)[1];
                    if (availMemory.indexOf("MB")!=-1)
                    {
                        float availInt = Float.valueOf(availMemory.replace("MB",""));

                        if (availInt<=150)
                        {
                            isShowVungleVideo = false;
                            isShowChartboostVideo = false;

                        }

                        if (availInt<=100)
                        {
                            isShowAppLovinVideo = false;
                            isShowUnityVideo = false;
                        }
                    }
                }
                catch (Exception e)
                {

                    e.printStackTrace();
                }

                // 开始广告权重分配
                if(Protocol.isUseWeightArithmetic()) {
                    // Protocol supplies the networks sorted by weight; the loop shows the first
                    // entry whose ad is ready and allowed, adds one to its show count and returns,
                    // so later entries are not examined.
                    ArrayList<AdInfo> lAdList = Protocol.getSortVedioAdList();

                    //显示广告 通过权重对广告进行排序
                    boolean isLowMemory =false;
                    // isLowMemory records whether a ready ad was passed over only because of the
                    // memory limits, and decides between the low-memory event and the fullscreen
                    // fallback if the loop ends without a show. Names that match no case fall to
                    // default and are skipped.
                    for (int iIndex = 0; iIndex < lAdList.size(); iIndex++) {
                        AdInfo pAdInfo = lAdList.get(iIndex);
                        Log.e(TAG, "当前匹配的广告:" + pAdInfo.getName());
                        switch (pAdInfo.getName()) {
                            case "Admob":
                                Log.d(TAG, "(sAdmobVideoAd != null && true == admobVideoAd.isLoaded()) :" + (admobVideoAd != null && admobVideoAd.isLoaded()));
                                if (admobVideoAd != null && admobVideoAd.isLoaded()) {
                                    try {
                                    Log.d(TAG, "显示admob 视频广告");
                                    UMMobclickController.event("Ad_Video_onVideoShow", null);
                                    // Clearing the mark only matters if show throws: the exception
                                    // is printed and logged, and the loop goes on with the mark
                                    // cleared even if an earlier entry had set it.
                                    isLowMemory =false;
                                    admobVideoAd.show();
                                    pAdInfo.addShowCount();
                                    return;
                                    }
                                    catch (Exception e)
                                    {

                                        e.printStackTrace();
                                        Log.e("测试",e.getMessage());
                                    }
                                }
                                break;
                            case "Unity3d":
                                if (Unity3dAd.isUnityVideoCanShow()) {
                                    if (isShowUnityVideo) {
                                        Log.d(TAG, "显示Unity3d视频广告");
                                        UMMobclickController.event("Ad_Video_onVideoShow", null);
                                        // The ready flag is cleared before the show call, as with
                                        // Chartboost and AppLovin, while Vungle clears its flag
                                        // after showing.
                                        Unity3dAd.setUnityVideoHasReady(false);
                                        Unity3dAd.showUnityVideo();
                                        pAdInfo.addShowCount();
                                        return;
                                    }
                                    else {
                                        isLowMemory =true;
                                    }
                                }
                                break;
                            case "Vungle":
                                if (VungleAd.isVungleVideoHasReady()) {
                                    if (isShowVungleVideo) {
                                        Log.d(TAG, "显示Vungle视频广告");
                                        VungleAd.showVungleVideo();
                                        pAdInfo.addShowCount();
                                        VungleAd.setVungleVideoHasReady(false);
                                        return;
                                    }
                                    else {
                                        isLowMemory =true;
                                    }
                                }
                                break;
                            case "Applovin":
                                // AppLovin is chosen from sAppLovinHasReady rather than by asking
                                // the SDK, so it relies on loadApplovin or its listener having set
                                // the flag.
                                if (sApplovinVideoAd != null && true == sAppLovinHasReady) {
                                    Log.d(TAG, "显示applovoin视频广告");
                                    if (isShowAppLovinVideo) {
                                        UMMobclickController.event("Ad_Video_onVideoShow", null);
                                        sAppLovinHasReady = false;
                                        sApplovinVideoAd.show(Protocol.sActivity, pAppLovinAdRewardListener, pAppLovinAdVideoPlaybackListener, pAppLovinAdDisplayListener, pAppLovinAdClickListener);
                                        pAdInfo.addShowCount();
                                        return;
                                    }
                                    else {
                                        isLowMemory =true;
                                    }
                                }
                                break;
                            case "Chartboost":
                                Log.d(TAG, "ChartBoostAd.isChartboostVideoCanShow() :" + ChartBoostAd.isChartboostVideoCanShow());
                                if (ChartBoostAd.isChartboostVideoCanShow()) {
                                    if (isShowChartboostVideo) {
                                        UMMobclickController.event("Ad_Video_onVideoShow", null);
                                        Log.d(TAG, "显示Chartboost视频广告");
                                        ChartBoostAd.setChartboostVideoHasReady(false);
                                        ChartBoostAd.showChartboostVideo();
                                        pAdInfo.addShowCount();
                                        return;
                                    }
                                    else {
                                        isLowMemory =true;
                                    }
                                }
                                break;
                            case "IronSource":
                                Log.d(TAG, "IronSource.isRewardedVideoAvailable() :" + IronSource.isRewardedVideoAvailable());
                                // IronSource readiness is asked from the SDK on each call, and
                                // isShowIronSourceVideo is never turned off, so memory never
                                // blocks it.
                                if (IronSource.isRewardedVideoAvailable()) {
                                    if (isShowIronSourceVideo) {

                                        UMMobclickController.event("Ad_Video_onVideoShow", null);
                                        Log.d(TAG, "显示IronSource视频广告");
                                        IronSource.showRewardedVideo();
                                        pAdInfo.addShowCount();
                                        return;
                                    }else {
                                        isLowMemory =true;
                                    }
                                }

                                break;
                            case "AdColony":
                                Log.d(TAG, "AdColony :" + AdcolonyAd.isAdcolonyVideoHasReady());
                                // AdColony has no memory check and sends no Ad_Video_onVideoShow
                                // event before showing.
                                if (AdcolonyAd.isAdcolonyVideoHasReady())
                                {

                                    Log.d(TAG, "显示AdColony视频广告");
                                    AdcolonyAd.showAdcolonyVideo();
                                    pAdInfo.addShowCount();
                                    return;
                                }
                                break;
                            default:
                                Log.d(TAG, "什么都没有");
                                break;
                        }

                    }
                    // Reached only when no entry showed. If a ready ad was skipped for memory, C++
                    // gets OnShowVideoFailByLowMemorry and no fallback is tried; otherwise a ready
                    // fullscreen ad is forced.
                    if(isLowMemory)
                    {
                        Cocos2dxHelper.sendCustomEventToCpp("OnShowVideoFailByLowMemorry");
                    }
                    else
                    {
                        // 视频广告都没有加载好, 如果开启了插屏就转插屏
                        if(sEnableFullscreenShow && FullscreenAd.IsReady())
                        {
                            // The fallback marks the video as shown and sends onVideoCompleted
                            // right after ForcedShow returns, so C++ treats the interstitial as a
                            // finished rewarded video.
                            FullscreenAd.ForcedShow();
                            isVideohasShow = true;
                            Log.i(TAG, "FullscreenAd.ForcedShow onVideoCompleted ");
                            UMMobclickController.event("FullscreenAd_ForcedShow_onVideoCompleted", null);
                            Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");

                        }
                        else
                        {
                            Log.e(TAG, "ShowVideo error, no ready");

                        }
                    }


                } else {
                    // Without weights the order is fixed: AppLovin, Unity, Chartboost, IronSource,
                    // Vungle, AdColony, then the fullscreen fallback. Admob is not in this chain,
                    // and no show counts or Ad_Video_onVideoShow events are recorded. A
                    // memory-blocked ad just passes to the next source instead of sending the
                    // low-memory event.
                    if (sApplovinVideoAd != null && true == sAppLovinHasReady && isShowAppLovinVideo) {
                        sAppLovinHasReady = false;
                        sApplovinVideoAd.show(Protocol.sActivity, pAppLovinAdRewardListener, pAppLovinAdVideoPlaybackListener, pAppLovinAdDisplayListener, pAppLovinAdClickListener);
                    }
                    else if (Unity3dAd.isUnityVideoCanShow() && isShowUnityVideo) {
                        Log.i(TAG, "show unity!");
                        Unity3dAd.setUnityVideoHasReady(false);
                        Unity3dAd.showUnityVideo();
                    }

                    else if (isShowChartboostVideo&&ChartBoostAd.isChartboostVideoCanShow()) {
                        ChartBoostAd.setChartboostVideoHasReady(false);
                        ChartBoostAd.showChartboostVideo();
                    }
                    else if( isShowIronSourceVideo && IronSource.isRewardedVideoAvailable())
                    {
                        IronSource.showRewardedVideo();
                    }
                    else if(isShowVungleVideo && VungleAd.isVungleVideoHasReady())
                    {
                        VungleAd.showVungleVideo();
                    }
                    else if(AdcolonyAd.isAdcolonyVideoHasReady())
                    {
                        AdcolonyAd.showAdcolonyVideo();
                    }
                    else {
                        if (sEnableFullscreenShow && FullscreenAd.IsReady())
                        {
                            FullscreenAd.ForcedShow();
                            isVideohasShow = true;
                            Log.i(TAG, "FullscreenAd.ForcedShow onVideoCompleted ");
                            UMMobclickController.event("FullscreenAd_ForcedShow_onVideoCompleted", null);
                            Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");

                        }
                        else
                        {
                            Log.e(TAG, "ShowVideo error, no ready");

                        }


                    }
                }
            }
        });

    }

    /**
     * Returns true as soon as any source passes, in this order: AppLovin flag, Admob flag,
     * Chartboost, fullscreen fallback, Unity, IronSource asked from the SDK, Vungle, AdColony. It
     * returns false only when all eight fail. Memory limits and the custom video are not
     * considered, so ShowVideo can still show nothing or send the low-memory event after this
     * returns true.
     */
    public static boolean isVideoReady() {
        boolean isReady = true;

        Log.e(TAG, "sApplovinVideoAd :" + (sApplovinVideoAd != null) + "+sAppLovinHasReady :" + sAppLovinHasReady);
        if (sApplovinVideoAd != null && true == sAppLovinHasReady) {
            Log.d(TAG, "Applovin视频广告加载完成,可以显示");
        } else if (admobVideoAd != null && sAdmobHasReady) {
            Log.d(TAG, "admob视频广告加载完成,可以显示");
        } else {
            Log.e(TAG, "ChartBoostAd.isChartboostVideoCanShow() :" + ChartBoostAd.isChartboostVideoCanShow());
            if (ChartBoostAd.isChartboostVideoCanShow()) {
                Log.d(TAG, "ChartBoostAd视频广告加载完成,可以显示");
            } else {
                Log.e(TAG, "sEnableFullscreenShow :" + sEnableFullscreenShow + "++FullscreenAd.IsReady() :" + FullscreenAd.IsReady());
                if (sEnableFullscreenShow && FullscreenAd.IsReady()) {
                    Log.i(TAG, "ShowVideo find FullscreenAd.IsReady");
                }
                else {
                    //Unity3D
                    if(Unity3dAd.isUnityVideoCanShow())
                    {
                        Log.d(TAG, "ChartBoostAd视频广告加载完成,可以显示");
                    }
                    else
                    {
                        //ironSource
                        if(IronSource.isRewardedVideoAvailable())
                        {
                            Log.d(TAG, "IronSource视频广告加载完成,可以显示");
                        }
                        else
                        {

                            if(VungleAd.isVungleVideoHasReady()){
                                Log.d(TAG, "VungleAd视频广告加载完成,可以显示");

                            } else if(AdcolonyAd.isAdcolonyVideoHasReady()){
                                Log.d(TAG, "Adcolony视频广告加载完成,可以显示");

                            }else {
                                isReady = false;
                            }

                        }
                    }
                }
            }
        }
        return isReady;
    }

    /**
     * True only when myAdView exists and reports a playable video; logs in that case.
     */
    public static boolean isMyCustomAdVideoReady()
    {
        boolean isReady =false;
        if (myAdView != null)
        {
            if(myAdView.isVideoCanShow())
            {
                isReady=true;
                Log.i(TAG, "自定义广告能显示");

            }

        }
        return isReady;
    }

    /**
     * Resume and Pause are empty, so lifecycle pause and resume change no SDK state here.
     */
    public static void Resume() {

    }

    public static void Pause() {

    }

    /**
     * Used by loadApplovin's preload: success marks AppLovin ready and tells C++ onVideoAdReceive
     * with "appLovin"; failure logs the error code and calls loadApplovin, which schedules another
     * try after LOAD_INTERVAL.
     */
    static private AppLovinAdLoadListener pApplovinAdLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            Log.i(TAG, "AppLovin Video received ");
            UMMobclickController.event("Applovin_VideoAd_onAdLoaded", "");
            sAppLovinHasReady = true;

            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive", "appLovin");
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            Log.e(TAG, "AppLovin Video not received " + String.valueOf(errorCode));
            UMMobclickController.event("Applovin_VideoAd_onAdFailedToLoad", String.valueOf(errorCode));
            loadApplovin();
        }
    };

    /**
     * Attached to admobVideoAd by AdmobLoadTask. Closing or failing to load calls loadAdmob, so a
     * new ad is requested LOAD_INTERVAL later, and a load sets sAdmobHasReady. Leaving the app is
     * reported to C++ as onVideoAdClicked, and the reward, not onRewardedVideoCompleted, marks the
     * video shown and sends onVideoCompleted.
     */
    static RewardedVideoAdListener pAdmobVideoAdListener = new RewardedVideoAdListener() {

        @Override
        public void onRewardedVideoAdLeftApplication() {
            UMMobclickController.event("admob_VideoAd_onAdLeftApplication", null);

            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdClicked");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            UMMobclickController.event("Admob_VideoAd_onVideoClosed", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden", "admob");
            loadAdmob();//预加载,去加载另外一个视频
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
            Log.i(TAG, "admob onVideoFail code:" + i);
            UMMobclickController.event("com_admob_lib_VideoAd_onAdFailedToLoad", "" + i);

            Log.e(TAG, "onFailedReceiveadmobVideo");

            loadAdmob();

        }

        @Override
        public void onRewardedVideoCompleted() {
            Log.e(TAG, "onRewardedVideoCompleted");
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            sAdmobHasReady = true;
            UMMobclickController.event("com_admob_lib_VideoAd_onAdLoad", "");




            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive", "admob");
        }

        @Override
        public void onRewardedVideoAdOpened() {

            UMMobclickController.event("com_admob_lib_VideoAd_onAdOpened", "com_admob_lib_VideoAdOpened");
        }

        @Override
        public void onRewardedVideoStarted() {
            UMMobclickController.event("com_admob_lib_VideoAd_onAdStarted", "com_admob_lib_onStarted");

            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed", "admob");
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            Log.i(TAG, "Admob onVideoCompleted ");
            isVideohasShow = true;
            UMMobclickController.event("Admob_VideoAd_onVideoCompleted", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");
        }

    };


    /**
     * Registered by each loadIronSource task. Availability changes mark IronSource ready and tell
     * C++ onVideoAdReceive, a failed show or a close calls loadIronSource again, and the reward
     * marks the video shown and sends onVideoCompleted.
     */
    static private RewardedVideoListener pIronSourceVideoListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAvailabilityChanged(boolean p1) {

            Log.i(TAG, "onRewardedVideoAvailabilityChanged :" + p1);
            sIronSourceHasReady = true;
            UMMobclickController.event("A_ironSource_VideoAd_onAdLoad", "");
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdReceive", "ironsource");
        }

        @Override
        public void onRewardedVideoAdOpened() {
            UMMobclickController.event("A_ironSource_VideoAd_onAdOpened", "A_ironSource_VideoAd_onAdOpened");
        }

        @Override
        public void onRewardedVideoAdStarted() {
            UMMobclickController.event("A_ironSource_VideoAd_onAdStarted", "com_ironSource_lib_VideoAd_onAdStarted");
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed", "ironsource");
        }

        @Override
        public void onRewardedVideoAdEnded() {


        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {

            Log.i(TAG, "ironSource onVideoCompleted ");
            isVideohasShow = true;
            UMMobclickController.event("A_ironSource_VideoAd_onVideoCompleted", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError p1) {
            Log.i(TAG, "IronSource onVideoFail code:" + p1.getErrorCode());
            UMMobclickController.event("A_ironSource_VideoAd_onAdFailedToLoad", "" + p1.getErrorCode());

            Log.e(TAG, "onIronSourceFailedReceiveadmobVideo");

            loadIronSource();
        }

        @Override
        public void onRewardedVideoAdClicked(Placement p1) {
            UMMobclickController.event("A_ironSource_VideoAd_onAdLeftApplication", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdClicked");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            UMMobclickController.event("A_ironSource_VideoAd_onVideoClosed", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden", "ironsource");
            loadIronSource();//预加载,去加载另外一个视频
        }


    };

    /**
     * Passed to every AppLovin show. Display sets isVideohasShow, which adHidden clears again
     * before scheduling the next AppLovin load and telling C++ onVideoAdHidden without a network
     * name.
     */
    private static AppLovinAdDisplayListener pAppLovinAdDisplayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {
            isVideohasShow = true;
            Log.i(TAG, "AppLovin onVideoAdDisplayed ");
            UMMobclickController.event("Applovin_VideoAd_onAdOpened", null);
        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            isVideohasShow = false;
            Log.i(TAG, "AppLovin onVideoAdHidden ");
            UMMobclickController.event("Applovin_VideoAd_onAdClosed", null);
            loadApplovin();
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden");
        }
    };

    private static AppLovinAdClickListener pAppLovinAdClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd appLovinAd) {
            Log.i(TAG, "AppLovin onVideoAdClicked ");
            UMMobclickController.event("Applovin_VideoAd_onAdLeftApplication", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdClicked");
        }
    };
    /**
     * On a verified reward C++ receives onVideoCompleted and then onVideoAdHidden with "appLovin".
     * Quota, rejection, validation failure and decline are only logged, so C++ hears nothing in
     * those cases.
     */
    private static AppLovinAdRewardListener pAppLovinAdRewardListener = new AppLovinAdRewardListener() {
        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
            Log.i(TAG, "AppLovin onVideoCompleted ");

            UMMobclickController.event("Applovin_VideoAd_onVideoCompleted", null);
            Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");
            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdHidden", "appLovin");
        }

        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map map) {
            Log.i(TAG, "AppLovin userOverQuota ");
        }

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
            Log.i(TAG, "AppLovin userRewardRejected ");
        }

        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
            Log.i(TAG, "AppLovin validationRequestFailed " + String.valueOf(i));
        }

        @Override
        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
            Log.i(TAG, "AppLovin userDeclinedToViewAd ");
        }
    };
    /**
     * Only the start of playback reaches C++, as onVideoAdDisplayed with "appLovin"; the end is
     * only logged.
     */
    private static AppLovinAdVideoPlaybackListener pAppLovinAdVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {
            Log.i(TAG, "AppLovin videoPlaybackBegan ");

            Cocos2dxHelper.sendCustomEventToCpp("onVideoAdDisplayed", "appLovin");

        }

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
            Log.i(TAG, "AppLovin videoPlaybackEnded ");
        }

    };



}
