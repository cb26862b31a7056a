/*
 * Pauses or restarts one posting from the second row button, reading its label when tapped. A 暂停
 * label sends the id to the stop URL with a StopCallback. A 开始 label sends it to the restart URL
 * with a RestartCallback. Any other label does nothing.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.ZhaopinItem;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.JobPostController;

class StateControlListener implements View.OnClickListener {
    final JobListAdapter2 adapter;
    private final JobViewHolder2 holder;
    private final ZhaopinItem info;

    StateControlListener(JobListAdapter2 adapter, JobViewHolder2 holder, ZhaopinItem info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        if (holder.mBtn2.getText().toString().equals("暂停")) {
            new JobPostController().control(adapter.context, info.getId() + "", ApiUrls.ZHAOPIN_STOP, new StopCallback(this,info));

        } else if (holder.mBtn2.getText().toString().equals("开始")) {
            new JobPostController().control(adapter.context, info.getId() + "", ApiUrls.ZHAOPIN_RESTART, new RestartCallback(this,info));

        }
    }
}
