package com.aldevik.view;

import android.view.View;

/**
 * Row click callback; s carries a row value or "dismiss".
 */
public interface OnRvcClickListener {
	public void onRvcClick(View view, String s);
}
