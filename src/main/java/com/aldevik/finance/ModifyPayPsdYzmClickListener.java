/*
 * Requests a phone verification code with request type 3 once the picture code typed into the
 * activity's dialog is non-empty after trimming. An empty code only shows a toast.
 */
package com.aldevik.finance;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.aldevik.activity.BaseApplication;

class ModifyPayPsdYzmClickListener implements View.OnClickListener {

	private PayPassWordModifyActivity activity;

	ModifyPayPsdYzmClickListener(PayPassWordModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String str = activity.dialog.setEtContent().trim();
		if (TextUtils.isEmpty(str)) {
			Toast.makeText(activity.context, "请输入图片验证码", Toast.LENGTH_SHORT).show();
		} else {
			new BankCardApi().getPhoneYzmNet(activity.context, str,
					BaseApplication.getInstance().mImei, 3);
		}
	}
}
