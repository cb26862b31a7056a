package com.aldevik.tool;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTool {

	/**
	 * 1 when the reply is a JSON object, -1 when it is empty or not JSON (no network).
	 */
	public int returnCodeType(String result, Context context) {
		if (result == null) {
			return -1;
		}
		try {
			new JSONObject(result);
			return 1;
		} catch (JSONException e) {
			return -1;
		}
	}

	public static void toastString(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void toastString2(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
