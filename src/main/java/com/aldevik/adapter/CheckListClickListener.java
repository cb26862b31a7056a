/*
 * Opens CheckListDetailsActivity from the adapter's context when a check-list row is tapped. It
 * passes the row's id, service man, company and return money under the keys "duimingdanid",
 * "service", "com" and "remoney", which the receiving activity must read back by those same names.
 */
package com.aldevik.adapter;

import android.content.Intent;
import android.view.View;

import com.aldevik.activity.CheckListDetailsActivity;
import com.aldevik.info.CheckItemInfo;

class CheckListClickListener implements View.OnClickListener {
	final CheckListAdapter adapter;
	private final CheckItemInfo checkSonInfo;

	CheckListClickListener(CheckListAdapter adapter, CheckItemInfo checkSonInfo) {
		this.adapter = adapter;
		this.checkSonInfo = checkSonInfo;
	}

	@Override
	public void onClick(View v) {
		adapter.context.startActivity(new Intent(adapter.context, CheckListDetailsActivity.class).putExtra(
				"duimingdanid", checkSonInfo.getId()).putExtra("service", checkSonInfo.getServiceMan())
				.putExtra("com", checkSonInfo.getCompany()).putExtra("remoney", checkSonInfo.getReturnMoney()));
	}

}
