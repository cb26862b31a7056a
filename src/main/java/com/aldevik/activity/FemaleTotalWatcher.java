/*
 * Recomputes the female return-money total after any watched edit. It sums getReturnMoney over the
 * non-null rows of zpFemaleItem and shows the result, formatted by get2Float, in an orange HTML
 * span as yuan per person.
 */
package com.aldevik.activity;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

class FemaleTotalWatcher implements TextWatcher {

	ReturnMoneyActivity activity;
	FemaleTotalWatcher(ReturnMoneyActivity activity){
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
		float totalMoney = 0;
		for (int i = 0; i < activity.zpFemaleItem.length; i++) {
			if (activity.zpFemaleItem[i] != null) {
				totalMoney += activity.zpFemaleItem[i].getReturnMoney();
			}
		}
		activity.mTvZpFemalemoneys.setText(Html
				.fromHtml("女工您共需支付返费<font color='#F98200'>"
						+ activity.get2Float(totalMoney) + "</font>元/人"));
	}
}
