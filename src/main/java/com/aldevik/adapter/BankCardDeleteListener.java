/*
 * Handles a tap on a bank card's delete button by opening a confirmation dialog. Its left button
 * only dismisses the dialog, while its right button, through DialogConfirmListener, carries the
 * card and its row position on to the delete request.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.BankCardInfo;
import com.aldevik.view.CustomDialog;

class BankCardDeleteListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        final CustomDialog dialog = new CustomDialog(adapter.mContext, 0);
        dialog.setMessage("\u786E\u5B9A\u89E3\u7ED1\u6B64\u94F6\u884C\u5361\u4FE1\u606F\uFF1F");
        dialog.setLeftBtn(0, "\u53D6\u6D88", new DialogCancelListener(this, dialog));
        dialog.setRightBtn(0, "\u786E\u5B9A", new DialogConfirmListener(this, dialog, cardInfo, position));
        dialog.show();
    }

    BankCardDeleteListener(BankCardAdapter2 adapter, BankCardInfo cardInfo, int position)
    {
        super();
        this.adapter = adapter;
        this.cardInfo = cardInfo;
        this.position = position;
    }

    /**
     * Package-visible because the dialog listeners reach the adapter's mContext and list through
     * this field.
     */
    final BankCardAdapter2 adapter;
    private final BankCardInfo cardInfo;
    private final int position;
}
