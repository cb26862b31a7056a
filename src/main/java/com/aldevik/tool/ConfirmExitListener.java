/*
 * Dialog button handler that finishes the activity behind the helper's context, then dismisses the
 * dialog.
 */
package com.aldevik.tool;

import android.view.View;

import com.aldevik.activity.PublishZpInfoActivity;
import com.aldevik.view.CustomDialog;

class ConfirmExitListener implements View.OnClickListener {
	final PublishZpHelper publishZpHelper;
	private final CustomDialog	alertDialog;

	ConfirmExitListener(PublishZpHelper publishZpHelper,CustomDialog alertDialog) {
		this.publishZpHelper=publishZpHelper;
		this.alertDialog = alertDialog;
	}
	/**
	 * The helper's context must be a PublishZpInfoActivity or the cast throws.
	 */
	public void onClick(View v) {
		((PublishZpInfoActivity)publishZpHelper.mContext).finish();
		alertDialog.dismiss();
	}

}
