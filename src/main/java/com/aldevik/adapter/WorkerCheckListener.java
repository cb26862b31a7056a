/*
 * Writes a checkbox change into the check flag of the worker at the position captured when the row
 * was bound, then redraws the whole list.
 */
package com.aldevik.adapter;

import android.widget.CompoundButton;

import com.aldevik.info.WorkerInfo;

class WorkerCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WorkerListAdapter adapter;
    private final int pos;

    WorkerCheckListener(WorkerListAdapter workerListAdapter, int pos) {
        this.adapter = workerListAdapter;
        this.pos = pos;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((WorkerInfo)adapter.list.get(this.pos)).setCheck(isChecked);
        adapter.notifyDataSetChanged();
    }
}
