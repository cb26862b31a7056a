package com.aldevik.adapter;

import android.view.View;

import com.aldevik.view.CustomDialog;

/**
 * Closes the confirmation dialog and leaves the card list unchanged.
 */
class DialogCancelListener
    implements android.view.View.OnClickListener
{

    DialogCancelListener(BankCardDeleteListener bankcarddeletelistener, CustomDialog customdialog)
    {
        super();
        listener = bankcarddeletelistener;
        dialog = customdialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }

    final BankCardDeleteListener listener;
    private final CustomDialog dialog;
}
