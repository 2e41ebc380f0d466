// Stand-in for the analytics and online-parameter service (not the real SDK): events are logged
// under "UMMobclickController"; an online parameter is the system property umeng.<key>, "" when unset.
package com.umeng.analytics;

import android.util.Log;

public class UMMobclickController {
	public static void event(String id, String label) {
		Log.i("UMMobclickController", id + " " + label);
	}

	public static String getConfigParams(String key) {
		return System.getProperty("umeng." + key, "");
	}
}
