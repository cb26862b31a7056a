/*
 * Shows the timeline of a submitted withdrawal. The submit time comes from the intent, and
 * AppUtils derives a handling time and a completion deadline from it. The continue button opens
 * TakeMoneyActivity with the balance extras this page received.
 */
package com.aldevik.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.tool.AppUtils;

public class TakeMoneyDetailActivity extends BaseActivity implements OnClickListener {
	private ImageButton mImBack;
	private TextView mTVSubmitTime;
	private TextView mTvSucessTime;
	private TextView mTVHandTime;
	private Button mBtnTakeMoneyContinue;

	private String submitTime;
	private String handTime;
	

	@Override
	protected void setListener() {
		mBtnTakeMoneyContinue.setOnClickListener(this);
		mImBack.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		mImBack = (ImageButton) findViewById(R.id.imback);
		mBtnTakeMoneyContinue = (Button) findViewById(R.id.btn_takemoney_continue);
		mTVSubmitTime = (TextView) findViewById(R.id.tv_time_submit);
		mTVHandTime = (TextView) findViewById(R.id.tv_time_hand);
		mTvSucessTime = (TextView) findViewById(R.id.tv_time_sucess);
	}

	@Override
	protected void initContent() {
		submitTime = getIntent().getStringExtra("time");
		// handTime is a copy of submitTime, so the submit row shows the submit time itself.
		handTime = submitTime;
		mTVSubmitTime.setText(handTime);
		mTVHandTime.setText(AppUtils.getSucessTimeOne(submitTime));
		mTvSucessTime.setText(AppUtils.getSucessTime(submitTime) + "之前");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takemoney_detail);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity, so only the two fields set in initViews react to clicks.
		if (v == mBtnTakeMoneyContinue) {
			// No iswithdraw extra is passed, so the opened page reads 0 and hides its details
			// link.
			Intent i = new Intent(context, TakeMoneyActivity.class).putExtra("usebalance", getIntent().getDoubleExtra("usebalance", 0.0))
					.putExtra("balance", getIntent().getDoubleExtra("balance", 0.0))
					.putExtra("ketixian", getIntent().getStringExtra("ketixian"));
			startActivity(i);
		}
		if (v == mImBack) {
			finish();
		}
	}

}
