/*
 * Disables the forgot-password next button and shows it gray whenever the user name box, read
 * through its inner mETDelete field, becomes empty.
 */
package com.aldevik.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.aldevik.R;

class ForgetPsdUserNameWatcher implements TextWatcher {

	final private ForgetPsdActivity activity;

	ForgetPsdUserNameWatcher(ForgetPsdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the empty case is handled here. Typing a name back does not re-enable the button;
		// that is left to the picture code watcher.
		if (TextUtils.isEmpty((activity.mETUserName.mETDelete.getText()))) {
			activity.mBtnNext
					.setBackgroundResource(R.drawable.gray_buttom_solid_bg);
			activity.mBtnNext.setEnabled(false);
			activity.mBtnNext
					.setTextColor(activity.context
							.getResources()
							.getColor(R.color.dlut_gray_light));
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
