/*
 * Callback for the interview-pass request started by WorkerActionClickListener. It ignores its
 * arguments and asks the SearchWorkerListActivity behind the adapter's context to reload.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.activity.SearchWorkerListActivity;
import com.aldevik.tool.ClickCallback;

class InterviewRefreshListener implements ClickCallback {

    final WorkerActionClickListener actionListener;

    InterviewRefreshListener(WorkerActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onRvcClick(View v, String values) {
        ((SearchWorkerListActivity) actionListener.adapter.context).onRefresh();
    }
}
