// Stand-in for the Unity Ads SDK (not the real SDK): runOnUiThread posts the runnable to the main
// looper, also when called on the main thread.
package com.unity3d.ads.misc;

import android.os.Handler;
import android.os.Looper;

public class Utilities {
	public static void runOnUiThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
