package com.alnonor.libirary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * ClassName: SharedPreferenceUtil
 * Every value lives in the application's default preferences file.
 */

public class SharedPreferenceUtil {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A missing key reads as "".
     */
    public static String getSharedStringData(Context context, String key) {
        return getSharedStringData(context, key, "");
    }

    public static String getSharedStringData(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getSharedBooleanData(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).commit();
    }
}
