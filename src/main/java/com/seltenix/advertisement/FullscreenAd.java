/*
 * Runs fullscreen (interstitial) ads from several ad networks for a Cocos2d-x game, keeping all
 * state in static fields shared by every caller. Init builds an instance for each network that its
 * remote switch and key allow. Load and DelayLoad then request ads, but only for networks that
 * Init set up, so Init has to run first. Each network's listener sets a ready flag, counts failed
 * loads and schedules retries, and sends receive, open and close events to the native side. Show
 * picks a ready network by weighted list or fixed priority, keeps a minimum gap between shows, and
 * falls back to Adpush when no network is ready.
 */
package com.seltenix.advertisement;

import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.seltenix.adpush.AdpushAgent;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Every member is static, so there is one shared set of ad instances, ready flags and failure
 * counters for the whole process.
 */
public class FullscreenAd{
	private static String TAG = FullscreenAd.class.getName();
	
	/**
	 * A non-null instance means Init found that network switched on and configured. Destroy sets
	 * these back to null, and the load and show paths check for null before using them.
	 */
	private static InterstitialAd sAdmobAd;
	private static AppLovinInterstitialAdDialog sAppLovinAd;
	private static com.facebook.ads.InterstitialAd sFacebookAd;

	/**
	 * Delay before retrying after a failed load: 45 * 1000 = 45000 ms.
	 */
	private static long LOAD_INTERVAL_TIME          = 45 * 1000; //加载间隔
	/**
	 * The failure handlers retry while a counter is <= 3. Counts 0, 1, 2 and 3 each schedule a
	 * retry, so one network gets four retries in a row. After that the counter is 4 and failures
	 * stop retrying until Show resets it.
	 */
	private static int  AD_LOADING_TRYCOUNT         = 3;
	/**
	 * A counter goes up only when a retry is scheduled. Only Show sets it back to 0, and only once
	 * it exceeds AD_LOADING_TRYCOUNT.
	 */
	private static int  ADMOB_LOADINGFAIL_NUM       = 0;
	private static int  APPLOVIN_LOADINGFAIL_NUM    = 0;
	private static int  FACEBOOK_LOADINGFAIL_NUM    = 0;
	private static int  IRONSOURCE_LOADINGFAIL_NUM  = 0;

	/**
	 * With 0, the reload after an ad closes is scheduled with no delay, so an ad is being fetched
	 * as soon as the last one is dismissed.
	 */
	private static long CLOSE_LOAD_INTERVAL_TIME = 0 ; // 插屏广告关闭后加载的间隔
	/**
	 * Delay before Load's batch of requests runs, 1000 ms.
	 */
	private static long First_LOAD_INTERVAL_TIME = 1*1000 ; // 第一次加载的间隔

	/**
	 * How long Load and DelayLoad wait before checking again when ads are not allowed or the app
	 * is in the background: 15000 ms.
	 */
	private static long JUDGE_ALLOW_LOAD_INTERVAL_TIME = 15 * 1000;

	/**
	 * Each ready flag is set by a load callback, or by a load helper when the network already
	 * holds a loaded ad. It is cleared when a load starts, just before a show, and in Destroy.
	 */
	private static boolean sAdmobHasReady = false;
	private static boolean sUnityHasReady = false;
	private static boolean sStartAppHasReady = false;
	private static boolean sAppLovinHasReady = false;
	private static boolean sFacebookHasReady = false;
	private static boolean sIronSourceHasReady=false;
	/**
	 * Set by the open callbacks and by the Adpush fallback, and cleared by the close callbacks.
	 * onCreate reads it to show an ad again after the activity is recreated.
	 */
	public  static boolean isFullScreenhasShow = false;


	/**
	 * These record that Init and Load have run, so onCreate can run them again for a new activity.
	 * Nothing here sets them back to false.
	 */
	public  static boolean isAlreadyInit = false;
	public  static boolean isAlreadyLoad = false;

	// 展示间隔
	private static long sInterval = 0;
	// 上次展示时间
	private static long sLastTimeMillis = 0;

	/**
	 * Network codes for DelayLoad's switch. Any other value matches no case and does nothing.
	 */
	private static final int LOAD_ADMOB     = 1;
	private static final int LOAD_VUNGLE    = 2;
	private static final int LOAD_APPLOVIN  = 3;

	private static final int LOAD_FACEBOOK  = 4;
	private static final int LOAD_UNITY     = 5;
	private static final int LOAD_IRONSOURCE= 6;
	private static final int LOAD_ADCOLONY  = 7;
	/**
	 * Only checked for emptiness in DelayLoad's LOAD_UNITY case.
	 */
	private static String unityPlacementId ="video";

	/**
	 * The last ad handed over by sAppLovinLoadListener. Show and ForcedShow render this object, so
	 * it must be set before sAppLovinHasReady becomes true.
	 */
	private static AppLovinAd applovinAd ;

	/**
	 * Attached to sAppLovinAd in Init. The open and close state it sets mirrors the listeners of
	 * the other networks.
	 */
	private static AppLovinAdDisplayListener appLovinDisplayListener = new AppLovinAdDisplayListener()
	{
		@Override
		public void adDisplayed(AppLovinAd ad)
		{
			Log.e(TAG, "AppLovin adDisplayed ");
			UMMobclickController.event("AppLovinAd_onDisplay", null);

			isFullScreenhasShow = true;
			// Each receive, open and close event carries a network name string, so the native side
			// can tell which network fired.
			Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen", "appLovin");

		}

		@Override
		public void adHidden(AppLovinAd ad)
		{
			Log.e(TAG, "AppLovin adHidden "+" to load:");
			isFullScreenhasShow = false;
			UMMobclickController.event("AppLovinAd_onClosed", null);

			// Starting the reload at close time means the next Show can find an ad already loaded.
			DelayLoad(CLOSE_LOAD_INTERVAL_TIME,LOAD_APPLOVIN);

			Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", "appLovin");

		}
	};

	/**
	 * A fresh request passes this listener each time through loadAppLovin. On success it stores
	 * the ad, and on failure it schedules a retry under the shared limit.
	 */
	private static AppLovinAdLoadListener sAppLovinLoadListener = new AppLovinAdLoadListener() {
		@Override
		public void adReceived(AppLovinAd appLovinAd) {

			Log.i(TAG, "AppLovin FullScreenAd received ");
			UMMobclickController.event("Applovin_FullScreenAd_OnAdReceived", null);

			// The ad is stored before the flag is set, so a Show that sees the flag always has an
			// ad to render.
			applovinAd = appLovinAd;
			sAppLovinHasReady = true;

			Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive", "appLovin");

		}

		@Override
		public void failedToReceiveAd(int i) {
			Log.e(TAG, "FailloadAppLovin d to load : " + i);
			// DelayLoad time
			if(APPLOVIN_LOADINGFAIL_NUM <= AD_LOADING_TRYCOUNT) {
				// The error event is only logged to analytics while retries remain. After the
				// fourth retry, failures are only written to the log.
				DelayLoad(LOAD_INTERVAL_TIME, LOAD_APPLOVIN);
				APPLOVIN_LOADINGFAIL_NUM++;

				UMMobclickController.event("Applovin_FullScreenAd_OnAdFailedToLoad",  String.valueOf(i));
			}

		}
	};

	/**
	 * Set on sAppLovinAd just before each showAndRender, not in Init.
	 */
	private static AppLovinAdClickListener sAppLovinAdClickListener = new AppLovinAdClickListener() {
		@Override
		public void adClicked(AppLovinAd ad) {
			Log.i(TAG, "AppLovin adClicked ");
			UMMobclickController.event("Applovin_FullScreenAd_OnAdClicked", null);
		}
	};

	/**
	 * Registered on sAdmobAd in Init. Load success sets the ready flag, and load failure follows
	 * the shared retry rule.
	 */
	private static AdListener sAdListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			Log.i(TAG, "Admob received ");
			UMMobclickController.event("com_google_lib_InterstitialAd_onAdLoaded", null);

			sAdmobHasReady = true;

			Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive","admob");
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			Log.i(TAG, "Admob onAdFailedToLoad to load " + String.valueOf(errorCode));
			// Same limit as the other networks: a counter of 0 to 3 schedules a retry in 45 s, and
			// a counter of 4 stops retrying.
			if(ADMOB_LOADINGFAIL_NUM <= AD_LOADING_TRYCOUNT) {
				// DelayLoad time
				DelayLoad(LOAD_INTERVAL_TIME,LOAD_ADMOB);
				ADMOB_LOADINGFAIL_NUM++;

				UMMobclickController.event("com_google_lib_InterstitialAd_onAdFailedToLoad",  String.valueOf(errorCode));
			}
		}

		@Override
		public void onAdOpened() {
			Log.i(TAG, "Admob onAdOpened ");
			isFullScreenhasShow = true;
			UMMobclickController.event("com_google_lib_InterstitialAd_onAdOpened", null);

			Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen", "admob");
		}

		@Override
		public void onAdClosed() {
			Log.i(TAG, "onAdClosed to load");
			isFullScreenhasShow = false;

			// CLOSE_LOAD_INTERVAL_TIME is 0, so the next AdMob request is scheduled at once,
			// unless ads are disallowed or the app is in the background. In that case DelayLoad
			// waits in 15 s steps first.
			DelayLoad(CLOSE_LOAD_INTERVAL_TIME,LOAD_ADMOB);

			UMMobclickController.event("com_google_lib_InterstitialAd_onAdClosed", null);

			Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", "admob");
		}

		@Override
		public void onAdLeftApplication() {
			Log.i(TAG, "Admob onAdLeftApplication ");
			UMMobclickController.event("com_google_lib_InterstitialAd_onAdLeftApplication", null);
		}
	};


	/**
	 * Registered in Init with IronSource.setInterstitialListener. IronSource has no instance field
	 * here; all calls go through its static API.
	 */
	private static InterstitialListener sIronSourceListener =new InterstitialListener(){
		@Override
		public void onInterstitialAdReady() {

			Log.i(TAG, "IronSource FullScreenAd received ");
			UMMobclickController.event("A_ironSource_FullScreenAd_OnAdReceived", null);

			sIronSourceHasReady = true;

			Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive", "ironsource");
		}

		@Override
		public void onInterstitialAdLoadFailed(IronSourceError error) {

			Log.i(TAG, "IronSource onAdFailedToLoad to load " + String.valueOf(error.getErrorCode()));

			// Here the counter goes up before the retry is scheduled, but the limit works the
			// same: four retries, then none.
			if(IRONSOURCE_LOADINGFAIL_NUM <= AD_LOADING_TRYCOUNT) {
				IRONSOURCE_LOADINGFAIL_NUM++;
				// DelayLoad time
				DelayLoad(LOAD_INTERVAL_TIME, LOAD_IRONSOURCE);
				UMMobclickController.event("A_ironSource_FullScreenAd_onError", "" + error.getErrorCode());
			}
		}

		@Override
		public void onInterstitialAdOpened() {
			Log.i(TAG, "IronSource onAdOpened ");

			isFullScreenhasShow = true;

			UMMobclickController.event("A_ironSource_FullScreenAd_adDisplayed", null);

			Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen", "ironsource");
		}

		@Override
		public void onInterstitialAdClosed() {
			Log.i(TAG, "onIronSourceClosed to load");
			isFullScreenhasShow = false;

			DelayLoad(CLOSE_LOAD_INTERVAL_TIME, LOAD_IRONSOURCE);

			UMMobclickController.event("A_ironSource_FullScreenAd_onClosed", null);

			Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", "ironsource");
		}

		// Show already clears sIronSourceHasReady before showing, so these two callbacks only log.
		@Override
		public void onInterstitialAdShowSucceeded() {
			Log.i(TAG, "onIronSourceClosed to onInterstitialAdShowSucceeded");

		}

		@Override
		public void onInterstitialAdShowFailed(IronSourceError error) {
			Log.i(TAG, "onIronSourceClosed to onInterstitialAdShowFailed");

		}

		@Override
		public void onInterstitialAdClicked() {
			Log.i(TAG, "IronSource onAdLeftApplication ");

			UMMobclickController.event("A_ironSource_FullScreenAd_onAdClicked", null);
		}
		
	};
	
	/**
	 * Registered on sFacebookAd in Init. onError counts as a load failure and follows the shared
	 * retry rule.
	 */
	private static InterstitialAdListener sFacebookListener = new InterstitialAdListener() {
		@Override
		public void onInterstitialDisplayed(Ad ad) {
			Log.i(TAG, "Facebook adDisplayed ");

			isFullScreenhasShow = true;

			UMMobclickController.event("Facebook_InterstitialAd_adDisplayed", null);

			Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdOpen", "facebook");
		}

		@Override
		public void onInterstitialDismissed(Ad ad) {
			Log.e(TAG, "Facebook onClosed");
			isFullScreenhasShow = false;

			UMMobclickController.event("Facebook_InterstitialAd_onClosed", null);
			DelayLoad(CLOSE_LOAD_INTERVAL_TIME, LOAD_FACEBOOK);

			Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdClose", "facebook");
		}

		@Override
		public void onError(Ad ad, AdError adError) {
			Log.i(TAG, "Facebook onAdFailedToLoad to load,ErrorCode: " + String.valueOf(adError.getErrorCode()));
			Log.i(TAG, "Facebook onAdFailedToLoad to load,ErrorMessage:" + adError.getErrorMessage());

			// For example, after four errors FACEBOOK_LOADINGFAIL_NUM is 4, so further errors only
			// log until Show resets it to 0.
			if(FACEBOOK_LOADINGFAIL_NUM <= AD_LOADING_TRYCOUNT) {
				// DelayLoad time
				DelayLoad(LOAD_INTERVAL_TIME, LOAD_FACEBOOK);
				FACEBOOK_LOADINGFAIL_NUM++;

				UMMobclickController.event("Facebook_InterstitialAd_onError", String.valueOf(adError.getErrorCode()));
			}

		}

		@Override
		public void onAdLoaded(Ad ad) {
			Log.i(TAG, "Facebook onAdLoaded ");

			UMMobclickController.event("Facebook_InterstitialAd_onAdLoaded", null);

			sFacebookHasReady = true;

			Cocos2dxHelper.sendCustomEventToCpp("onFullscreenAdReceive","facebook");

		}

		@Override
		public void onAdClicked(Ad ad) {
			UMMobclickController.event("Facebook_InterstitialAd_onAdClicked", null);
		}

		@Override
		public void onLoggingImpression(Ad ad) {
			Log.i(TAG, "Facebook onLoggingImpression received ");
		}
	};


	/**
	 * The flag is set at once, but the network setup runs later on the UI thread. Each network is
	 * built only when its Protocol.isOpen switch is on and, for most networks, its key in Protocol
	 * is not empty.
	 */
	public static void Init(){
		// 标记已经初始化过
		isAlreadyInit=true;

		Protocol.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				// Cached for the network SDKs below, and later for loadAppLovin and the other
				// helpers.
				Protocol.sActivity = (Cocos2dxActivity)Cocos2dxHelper.getActivity();
				//应用间隔
				String intervalStr = UMMobclickController.getConfigParams("ad_fullscreen_interval");

				try {
					// The config value is in seconds. For example, "30" gives sInterval = 30000
					// ms. A value that is not a number throws NumberFormatException, which is
					// caught, so sInterval keeps its previous value.
					if (!TextUtils.isEmpty(intervalStr)){
						long ad_full_interval=Long.valueOf(intervalStr);
						sInterval = ad_full_interval * 1000;
						Log.e("测试","sInterval："+sInterval);
					}
				}
				catch (Exception e){
					e.printStackTrace();
				}

				/// unity
				boolean enableUnityAd = Protocol.isOpen("enable_UnityAd_interstitial_ad", "enable_UnityAd_interstitial_ad");
				Log.i(TAG, "enable_UnityAd_interstitial_ad : " + enableUnityAd);

				// Unity's ready state lives in Unity3dAd. The start flag set here decides whether
				// Load and loadUnity request a Unity ad.
				if(enableUnityAd){

					Unity3dAd.init(Protocol.sActivity);

					Unity3dAd.setIsUnityFullscreenStart(true);
					Unity3dAd.setAdLoadingTryCount(AD_LOADING_TRYCOUNT);

					Log.i(TAG, "startUnityFullscreen");
				}else{
					Unity3dAd.setIsUnityFullscreenStart(false);
					Log.e(TAG, "not start UnityFullscreen");
				}


				///admob
				boolean enableadmob =  Protocol.isOpen("enable_admob_interstitial_ad","enable_admob_interstitial_ad");
				Log.i(TAG, "enable_admob_interstitial_ad : " + enableadmob);

				// The null check on sAdmobAd keeps a repeated Init from replacing an existing Admob
				// instance. A Destroy that nulled it lets the next Init build a new one.
				if (enableadmob && Protocol.sAdRequest != null && sAdmobAd == null && !TextUtils.isEmpty(Protocol.sAdmobAppKey)) {
					try {
						Log.i(TAG, " sAdmobAppKey:" + Protocol.sAdmobAppKey);
						Log.i(TAG, "startAdmob");
						// Built with the application context, with sAdListener attached. Loading
						// waits until loadAdmob passes Protocol.sAdRequest.
						sAdmobAd = new InterstitialAd(Protocol.sActivity.getApplicationContext());
						sAdmobAd.setAdUnitId(Protocol.sAdmobAppKey);
						Log.e("platform",Protocol.sAdmobAppKey);
						sAdmobAd.setAdListener(sAdListener);
					}
					catch (Exception e){
						e.printStackTrace();
						Log.e("测试",e.getMessage());
					}

				}

				/// ironSource
			boolean enableIronSource =  Protocol.isOpen("enable_ironSource_interstitial_ad","enable_ironSource_interstitial_ad");
				Log.i(TAG, "enable_ironSource_interstitial_ad : " + enableIronSource);



				// No field records whether this block ran, so each Init that passes this check
				// calls IronSource.init again.
				if (enableIronSource && !TextUtils.isEmpty(Protocol.sIronSourceAppKey)) {

                     Log.i(TAG, "sIronSourceAppKey:" + Protocol.sIronSourceAppKey);
					Log.i(TAG, "startIronSource");
					// The user id is set to the advertiser id before IronSource.init runs.
					String id = IronSource.getAdvertiserId(Protocol.sActivity);
					IronSource.setUserId(id);

					IronSource.init(Protocol.sActivity, Protocol.sIronSourceAppKey, IronSource.AD_UNIT.INTERSTITIAL);
					IronSource.setInterstitialListener(sIronSourceListener);

					IronSource.shouldTrackNetworkState(Protocol.sActivity, true);
				}

				/// appLovin
				boolean enableapplovin =  Protocol.isOpen("enable_applovin_fullscreen_ad","enable_applovin_fullscreen_ad");
				Log.i(TAG, "enable_applovin_fullscreen_ad : " + enableapplovin );

				// As with AdMob, the null check keeps a second Init from replacing an existing
				// AppLovin dialog.
				if (enableapplovin && !TextUtils.isEmpty(Protocol.sApplovinAppKey) && sAppLovinAd == null) {
					Log.i(TAG, "startAppLovin");
					AppLovinSdk sdk = AppLovinSdk.getInstance(Protocol.sActivity.getApplicationContext());
					sAppLovinAd = AppLovinInterstitialAd.create(sdk, Protocol.sActivity);


					// Only the display listener is attached here. Load results come through
					// sAppLovinLoadListener, and the click listener is set at show time.
					sAppLovinAd.setAdDisplayListener(appLovinDisplayListener);
				}

				/// chartboost
				boolean enablechartboost = Protocol.isOpen("enable_chartboost_fullscreen_ad", "enable_chartboost_fullscreen_ad");
				Log.i(TAG, "enable_chartboost_fullscreen_ad : " + enablechartboost);

				// Chartboost needs both an id and a signature. Otherwise its start flag is
				// cleared, so Load and loadChartboost skip it.
				if (enablechartboost && !TextUtils.isEmpty(Protocol.sChartboostId) && !TextUtils.isEmpty(Protocol.sChartboostSignature)) {
					Log.i(TAG, "startChartboost");
					ChartBoostAd.init(Protocol.sActivity);

					ChartBoostAd.setIsChartboostFullscreenStart(true);

				}else{
					ChartBoostAd.setIsChartboostFullscreenStart(false);
					Log.e(TAG, " not start ChartboostFullscreen");
				}

				///facebook
				boolean enablefacebook = Protocol.isOpen("enable_facebook_fullscreen_ad", "enable_facebook_fullscreen_ad");
				Log.i(TAG, "enable_facebook_fullscreen_ad:" + enablefacebook);

				if(enablefacebook && !TextUtils.isEmpty(Protocol.sFacebookInterstitialId)){
					Log.i(TAG, "startFacebook");

					// The instance is keyed by the Facebook placement id, and sFacebookListener
					// gets all load and display events.
					sFacebookAd = new com.facebook.ads.InterstitialAd(Protocol.sActivity.getApplicationContext(),
							Protocol.sFacebookInterstitialId);

					sFacebookAd.setAdListener(sFacebookListener);
				}

					///vungle
					boolean enableVungleAd =  Protocol.isOpen("enable_VungleAd_interstitial_ad","enable_VungleAd_interstitial_ad");
					Log.i(TAG, "enable_VungleAd_interstitial_ad : " + enableVungleAd);

					// Vungle and AdColony keep their own state and retry limits; Init only passes
					// AD_LOADING_TRYCOUNT to them.
					if(enableVungleAd){

						VungleAd.init(Protocol.sActivity);
						VungleAd.setAdLoadingTryCount(AD_LOADING_TRYCOUNT);

						Log.i(TAG, "startVungleFullscreen");

					}else{
						Log.e(TAG, "not start VungleFullscreen");
					}

					//Adcolony
					boolean enableAdcolonyAd = Protocol.isOpen("adcolony_app_id","adcolony_app_id");
					Log.i(TAG, "enableAdcolonyAd : " + enableAdcolonyAd);

					if(enableAdcolonyAd){

						AdcolonyAd.init(Protocol.sActivity);
						AdcolonyAd.setAdLoadingTryCount(AD_LOADING_TRYCOUNT);

						Log.i(TAG, "startAdColonyFullscreen");

					}else{
						Log.e(TAG, "not start AdColonyFullscreen");
					}


			}
		});
	}

	/**
	 * Replays Init and Load when they ran before, such as after the activity is recreated. Show
	 * then runs only if an ad was on screen when this ran and some network is ready.
	 */
	public static void onCreate(){
		Log.i(TAG, "onCreate");

		if(isAlreadyInit == true){
			Init();
		}
		if(isAlreadyLoad==true){
			Load();
		}
		// For example, if an AdMob ad was open (isFullScreenhasShow true) and sAdmobHasReady is
		// true, Show is called right after the reload is scheduled.
		if(true==IsReady() && (isFullScreenhasShow||ChartBoostAd.isFullscreenhasShow())){
			Show();
		}
	}
	
	/**
	 * Drops the AdMob and AppLovin references, destroys the Facebook ad, and clears the ready
	 * flags and the Unity and Chartboost state. isAlreadyInit stays true, so a later onCreate
	 * rebuilds the null instances. IronSource, Vungle and AdColony are left as they are.
	 */
	public static void Destroy() {
        Log.i(TAG, "Destroy");

        if (sAdmobAd != null){
        	sAdmobAd = null;
        }
        
        if(sAppLovinAd != null){
        	sAppLovinAd = null;
        }

        if(sFacebookAd != null){
        	sFacebookAd.destroy();
        	sFacebookAd = null;
        }

        sAdmobHasReady = false;
        sStartAppHasReady = false;
        sAppLovinHasReady = false;
        sFacebookHasReady = false;
		sUnityHasReady=false;
		ChartBoostAd.setIsChartboostFullscreenStart(false);
		ChartBoostAd.setChartboostFullscreenHasReady(false);
		ChartBoostAd.setIsChartboostHasInit(false);
		Unity3dAd.setIsUnityFullscreenStart(false);
		Unity3dAd.setUnityFullscreenHasReady(false);
		Unity3dAd.setIsUnityHasInit(false);

    }
	
	/**
	 * Checks again every 15 s until ads are allowed and the app is in the foreground. Then it
	 * schedules one batch of requests 1 s later.
	 */
	public static void Load() {
        Log.i(TAG, "Load check");

		if (!Protocol.isAllowAd()) {
			Log.i(TAG, "Load, but is not AllowAd");
			Protocol.runOnUIThread(new Runnable() {
				@Override
				public void run() {
					Load();
				}
			}, JUDGE_ALLOW_LOAD_INTERVAL_TIME);
			return;
		}

		if (!Protocol.isOnForeground()) {
			Log.i(TAG, "Load return, isOnForeground");
			Protocol.runOnUIThread(new Runnable() {
				@Override
				public void run() {
					Load();
				}
			}, JUDGE_ALLOW_LOAD_INTERVAL_TIME);
			return;
		}

		// Set only after both checks pass, so onCreate replays Load only if a batch was actually
		// scheduled.
		isAlreadyLoad=true;

		Protocol.runOnUIThread(new Runnable() {
			@Override
			public void run() {

				Log.i(TAG, "Load start");


				// Each network is requested only if Init set it up. IronSource, Vungle and
				// AdColony are requested without a check here; their own helpers decide what
				// happens.
				if (Unity3dAd.isUnityFullscreenStart()) {
					loadUnity();
				}

				if (sAdmobAd != null) {
					loadAdmob();
				}

				if (sFacebookAd != null) {
					loadFacebook();
				}

				if (sAppLovinAd != null) {
					loadAppLovin();
				}

				if (ChartBoostAd.isChartboostFullscreenStart()) {
					loadChartboost();

				}

				loadIronSource();
				loadVungle();
				loadAdcolony();

			}
		}, First_LOAD_INTERVAL_TIME);
    }

	/// delay
	public static void DelayLoad(final long delayTime,final int number){
		// Reloads the one network named by number after delayTime, using the same checks as Load.
		// The delay starts only after the checks pass. For example, a failure while the app is in
		// the background waits 15 s at a time until the foreground, then 45 s more.
		Log.i(TAG, String.format("DelayLoad check [%s, %d]", delayTime, number));

		if (!Protocol.isAllowAd()) {
			Log.i(TAG, "DelayLoad, but is not AllowAd");
			Protocol.runOnUIThread(new Runnable() {
				@Override
				public void run() {
					DelayLoad(delayTime, number);
				}
			}, JUDGE_ALLOW_LOAD_INTERVAL_TIME);
			return;
		}

		if (!Protocol.isOnForeground()) {
			Log.i(TAG, "DelayLoad return, isOnForeground");
			Protocol.runOnUIThread(new Runnable() {
				@Override
				public void run() {
					DelayLoad(delayTime, number);
				}
			}, JUDGE_ALLOW_LOAD_INTERVAL_TIME);
			return;
		}

		isAlreadyLoad=true;

		Protocol.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "DelayLoad start");

				switch (number){
					case LOAD_ADMOB:
					{
						// These guards repeat the checks in the helpers, so a retry that arrives
						// after Destroy does nothing for AdMob, AppLovin or Facebook.
						if (sAdmobAd != null) {
							loadAdmob();
						}
					}
					break;

					case LOAD_VUNGLE:
					{

							loadVungle();

					}
						break;
					case LOAD_APPLOVIN:

						if(sAppLovinAd !=null){loadAppLovin();}
						break;
					case LOAD_FACEBOOK:
					{
						if (sFacebookAd != null) {
							loadFacebook();
						}
					}
					break;
					case LOAD_UNITY:
					{
						// unityPlacementId is set when the field is declared. The check that
						// matters is Unity3dAd's start flag, tested inside loadUnity.
						if (!TextUtils.isEmpty(unityPlacementId)) {
							loadUnity();
						}
					}
					break;
					case LOAD_IRONSOURCE:
					{
						loadIronSource();
					}
					break;
					case LOAD_ADCOLONY:
					{
						loadAdcolony();
					}
					default:
						break;
				}
			}
		}, delayTime);
	}

	/**
	 * Clears the flag first. If AdMob already holds a loaded ad, the flag goes straight back to
	 * true without a request. Otherwise a request is sent, and sAdListener.onAdLoaded sets the
	 * flag later.
	 */
	private static void loadAdmob()
	{
		Log.i(TAG, "loadAdmob check");

		sAdmobHasReady = false;

		if(sAdmobAd != null){
			if(sAdmobAd.isLoaded()){
				sAdmobHasReady = true;
			}else{
				Log.i(TAG, "loadAdmob: ");
				sAdmobAd.loadAd(Protocol.sAdRequest);
			}
		}
	}

	/**
	 * Clears Unity's ready flag and requests only while the Unity start flag is on, so a Unity
	 * retry after Destroy sends no request.
	 */
	private static void loadUnity(){
		Log.i(TAG, "loadUnity check");

		Unity3dAd.setUnityFullscreenHasReady(false);

		if(Unity3dAd.isUnityFullscreenStart()) {
			Log.i(TAG, "loadUnity:");
			Unity3dAd.loadUnityFullscreen();

		}
	}

	/**
	 * Same pattern as loadAdmob, using IronSource's static ready check. A successful request
	 * reports back through onInterstitialAdReady.
	 */
	private static void loadIronSource()
	{
	  Log.i(TAG, "loadIronSource check");

		sIronSourceHasReady = false;
	
		if(IronSource.isInterstitialReady()){
			sIronSourceHasReady = true;
		}else{
			Log.i(TAG, "loadIronSource: ");
			IronSource.loadInterstitial();
		}

	}

	/**
	 * Vungle's setIsFullscreenhasShow flag stands in for its ready state: it is true when Vungle
	 * can already show, and false while a load is pending.
	 */
	private static void loadVungle(){
		Log.i(TAG, "loadUnity check");


		VungleAd.setIsFullscreenhasShow(false);

		if(VungleAd.isVungleFullscreenCanShow()) {
			VungleAd.setIsFullscreenhasShow(true);

		}else{

			VungleAd.loadVungleFullscreen();
		}
	}

	private static void loadAdcolony(){
		AdcolonyAd.loadAdcolonyFullscreen();
	}

	private static void loadStartApp(){
        Log.i(TAG, "loadStartApp check");

        sStartAppHasReady = false;
	}

	/**
	 * Clears the flag and asks the AppLovin ad service for the next ad in the configured
	 * fullscreen zone. sAppLovinLoadListener then stores it and sets the flag.
	 */
	private static void loadAppLovin(){
		Log.i(TAG, "loadAppLovin check");

    	sAppLovinHasReady = false;
    	
    	if(sAppLovinAd != null) {
			Log.i(TAG, "loadAppLovin: zoneid "+Protocol.sAppLovin_fullscreen_zoneid);
	      	AppLovinSdk.getInstance(Protocol.sActivity).getAdService().loadNextAdForZoneId(Protocol.sAppLovin_fullscreen_zoneid, sAppLovinLoadListener);
    	}
	}

	private static void loadChartboost(){
        Log.i(TAG, "loadChartboost check");

		ChartBoostAd.setChartboostFullscreenHasReady(false);

		if(ChartBoostAd.isChartboostFullscreenStart()){
			Log.i(TAG, "loadChartboost:");

			ChartBoostAd.loadChartboostFullscreen();
		}
	}

	/**
	 * If loadAd throws, the exception is printed and sFacebookHasReady stays false.
	 */
	private static void loadFacebook() {
        Log.i(TAG, "loadFacebook check");

        sFacebookHasReady = false;

        if(sFacebookAd != null){
        	if(sFacebookAd.isAdLoaded()){
        		sFacebookHasReady = true;
        	}else{
				Log.i(TAG, "loadFacebook: ");
				try {
					sFacebookAd.loadAd();
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}        	
        }
	}

	// 展现之后保存上次展现时间
	private static void __saveLastShowTick() {
		// 刷新最后展现时刻
		sLastTimeMillis = System.currentTimeMillis();
	}
	  
	/**
	 * First gives another chance to any network that ran out of retries: a counter above the limit
	 * goes back to 0 and a load is started. This happens even when ads are not allowed. The choice
	 * of ad then runs on the UI thread.
	 */
	public static void Show() {
        Log.i(TAG, "Show");
    	// For example, after four failed AdMob loads the counter is 4 > 3. This Show resets it to
    	// 0 and calls loadAdmob, so new failures can again schedule up to four retries.
    	if(ADMOB_LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT){
    		ADMOB_LOADINGFAIL_NUM = 0;
    		
    		loadAdmob();
    	}

		if(APPLOVIN_LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT){
			APPLOVIN_LOADINGFAIL_NUM = 0;

			loadAppLovin();
		}

    	if(FACEBOOK_LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT){
    		FACEBOOK_LOADINGFAIL_NUM = 0;
    		
    		loadFacebook();
    	}
    	
    	if(IRONSOURCE_LOADINGFAIL_NUM > AD_LOADING_TRYCOUNT){
    		IRONSOURCE_LOADINGFAIL_NUM = 0;
    		
    		loadIronSource();
    	}

		if(Unity3dAd.getLoadingfailNum() > Unity3dAd.getAdLoadingTryCount()){
			Unity3dAd.setLoadingfailNum(0);

			loadUnity();
		}


		if(VungleAd.getLoadingfailNum() > VungleAd.getAdLoadingTryCount()){

			VungleAd.setLoadingfailNum(0);

			loadVungle();
		}

		if(AdcolonyAd.getLoadingfailNum() > AdcolonyAd.getAdLoadingTryCount()){

			AdcolonyAd.setLoadingfailNum(0);

			loadAdcolony();
		}

		// Unlike Load, Show does not check again later. A Show made while ads are disallowed is
		// dropped.
		if (!Protocol.isAllowAd()) {
			Log.i(TAG, "Show, but is not AllowAd");
			return;
		}

		Protocol.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				long iCurTimeMillis = System.currentTimeMillis();
				// For example, with sInterval = 30000 and the last show at time T, any Show before
				// T + 30000 returns here. With sInterval 0, or before the first show
				// (sLastTimeMillis 0), it never blocks.
				if (iCurTimeMillis < sLastTimeMillis + sInterval) {
					Log.e(TAG, String.format( "Show, but Time interval is too short < %s!", sInterval));
					return;
				}

				// Walks Protocol's sorted list and shows the first entry whose network is ready,
				// then returns. A name must match a case label exactly, or the entry is skipped.
				if (Protocol.isUseWeightArithmetic()) {
					Log.i(TAG, "Show UseWeightArithmetic");
					ArrayList<AdInfo> lAdList = Protocol.getSortFullAdList();
					for (int iIndex = 0; iIndex < lAdList.size(); ++iIndex) {
						AdInfo pAdInfo = lAdList.get(iIndex);
						Log.i(TAG, "Show check: " + pAdInfo.getName());
						switch (pAdInfo.getName()) {
							case "Admob": {
								if (null != sAdmobAd && true == sAdmobHasReady) {
									try {
										UMMobclickController.event("Ad_FullscreenAd_onFullscreenAdShow", null);

										Log.i(TAG, "show Admob!");
										// The flag is cleared before showing so a second Show
										// cannot reuse the same ad. The next load starts from
										// onAdClosed.
										sAdmobHasReady = false;
										sAdmobAd.show();
										pAdInfo.addShowCount();
										__saveLastShowTick();
										return;
									}
									catch (Exception e){
										e.printStackTrace();
										Log.e(TAG, e.getMessage());
										return;
									}
								}
							}
							break;
							case "Unity3d": {
								if (Unity3dAd.isUnityFullscreenCanShow()) {
									UMMobclickController.event("Ad_FullscreenAd_onFullscreenAdShow", null);

									Log.i(TAG, "show unity!");
									Unity3dAd.setUnityFullscreenHasReady(false);
									Unity3dAd.showUnityFullscreen();
									pAdInfo.addShowCount();
									__saveLastShowTick();
									return;
								}
							}
							break;
							case "Applovin": {
								if (sAppLovinAd != null && true == sAppLovinHasReady) {
									UMMobclickController.event("Ad_FullscreenAd_onFullscreenAdShow", null);

									Log.i(TAG, "show Applovin!");
									sAppLovinHasReady = false;
									sAppLovinAd.setAdClickListener(sAppLovinAdClickListener);
									sAppLovinAd.showAndRender(applovinAd);
									pAdInfo.addShowCount();
									__saveLastShowTick();
									return;
								}
							}
							break;
							case "Chartboost": {
								if (ChartBoostAd.isChartboostFullscreenCanShow()) {
									UMMobclickController.event("Ad_FullscreenAd_onFullscreenAdShow", null);

									Log.i(TAG, "show Chartboost!");
									ChartBoostAd.setChartboostFullscreenHasReady(false);
									ChartBoostAd.showChartboostFullscreen();
									pAdInfo.addShowCount();
									__saveLastShowTick();
									return;
								}
							}
							break;
							case "Facebook": {
								try{

									if (sFacebookAd != null && true == sFacebookHasReady) {
										UMMobclickController.event("Ad_FullscreenAd_onFullscreenAdShow", null);

										Log.i(TAG, "show Facebook!");
										sFacebookHasReady = false;
										sFacebookAd.show();
										pAdInfo.addShowCount();
										__saveLastShowTick();
										return;
									}
								}
								catch (Exception e){
									e.printStackTrace();

								}
							}
							break;
							case "IronSource": {
								try{

									if (true == sIronSourceHasReady) {
										UMMobclickController.event("ironSource_InterstitialAd_adDisplayed", null);

										Log.i(TAG, "show IronSource!");
										sIronSourceHasReady = false;
										IronSource.showInterstitial();
										pAdInfo.addShowCount();
										__saveLastShowTick();
										return;
									}
								}
								catch (Exception e){
									e.printStackTrace();
								}
							}
							break;
							case "Vungle": {
								try{

									if (true == VungleAd.isVungleFullscreenCanShow()) {

										Log.i(TAG, "show IronSource!");
										VungleAd.showVungleFullscreen();
										VungleAd.setIsFullscreenhasShow(false);
										pAdInfo.addShowCount();
										__saveLastShowTick();
										return;
									}
								}
								catch (Exception e){
									e.printStackTrace();

								}
							}
							break;
							case "AdColony": {

								Log.i(TAG, "AdcolonyAd.isFullscreenhasReady() "+AdcolonyAd.isFullscreenhasReady());


								try{

									if (true == AdcolonyAd.isFullscreenhasReady()) {

										Log.i(TAG, "show Adcolony fullscreen!");
										AdcolonyAd.showAdcolonyFullscreen();
										pAdInfo.addShowCount();
										__saveLastShowTick();
										return;
									}
								}
								catch (Exception e){
									e.printStackTrace();

								}

							}
							break;
						}
					}

					// Reached only when no listed network was ready. Adpush is tried only if the
					// list has entries, and the show time is saved only if displayAdpush returns
					// true.
					if(lAdList != null && lAdList.size() != 0){
						Log.i(TAG, "showAdpush");

						// Set before the Adpush call, so onCreate treats the fallback like an ad
						// on screen.
						isFullScreenhasShow = true;
						if (AdpushAgent.getInstance().displayAdpush()) {
							__saveLastShowTick();
						}
					}
				}
				else {
					// Fixed priority: AdMob, Unity, Facebook, AppLovin, Chartboost, IronSource,
					// Vungle, AdColony, then Adpush. The IronSource branch asks the SDK directly
					// instead of reading sIronSourceHasReady.
					Log.i(TAG, "Show Use fiexd sort");
					if (null != sAdmobAd && true == sAdmobHasReady) {
						Log.i(TAG, "showAdmob");
						sAdmobHasReady = false;
						sAdmobAd.show();

						__saveLastShowTick();
					}  else if (Unity3dAd.isUnityFullscreenCanShow()) {
						Log.i(TAG, "showChartboost");

						Unity3dAd.setUnityFullscreenHasReady(false);

						Unity3dAd.showUnityFullscreen();

						__saveLastShowTick();
					} else if (sFacebookAd != null && true == sFacebookHasReady) {
						Log.i(TAG, "showFacebook");

						try{
							sFacebookHasReady = false;
							sFacebookAd.show();

							__saveLastShowTick();
						}
						catch (Exception e){
							e.printStackTrace();
							Log.e("测试",e.getMessage());
						}

					} else if(sAppLovinAd != null && true == sAppLovinHasReady) {
						Log.i(TAG, "showApplovin");
						sAppLovinHasReady = false;
						sAppLovinAd.setAdClickListener(sAppLovinAdClickListener);
						sAppLovinAd.showAndRender(applovinAd);
						__saveLastShowTick();
					}  else if (ChartBoostAd.isChartboostFullscreenCanShow()) {
						Log.i(TAG, "showChartboost");

						ChartBoostAd.setChartboostFullscreenHasReady(false);

						ChartBoostAd.showChartboostFullscreen();
						__saveLastShowTick();
					} else if (IronSource.isInterstitialReady()) {
						Log.i(TAG, "showIronSource");

						IronSource.showInterstitial();
						__saveLastShowTick();
					}else if (VungleAd.isVungleFullscreenCanShow()) {
						Log.i(TAG, "showVungle");

						VungleAd.showVungleFullscreen();

						__saveLastShowTick();
					} else if (AdcolonyAd.isFullscreenhasReady()) {
						Log.i(TAG, "showAdcolonyAd fullscreen");
						AdcolonyAd.showAdcolonyFullscreen();

						__saveLastShowTick();
					} else {
						Log.i(TAG, "showAdpush");

						isFullScreenhasShow = true;
						if (AdpushAgent.getInstance().displayAdpush()) {
							__saveLastShowTick();
						}
					}
				}
			}
		});
    }
	  
	/**
	 * Skips the allow check and the interval check, and saves no show time, so it neither waits
	 * for nor delays a later Show. Facebook and the Adpush fallback are not part of this order.
	 */
	public static void ForcedShow() {
        Log.i(TAG, "ForcedShow check");

        Protocol.runOnUIThread(new Runnable() {
 			@Override
 			public void run() {
 				
 				if (null != sAdmobAd && true == sAdmobHasReady) {
 					Log.i(TAG, "Forceshow Admob");
 					try{
	 					sAdmobHasReady = false;
	                    sAdmobAd.show();
 					}
 					catch (Exception e){
 						e.printStackTrace();
 						Log.e("测试","错误:Forceshow" + e.getMessage());
 					}

				} else if (Unity3dAd.isUnityFullscreenCanShow()) {
					Log.i(TAG, "Forceshow Chartboost");
					Unity3dAd.setUnityFullscreenHasReady(false);
					Unity3dAd.showUnityFullscreen();

				} else if (sAppLovinAd != null && true == sAppLovinHasReady){
 					Log.i(TAG, "Forceshow Applovin");
 					sAppLovinHasReady = false;
 					sAppLovinAd.setAdClickListener(sAppLovinAdClickListener);
 					sAppLovinAd.showAndRender(applovinAd);

				} else if (ChartBoostAd.isChartboostFullscreenCanShow()) {
					Log.i(TAG, "Forceshow Chartboost");
					ChartBoostAd.setChartboostFullscreenHasReady(false);
 					ChartBoostAd.showChartboostFullscreen();

				}else if(IronSource.isInterstitialReady()){
					IronSource.showInterstitial();
 				} else if (VungleAd.isVungleFullscreenCanShow()) {
					Log.i(TAG, "Forceshow Vungle");
					VungleAd.showVungleFullscreen();
					VungleAd.setIsFullscreenhasShow(false);

				}else if (AdcolonyAd.isFullscreenhasReady()) {
					Log.i(TAG, "Forceshow Adcolony");

					AdcolonyAd.showAdcolonyFullscreen();

					// Unlike Show, this branch clears AdColony's ready flag itself after showing.
					AdcolonyAd.setIsFullscreenhasReady(false);
				}
 			}
 		});
	}

	/**
	 * True when any network holds a showable ad, using the same flags and checks Show relies on.
	 * AdColony and Chartboost are checked only after every other network has returned false.
	 */
	public static boolean IsReady() {
        Log.i(TAG, "IsReady");
		if ((sFacebookAd != null && sFacebookHasReady) || (sAdmobAd != null && sAdmobHasReady)
        		||  ( sAppLovinAd != null && sAppLovinHasReady)
				|| (Unity3dAd.isUnityFullscreenCanShow())
				|| sIronSourceHasReady
                || (VungleAd.isVungleFullscreenCanShow())) {
			return true;
		}
		Log.i(TAG, "IsReady 00000");
		return AdcolonyAd.isFullscreenhasReady()
				|| (ChartBoostAd.isChartboostFullscreenCanShow());
	}

	/**
	 * Takes seconds and stores milliseconds; for example, 30 gives 30000. It is set on the UI
	 * thread, so it stays in order with the interval check in Show. The product is computed as an
	 * int, so an interval above 2147483 wraps around before it is stored.
	 */
	public static void SetInterval(final int interval) {
        Log.i(TAG, "SetInterval = " + interval);
        Protocol.runOnUIThread(new Runnable() { 
 			@Override
 			public void run() {
				sInterval = interval * 1000;
 			}
 		});
	}

	/**
	 * Resume and Pause only log; pausing does not change load or show state.
	 */
	public static void Resume(){
		Log.i(TAG,"Resume");
	}
	public static void Pause(){
		Log.i(TAG,"Pause");
	}
}
