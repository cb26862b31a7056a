/*
 * Runs when a delete request completes and rewrites the apply list's record count banner, reaching
 * the activity through the click listener that started the delete.
 */
package com.aldevik.activity;

import android.text.Html;
import android.view.View;

import com.aldevik.tool.ClickCallback;

class ApplyListDeleteDoneListener implements ClickCallback {
    final ApplyListDeleteClickListener deleteListener;

    ApplyListDeleteDoneListener(
            ApplyListDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onRvcClick(View view, String result) {
        // The shown total is mIntRecordCount minus the return of mAdapterWorker.delete(). For
        // example, 20 and 3 show 17, and mIntRecordCount itself is not changed here.
        deleteListener.activity.mTvTishi
                .setText(Html.fromHtml("共<font color='#F98200'>"
                        + (deleteListener.activity.mIntRecordCount
                                       - deleteListener.activity.mAdapterWorker
                                                                       .delete())
                        + "</font>条数据"));
    }
}
