/*
 * Closes the fragment's current date dialog on cancel and leaves both date fields unchanged.
 */
package com.aldevik.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class CancelDateClickListener implements OnClickListener {
	final DateFilterFragment fragment;

	CancelDateClickListener(DateFilterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mDialog.dismiss();
	}
}
