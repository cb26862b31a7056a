/*
 * Closes the given CustomDialog on click without other effect. The activity reference is held but
 * unused here.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.view.CustomDialog;

class DismissDialogClickListener implements android.view.View.OnClickListener {
	final CLogActivity activity;
	private final CustomDialog dialog;

	DismissDialogClickListener(final CLogActivity activity, CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
