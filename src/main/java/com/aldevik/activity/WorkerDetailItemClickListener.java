/*
 * Reloads the worker details by calling initInfo whenever the callback fires, ignoring both the
 * view and the result string.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.tool.ClickCallback;

class WorkerDetailItemClickListener implements ClickCallback {
    final WorkerDetailActivity activity;

    WorkerDetailItemClickListener(WorkerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRvcClick(View view, String result) {
        activity.initInfo();
    }
}
