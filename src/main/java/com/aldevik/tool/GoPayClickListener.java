/*
 * Dialog button handler that opens PayActivity from the helper's context and then dismisses the
 * dialog.
 */
package com.aldevik.tool;

import android.content.Intent;
import android.view.View;

import com.aldevik.finance.PayActivity;
import com.aldevik.view.CustomDialog;

class GoPayClickListener implements View.OnClickListener {
	final PublishZpHelper publishZpHelper;
	private final CustomDialog	alertDialog;

	GoPayClickListener(PublishZpHelper publishZpHelper,CustomDialog alertDialog) {
		this.publishZpHelper=publishZpHelper;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		publishZpHelper.mContext.startActivity(new Intent(publishZpHelper.mContext, PayActivity.class));
		// Only the dialog closes; the screen underneath stays open behind the payment screen.
		alertDialog.dismiss();
	}

}
