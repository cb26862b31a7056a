/*
 * Refreshes the apply list's record-count label after a click on an item. The count shown is
 * mIntRecordCount minus the number returned by mAdapterWorker.delete().
 */
package com.aldevik.activity;

import android.text.Html;
import android.view.View;

import com.aldevik.tool.ClickCallback;

class ApplyListClickListener implements ClickCallback {
    final ApplyListActivity activity;

    ApplyListClickListener(ApplyListActivity applyListActivity) {
        activity = applyListActivity;
    }

    @Override
    public void onRvcClick(View view, String str) {
        // With mIntRecordCount 20 and delete() returning 3, the label reads 共17条数据 with the 17 in
        // orange.
        activity.mTvTishi.setText(Html.fromHtml("共<font color='#F98200'>" + ((activity.mIntRecordCount - activity.mAdapterWorker.delete())) + "</font>条数据"));
    }
}
