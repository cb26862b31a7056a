/*
 * Enables or disables the register button of RegistActivity as one input field changes. Each
 * instance watches one DeleteEditTextM. When that field's inner edit text is empty, the button is
 * disabled and greyed; otherwise it is enabled with normal styling.
 */
package com.aldevik.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.aldevik.R;
import com.aldevik.view.DeleteEditTextM;

class RegistInputWatcher implements TextWatcher {
	RegistActivity activity;
	private final int flag;
	private final DeleteEditTextM editText;

	RegistInputWatcher(RegistActivity activity, DeleteEditTextM editText, int flag) {
		this.activity = activity;
		this.editText = editText;
		this.flag = flag;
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
		// A watcher built with flag 5 never disables the button. Only this watcher's own field is
		// checked, so an empty field elsewhere does not disable the button from here.
		if (TextUtils.isEmpty(editText.mETDelete.getText())
				&& flag != 5) {
			activity.mBtnRegist
					.setBackgroundResource(R.drawable.can_submit_02);
			activity.mBtnRegist.setEnabled(false);
			activity.mBtnRegist.setTextColor(activity.context.getResources()
					.getColor(R.color.can_submit_cannot_text));
		} else {
			activity.mBtnRegist
					.setBackgroundResource(R.drawable.login_regist_bg_normal);
			activity.mBtnRegist.setEnabled(true);
			activity.mBtnRegist.setTextColor(activity.context.getResources()
					.getColor(R.color.lucency_write));
		}
	}
}
