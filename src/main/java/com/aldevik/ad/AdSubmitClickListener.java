/*
 * Sends the enquiry only after AdSubmitActivity.submit() has confirmed that name and phone are
 * filled in.
 */
package com.aldevik.ad;

import android.view.View;

class AdSubmitClickListener implements View.OnClickListener {
	private final AdSubmitActivity activity;

	AdSubmitClickListener(final AdSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.submit()){
			activity.submit2Ser();
		}
	}
}
