/*
 * Handles a refresh click on the list screen. It calls delete() on the adapter, shows
 * mIntRecordCount minus the returned number as the highlighted total, and then tells the adapter
 * to redraw.
 */
package com.aldevik.activity;

import android.text.Html;
import android.view.View;

import com.aldevik.tool.ClickCallback;

class ApplyListRefreshListener implements ClickCallback {
	final ApplyListActivity activity;
	ApplyListRefreshListener(ApplyListActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onRvcClick(View v, String content) {
		activity.mTvTishi.setText(Html.fromHtml("共<font color='#F98200'>"
				+ Integer.toString(activity.mIntRecordCount
						- activity.mAdapterWorker
								.delete()
								)+
								"</font>条数据"));
		// Unlike ApplyListCountListener, this also calls notifyDataSetChanged, so the list view
		// re-reads the adapter after delete().
		activity.mAdapterWorker.notifyDataSetChanged();
	}
}
