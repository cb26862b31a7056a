package com.aldevik.view;

import android.view.View;

/**
 * Row click callback; s carries a row value or "dismiss". TagAddDialog calls the three-text form.
 * Each implementer overrides the form its caller uses.
 */
public interface OnRvcClickListener {
	public default void onRvcClick(View view, String s) {
	}

	public default void onRvcClick(View view, String s, String s2, String s3) {
	}
}
