/*
 * Callback run after the delete request sent by DeleteWorkerClickListener. It asks the hosting
 * SearchWorkerListActivity to reload its list, so the stored context must be that activity or the
 * cast throws.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;

import com.aldevik.activity.SearchWorkerListActivity;
import com.aldevik.tool.ClickCallback;

class DeleteRefreshListener implements ClickCallback {

    final DeleteWorkerClickListener deleteListener;
    private final Context context;

    DeleteRefreshListener(DeleteWorkerClickListener deleteListener, Context context) {
        this.deleteListener = deleteListener;
        this.context = context;
    }

    @Override
    public void onRvcClick(View v, String values) {
        ((SearchWorkerListActivity) context).onRefresh();
    }
}
