/*
 * Forwards each item change from the custom view to MainActivity.showDetails, passing the new
 * position.
 */
package com.aldevik.activity;

import com.aldevik.view.OnItemChangedListener;

class MainItemChangeListener implements OnItemChangedListener {

	final private MainActivity activity;

	MainItemChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChanged(int position) {
		activity.showDetails(position);
	}

}
