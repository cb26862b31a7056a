/*
 * Download button handler for the main screen's dialog. It dismisses the dialog, then fires an
 * ACTION_VIEW intent for a fixed download page, so the system opens a browser or other handler.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.aldevik.view.CustomDialog;

class MainDialogDownloadListener implements OnClickListener {

	final private MainActivity activity;
	private final CustomDialog alertDialog;

	MainDialogDownloadListener(MainActivity activity, CustomDialog alertDialog) {
		this.activity = activity;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		alertDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
				.parse("http://www.download.example/down/client/down.html"));
		// MainActivity.context is static and must hold a live context by the time the button is
		// tapped.
		MainActivity.context.startActivity(intent);
	}

}
