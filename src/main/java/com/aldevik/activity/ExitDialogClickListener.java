/*
 * Closes the dialog, finishes CLogActivity and then ends the whole process with System.exit(0).
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.view.CustomDialog;

class ExitDialogClickListener implements android.view.View.OnClickListener {
	final CLogActivity activity;
	private final CustomDialog dialog;

	ExitDialogClickListener(final CLogActivity activity, CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
		activity.finish();
		System.exit(0);
	}
}
