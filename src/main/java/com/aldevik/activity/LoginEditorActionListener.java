package com.aldevik.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.aldevik.R;

class LoginEditorActionListener implements
		android.widget.TextView.OnEditorActionListener {
	final CLogActivity activity;

	LoginEditorActionListener(final CLogActivity activity) {
		this.activity = activity;
	}

	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		if (i == 6) {
			activity.findViewById(R.id.login_tv_btn).performClick();
		}
		return false;
	}
}
