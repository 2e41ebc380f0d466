/*
 * Stores a list under a key as a JSON array string in one private preferences file, and reads it
 * back as strings.
 */
package com.seltenix.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps lists of strings as JSON arrays in SharedPreferences.
 */
public class SharePreferenceTools {
	private SharedPreferences preferences;

	public SharePreferenceTools(Context context) {
		preferences = context.getSharedPreferences("SharePreferenceTools", Context.MODE_PRIVATE);
	}

	public void putModels(String key, List list) {
		// commit writes synchronously and blocks the caller. Entries pass through JSONArray, so a
		// number comes back as text; for example, 5 reads back as "5".
		preferences.edit().putString(key, new JSONArray(list).toString()).commit();
	}

	public List<String> getModels(String key) {
		List<String> list = new ArrayList<String>();
		try {
			// A missing key reads as "[]" and gives an empty list. Unparsable text is logged and
			// also gives an empty list.
			JSONArray array = new JSONArray(preferences.getString(key, "[]"));
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
