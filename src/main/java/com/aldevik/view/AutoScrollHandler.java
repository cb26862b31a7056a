/*
 * Drives AutoScrollViewPager's automatic paging. Message 0 advances one page at the auto-scroll
 * duration factor, then restores the swipe factor, then schedules the next message after the
 * pager's interval. The loop repeats for as long as messages keep arriving.
 */
package com.aldevik.view;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final AutoScrollViewPager pager;

    AutoScrollHandler(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.pager.scroller.setScrollDurationFactor(this.pager.autoScrollFactor);
                this.pager.scrollOnce();
                // Restoring the factor right after scrollOnce keeps manual swipes at their own
                // speed between automatic steps.
                this.pager.scroller.setScrollDurationFactor(this.pager.swipeScrollFactor);
                this.pager.sendScrollMessage(this.pager.interval);
                break;
            default:
                break;
        }
    }
}
