/*
 * Closes the ad page by finishing the given AdActivity when its view is clicked.
 */
package com.aldevik.ad;

import android.view.View;

class AdActivityCloseListener implements View.OnClickListener {
	private final AdActivity activity;

	AdActivityCloseListener(final AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
