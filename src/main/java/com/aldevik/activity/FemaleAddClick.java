/*
 * Click listener that adds a female return-money row to ReturnMoneyActivity at the activity's
 * current tempFemaleItemIndex.
 */
package com.aldevik.activity;

import android.view.View;

class FemaleAddClick implements View.OnClickListener {

	ReturnMoneyActivity activity;
	FemaleAddClick(ReturnMoneyActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.addFemaleItem(activity.tempFemaleItemIndex);
	}
}
