package com.aldevik.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The clear-icon field of DeleteEditText under the name the phone screens use.
 */
public class ClearEditText extends DeleteEditText {

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
