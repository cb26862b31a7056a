/*
 * Click listener that finishes ReturnMoneyActivity; it sets no result itself.
 */
package com.aldevik.activity;

import android.view.View;

class FinishClick implements View.OnClickListener {

	ReturnMoneyActivity activity;

	FinishClick(ReturnMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
