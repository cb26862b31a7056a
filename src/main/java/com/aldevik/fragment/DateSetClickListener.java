/*
 * Handles the date dialog's confirm button by dismissing the fragment's current dialog and copying
 * its date into the field given at construction.
 */
package com.aldevik.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class DateSetClickListener implements OnClickListener {
	final DateFilterFragment fragment;
	/**
	 * The start or end field that this dialog was opened for.
	 */
	private final TextView textView;

	DateSetClickListener(DateFilterFragment fragment, TextView textView) {
		this.fragment = fragment;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		fragment.mDialog.dismiss();
		textView.setText(fragment.mDialog.getDate());
	}
}
