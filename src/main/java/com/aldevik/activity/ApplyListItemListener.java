/*
 * Reacts to a list-item click in ApplyListActivity. When the activity's type is 6 it calls
 * interview on the adapter worker. Otherwise it rewrites the hint text with the record count minus
 * whatever delete returns.
 */
package com.aldevik.activity;

import android.text.Html;
import android.view.View;

import com.aldevik.tool.ClickCallback;

class ApplyListItemListener implements ClickCallback {

	ApplyListActivity activity;
	
	ApplyListItemListener(ApplyListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onRvcClick(View view, String value) {

		if (activity.type == 6) {
			activity.mAdapterWorker.interview();
		} else {
			activity.mTvTishi
					.setText(Html
							.fromHtml("共<font color='#F98200'>"
									+ (activity.mIntRecordCount - activity.mAdapterWorker
											.delete()) + "</font>条数据"));
		}
	}
}
