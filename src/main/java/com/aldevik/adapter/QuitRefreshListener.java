/*
 * Callback for the quit request started by WorkerActionClickListener. It asks the
 * SearchWorkerListActivity behind the adapter's context to reload its list, so that context must
 * be that activity.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.activity.SearchWorkerListActivity;
import com.aldevik.tool.ClickCallback;

class QuitRefreshListener implements ClickCallback {

    final WorkerActionClickListener actionListener;

    QuitRefreshListener(WorkerActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onRvcClick(View v, String values) {
        ((SearchWorkerListActivity) actionListener.adapter.context).onRefresh();
    }
}
