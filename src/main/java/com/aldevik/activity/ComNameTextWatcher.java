package com.aldevik.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Looks the typed company name up (getComInfo type 0) after each change of the name field.
 */
class ComNameTextWatcher implements TextWatcher {
	final PublishZpInfoActivity activity;

	ComNameTextWatcher(PublishZpInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.getComInfo(0);
	}
}
