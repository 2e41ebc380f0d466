/*
 * Holds the configuration and helpers shared by all ad networks. init fills the static ids from
 * online parameters, falling back to string resources, builds the banner request and parses both
 * weight lists. isOpen turns a config value into on or off. The network and foreground checks use
 * sActivity, so they need init to have run first. The weight lists are sorted in place each time
 * they are fetched and handed out as the same live objects.
 */
package com.seltenix.advertisement;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.UMMobclickController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The state and rules that FullscreenAd, VideoAd and the network wrappers share. init is the start:
 * the game's activity calls it in its onCreate before anything else.
 */
public class Protocol {
	public static Cocos2dxActivity sActivity;
	public static Resources resources;
	public static String packagename;

	public static AdRequest sAdRequest;
	public static AdRequest sVideoAdRequest;

	public static String sAdmobAppKey = "";
	public static String sAdmobVideoUnitId = "";
	public static String sIronSourceAppKey = "";
	public static String sApplovinAppKey = "";
	public static String sAppLovin_fullscreen_zoneid = "";
	public static String sAppLovin_video_zoneid = "";
	public static String sChartboostId = "";
	public static String sChartboostSignature = "";
	public static String sFacebookInterstitialId = "";
	public static String sUnityGameId = "";

	/**
	 * Replaced by init rather than filled, so a reference fetched before init keeps pointing at
	 * the old empty list.
	 */
	private static ArrayList<AdInfo> sFullAdList = new ArrayList<AdInfo>();
	private static ArrayList<AdInfo> sVideoAdList = new ArrayList<AdInfo>();

	public static void init(Cocos2dxActivity activity) {
		sActivity = activity;
		resources = activity.getResources();
		packagename = activity.getPackageName();

		// Every call uses the same name for the online key and the resource, so a value missing
		// online falls back to the string resource of that name.
		sAdmobAppKey = getConfig("admob_fullscreen_id", "admob_fullscreen_id");
		sAdmobVideoUnitId = getConfig("admob_video_id", "admob_video_id");
		sIronSourceAppKey = getConfig("ironsource_app_key", "ironsource_app_key");
		sApplovinAppKey = getConfig("applovin_app_key", "applovin_app_key");
		sAppLovin_fullscreen_zoneid = getConfig("applovin_fullscreen_zoneid", "applovin_fullscreen_zoneid");
		sAppLovin_video_zoneid = getConfig("applovin_video_zoneid", "applovin_video_zoneid");
		sChartboostId = getConfig("chartboost_app_id", "chartboost_app_id");
		sChartboostSignature = getConfig("chartboost_app_signature", "chartboost_app_signature");
		sFacebookInterstitialId = getConfig("facebook_fullscreen_id", "facebook_fullscreen_id");
		sUnityGameId = getConfig("unity_game_id", "unity_game_id");

		sAdRequest = new AdRequest.Builder().build();

		// Weights are read only here, so a weight list changed online takes effect only at the
		// next init.
		sFullAdList = parseWeights(UMMobclickController.getConfigParams("fullscreen_ad_weight"));
		sVideoAdList = parseWeights(UMMobclickController.getConfigParams("video_ad_weight"));
	}

	/**
	 * The online parameter, else the host app's string resource of that name, else "".
	 */
	private static String getConfig(String onlineKey, String localKey) {
		String value = UMMobclickController.getConfigParams(onlineKey);
		if (TextUtils.isEmpty(value)) {
			// getIdentifier returns 0 when no such resource exists, hence the > 0 test.
			int resId = resources.getIdentifier(localKey, "string", packagename);
			if (resId > 0) {
				value = resources.getString(resId);
			}
		}
		// When neither source has a value, the result is "".
		return value == null ? "" : value;
	}

	/**
	 * On when the value is set and is neither "0" nor "false"; an app id counts as on.
	 */
	public static boolean isOpen(String onlineKey, String localKey) {
		String value = getConfig(onlineKey, localKey);
		// "1", "yes" and any id count as on, and so does "0.0", because only the exact text "0" is
		// matched. "", "0", "false" and "FALSE" count as off.
		return !TextUtils.isEmpty(value) && !"0".equals(value) && !"false".equalsIgnoreCase(value);
	}

	public static void runOnUIThread(Runnable runnable) {
		runOnUIThread(runnable, 0);
	}

	public static void runOnUIThread(Runnable runnable, long delayMillis) {
		// A new Handler is made on each call. Even with a delay of 0, the runnable waits until the
		// main looper's current task has returned.
		new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
	}

	/**
	 * True while the device has a connected network.
	 */
	public static boolean isAllowAd() {
		ConnectivityManager manager = (ConnectivityManager) sActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isOnForeground() {
		ActivityManager manager = (ActivityManager) sActivity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Only this app's own process is matched; a list without it reads as not in the
				// foreground.
				if (process.processName.equals(packagename)) {
					// Only IMPORTANCE_FOREGROUND counts; visible or service levels read as
					// background.
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	public static boolean isUseWeightArithmetic() {
		return isOpen("use_weight_arithmetic", "use_weight_arithmetic");
	}

	public static ArrayList<AdInfo> getSortFullAdList() {
		// Sorting happens on every call, using AdInfo.compareTo on the current show counts.
		// Callers get the live list, and the show counts they raise feed the next sort.
		Collections.sort(sFullAdList);
		return sFullAdList;
	}

	public static ArrayList<AdInfo> getSortVedioAdList() {
		Collections.sort(sVideoAdList);
		return sVideoAdList;
	}

	/**
	 * "Admob:5,Unity3d:3" gives Admob with weight 5 and Unity3d with weight 3. Entries without a
	 * positive weight are left out.
	 */
	private static ArrayList<AdInfo> parseWeights(String value) {
		ArrayList<AdInfo> list = new ArrayList<AdInfo>();
		// For example, "Admob:5, Unity3d" keeps Admob and drops Unity3d because it has no colon
		// pair. "Admob:x" is logged and skipped, and "Admob:0" is dropped silently. A name that
		// appears twice becomes two separate entries.
		for (String entry : value.split(",")) {
			// "a:b:c" splits into three parts and is skipped.
			String[] pair = entry.split(":");
			if (pair.length != 2) {
				continue;
			}
			try {
				int weight = Integer.parseInt(pair[1].trim());
				if (weight > 0) {
					list.add(new AdInfo(pair[0].trim(), weight));
				}
			} catch (NumberFormatException e) {
				Log.e("Protocol", "bad weight: " + entry);
			}
		}
		return list;
	}
}
