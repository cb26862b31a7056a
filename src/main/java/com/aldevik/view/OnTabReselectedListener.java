/*
 * Callback for a tap on the tab that is already selected, given its index.
 */
package com.aldevik.view;

public interface OnTabReselectedListener {
	void onTabReselected(int position);
}
