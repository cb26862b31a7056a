/*
 * Click handler that opens the system wireless settings for a result with request code 0, so the
 * context must be a CLogActivity.
 */
package com.aldevik.tool;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.aldevik.activity.CLogActivity;

class WirelessSettingsClickListener implements View.OnClickListener {
	private final Context	context;

	WirelessSettingsClickListener(Context context) {
		this.context = context;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
		((CLogActivity) context).startActivityForResult(intent, 0);
	}
}
