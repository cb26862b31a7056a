/*
 * Handles the notice dialog's view button: it starts ChangePriceAttenActivity with the list
 * attached as a parcelable extra under the key "list", then dismisses the dialog.
 */
package com.aldevik.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aldevik.activity.ChangePriceAttenActivity;

import java.util.ArrayList;

class ViewPriceClickListener implements View.OnClickListener{
    final ChangePriceDialogHelper helper;
    private final Context context;
    /**
     * Raw ArrayList handed straight to putParcelableArrayListExtra; its elements must be
     * Parcelable for the extras to be written.
     */
    private final ArrayList list;
    private final CustomDialog dialog;

    ViewPriceClickListener(ChangePriceDialogHelper changePriceDialogHelper, Context context, ArrayList list, CustomDialog dialog){
        this.helper = changePriceDialogHelper;
        this.context = context;
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ChangePriceAttenActivity.class);
        intent.putParcelableArrayListExtra("list",list);
        context.startActivity(intent);
        dialog.dismiss();
    }
}
