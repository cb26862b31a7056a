package com.aldevik.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A chip that toggles its checked state on click only while checking is enabled.
 */
public class TagView extends CompoundButton {

	private boolean mCheckEnable = true;

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCheckEnable(boolean checkEnable) {
		mCheckEnable = checkEnable;
	}

	@Override
	public void toggle() {
		if (mCheckEnable) {
			super.toggle();
		}
	}
}
