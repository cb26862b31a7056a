/*
 * Dismisses the popup list when its root view is tapped by sending a null view and "dismiss" to
 * the fragment's ClickCallback.
 */
package com.aldevik.fragment;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
	final PopupListFragment popupListFragment;

	PopupDismissListener(PopupListFragment popupListFragment) {
		this.popupListFragment = popupListFragment;
	}

	@Override
	public void onClick(View v) {
		popupListFragment.clickListener.onRvcClick(null, "dismiss");
	}
}
