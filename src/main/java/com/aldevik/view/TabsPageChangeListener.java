/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager. Scrolling updates the strip's position,
 * offset and scroll; page selection updates tab selection; scroll-state changes reselect the
 * current tab. Each event is then passed on to the delegate page listener, if one is set.
 */
package com.aldevik.view;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabsPageChangeListener implements ViewPager.OnPageChangeListener {
	final PagerSlidingTabStrip pagerSlidingTabStrip;
	
	TabsPageChangeListener(PagerSlidingTabStrip pagerSlidingTabStrip)
	{
		this.pagerSlidingTabStrip = pagerSlidingTabStrip;
	}

    public void onPageScrollStateChanged(int state)
    {
        // Once the pager settles, the strip snaps to the current tab with no offset.
        if (state == ViewPager.SCROLL_STATE_IDLE)
        {
        	pagerSlidingTabStrip.scrollToChild(pagerSlidingTabStrip.mPager.getCurrentItem(), 0);
        }
        //总是选中
        View currentTabView = pagerSlidingTabStrip.mTabsContainer.getChildAt(pagerSlidingTabStrip.mPager.getCurrentItem());
        pagerSlidingTabStrip.select(currentTabView);

        if (pagerSlidingTabStrip.mPager.getCurrentItem() - 1 >= 0)
	{
            View lastTabView = pagerSlidingTabStrip.mTabsContainer.getChildAt(pagerSlidingTabStrip.mPager.getCurrentItem() - 1);
            pagerSlidingTabStrip.unSelect(lastTabView);
        }
	
        // With 5 pages and current item 4, the test 4 + 1 <= 4 fails, so no right neighbour is
        // touched.
        if (pagerSlidingTabStrip.mPager.getCurrentItem() + 1 <= pagerSlidingTabStrip.mPager.getAdapter().getCount() -1)
        {
            View lastTabView = pagerSlidingTabStrip.mTabsContainer.getChildAt(pagerSlidingTabStrip.mPager.getCurrentItem() + 1);
            pagerSlidingTabStrip.unSelect(lastTabView);
	}

        if (pagerSlidingTabStrip.mDelegatePageListener != null)
        {
        	pagerSlidingTabStrip.mDelegatePageListener.onPageScrollStateChanged(state);
        }
	
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    	pagerSlidingTabStrip.mCurrentPosition = position;
    	pagerSlidingTabStrip.mCurrentPositionOffset = positionOffset;

        int offset = 0;
        if (pagerSlidingTabStrip.mTabCount > 0)
        {
            // The pixel offset is the scrolled fraction of the current tab's width: half way
            // across a 200-wide tab gives 100. The tab-count check avoids reading a child when
            // there are no tabs.
            offset = (int) (positionOffset * pagerSlidingTabStrip.mTabsContainer.getChildAt(position).getWidth());
        }

        pagerSlidingTabStrip.scrollToChild(position, offset);

        // Requests a redraw with the new position and offset.
        pagerSlidingTabStrip.invalidate();
        if (pagerSlidingTabStrip.mDelegatePageListener != null)
        {
        	pagerSlidingTabStrip.mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}
    }

    public void onPageSelected(int position)
    {
    	// Tab selection is updated before the delegate hears of the change.
    	pagerSlidingTabStrip.updateSelection(position);
        if (pagerSlidingTabStrip.mDelegatePageListener != null)
        {
        	pagerSlidingTabStrip.mDelegatePageListener.onPageSelected(position);
	}
    }
	
}
