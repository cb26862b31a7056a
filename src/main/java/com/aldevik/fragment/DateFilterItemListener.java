/*
 * Forwards item clicks from the adapter built in onHiddenChanged to the fragment's listener, with
 * data as type and null value.
 */
package com.aldevik.fragment;

import android.view.View;

import com.aldevik.tool.ClickCallback;

class DateFilterItemListener implements ClickCallback {
	final DateFilterFragment fragment;

	DateFilterItemListener(DateFilterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRvcClick(View v, String data) {
		fragment.clickListener.onRvcClick(v, data, null);
	}
}
