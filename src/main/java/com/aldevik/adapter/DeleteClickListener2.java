/*
 * Starts deleting a posting by showing a confirmation dialog. Its left button only cancels, and
 * its right button sends the request. The item and position are passed unchanged to
 * ConfirmDeleteListener2.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.ZhaopinItem;
import com.aldevik.view.CustomDialog;

class DeleteClickListener2 implements View.OnClickListener {
    final JobListAdapter2 adapter;
    private final ZhaopinItem info;
    private final int position;

    DeleteClickListener2(JobListAdapter2 adapter, ZhaopinItem info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final CustomDialog dialog = new CustomDialog(adapter.context, 0);
        dialog.setMessage("确定删除吗？");
        dialog.setLeftBtn(0, "取消", new CancelClickListener(this,dialog));
        dialog.setRightBtn(0, "确定", new ConfirmDeleteListener2(this,dialog,info,position));

        dialog.show();
    }
}
