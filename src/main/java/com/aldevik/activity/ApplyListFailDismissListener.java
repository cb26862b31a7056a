/*
 * Completion callback for the list screen's entry-failure request. It closes the activity's
 * failDialog, then calls delete() on the adapter and shows mIntRecordCount minus the returned
 * number as the highlighted total. It reaches the activity through its parent
 * ApplyListEntryFailListener.
 */
package com.aldevik.activity;

import android.text.Html;
import android.view.View;

import com.aldevik.tool.ClickCallback;

class ApplyListFailDismissListener implements ClickCallback {
	final ApplyListEntryFailListener parent;
	ApplyListFailDismissListener(ApplyListEntryFailListener argParent) {
		this.parent = argParent;
	}
	@Override
	public void onRvcClick(View v, String content) {
		parent.activity.failDialog.dismiss();
		parent.activity.mTvTishi
				.setText(Html.fromHtml("共<font color='#F98200'>"+ Integer.toString(parent.activity.mIntRecordCount 
						- parent.activity.mAdapterWorker
										.delete()
										)
						+"</font>条数据"));
	}
}
