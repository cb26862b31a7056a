/*
 * Opens the posting editor for one posting, choosing the mode from the first button's current
 * label.
 */
package com.aldevik.adapter;

import android.content.Intent;
import android.view.View;

import com.aldevik.activity.PublishZpInfoActivity;
import com.aldevik.info.ZhaopinItem;

class ModifyRepublishListener implements View.OnClickListener {
    final JobListAdapter2 adapter;
    private final JobViewHolder2 holder;
    private final ZhaopinItem info;

    ModifyRepublishListener(JobListAdapter2 adapter, JobViewHolder2 holder, ZhaopinItem info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // A 修改 label opens the editor titled for editing. A 重新发布 label passes a respub flag
        // instead, and any other label does nothing. Both send the id as a string under zhaopinid.
        if (holder.mBtn1.getText().toString().equals("修改")) {
            adapter.context.startActivity(new Intent(adapter.context, PublishZpInfoActivity.class).putExtra("zhaopinid", info.getId() + "").putExtra("title", "修改招聘"));

        } else if (holder.mBtn1.getText().toString().equals("重新发布")) {
            adapter.context.startActivity(new Intent(adapter.context, PublishZpInfoActivity.class).putExtra("zhaopinid", info.getId() + "").putExtra("respub", true));

        }
    }
}
