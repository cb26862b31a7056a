/*
 * Callback that reloads the SearchWorkerListActivity list, reached through the binder's adapter
 * context. The view and values arguments are ignored.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.activity.SearchWorkerListActivity;
import com.aldevik.tool.ClickCallback;

class RefreshListener implements ClickCallback {

    final WorkerActionBinder binder;

    RefreshListener(WorkerActionBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onRvcClick(View v, String values) {
        ((SearchWorkerListActivity) binder.adapter.context).onRefresh();
    }
}
