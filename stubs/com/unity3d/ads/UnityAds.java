// Stand-in for the Unity Ads SDK (not the real SDK): after initialize with a non-empty game id every
// non-empty placement is ready unless it is showing; show plays it at once. Callbacks go through the
// main looper to the listener given to initialize.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
	public enum FinishState {
		COMPLETED
	}

	public enum UnityAdsError {
		INITIALIZE_FAILED,
		SHOW_ERROR
	}

	private static IUnityAdsListener listener;
	private static boolean initialized;
	private static Set<String> showing = new HashSet<String>();

	public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
		listener = unityAdsListener;
		if (TextUtils.isEmpty(gameId)) {
			postError(UnityAdsError.INITIALIZE_FAILED, "empty game id");
		} else {
			initialized = true;
		}
	}

	public static boolean isReady(String placementId) {
		return initialized && !TextUtils.isEmpty(placementId) && !showing.contains(placementId);
	}

	/** Start, finish (COMPLETED), then ready again; an error when the placement is not ready. */
	public static void show(Activity activity, final String placementId) {
		if (!isReady(placementId)) {
			postError(UnityAdsError.SHOW_ERROR, "placement not ready: " + placementId);
			return;
		}
		showing.add(placementId);
		post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onUnityAdsStart(placementId);
				}
			}
		});
		post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
				}
			}
		});
		post(new Runnable() {
			public void run() {
				showing.remove(placementId);
				if (listener != null) {
					listener.onUnityAdsReady(placementId);
				}
			}
		});
	}

	private static void postError(final UnityAdsError error, final String message) {
		post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onUnityAdsError(error, message);
				}
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
