package com.aldevik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * A pullFreshListView that also reports when its last row, usually a "load more" footer, is on
 * screen. The report comes from every scroll or layout pass that leaves the last row visible, so
 * a page that still fits on screen asks for the next one at once; the owner keeps track of pages
 * and of requests in flight.
 */
public class HandyListView extends pullFreshListView {

	public interface OnScrollToBottomListener {
		public void onScrollToBottom();
	}

	private OnScrollToBottomListener mOnScrollToBottomListener;

	public HandyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
		mOnScrollToBottomListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (mOnScrollToBottomListener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			mOnScrollToBottomListener.onScrollToBottom();
		}
	}
}
