package com.aldevik.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh list with the scroll-to-bottom report of HandyListView. The owner adds and
 * removes its own "load more" footer and calls onRefreshComplete when a refresh has loaded.
 */
public class RefreshListView extends HandyListView {

	/** The screens implement this under this class's name. */
	public interface OnRefreshListener extends com.aldevik.view.OnRefreshListener {
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Refreshes as if the user had pulled: shows the header in its loading form and calls the
	 * refresh listener. There is no footer to drop here, hence null.
	 */
	public void onManualRefresh() {
		setSelection(0);
		setRefreshing(null);
		onRefresh();
	}
}
