/*
 * Opens BillDetailsActivity for a tapped bill row from the adapter's context. The bill date goes
 * in the extra "time" and the getReMoneyId value in the extra "type".
 */
package com.aldevik.adapter;

import android.content.Intent;
import android.view.View;

import com.aldevik.activity.BillDetailsActivity;
import com.aldevik.info.BillInfo;

class BillDetailClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        adapter.context.startActivity((new Intent(adapter.context, BillDetailsActivity.class)).putExtra("time", info.getBillDate()).putExtra("type", info.getReMoneyId()));
    }

    BillDetailClickListener(BillAdapter2 adapter, BillInfo info)
    {
        super();
        this.adapter = adapter;
        this.info = info;
    }

    final BillAdapter2 adapter;
    private final BillInfo info;
}
