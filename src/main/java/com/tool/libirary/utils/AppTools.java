package com.tool.libirary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class AppTools {

	/**
	 * Checks a server reply's errno: "0" is success and returns false. Anything else, a missing
	 * errno included, is an error: errmsg is shown, when there is one, and true is returned.
	 */
	public static boolean isStringNull(Context context, String errno, String errmsg) {
		if ("0".equals(errno)) return false;
		if (!TextUtils.isEmpty(errmsg)) {
			Toast.makeText(context, errmsg, Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
