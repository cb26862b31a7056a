/*
 * Handles the third bottom button of a worker row and picks the action from the button's current
 * text, so the label set during binding decides what a tap does. Three labels send a WorkerApi
 * request, entry, quit or interview pass, each carrying a prompt built from the worker's name and
 * a callback that reloads the list. The delete label opens the adapter's own dialog instead of
 * calling WorkerApi directly.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.WorkerInfo;
import com.aldevik.tool.WorkerApi;

class WorkerActionClickListener implements View.OnClickListener {

    final WorkerListAdapter adapter;
    private final WorkerViewHolder holder;
    private final WorkerInfo info;

    WorkerActionClickListener(WorkerListAdapter adapter, WorkerViewHolder holder, WorkerInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Labels must match exactly, and any other text makes the tap do nothing.
        if (holder.mBtnBottom3.getText().toString().equals("入职")) {
            new WorkerApi(adapter.context).entry(info.getId(), "确定对‘" + info.getName() + "’入职？", new EntryRefreshListener(this));
        } else if (holder.mBtnBottom3.getText().toString().equals("离职")) {
            new WorkerApi(adapter.context).quit(info.getId(), "确定对‘" + info.getName() + "’离职？", new QuitRefreshListener(this));
        } else if (holder.mBtnBottom3.getText().toString().equals("删除工友")) {
            adapter.dialog("您正在对工友‘" + info.getName() + "’进行删除工作，删除后将不能查看该条报名信息", adapter.context, info.getId());
        } else if (holder.mBtnBottom3.getText().toString().equals("面试通过")) {
            new WorkerApi(adapter.context).entryInterview(info.getId(), "确定‘" + info.getName() + "’面试通过？", new InterviewRefreshListener(this));
        }
    }
}
