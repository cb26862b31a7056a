/*
 * Handles the "exception.login.order" broadcast by clearing the stored session and opening
 * CLogActivity with a relogin flag. Repeat broadcasts are ignored for three seconds, using the
 * time of the last handled one kept under "logouttime" in SpHelper.
 */
package com.aldevik.exception;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aldevik.activity.BaseApplication;
import com.aldevik.activity.CLogActivity;
import com.aldevik.tool.SpHelper;
import com.aldevik.tool.AppUtils;

public class ExceptionReceive extends BroadcastReceiver {
	SpHelper sp = SpHelper.getInstance(BaseApplication.getInstance());

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("exception.login.order".equals(intent.getAction())) {
			// Only broadcasts more than 3000 ms after the last handled one get through. For
			// example, with a stored 10000 and a broadcast at 12500, the difference is 2500 and
			// nothing happens. The time is stored before the data is cleared.
			if (System.currentTimeMillis() - sp.getLong("logouttime") > 3 * 1000) {
				sp.putLong("logouttime", System.currentTimeMillis());
				AppUtils.exitClearData(SpHelper.getInstance(context));
				Intent loginintent = new Intent(context, CLogActivity.class);
				// Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context
				// that is not an Activity, such as a receiver's context.
				loginintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// CLogActivity shows its notice for "relogin".
				loginintent.putExtra("relogin", true);
				context.startActivity(loginintent);
			}
		}
	}
}
