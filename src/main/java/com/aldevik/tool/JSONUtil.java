package com.aldevik.tool;

import com.aldevik.info.BillInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads single values and the bill list from a reply string. A reply that is not a JSON object
 * gives the default value.
 */
public class JSONUtil {

	/**
	 * The bill rows under "items", or null when the reply is not JSON or its state is not 1.
	 */
	public static ArrayList<BillInfo> getBillSearch(String json) {
		try {
			JSONObject object = new JSONObject(json);
			if (object.optInt("state") != 1) {
				return null;
			}
			ArrayList<BillInfo> list = new ArrayList<BillInfo>();
			new BillInfo().getBillJson(object, list);
			return list;
		} catch (JSONException e) {
			return null;
		}
	}

	public static int getInt(String json, String key) {
		try {
			return new JSONObject(json).optInt(key);
		} catch (JSONException e) {
			return 0;
		}
	}

	public static boolean getBoolean(String json, String key, boolean defValue) {
		try {
			return new JSONObject(json).optBoolean(key, defValue);
		} catch (JSONException e) {
			return defValue;
		}
	}

	public static String getString(String json, String key) {
		try {
			return new JSONObject(json).optString(key);
		} catch (JSONException e) {
			return "";
		}
	}
}
