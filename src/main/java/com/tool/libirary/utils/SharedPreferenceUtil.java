package com.tool.libirary.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Values in the application's default SharedPreferences.
 */
public class SharedPreferenceUtil {

	public static void setSharedBooleanData(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}
}
