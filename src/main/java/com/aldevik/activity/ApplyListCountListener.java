/*
 * Recomputes the record count on the owning list screen: the number returned by the adapter's
 * delete() is subtracted from mIntRecordCount, and the result is shown as highlighted HTML in
 * mTvTishi.
 */
package com.aldevik.activity;

import android.text.Html;
import android.view.View;

import com.aldevik.tool.ClickCallback;

class ApplyListCountListener implements ClickCallback {
	final ApplyListActivity activity;
	ApplyListCountListener(ApplyListActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onRvcClick(View v, String content) {
		// For example, 20 records with delete() returning 3 shows 17.
		activity.mTvTishi
				.setText(Html.fromHtml("共<font color='#F98200'>"+ Integer.toString(activity.mIntRecordCount 
						- activity.mAdapterWorker
										.delete()
										)
						+"</font>条数据"));
	}
}
