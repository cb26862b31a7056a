/*
 * Click handler that finishes the given context, which must be a CLogActivity or the cast throws.
 */
package com.aldevik.tool;

import android.content.Context;
import android.view.View;

import com.aldevik.activity.CLogActivity;

class FinishActivityClickListener implements View.OnClickListener {
	private final Context	context;

	FinishActivityClickListener(Context context) {
		this.context = context;
	}

	public void onClick(View v) {
		((CLogActivity) context).finish();
	}
}
