/*
 * Shows the details of one frozen wallet entry, which arrives as a Parcelable FrozenInfo under the
 * Intent extra "data". initViews looks up the views and sets isFrozenDetail, and initContent then
 * reads the entry and fills them, so it depends on initViews having run. The platform fee is
 * worked out from the amount and shown only when positive.
 */
package com.aldevik.finance;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.info.FrozenInfo;

import java.math.BigDecimal;

/**
 * 钱包冻结明细详情
 */
public class FrozenDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Passed to AppUtils.getStateStr along with the state image; this screen always sets it to
	 * true.
	 */
	private boolean isFrozenDetail;
	private ImageButton mImback;
	private FrozenInfo mInfo;
	private ImageView mIvStateFlag;
	private TextView mTvCompany;
	private TextView mTvFaqi;
	private TextView mTvMoney;
	private TextView mTvPost;
	private TextView mTvState;
	private TextView mTvStateMoney;
	private TextView mTvTitle;
	private TextView mTvserialNum;
	private TextView mTvtype;
	private TextView mTvworker;
	private TextView mtvTime;
	@Override
	protected void initContent() {
		// If the "data" extra is absent, mInfo is null and the next call throws
		// NullPointerException.
		mInfo = (FrozenInfo) getIntent().getParcelableExtra("data");
		mTvState.setText(com.aldevik.tool.AppUtils.getStateStr(mInfo
				.getStateStr(), mIvStateFlag,
				isFrozenDetail));
		mTvMoney.setText(mInfo.getMoneyStr());
		mTvPost.setText(mInfo.getZpName());
		mTvCompany.setText(mInfo.getCompanyStr());
		mTvFaqi.setText(mInfo.getFaqiStr());
		mTvworker.setText(mInfo.getName());
		// For the "招聘费" type, the number is days after starting work ("入职…天"); for any other type,
		// it is a day of each month ("每月…号").
		if (mInfo.getZpMoney().equals("招聘费"))
			mTvtype.setText(mInfo.getZpMoney() + "  入职"
					+ mInfo.getZpMoneyStr() + "天");
		else
			mTvtype.setText(mInfo.getZpMoney() + "  每月" + mInfo.getZpMoneyStr()
					+ "号");
		mTvserialNum.setText(mInfo.getIds());
		mtvTime.setText(mInfo.getTimeStr());
		// Platform fee = amount − amount / 1.06, rounded to 2 places half-up. For 106.00
		// the fee is 106 − 100 = 6.00. A money string that cannot be parsed throws
		// NumberFormatException.
		BigDecimal fee = new BigDecimal(
				Float.parseFloat(mInfo.getMoneyStr())
						- Float.parseFloat(mInfo.getMoneyStr()) / 1.06D)
				.setScale(2, BigDecimal.ROUND_HALF_UP);
		// The fee line is shown only for a positive fee; an amount of 0 gives 0.00, and a negative
		// amount gives a negative fee, both of which hide the line.
		if (fee.floatValue() > 0.0F) {
			mTvStateMoney.setVisibility(View.VISIBLE);
			mTvStateMoney
					.setText(Html
							.fromHtml("含平台使用费<font color='#fdd9b2'>"
									+ fee.floatValue()
									+ "</font>元"));
		} else {
			mTvStateMoney.setVisibility(View.GONE);
		}
		// The title shows the worker's name, not a fixed screen title.
		mTvTitle.setText(mInfo.getName());
	}

	@Override
	protected void initViews() {
		mTvState = (TextView) findViewById(R.id.tv_frozen_detail_state);
		mIvStateFlag = (ImageView) findViewById(R.id.iv_frozen_detail_state);
		mTvMoney = (TextView) findViewById(R.id.tv_frozen_detail_money);
		mTvPost = (TextView) findViewById(R.id.tv_frozen_detail_post);
		mTvCompany = (TextView) findViewById(R.id.tv_frozen_detail_company);
		mTvFaqi = (TextView) findViewById(R.id.tv_frozen_detail_faqi);
		mTvworker = (TextView) findViewById(R.id.tv_frozen_detail_worker);
		mTvtype = (TextView) findViewById(R.id.tv_frozen_detail_type);
		mTvserialNum = (TextView) findViewById(R.id.tv_frozen_detail_serial);
		mtvTime = (TextView) findViewById(R.id.tv_frozen_detail_time);
		mImback = (ImageButton) findViewById(R.id.ib_title_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title_center);
		mTvStateMoney = (TextView) findViewById(R.id.tv_frozen_detail_fee);
		isFrozenDetail = true;
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view that uses this listener.
		if (v == mImback) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frozen_detail);
	}

	@Override
	protected void setListener() {
		mImback.setOnClickListener(this);
	}
}
