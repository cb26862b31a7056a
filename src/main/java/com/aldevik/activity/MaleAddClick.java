/*
 * Click listener that adds a male return-money row to ReturnMoneyActivity at the activity's
 * current tempMaleItemIndex.
 */
package com.aldevik.activity;

import android.view.View;

class MaleAddClick implements View.OnClickListener {

	ReturnMoneyActivity activity;

	MaleAddClick(ReturnMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addMaleItem(activity.tempMaleItemIndex);
	}
}
