// Stand-in for the Cocos2d-x engine's helper (not the engine): hands out the current activity and
// writes each event meant for the game's C++ side to android.util.Log under "Cocos2dxHelper".
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxHelper {
	static Activity sActivity;

	public static Activity getActivity() {
		return sActivity;
	}

	public static void sendCustomEventToCpp(String event) {
		Log.i("Cocos2dxHelper", event);
	}

	public static void sendCustomEventToCpp(String event, String arg) {
		Log.i("Cocos2dxHelper", event + " " + arg);
	}
}
