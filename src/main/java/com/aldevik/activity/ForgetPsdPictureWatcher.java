/*
 * Turns on the forgot-password next button, blue with light text, once the picture code box holds
 * exactly four characters.
 */
package com.aldevik.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.aldevik.R;

class ForgetPsdPictureWatcher implements TextWatcher {

	final private ForgetPsdActivity activity;

	ForgetPsdPictureWatcher(ForgetPsdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The trimmed text must be non-empty, but the length test counts raw characters. For
		// example, "ab" with two leading spaces also reaches length 4.
		if (!TextUtils.isEmpty(activity.mEtPicture.getText().toString().trim())) {
			// 当输入的长度为4的时候，启用下一步按钮
			if (activity.mEtPicture.length() == 4) {
				// Nothing here disables the button again; if the length later moves away from 4,
				// the button keeps its current state.
				activity.mBtnNext
						.setBackgroundResource(R.drawable.light_dlut_blue_selector);
				activity.mBtnNext.setEnabled(true);
				activity.mBtnNext.setTextColor(activity.context
						.getResources().getColor(R.color.pager_background));
			}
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
