/*
 * Opens LookBillListActivity for a tapped refund record, passing the record's id in the extra
 * "id". The activity is started from the clicked view's own context, not the adapter's.
 */
package com.aldevik.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.aldevik.finance.LookBillListActivity;
import com.aldevik.info.RefundRecord;

class ReturnFeeClickListener implements OnClickListener {
	final ReturnFeeAdapter adapter;
	public void onClick(View view) {
		view.getContext().startActivity((new Intent(view.getContext(), LookBillListActivity.class)).putExtra("id",record.getId()));
	}

	ReturnFeeClickListener(ReturnFeeAdapter adapter, RefundRecord record) {
		super();
		this.adapter=adapter;
		this.record = record;
	}
   private final RefundRecord record;
}
