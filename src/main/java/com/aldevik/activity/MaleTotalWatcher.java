/*
 * Recomputes the male return-money total after any watched edit. It sums getReturnMoney over the
 * non-null rows of zpMaleItem and shows the sum in an orange HTML span as yuan per person.
 */
package com.aldevik.activity;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

class MaleTotalWatcher implements TextWatcher {

	ReturnMoneyActivity activity;

	MaleTotalWatcher(ReturnMoneyActivity activity) {
		this.activity = activity;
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
		float totalMoney = 0;
		for (int i = 0; i < activity.zpMaleItem.length; i++) {
			if (activity.zpMaleItem[i] != null) {
				totalMoney += activity.zpMaleItem[i].getReturnMoney();
			}
		}
		activity.mTvZpMalemoneys.setText(Html
				.fromHtml("男工您共需支付返费<font color='#F98200'>" + totalMoney
						+ "</font>元/人"));
	}
}
