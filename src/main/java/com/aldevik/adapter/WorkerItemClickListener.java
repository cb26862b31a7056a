/*
 * Forwards a click on a worker row's title area to WorkerListAdapter.toDetail, passing the row's
 * position and worker, which opens the worker detail screen.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.WorkerInfo;

class WorkerItemClickListener implements View.OnClickListener {
    final WorkerListAdapter adapter;
    private final WorkerInfo info;
    private final int pos;

    WorkerItemClickListener(WorkerListAdapter workerListAdapter, int pos, WorkerInfo info) {
        this.adapter = workerListAdapter;
        this.pos = pos;
        this.info = info;
    }

    public void onClick(View view) {
        adapter.toDetail(this.pos, this.info);
    }
}
