package com.aldevik.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager that turns one page every interval, through AutoScrollHandler. Direction 1 turns
 * forward, 0 backward; with cycle on it wraps around at either end. With stop-when-touch on, a
 * touch pauses the turning until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

	long interval = 1500;
	private int direction = 1;
	private boolean isCycle = true;
	private boolean stopScrollWhenTouch = true;
	private boolean isAutoScroll = false;
	private boolean isStopByTouch = false;
	/** Page-turn duration multipliers for automatic turns and for the user's swipes. */
	double autoScrollFactor = 1.0;
	double swipeScrollFactor = 1.0;

	private final Handler handler = new AutoScrollHandler(this);
	final DurationScroller scroller;

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new DurationScroller(context, new DecelerateInterpolator());
		// The support ViewPager keeps its Scroller private; this one lets the duration be scaled.
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	/** Starts turning pages; the first turn comes after delayTimeInMills. */
	public void startAutoScroll(int delayTimeInMills) {
		isAutoScroll = true;
		sendScrollMessage(delayTimeInMills);
	}

	private void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeMessages(0);
	}

	void sendScrollMessage(long delayTimeInMills) {
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, delayTimeInMills);
	}

	/** Turns one page in the set direction; past either end it wraps only with cycle on. */
	void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		int count = adapter.getCount();
		int next = direction == 0 ? getCurrentItem() - 1 : getCurrentItem() + 1;
		if (next < 0) {
			if (isCycle) {
				setCurrentItem(count - 1, false);
			}
		} else if (next >= count) {
			if (isCycle) {
				setCurrentItem(0, false);
			}
		} else {
			setCurrentItem(next, true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
				isStopByTouch = true;
				stopAutoScroll();
			} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
					&& isStopByTouch) {
				isStopByTouch = false;
				startAutoScroll((int) interval);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	static class DurationScroller extends Scroller {
		private double mFactor = 1.0;

		DurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		void setScrollDurationFactor(double factor) {
			mFactor = factor;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, (int) (duration * mFactor));
		}
	}
}
