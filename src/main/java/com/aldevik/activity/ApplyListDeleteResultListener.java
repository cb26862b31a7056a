/*
 * Rewrites the apply list's record count banner after a delete, using mIntRecordCount minus what
 * mAdapterWorker.delete() returns.
 */
package com.aldevik.activity;

import android.text.Html;
import android.view.View;

import com.aldevik.tool.ClickCallback;

class ApplyListDeleteResultListener implements ClickCallback {
    final ApplyListActivity activity;

    ApplyListDeleteResultListener(ApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRvcClick(View view, String result) {
        // delete() is called on each invocation, so every callback runs it once.
        activity.mTvTishi.setText(Html
                .fromHtml("共<font color='#F98200'>"
                        + (activity.mIntRecordCount
                        - activity.mAdapterWorker
                                             .delete())
                        + "</font>条数据"));
    }
}
