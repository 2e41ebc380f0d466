package org.cocos2dx.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's manifest meta-data and memory, and the commands that the game hands to Java.
 */
public class ApplicationInfo {
	public interface CommonControlLister {
		void onCommonComand(String comand);
	}

	private static CommonControlLister sCommonControlLister;

	/**
	 * The manifest meta-data value of key, "" when absent.
	 */
	public static String getInfoByKey(String key) {
		Activity activity = Cocos2dxHelper.getActivity();
		try {
			Bundle metaData = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (metaData != null && metaData.get(key) != null) {
				return String.valueOf(metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * {total, available} memory, e.g. {"2048MB", "1024MB"}.
	 */
	public static String[] getTotalMemory(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(info);
		return new String[] { info.totalMem / (1024 * 1024) + "MB", info.availMem / (1024 * 1024) + "MB" };
	}

	public static void setOnCommonControlLister(CommonControlLister lister) {
		sCommonControlLister = lister;
	}

	/**
	 * Called by the game to hand a command to the listener.
	 */
	public static void onCommonComand(String comand) {
		if (sCommonControlLister != null) {
			sCommonControlLister.onCommonComand(comand);
		}
	}
}
