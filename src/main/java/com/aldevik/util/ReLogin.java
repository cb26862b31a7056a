package com.aldevik.util;

import android.content.Context;
import android.content.Intent;

import com.aldevik.activity.CLogActivity;

/**
 * Sends the user back to the sign-in screen when the server refuses the token. CLogActivity reads
 * the "relogin" extra, shows the notice and leaves the app on back.
 */
public class ReLogin {

	public static void reLogin(Context context) {
		Intent intent = new Intent(context, CLogActivity.class);
		intent.putExtra("relogin", true);
		// Callers may hand in an application or receiver context as well as an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
