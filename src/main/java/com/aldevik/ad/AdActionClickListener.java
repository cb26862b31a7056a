/*
 * Handles the ad page's action button: the hosting activity's "type" intent extra decides whether
 * the enquiry form or the main screen is opened.
 */
package com.aldevik.ad;

import android.content.Intent;
import android.view.View;

import com.aldevik.activity.MainActivity;

class AdActionClickListener implements View.OnClickListener {
	private final AdActivity activity;

	AdActionClickListener(final AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A missing extra reads as 0, so the enquiry form opens; values other than 0 and 1 do
		// nothing.
		if (activity.getIntent().getIntExtra("type", 0) == 0) {
			activity.context.startActivity(new Intent(activity.context, AdSubmitActivity.class));
		} else if (activity.getIntent().getIntExtra("type", 0) == 1) {
			activity.context.startActivity(new Intent(activity.context, MainActivity.class).putExtra("from", "PUSH_FROM_TYPE_AD"));
		}

	}
}
