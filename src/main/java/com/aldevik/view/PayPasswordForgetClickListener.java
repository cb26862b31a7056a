/*
 * Left-button handler that always dismisses the dialog. Only when the button label equals the
 * forget-password string set by payPsdErrorToReset does it first open PayPassWordForgetActivity.
 */
package com.aldevik.view;

import android.content.Intent;
import android.view.View;

import com.aldevik.finance.PayPassWordForgetActivity;

class PayPasswordForgetClickListener implements View.OnClickListener {
	final PayPasswordDialog payPasswordDialog;
	
	PayPasswordForgetClickListener(PayPasswordDialog payPasswordDialog) {
		this.payPasswordDialog = payPasswordDialog;
	}

	@Override
	public void onClick(View v) {
		if (payPasswordDialog.mLetfBt.getText().toString().equals("忘记密码")) {
			// 转去忘记支付密码界面
			Intent intent = new Intent(payPasswordDialog.context,
					PayPassWordForgetActivity.class);
			payPasswordDialog.context.startActivity(intent);
		}
		payPasswordDialog.dismiss();
	}
	
}
