/*
 * Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent). Analytics is an outside
 * service: these calls record and send nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
	}

	public static void setDebugMode(boolean debug) {
	}
}
