/*
 * On click, asks WorkerApi to run entryInterview for this worker by id. It passes a confirmation
 * prompt built around the worker's name and an InterviewResultCallback that refreshes the search
 * list.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.WorkerInfo;
import com.aldevik.tool.WorkerApi;

class InterviewClickListener implements View.OnClickListener {
    final WorkerListAdapter adapter;
    private final WorkerInfo info;

    InterviewClickListener(WorkerListAdapter workerListAdapter, WorkerInfo info) {
        this.adapter = workerListAdapter;
        this.info = info;
    }

    public void onClick(View v) {
        new WorkerApi(adapter.context).entryInterview(this.info.getId(), "确定‘" + this.info.getName() + "’面试通过？", new InterviewResultCallback(this));
    }
}
