/*
 * Three-part callback: source view, event type string and optional value.
 */
package com.aldevik.fragment;

import android.view.View;

public interface OnRvcClickListener {

	void onRvcClick(View view, String type, String value);

}
