/*
 * Runs after an entryInterview request. It ignores the result and calls onRefresh on the adapter's
 * context, which must be a SearchWorkerListActivity or the cast throws.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.activity.SearchWorkerListActivity;
import com.aldevik.tool.ClickCallback;

class InterviewResultCallback implements ClickCallback {
    final InterviewClickListener interviewClick;

    InterviewResultCallback(InterviewClickListener interviewClickListener) {
        this.interviewClick = interviewClickListener;
    }

    public void onRvcClick(View v, String result) {
        ((SearchWorkerListActivity) this.interviewClick.adapter.context).onRefresh();
    }
}
