/*
 * Tells the fragment's listener "dismiss", with an empty value, when the panel root is tapped.
 */
package com.aldevik.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener {
	final DateFilterFragment fragment;

	DismissClickListener(DateFilterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.clickListener.onRvcClick(null, "dismiss", "");
	}
}
