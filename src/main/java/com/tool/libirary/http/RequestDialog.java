/*
 * Progress dialog shown by RequestAsyncTask while a request runs, using R.style.requestDialog and
 * the dialog_request layout; touches outside it do not close it.
 */
package com.tool.libirary.http;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.tool.libirary.R;

public class RequestDialog extends Dialog {

    public RequestDialog(Context context) {
        super(context, R.style.requestDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_request);
        setCanceledOnTouchOutside(false);
    }
}
