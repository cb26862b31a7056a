/*
 * Switches ReturnMoneyActivity between its three fee modes when the money-type radio group
 * changes. The checked button's text turns white and the other two take the login_et color. The
 * recruitment and management sections are shown or hidden to match.
 */
package com.aldevik.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.aldevik.R;

class MoneyTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

	ReturnMoneyActivity activity;
	MoneyTypeChangeListener(ReturnMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		// Recruitment return fee only: the management section is gone and the recruitment section
		// is visible.
		case R.id.radio_zpmoney:
			activity.mRbMoneyZp.setTextColor(activity.getResources().getColor(
					R.color.white));
			activity.mRbMoneyManage.setTextColor(activity.getResources()
					.getColor(R.color.login_et));
			activity.mRbMoneyAny.setTextColor(activity.getResources().getColor(
					R.color.login_et));
			activity.mLLmanage.setVisibility(View.GONE);
			activity.mLLZp.setVisibility(View.VISIBLE);
			break;

		// Management fee only: the management section is visible and the recruitment section is
		// gone.
		case R.id.radio_managemoney:
			activity.mRbMoneyZp.setTextColor(activity.getResources().getColor(
					R.color.login_et));
			activity.mRbMoneyManage.setTextColor(activity.getResources()
					.getColor(R.color.white));
			activity.mRbMoneyAny.setTextColor(activity.getResources().getColor(
					R.color.login_et));
			activity.mLLmanage.setVisibility(View.VISIBLE);
			activity.mLLZp.setVisibility(View.GONE);
			break;

		// Both fees: both sections are visible, matching the combined submit path in SubmitClick.
		case R.id.radio_anymoney:
			activity.mRbMoneyZp.setTextColor(activity.getResources().getColor(
					R.color.login_et));
			activity.mRbMoneyManage.setTextColor(activity.getResources()
					.getColor(R.color.login_et));
			activity.mRbMoneyAny.setTextColor(activity.getResources().getColor(
					R.color.white));
			activity.mLLmanage.setVisibility(View.VISIBLE);
			activity.mLLZp.setVisibility(View.VISIBLE);
			break;

		// Any other id leaves colors and visibility unchanged.
		default:
			break;
		}
	}
}
