/*
 * Callback for the entry-fail request sent by FailRetryListener. It closes the adapter's fail
 * dialog and then reloads the SearchWorkerListActivity list.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.activity.SearchWorkerListActivity;
import com.aldevik.tool.ClickCallback;

class FailDialogRefreshListener implements ClickCallback {

    final FailRetryListener retryListener;

    FailDialogRefreshListener(FailRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void onRvcClick(View v, String values) {
        // The dialog is reached through the retry listener, its binder and the adapter, so all
        // three links must be non-null.
        retryListener.binder.adapter.failDialog.dismiss();
        ((SearchWorkerListActivity) retryListener.binder.adapter.context).onRefresh();
    }
}
