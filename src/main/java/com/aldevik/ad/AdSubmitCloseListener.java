/*
 * Finishes the given AdSubmitActivity when the back button is clicked.
 */
package com.aldevik.ad;

import android.view.View;

class AdSubmitCloseListener implements View.OnClickListener {
	private final AdSubmitActivity activity;

	AdSubmitCloseListener(final AdSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
