/*
 * Shows one transaction record passed in as the parcelable "info" extra, choosing labels and
 * visible rows by its numeric deal name. Type 5 fills the worker, rebate, platform fee, agent and
 * company rows; 2 fills bank details; 1 fills the recharge method and name; and 3 shows the
 * look-worker row and fetches rebate data over the network. initViews reads info first and does
 * nearly all the filling, so initContent and getRemoney depend on it having run. The pay button,
 * shown for state "0", sends the record's number, amount and withdrawable balance to PayActivity.
 */
package com.aldevik.finance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.activity.BaseApplication;
import com.aldevik.info.DealDetailInfo;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.math.BigDecimal;

public class RecordDetailActivity extends BaseActivity implements View.OnClickListener {
	String id;
	/**
	 * Set from the intent at the top of initViews, and every later method reads it without a null
	 * check.
	 */
	DealDetailInfo info;
	// 查看工友列表按钮
	private Button mBtnCheckWorkerList;
	private ImageButton mIbBack;
	private ImageView mIvState;
	// 返费明细布局
	private LinearLayout mLLMoneysInfo;
	// 返费对象\当前状态\返费金额等
	private LinearLayout mLLWorker;
	private LinearLayout mLlLookWorker;
	private TextView mTvMoneysInfo;
	// 平台付款
	private TextView mTvPingTaiPay;
	// 记录编号
	TextView mTvRecordSerialNumber;
	private TextView mTvRecordMoney;
	private TextView mTvRecordState;
	// 记录时间
	private TextView mTvRecordTime;
	// 记录类目
	private TextView mTvRecordType;
	private TextView mTvWorker;
	private TextView mTvtitle;
	// 支付按钮
	private Button payBtn;
	private float pay;
	TextView mTvWorkerName, mTvWorkerStr, mTvReMoneyName,mTvReMoneyStr, mTvPingTaiMoneyName, mTvPingTaiMoneyStr,
			mTvSendName, mTvSendStr, mTvComName, mTvComStr;

	/**
	 * Sends a GET with the stored token, the record's fanliid and a 60-second timeout, and hands
	 * the response to RecordDetailCallBack with mLoadingDialog. The request is registered under
	 * this class with the shared HttpManager.
	 */
	private void getRemoney() {
		
		RequestParams params = new RequestParams();
		params.setUrl(com.aldevik.tool.ApiUrls.JiaoYiJiLu_LIST_REMONEY).setRequestMode(RequestMode.GET).addParams("token", sp.getString("token")).addParams("fanliid", info.getFanliid()).setTimeout(60 * 1000);
		RequestAsyncTask re = new RequestAsyncTask(context, params, new RecordDetailCallBack(this), mLoadingDialog);
		BaseApplication.getInstance().mHttpManager.asyncRequest(RecordDetailActivity.class, re);
	}

	@Override
	protected void initContent() {
		// The title is the pay-type text for the deal name. The worker and rebate-detail rows are
		// shown only when that text equals "撤销返费".
		mTvtitle.setText(com.aldevik.tool.AppUtils.getPayType(Integer.valueOf(info.getDealName())));
		if(mTvtitle.getText().toString().equals("撤销返费")){
			mLLWorker.setVisibility(View.VISIBLE);
			mLLMoneysInfo.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	protected void initViews() {
		info = getIntent().getParcelableExtra("info");
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mTvtitle = (TextView) findViewById(R.id.tv_title);
		mTvRecordState = (TextView) findViewById(R.id.mtvRecordState);
		mTvRecordMoney = (TextView) findViewById(R.id.mtvRecordMoney);// --金额
		mTvPingTaiPay = (TextView) findViewById(R.id.mtvRecordPingTai);// --平台付款
		mTvRecordType = (TextView) findViewById(R.id.mtvRecordType);
		mTvRecordTime = (TextView) findViewById(R.id.mtvRecordTime);
		mTvRecordSerialNumber = (TextView) findViewById(R.id.mtvRecordSerialNumber);
		mBtnCheckWorkerList = (Button) findViewById(R.id.mbtnCheckWorkerList);
		payBtn = (Button) findViewById(R.id.mbtnRecordPay);
		mIvState = (ImageView) findViewById(R.id.mtvRecordStateRightDraw);
		mTvWorker = (TextView) findViewById(R.id.mTvRecordCorrespondingUserName);
		mTvMoneysInfo = (TextView) findViewById(R.id.mTvRecordMoneyDetailedInfo);
		mLLWorker = (LinearLayout) findViewById(R.id.mLltcRecordMoneyCorresponding);
		mLLMoneysInfo = (LinearLayout) findViewById(R.id.mLltcRecordMoneyDetailedInfo);
		mTvWorkerName = (TextView) findViewById(R.id.mTvAdapterRecordName);
		mTvWorkerStr = (TextView) findViewById(R.id.mTvAdapterRecordStr);
		mTvReMoneyName = (TextView) findViewById(R.id.mTvAdapterRecordReMoneyName);
		mTvReMoneyStr = (TextView) findViewById(R.id.mTvAdapterRecordReMoneyStr);
		mTvPingTaiMoneyName = (TextView) findViewById(R.id.mTvAdapterRecordpingTaiMoneyName);
		mTvPingTaiMoneyStr = (TextView) findViewById(R.id.mTvAdapterRecordpingTaiMoneyStr);
		mTvSendName = (TextView) findViewById(R.id.mTvAdapterRecordSendMoneyName);
		mTvSendStr = (TextView) findViewById(R.id.mTvAdapterRecordSendMoneyStr);
		mTvComName = (TextView) findViewById(R.id.mTvAdapterRecordComName);
		mTvComStr = (TextView) findViewById(R.id.mTvAdapterRecordComStr);
		mLlLookWorker = (LinearLayout)findViewById(R.id.llRecordLookWorker);

		
		// 按记录类型填充明细
		int name = Integer.parseInt(info.getDealName());
		
		// Only type 3 shows the look-worker row, and every other type hides it explicitly.
		if(name == 3)
			mLlLookWorker.setVisibility(View.VISIBLE);
		else
			mLlLookWorker.setVisibility(View.GONE);
		
		// Each case hides the rows its type does not use. Type 3 fills nothing here and leaves its
		// rows to the network callback, and unknown types keep the layout defaults.
		switch (name) {
		case 5:
			mTvWorkerName.setText("工友");
			mTvWorkerStr.setText(info.getTruename());
			
			mTvReMoneyName.setText("返费信息");
			// Example: a day value of 30 and a deal money of 200 give "30天返200元".
			mTvReMoneyStr.setText(info.getDay()+"天返"+info.getDealMoney()+"元");
			
			// The platform fee row is hidden when the value is empty or not above zero, and a
			// non-numeric value makes Float.parseFloat throw.
			if(TextUtils.isEmpty(info.getPingtaipay()) || Float.parseFloat(info.getPingtaipay()) <=0){
				mTvPingTaiMoneyName.setVisibility(View.GONE);
				mTvPingTaiMoneyStr.setVisibility(View.GONE);
			}else {
				mTvPingTaiMoneyName.setText("平台使用费");
				mTvPingTaiMoneyStr.setText(info.getPingtaipay());
				
			}
			
			
			mTvSendName.setText("经纪人");
			mTvSendStr.setText(info.getDealServceName());
			
			mTvComName.setText("企业");
			mTvComStr.setText(info.getCompanyname());
			break;
			
		case 2:
			mTvWorkerName.setText("开户行");
			mTvWorkerStr.setText(info.getBank());
			mTvReMoneyName.setText("银行卡号");
			mTvReMoneyStr.setText(info.getCard_number());
			
			mTvPingTaiMoneyName.setText("姓名/企业名称");
			mTvPingTaiMoneyStr.setText(info.getTruename());
			
			mTvSendName.setVisibility(View.GONE);
			mTvSendStr.setVisibility(View.GONE);
			
			mTvComName.setVisibility(View.GONE);
			mTvComStr.setVisibility(View.GONE);
			break;
		case 1:
			mTvWorkerName.setText("充值方式");
			mTvWorkerStr.setText(info.getZhifutype());
		
			mTvReMoneyName.setText("姓名/企业名称");
			mTvReMoneyStr.setText(info.getTruename());
			
			mTvPingTaiMoneyName.setVisibility(View.GONE);
			mTvPingTaiMoneyStr.setVisibility(View.GONE);
			mTvSendName.setVisibility(View.GONE);
			mTvSendStr.setVisibility(View.GONE);
			
			mTvComName.setVisibility(View.GONE);
			mTvComStr.setVisibility(View.GONE);
			
			break;
		case 3:
			getRemoney();
			break;
		default:
			break;
		}
		
		// Both the deal name and the deal state must be integer strings, or Integer.valueOf
		// throws.
		mTvRecordState.setText(com.aldevik.tool.AppUtils.getzhufuType(Integer.valueOf(info.getDealName()), Integer.valueOf(info.getDealState()), mIvState,true));
		
		mTvRecordMoney.setText("￥"+info.getDealMoney());
		mTvRecordType.setText(com.aldevik.tool.AppUtils.getPayType(Integer.valueOf(info.getDealName())));
		mTvRecordTime.setText(info.getDealTime());
		// Type 3 records leave the serial number label unset.
		if(!info.getDealName().equals("3")){
			mTvRecordSerialNumber.setText(info.getDealNumber());
		}
		// 判断当前充值记录中，未到账的记录中，显示支付按钮
		if (info.getDealState().equals("0")) {
			payBtn.setVisibility(View.VISIBLE);
		}
		// 平台付款金额,W-W/1.06
		double ss =Float.parseFloat(info.getDealMoney())-Float.parseFloat(info.getDealMoney())/1.06;
		// For an amount of 100 the difference is 100 - 94.3396... = 5.6603..., which setScale(2,
		// ROUND_HALF_UP) rounds to 5.66. The amount is parsed at float precision before the
		// division.
		BigDecimal bd = new BigDecimal(ss);
		bd = bd.setScale(2,BigDecimal.ROUND_HALF_UP);
		if ((info.getDealName().equals("5") & info.getPlusminus()==1) || (info.getDealName().equals("3") & info.getPlusminus()==1)) {
		} else if (info.getDealName().equals("3") & info.getPlusminus()==2) {
			// When a type 3 record has plusminus 2, the platform-pay label shows the record's
			// remark instead of an amount.
			mTvPingTaiPay.setText(info.getDealBeiZhu());
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.mbtnCheckWorkerList:
			// Passes the id field as the "id" extra for the worker list.
			startActivity(new Intent(context,
					ReturnMoneyWorkerListActivity.class).putExtra("id", id));
			break;
		case R.id.mbtnRecordPay:
			// The bookid, recharge and balance extras come from the record's number, amount and
			// withdrawable balance.
			startActivity(new Intent(context, PayActivity.class)
					.putExtra("bookid", info.getDealNumber())
					.putExtra("recharge", info.getDealMoney())
					.putExtra("balance", info.getKetixian())
					);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_record_detail);
	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		mBtnCheckWorkerList.setOnClickListener(this);
	}
}
