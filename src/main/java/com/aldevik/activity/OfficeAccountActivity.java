/*
 * Screen showing two official accounts. Tapping an account row opens that account's URL string
 * resource through ActionHelper.intoWebview. Tapping a copy control passes the account's name
 * string to ActionHelper.copy.
 */
package com.aldevik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.tool.ActionHelper;

public class OfficeAccountActivity extends BaseActivity implements View.OnClickListener{
	private TextView mTvTitle;
	private ImageButton mImBack;
	private LinearLayout mLLTecent,mLLSina;
	
	@Override
	protected void initContent() {
		
		mTvTitle.setText("官方账号");
	}

	@Override
	protected void initViews() {
		mTvTitle = (TextView)findViewById(R.id.top_bar_title); 
		mImBack = (ImageButton)findViewById(R.id.top_bar_back); 
		mLLTecent = (LinearLayout)findViewById(R.id.ll_tencent);
		mLLSina = (LinearLayout)findViewById(R.id.ll_sina);
	}

	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
		mLLSina.setOnClickListener(this);
		mLLTecent.setOnClickListener(this);
		// The copy controls are looked up only to attach listeners, so they are not kept as
		// fields.
		findViewById(R.id.copy_tencent).setOnClickListener(this);
		findViewById(R.id.copy_sina).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_company_account);
	} 

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_bar_back:
			finish();
			break;
		case R.id.ll_tencent:
			// Each tap creates a new ActionHelper and reads the URL from resources at that moment.
			new ActionHelper().intoWebview(context,getResources().getString(R.string.string_tencent_account_url));
			break;
		case R.id.ll_sina:
			new ActionHelper().intoWebview(context,getResources().getString(R.string.string_sina_account_url));
			break;
		case R.id.copy_tencent:
			// Copies the account name resource, not the web URL used by the row tap.
			new ActionHelper().copy(getResources().getString(R.string.string_tencent_account), context);
			break;
		case R.id.copy_sina:
			new ActionHelper().copy(getResources().getString(R.string.string_sina_account), context);
			break;
		}	
	}
}
