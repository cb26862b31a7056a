/*
 * On submit, once the activity's checkNull passes, builds a bank card record from the screen's
 * intent extras. It then sends that record together with the typed pay password and the code
 * extra.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.info.BankCardInfo;

class PayPsdToSetClickListener implements View.OnClickListener {

	/**
	 * Package-visible so PayPsdToSetResultListener can reach the activity through this listener.
	 */
	final PayPassWordTosetActivity activity;

	PayPsdToSetClickListener(PayPassWordTosetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.checkNull()) {
			BankCardInfo b = new BankCardInfo();
			b.setZym(activity.getIntent().getStringExtra("zym"));
			b.setBankName(activity.getIntent().getStringExtra("bank"));
			b.setName(activity.getIntent().getStringExtra("name"));
			b.setIdstr(activity.getIntent().getStringExtra("card"));
			// 设置支付密码
			new BankCardApi().add(activity.context, b, activity.mEtPaypsd
					.getText().toString(), activity.getIntent().getStringExtra(
					"code"), new PayPsdToSetResultListener(this));
		}
	}
}
