package com.aldevik.finance;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.aldevik.activity.BaseApplication;

/**
 * Requests the phone code for adding a card (type 1), once an image code has been typed in the
 * dialog.
 */
class ConfirmClickListener implements View.OnClickListener {

	final AddBankCardActivity activity;

	ConfirmClickListener(AddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String str = activity.dialog.setEtContent().trim();
		if (TextUtils.isEmpty(str)) {
			Toast.makeText(activity.context, "请输入图片验证码", Toast.LENGTH_SHORT).show();
		} else {
			// GetYzmCallBack starts the countdown (getYzm) once the code is sent.
			new BankCardApi().getPhoneYzmNet(activity.context, str,
					BaseApplication.getInstance().mImei, 1);
		}
	}
}
