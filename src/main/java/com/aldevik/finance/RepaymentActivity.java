/*
 * Defines a screen whose view, content and listener hooks from BaseActivity are all empty.
 */
package com.aldevik.finance;

import com.aldevik.activity.BaseActivity;

/**
 * 还款
 *
 */
public class RepaymentActivity extends BaseActivity {

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initContent() {

	}

	@Override
	protected void setListener() {

	}
}
