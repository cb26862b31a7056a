/*
 * Enables the feedback submit button only while the suggestion box holds text. The button switches
 * between a gray disabled look and a blue enabled look.
 */
package com.aldevik.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.aldevik.R;

class FeedBackTextWatcher implements TextWatcher {

	final private FeedBackActivity activity;

	FeedBackTextWatcher(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 判断是否为empty 决定提交按钮的状态
		if (TextUtils.isEmpty(activity.mEtsuggest.getText().toString())) {
			// This branch runs only for truly empty text. Whitespace-only input counts as
			// non-empty because no trim is applied.
			activity.mBtnSubmit.setTextColor(activity.getResources().getColor(
					R.color.apply_item_state_color));
			activity.mBtnSubmit
					.setBackgroundResource(R.drawable.gray_buttom_selector);
			// Clearing both enabled and clickable keeps a tap on an empty form from reaching the
			// submit handler.
			activity.mBtnSubmit.setEnabled(false);
			activity.mBtnSubmit.setClickable(false);
		} else {
			activity.mBtnSubmit.setTextColor(activity.getResources().getColor(
					R.color.pager_background));
			activity.mBtnSubmit
					.setBackgroundResource(R.drawable.light_dlut_blue_selector);
			activity.mBtnSubmit.setEnabled(true);
			activity.mBtnSubmit.setClickable(true);

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
