// Stand-in for the Vungle SDK (not the real SDK): init with a non-empty app id succeeds, loadAd of
// a non-empty placement after init fills, playAd plays a loaded placement once (completed, no click).
// Callbacks go through the main looper; init and load take effect when their callback runs.
// Error codes: 9 not initialized, 2 empty id, 10 not loaded.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
	private static final int CODE_EMPTY_ID = 2;
	private static final int CODE_NOT_INITIALIZED = 9;
	private static final int CODE_NOT_LOADED = 10;

	private static boolean initialized = false;
	private static Set<String> loaded = new HashSet<String>();

	public static void init(String appId, Context context, final InitCallback callback) {
		final boolean ok = !TextUtils.isEmpty(appId);
		post(new Runnable() {
			public void run() {
				if (ok) {
					initialized = true;
				}
				if (callback == null) {
					return;
				}
				if (ok) {
					callback.onSuccess();
				} else {
					callback.onError(new VungleException(CODE_EMPTY_ID));
				}
			}
		});
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void loadAd(final String placementId, final LoadAdCallback callback) {
		final int code;
		if (!initialized) {
			code = CODE_NOT_INITIALIZED;
		} else if (TextUtils.isEmpty(placementId)) {
			code = CODE_EMPTY_ID;
		} else {
			code = 0;
		}
		post(new Runnable() {
			public void run() {
				if (code == 0) {
					loaded.add(placementId);
				}
				if (callback == null) {
					return;
				}
				if (code == 0) {
					callback.onAdLoad(placementId);
				} else {
					callback.onError(placementId, new VungleException(code));
				}
			}
		});
	}

	public static boolean canPlayAd(String placementId) {
		return loaded.contains(placementId);
	}

	/** A loaded placement reports start, then end (completed, not clicked), and is used up. */
	public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
		if (!loaded.remove(placementId)) {
			post(new Runnable() {
				public void run() {
					if (callback != null) {
						callback.onError(placementId, new VungleException(CODE_NOT_LOADED));
					}
				}
			});
			return;
		}
		post(new Runnable() {
			public void run() {
				if (callback != null) {
					callback.onAdStart(placementId);
				}
			}
		});
		post(new Runnable() {
			public void run() {
				if (callback != null) {
					callback.onAdEnd(placementId, true, false);
				}
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
