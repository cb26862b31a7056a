/*
 * Click handler that dismisses the CustomDialog it was built with; MarkCallback attaches one to
 * the confirm button of the dialog it shows.
 */
package com.aldevik.tool;

import android.view.View;

import com.aldevik.view.CustomDialog;

class DismissClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        alertDialog.dismiss();
    }

    final MarkCallback callback;
    private final CustomDialog alertDialog;

    DismissClickListener(MarkCallback callback, CustomDialog alertDialog)
    {
        this.callback = callback;
        this.alertDialog = alertDialog;
    }
}
