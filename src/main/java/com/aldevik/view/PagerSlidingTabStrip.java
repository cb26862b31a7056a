package com.aldevik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager, equal in width, with an indicator line under the current
 * page that follows the pager's scrolling. A pager adapter that is a CustomTabProvider makes the
 * tab views itself.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	LinearLayout mTabsContainer;
	ViewPager mPager;
	ViewPager.OnPageChangeListener mDelegatePageListener;
	OnTabReselectedListener mTabReselectedListener;
	private final TabsPageChangeListener mPageListener = new TabsPageChangeListener(this);

	int mTabCount;
	int mCurrentPosition = 0;
	float mCurrentPositionOffset = 0f;
	boolean isPaddingMiddle = false;
	int mPaddingLeft;
	int mPaddingRight;
	int mScrollOffset;
	private int mLastScrollX = 0;

	private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mIndicatorHeight;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
		mIndicatorPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
		mPaddingLeft = getPaddingLeft();
		mPaddingRight = getPaddingRight();
	}

	/**
	 * Takes over the pager's page change listener; a screen that wants page events as well sets
	 * its listener here, on the strip.
	 */
	public void setViewPager(ViewPager pager) {
		mPager = pager;
		pager.setOnPageChangeListener(mPageListener);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mDelegatePageListener = listener;
	}

	/** Rebuilds the tabs from the pager's adapter. */
	public void notifyDataSetChanged() {
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = mPager.getAdapter();
		mTabCount = adapter.getCount();
		for (int i = 0; i < mTabCount; i++) {
			View tab;
			if (adapter instanceof CustomTabProvider) {
				tab = ((CustomTabProvider) adapter).getCustomTabView(this, i);
			} else {
				TextView text = new TextView(getContext());
				text.setGravity(Gravity.CENTER);
				text.setSingleLine();
				text.setText(adapter.getPageTitle(i));
				tab = text;
			}
			tab.setFocusable(true);
			tab.setOnClickListener(new TabClickListener(this, i));
			mTabsContainer.addView(tab, i, new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1.0f));
		}
		getViewTreeObserver().addOnGlobalLayoutListener(new TabsGlobalLayoutListener(this));
	}

	void scrollToChild(int position, int offset) {
		if (mTabCount == 0) {
			return;
		}
		int newScrollX = mTabsContainer.getChildAt(position).getLeft() + offset;
		// Past the first tab the selected one is kept mScrollOffset from the left edge.
		if (position > 0 || offset > 0) {
			newScrollX -= mScrollOffset;
		}
		if (newScrollX != mLastScrollX) {
			mLastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	void updateSelection(int position) {
		for (int i = 0; i < mTabCount; i++) {
			View tab = mTabsContainer.getChildAt(i);
			if (i == position) {
				select(tab);
			} else {
				unSelect(tab);
			}
		}
	}

	void select(View tab) {
		tab.setSelected(true);
		if (mPager.getAdapter() instanceof CustomTabProvider) {
			((CustomTabProvider) mPager.getAdapter()).tabSelected(tab);
		}
	}

	void unSelect(View tab) {
		tab.setSelected(false);
		if (mPager.getAdapter() instanceof CustomTabProvider) {
			((CustomTabProvider) mPager.getAdapter()).tabUnselected(tab);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mTabCount == 0) {
			return;
		}
		View current = mTabsContainer.getChildAt(mCurrentPosition);
		float left = current.getLeft();
		float right = current.getRight();
		// While the pager is between two pages the line moves part way to the next tab.
		if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
			View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
			left = mCurrentPositionOffset * next.getLeft() + (1f - mCurrentPositionOffset) * left;
			right = mCurrentPositionOffset * next.getRight() + (1f - mCurrentPositionOffset) * right;
		}
		int height = getHeight();
		canvas.drawRect(mTabsContainer.getLeft() + left, height - mIndicatorHeight,
				mTabsContainer.getLeft() + right, height, mIndicatorPaint);
	}
}
