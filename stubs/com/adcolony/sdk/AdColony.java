// Stand-in for the AdColony SDK (not the real SDK): configure with a non-empty app id; after that a
// request for a non-empty zone is filled with an AdColonyInterstitial, otherwise it is not filled.
// Request results go through the main looper. The first zone given to configure stands for the zone
// set as rewarded on the network's dashboard: its ads reward the reward listener when shown.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdColony {
	private static boolean configured = false;
	static AdColonyRewardListener rewardListener;
	static String rewardedZone;

	/** Returns whether AdColony is configured; the zone ids are not checked. */
	public static boolean configure(Activity activity, String appId, String... zoneIds) {
		if (!TextUtils.isEmpty(appId)) {
			configured = true;
			rewardedZone = zoneIds.length > 0 ? zoneIds[0] : null;
		}
		return configured;
	}

	public static void setRewardListener(AdColonyRewardListener listener) {
		rewardListener = listener;
	}

	public static void requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
		requestInterstitial(zoneId, listener, null);
	}

	public static void requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener, AdColonyAdOptions options) {
		if (listener == null) {
			return;
		}
		final boolean filled = configured && !TextUtils.isEmpty(zoneId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (filled) {
					listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
				} else {
					listener.onRequestNotFilled(new AdColonyZone(zoneId));
				}
			}
		});
	}
}
