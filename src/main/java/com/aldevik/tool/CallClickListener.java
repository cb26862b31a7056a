/*
 * Handles the dial button of ActionHelper's dialog by starting a CALL intent whose tel: URI is
 * built from the stored text, using the stored Context, and then closing the dialog.
 */
package com.aldevik.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.aldevik.view.CustomDialog;

class CallClickListener implements View.OnClickListener {
    private final String contents;
    private final Context context;
    final ActionHelper actionHelper;
    private final CustomDialog dialog;

    CallClickListener(ActionHelper actionHelper, String contents, Context context, CustomDialog dialog) {
        this.actionHelper = actionHelper;
        this.contents=contents;
        this.context=context;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        // The text is not trimmed here, so contents "12345" becomes "tel:12345".
        intent.setData(Uri.parse("tel:" + contents));
        context.startActivity(intent);
        dialog.dismiss();
    }
}
