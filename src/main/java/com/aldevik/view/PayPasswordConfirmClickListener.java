package com.aldevik.view;

import android.view.View;

class PayPasswordConfirmClickListener implements View.OnClickListener {
	final PayPasswordDialog payPasswordDialog;
	
	PayPasswordConfirmClickListener(PayPasswordDialog payPasswordDialog) {
		this.payPasswordDialog = payPasswordDialog;
	}
	@Override
	public void onClick(View v) {
		// The callback is not called on empty input or when the dialog has none, and the dialog
		// stays open either way.
		if(payPasswordDialog.checkNull() && payPasswordDialog.clickListener != null)
		{
		payPasswordDialog.clickListener.onRvcClick(null, payPasswordDialog.mEtPaypsd.getText().toString());
		}
	}
	
}
