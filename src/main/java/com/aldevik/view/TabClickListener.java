/*
 * Click handler for one tab of a PagerSlidingTabStrip, bound to that tab's position. Tapping
 * another tab unselects the current tab's view and moves the pager. Tapping the current tab only
 * notifies the reselect listener, if one is set.
 */
package com.aldevik.view;

import android.view.View;

class TabClickListener implements android.view.View.OnClickListener {
	final PagerSlidingTabStrip pagerSlidingTabStrip;
	private final int position;
	
	TabClickListener(PagerSlidingTabStrip pagerSlidingTabStrip, int position) {
		this.pagerSlidingTabStrip = pagerSlidingTabStrip;
		this.position = position;
	}

    public void onClick(View v)
    {
        if (pagerSlidingTabStrip.mPager.getCurrentItem() != position)
        {
            View currentTabView = pagerSlidingTabStrip.mTabsContainer.getChildAt(pagerSlidingTabStrip.mPager.getCurrentItem());
            // Unselect runs before setCurrentItem, while getCurrentItem still names the old page.
            pagerSlidingTabStrip.unSelect(currentTabView);
            pagerSlidingTabStrip.mPager.setCurrentItem(position);
        }
        else if (pagerSlidingTabStrip.mTabReselectedListener != null)
        {
        	pagerSlidingTabStrip.mTabReselectedListener.onTabReselected(position);
        }
    }
	
}
