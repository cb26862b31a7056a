/*
 * Opens an AccountEditDialog for one sub-account row: each click builds a new dialog from the
 * adapter's context with the row's name and user id, then shows it.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.bean.SubAccountManagerInfo;
import com.aldevik.view.AccountEditDialog;

class AccountClickListener implements View.OnClickListener {
	final AccountListAdapter adapter;
	private final SubAccountManagerInfo info;

	AccountClickListener(AccountListAdapter adapter, SubAccountManagerInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		new AccountEditDialog(adapter.context, info.getName(), info.getUserid()).show();
	}

}
