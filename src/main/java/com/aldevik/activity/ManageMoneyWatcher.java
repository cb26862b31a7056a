/*
 * Mirrors the monthly management fee typed into mEtManageMoney into the details text as an orange
 * HTML amount per person.
 */
package com.aldevik.activity;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;

class ManageMoneyWatcher implements TextWatcher {

	ReturnMoneyActivity activity;
	ManageMoneyWatcher(ReturnMoneyActivity activity){
		this.activity=activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty or unparsable text returns early and leaves the previous details text unchanged. A
		// parsed value is printed in float form, so typing 50 shows 50.0.
		if (!TextUtils.isEmpty(activity.mEtManageMoney.getText().toString())) {
			float mmoney;
			try {
				mmoney = Float.parseFloat(activity.mEtManageMoney.getText()
						.toString());
			} catch (NumberFormatException e) {
				return;
			}
			activity.mTvManageDetails.setText(Html
					.fromHtml("您每月需支付管理费<font color='#F98200'>" + mmoney
							+ "</font>元/人"));
		}

	}
}
