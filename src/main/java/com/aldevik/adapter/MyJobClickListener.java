/*
 * Opens the detail page of one of the user's postings on a row tap, by passing the captured item
 * to the adapter's toDetail.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.ZhaopinItem;

class MyJobClickListener implements View.OnClickListener {
    private final ZhaopinItem info;
    final JobListAdapter2 adapter;

    MyJobClickListener(JobListAdapter2 adapter, ZhaopinItem info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        adapter.toDetail(info);
    }
}
