package com.aldevik.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Provide custom tabs for the PagerSlidingTabStrip.
 */
public interface CustomTabProvider {
	/**
	 * Returns the view for the tab at position, created under parent.
	 */
	View getCustomTabView(ViewGroup parent,int position);
	/**
	 * Called to switch a tab view between its selected and unselected looks.
	 */
	void tabSelected(View tab);
	void tabUnselected(View tab);
}
