/*
 * Runs a delete once the user confirms. It dismisses the dialog, then asks JobPostController to
 * send the posting's id to the delete URL. A DeleteCallback2 carrying the row position is passed
 * along so the row can be dropped when the controller calls back.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.ZhaopinItem;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.JobPostController;
import com.aldevik.view.CustomDialog;

class ConfirmDeleteListener2 implements View.OnClickListener{
    final DeleteClickListener2 deleteListener;
    private final CustomDialog dialog;
    private final ZhaopinItem info;
    private final int position;

    ConfirmDeleteListener2(DeleteClickListener2 deleteListener, CustomDialog dialog, ZhaopinItem info, int position) {
        this.deleteListener = deleteListener;
        this.dialog = dialog;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        new JobPostController().control(deleteListener.adapter.context, info.getId() + "", ApiUrls.ZHAOPIN_DEL, new DeleteCallback2(this,position));
    }

}
