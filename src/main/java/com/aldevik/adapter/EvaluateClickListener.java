/*
 * Handles the evaluate button of a waiting-evaluation row. It records the row index in the
 * adapter's pos, then starts EvaluateIngActivity for a result with request code
 * Constants.INTENT_WAITEVALUATE, passing the row's fields and that index as extras.
 */
package com.aldevik.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.aldevik.activity.EvaluateIngActivity;
import com.aldevik.info.WaitEvaluateInfo;
import com.aldevik.tool.Constants;

class EvaluateClickListener implements View.OnClickListener {
	final EvaluateListAdapter2 adapter;
	private final int position;
	private final WaitEvaluateInfo info;

	EvaluateClickListener(EvaluateListAdapter2 adapter, int position,
			WaitEvaluateInfo info) {
		this.adapter = adapter;
		this.position = position;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// Set before launching so a later delete() removes this row; the cast below needs mContext
		// to be a FragmentActivity, or it throws ClassCastException.
		adapter.pos = position;
		((FragmentActivity) adapter.mContext).startActivityForResult(new Intent(
				adapter.mContext, EvaluateIngActivity.class).putExtra("id",
				info.getServiceId()).putExtra("serviceMandian",
				info.getServiceSupplier()).putExtra("serviceMans",
				info.getLevel_name()).putExtra("company", info.getCompany())
				.putExtra("pople", info.getManNum()).putExtra("remoney",
						info.getReturnMoney()).putExtra("pos", adapter.pos),
				Constants.INTENT_WAITEVALUATE);
	}
}
