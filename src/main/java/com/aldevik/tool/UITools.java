package com.aldevik.tool;

import android.content.Context;
import android.widget.Toast;

public class UITools {

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
