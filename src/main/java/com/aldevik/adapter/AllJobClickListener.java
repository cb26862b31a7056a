/*
 * Opens the detail page of a posting when its row is tapped, by handing the captured item to the
 * adapter's toDetail.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.ZhaopinItem;

class AllJobClickListener implements View.OnClickListener {

    private final ZhaopinItem info;
    final JobListAdapter2 adapter;

    AllJobClickListener(JobListAdapter2 adapter, ZhaopinItem info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        adapter.toDetail(info);
    }

}
