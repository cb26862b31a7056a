package com.aldevik.view;

import android.widget.AbsListView;

/**
 * 滚动监听器
 *
 */
public interface OnScrollListener {
	/**
	 * 监听上滚
	 */
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount);

	/**
	 * 监听下滚
	 */
	public void OnScrollDown(AbsListView view, int scrollState);
}
