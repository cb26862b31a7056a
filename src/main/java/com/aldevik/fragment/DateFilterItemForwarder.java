/*
 * Bridges the adapter's two-argument ClickCallback to the fragment's listener, passing item data
 * as type and null as value.
 */
package com.aldevik.fragment;

import android.view.View;

import com.aldevik.tool.ClickCallback;

class DateFilterItemForwarder implements ClickCallback {
	final DateFilterFragment fragment;

	DateFilterItemForwarder(DateFilterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRvcClick(View v, String data) {
		fragment.clickListener.onRvcClick(v, data, null);
	}
}
