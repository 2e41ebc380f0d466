// Stand-in for the Chartboost SDK (not the real SDK): started with a non-empty app id and signature,
// a cache of a non-empty location fills; a cached ad shows once (display, complete with reward 1 for
// rewarded video, close). Events go through the main looper to the current delegate; a cache takes
// effect when its event runs.
// Error codes: 1 not started or empty location, 2 nothing cached at show.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	private static final int CODE_NO_FILL = 1;
	private static final int CODE_NOT_CACHED = 2;

	private static boolean started = false;
	private static ChartboostDelegate delegate;
	private static Set<String> interstitials = new HashSet<String>();
	private static Set<String> rewardedVideos = new HashSet<String>();

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSignature)) {
			started = true;
		}
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void cacheInterstitial(final String location) {
		final boolean filled = started && !TextUtils.isEmpty(location);
		post(new Runnable() {
			public void run() {
				if (filled) {
					interstitials.add(location);
				}
				if (delegate == null) {
					return;
				}
				if (filled) {
					delegate.didCacheInterstitial(location);
				} else {
					delegate.didFailToLoadInterstitial(location, CODE_NO_FILL);
				}
			}
		});
	}

	public static boolean hasInterstitial(String location) {
		return interstitials.contains(location);
	}

	public static void showInterstitial(final String location) {
		if (!interstitials.remove(location)) {
			post(new Runnable() {
				public void run() {
					if (delegate != null) {
						delegate.didFailToLoadInterstitial(location, CODE_NOT_CACHED);
					}
				}
			});
			return;
		}
		post(new Runnable() {
			public void run() {
				if (delegate != null) {
					delegate.didDisplayInterstitial(location);
				}
			}
		});
		post(new Runnable() {
			public void run() {
				if (delegate != null) {
					delegate.didCloseInterstitial(location);
				}
			}
		});
	}

	public static void cacheRewardedVideo(final String location) {
		final boolean filled = started && !TextUtils.isEmpty(location);
		post(new Runnable() {
			public void run() {
				if (filled) {
					rewardedVideos.add(location);
				}
				if (delegate == null) {
					return;
				}
				if (filled) {
					delegate.didCacheRewardedVideo(location);
				} else {
					delegate.didFailToLoadRewardedVideo(location, CODE_NO_FILL);
				}
			}
		});
	}

	public static boolean hasRewardedVideo(String location) {
		return rewardedVideos.contains(location);
	}

	public static void showRewardedVideo(final String location) {
		if (!rewardedVideos.remove(location)) {
			post(new Runnable() {
				public void run() {
					if (delegate != null) {
						delegate.didFailToLoadRewardedVideo(location, CODE_NOT_CACHED);
					}
				}
			});
			return;
		}
		post(new Runnable() {
			public void run() {
				if (delegate != null) {
					delegate.didDisplayRewardedVideo(location);
				}
			}
		});
		post(new Runnable() {
			public void run() {
				if (delegate != null) {
					delegate.didCompleteRewardedVideo(location, 1);
				}
			}
		});
		post(new Runnable() {
			public void run() {
				if (delegate != null) {
					delegate.didCloseRewardedVideo(location);
				}
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
