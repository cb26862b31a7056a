/*
 * Checked-change listener for CLogActivity that ignores every change; it keeps the activity
 * reference only.
 */
package com.aldevik.activity;

import android.widget.CompoundButton;

class NoOpCheckedChangeListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final CLogActivity activity;

	NoOpCheckedChangeListener(final CLogActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
