/*
 * Requests a phone verification code once the picture code typed into the activity's dialog is
 * non-empty after trimming. The request type depends on whether a pay password is recorded for the
 * current user.
 */
package com.aldevik.finance;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.aldevik.activity.BaseApplication;

class ForgetPayPsdYzmClickListener implements View.OnClickListener {
	
	private PayPassWordForgetActivity activity;

	ForgetPayPsdYzmClickListener(PayPassWordForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String str = activity.dialog.setEtContent().trim();
		if (TextUtils.isEmpty(str)) {
			Toast.makeText(activity.context, "请输入图片验证码", Toast.LENGTH_SHORT).show();
		} else {
			// The key is the stored name with paypsd_isset appended, so the flag is kept per user;
			// a value of 1 selects type 4, and anything else selects type 2.
			if (activity.sp.getInt(activity.sp.getString("name")
					+ "paypsd_isset") == 1) {
				// 支付密码已设置
				new BankCardApi().getPhoneYzmNet(activity.context, str,
						BaseApplication.getInstance().mImei, 4);
			} else {
				new BankCardApi().getPhoneYzmNet(activity.context, str,
						BaseApplication.getInstance().mImei, 2);
			}
		}
	}
}
