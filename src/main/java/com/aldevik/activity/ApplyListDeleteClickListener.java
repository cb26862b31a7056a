/*
 * Confirms a delete from a dialog. The dialog always closes, and only when canDel is true are the
 * ids sent to WorkerApi.delete. Completion goes to ApplyListDeleteDoneListener, which reaches the
 * activity through this listener.
 */
package com.aldevik.activity;

import android.content.Context;
import android.view.View;

import com.aldevik.tool.WorkerApi;
import com.aldevik.view.CustomDialog;

class ApplyListDeleteClickListener implements View.OnClickListener {
    final ApplyListActivity activity;
    private final CustomDialog dialog;
    private final boolean canDel;
    private final Context context;
    /**
     * The ids are handed to the delete call exactly as given to the constructor.
     */
    private final String ids;

    ApplyListDeleteClickListener(ApplyListActivity activity,
                                 CustomDialog dialog, boolean canDel,
                                 Context context, String ids) {
        this.activity = activity;
        this.dialog = dialog;
        this.canDel = canDel;
        this.context = context;
        this.ids = ids;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (canDel) {
            new WorkerApi(
                    context).delete(ids,
                    new ApplyListDeleteDoneListener(this));
        }
    }
}
