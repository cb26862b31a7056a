/*
 * Cancel button handler for the main screen's custom dialog that just dismisses the dialog it was
 * given.
 */
package com.aldevik.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.aldevik.view.CustomDialog;

class MainDialogCancelListener implements OnClickListener {

	final private MainActivity activity;
	private final CustomDialog alertDialog;

	MainDialogCancelListener(MainActivity activity, CustomDialog alertDialog) {
		this.activity = activity;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		alertDialog.dismiss();
	}

}
