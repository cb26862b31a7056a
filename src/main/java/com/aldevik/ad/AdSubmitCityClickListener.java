/*
 * Opens CityActivity for a result with request code 5, which AdSubmitActivity.onActivityResult
 * checks before filling the address.
 */
package com.aldevik.ad;

import android.content.Intent;
import android.view.View;

import com.aldevik.activity.CityActivity;

class AdSubmitCityClickListener implements View.OnClickListener {
	private final AdSubmitActivity activity;

	AdSubmitCityClickListener(final AdSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity.context, CityActivity.class), 5);
	}
}
