/*
 * Handles clicks on a worker row's second bottom button and picks the action from the button's
 * current label, which WorkerListAdapter.initState sets from the worker's state. The 未成功入职 label
 * opens a ResignReasonDialog and stores it in the adapter's failDialog. The 返费 label opens a
 * ReturnMoneyDialog with a RefreshListener. Any other label does nothing.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.WorkerInfo;
import com.aldevik.view.ResignReasonDialog;
import com.aldevik.view.ReturnMoneyDialog;

import java.util.ArrayList;

class WorkerActionBinder implements View.OnClickListener {
    final WorkerListAdapter adapter;
    private final WorkerInfo info;
    private final WorkerViewHolder holder;

    WorkerActionBinder(WorkerListAdapter workerListAdapter, WorkerViewHolder holder, WorkerInfo info) {
        this.adapter = workerListAdapter;
        this.holder = holder;
        this.info = info;
    }

    public void onClick(View v) {
        if (this.holder.mBtnBottom2.getText().toString().equals("未成功入职")) {
            adapter.failDialog = new ResignReasonDialog(adapter.context, new FailRetryListener(this, this.info), this.info.getName());
            adapter.failDialog.show();
        } else if (this.holder.mBtnBottom2.getText().toString().equals("返费")) {
            ArrayList<WorkerInfo> workerList = new ArrayList();
            // setCheck(true) changes the same WorkerInfo held in the adapter's list, so the row
            // stays checked there after the dialog.
            this.info.setCheck(true);
            workerList.add(this.info);
            // Wraps this one worker, checked, in a list because ReturnMoneyDialog takes a list and
            // counts its checked workers.
            new ReturnMoneyDialog(adapter.context, workerList, new RefreshListener(this)).show();
        }
    }
}
