package com.aldevik.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-height grid of MyGridView under the name the layouts use.
 */
public class FixedGridView extends MyGridView {

	public FixedGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
