/*
 * Turns the keyboard's Done action on the login field into a click on the login_tv_btn button.
 */
package com.aldevik.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.aldevik.R;

class LoginEditorActionListener implements
		android.widget.TextView.OnEditorActionListener {
	final CLogActivity activity;

	LoginEditorActionListener(final CLogActivity activity) {
		this.activity = activity;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.findViewById(R.id.login_tv_btn).performClick();
		}
		// Returning false leaves the action unconsumed, so default handling still runs after the
		// click.
		return false;
	}
}
