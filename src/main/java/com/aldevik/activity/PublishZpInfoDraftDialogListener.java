/*
 * Click handler for a dialog button on PublishZpInfoActivity. For a new posting it submits the
 * form as a draft, with the zhaopinid extra added as boxid, and closes only the dialog. In edit
 * mode it closes both the dialog and the activity.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.tool.PublishZpHelper;
import com.aldevik.view.CustomDialog;

class PublishZpInfoDraftDialogListener implements View.OnClickListener {
    final PublishZpInfoActivity activity;
    private final CustomDialog alertDialog;

    PublishZpInfoDraftDialogListener(PublishZpInfoActivity publishZpInfoActivity, CustomDialog alertDialog) {
        activity = publishZpInfoActivity;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isedit) {
            PublishZpHelper tool = new PublishZpHelper(activity.context);
            tool.submitDraft(activity.initParams().addParams("boxid", activity.getIntent().getStringExtra("zhaopinid")));
            alertDialog.dismiss();
        } else {
            alertDialog.dismiss();
            activity.finish();
        }
    }
}
