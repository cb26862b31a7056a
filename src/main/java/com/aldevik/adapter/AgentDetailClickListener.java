/*
 * When the view it is attached to is clicked, starts AgentDetailsActivity from the adapter's
 * context and passes this worker's fuwumendianid and fuwuuserid.
 */
package com.aldevik.adapter;

import android.content.Intent;
import android.view.View;

import com.aldevik.activity.AgentDetailsActivity;
import com.aldevik.info.WorkerInfo;

class AgentDetailClickListener implements View.OnClickListener {
    final WorkerListAdapter adapter;
    private final WorkerInfo info;

    AgentDetailClickListener(WorkerListAdapter workerListAdapter, WorkerInfo info) {
        this.adapter = workerListAdapter;
        this.info = info;
    }

    public void onClick(View v) {
        // String.valueOf turns each value into text whatever its type, so the receiving activity
        // reads both extras as strings.
        adapter.context.startActivity(new Intent(adapter.context, AgentDetailsActivity.class).putExtra("fuwumendianid", new StringBuilder(String.valueOf(this.info.getFuwumendianid())).toString()).putExtra("fuwuuserid", new StringBuilder(String.valueOf(this.info.getFuwuuserid())).toString()));
    }
}
