/*
 * Forwards adapter data-change notifications to a PagerSlidingTabStrip by calling its
 * notifyDataSetChanged, and carries an attached flag that callers set and read.
 */
package com.aldevik.view;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
	final PagerSlidingTabStrip pagerSlidingTabStrip;
	
	AdapterDataObserver(PagerSlidingTabStrip pagerSlidingTabStrip) {
		this.pagerSlidingTabStrip = pagerSlidingTabStrip;
	}

	public void onChanged() {
    	pagerSlidingTabStrip.notifyDataSetChanged();
	}
	
	/**
	 * Starts false; only setAttached changes it.
	 */
	private boolean attached = false;
	
	public boolean isAttached() {
		return attached;
	}
	
	public void setAttached(boolean _attached) {
		attached = _attached;
	}

}
