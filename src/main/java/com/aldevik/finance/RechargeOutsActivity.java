/*
 * Shows the result of a recharge from the extras it was started with (bookid, rechargeType and
 * money), plus the current time and the stored user name. The money extra is parsed in initContent
 * and again when the continue button is pressed, so a missing or non-numeric value stops the
 * screen with an exception. Every button finishes this screen, and continue first opens
 * PayActivity.
 */
package com.aldevik.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class RechargeOutsActivity extends BaseActivity implements
		View.OnClickListener {
	private Button mBtnGoBalance;
	private Button mBtnRechargeContinue;
	private ImageButton mImBack;
	private TextView mTvBookTime;
	private TextView mTvBookid;
	private TextView mTvRechargeMan;
	private TextView mTvRechargeMoney;
	private TextView mTvRechargeType;
	private TextView mTvStateTv;
	private TextView mTvTitle;

	@Override
	protected void initContent() {
		mTvTitle.setText("支付结果");
		mTvBookid.setText(getIntent().getStringExtra("bookid"));
		mTvRechargeType.setText(getIntent().getStringExtra("rechargeType"));
		// Double.parseDouble throws on a null or non-numeric money extra, so the caller must pass
		// it as a numeric string.
		mTvRechargeMoney.setText(com.aldevik.tool.AppUtils.getData2(Double.parseDouble(getIntent()
				.getStringExtra("money")))+"");
		// The time shown is when this screen builds its content, not a time sent with the order.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss ");
		long epoch = System.currentTimeMillis();
		Date date = new Date(epoch);
		String dateString = formatter.format(date);
		mTvBookTime.setText(dateString);
		mTvRechargeMan.setText(sp.getString("name"));
		// The state label repeats the same formatted money value as the amount label.
		mTvStateTv.setText(com.aldevik.tool.AppUtils.getData2(Double.parseDouble(getIntent().getStringExtra("money")))+"");
	}

	
	@Override
	protected void initViews() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mImBack = (ImageButton) findViewById(R.id.ib_back);
		mTvStateTv = (TextView) findViewById(R.id.rechargeOutsStateTv);
		mTvBookid = (TextView) findViewById(R.id.rechargeOutsBooknumber);
		mTvBookTime = (TextView) findViewById(R.id.rechargeOutsBookTime);
		mTvRechargeType = (TextView) findViewById(R.id.rechargeOutrechargeType);
		mTvRechargeMan = (TextView) findViewById(R.id.rechargeOutrechargeMan);
		mTvRechargeMoney = (TextView) findViewById(R.id.rechargeOutsrechargeMoney);
		mBtnGoBalance = (Button) findViewById(R.id.rechargeOutGoFinanceManage);
		mBtnRechargeContinue = (Button) findViewById(R.id.rechargeOutRechargeCon);
	}

	@Override
	public void onClick(View v) {
		// Clicks are matched by object identity against the bound views rather than by id, and
		// each check stands alone.
		if (v == mBtnGoBalance) {
			finish();
		}
		if (v == mBtnRechargeContinue) {
			// The balance extra combines Constants.MONEY_CAN_USE_TEMP with the recharged money
			// through getData2. This screen is then finished, so going back from PayActivity skips
			// it.
			startActivity(new Intent(context, PayActivity.class).putExtra("balance",com.aldevik.tool.AppUtils.getData2(com.aldevik.tool.Constants.MONEY_CAN_USE_TEMP+Double.parseDouble(getIntent().getStringExtra("money")))+""));
			finish();
		}
		if (v == mImBack) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_success_recharge);
	}

	@Override
	protected void setListener() {
		mBtnGoBalance.setOnClickListener(this);
		mBtnRechargeContinue.setOnClickListener(this);
		mImBack.setOnClickListener(this);
	}

}
