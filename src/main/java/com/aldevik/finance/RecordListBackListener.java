/*
 * Click handler that finishes the record list screen.
 */
package com.aldevik.finance;

import android.view.View;

class RecordListBackListener implements View.OnClickListener {
	
	private RecordListActivity activity;

	RecordListBackListener(RecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
