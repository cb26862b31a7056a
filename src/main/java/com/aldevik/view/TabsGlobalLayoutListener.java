/*
 * One-shot layout callback for a PagerSlidingTabStrip that runs on the first layout pass, when
 * widths are known. It removes itself, optionally pads the strip so the first tab can sit centred,
 * and applies the padding. It then picks a default scroll offset, scrolls to the pager's current
 * page and selects it.
 */
package com.aldevik.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class TabsGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PagerSlidingTabStrip pagerSlidingTabStrip;
	
	TabsGlobalLayoutListener(PagerSlidingTabStrip pagerSlidingTabStrip) {
		this.pagerSlidingTabStrip = pagerSlidingTabStrip;
	}

    @SuppressWarnings("deprecation")
    private void removeGlobalLayoutListenerPreJB() {
    	pagerSlidingTabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void removeGlobalLayoutListenerJB() {
    	pagerSlidingTabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void onGlobalLayout() {

        final View firstTab = pagerSlidingTabStrip.mTabsContainer.getChildAt(0);
        // Removal uses whichever method the running API level offers; either way, later layout
        // passes no longer reach this listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            removeGlobalLayoutListenerPreJB();
        } else {
            removeGlobalLayoutListenerJB();
        }

        // Position middle
        if (pagerSlidingTabStrip.isPaddingMiddle) {
            // Centring example: a strip width of 1000 and a first tab width of 200 give hidden 100
            // and padding 500 - 100 = 400 on both sides. The first tab's middle then lines up with
            // the strip's middle.
            int hidden = firstTab.getWidth() / 2;
            pagerSlidingTabStrip.mPaddingRight = pagerSlidingTabStrip.mPaddingLeft = pagerSlidingTabStrip.getWidth() / 2 - hidden;
        }

        pagerSlidingTabStrip.setPadding(pagerSlidingTabStrip.mPaddingLeft, pagerSlidingTabStrip.getPaddingTop(), pagerSlidingTabStrip.mPaddingRight, pagerSlidingTabStrip.getPaddingBottom());

        // Zero means unset; the default is half the width minus the left padding, e.g. 500 - 400 =
        // 100.
        if (pagerSlidingTabStrip.mScrollOffset == 0) {
        	pagerSlidingTabStrip.mScrollOffset = pagerSlidingTabStrip.getWidth() / 2 - pagerSlidingTabStrip.mPaddingLeft;
        }

        //pager position
        pagerSlidingTabStrip.mCurrentPosition = pagerSlidingTabStrip.mPager.getCurrentItem();
        // Starts with no in-between scroll fraction, so the strip lines up exactly on the current
        // tab.
        pagerSlidingTabStrip.mCurrentPositionOffset = 0f;
        pagerSlidingTabStrip.scrollToChild(pagerSlidingTabStrip.mCurrentPosition, 0);
        pagerSlidingTabStrip.updateSelection(pagerSlidingTabStrip.mCurrentPosition);
    }
	
}
