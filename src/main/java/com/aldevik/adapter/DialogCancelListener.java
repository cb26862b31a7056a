/*
 * Closes the bank-card confirmation dialog when its left button is tapped, deleting nothing and
 * leaving the card list unchanged.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.view.CustomDialog;

class DialogCancelListener
    implements android.view.View.OnClickListener
{

    DialogCancelListener(BankCardDeleteListener listener, CustomDialog dialog)
    {
        super();
        this.listener = listener;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }

    final BankCardDeleteListener listener;
    private final CustomDialog dialog;
}
