/*
 * Shows the details of one transaction passed in the intent as a DealDetailInfo under "info".
 * initContent reads the record's type code from getDealName and its state from getDealState. It
 * fills the shared rows (amount, type, time, state text and icon), then reuses the same three
 * label/value row pairs with different labels for each type. For type 3 those rows are filled
 * later by getRecodNet, whose server response also supplies the id that the worker-list button
 * forwards to ReturningWorkersActivity.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.DealDetailInfo;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Utils;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易详情Activity
 */
public class TradRecordDetailAcivity extends BindActivity implements
		View.OnClickListener {

	/** 返回键 */
	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;
	/** 标题 */
	@Bind(id = R.id.title_Content)
	private TextView mTvTitle;
	/** 交易状态 */
	@Bind(id = R.id.recordState)
	private TextView mTvState;
	/**
	 * Icon passed to Utils.getzhufuType together with the state, so that call can set it alongside
	 * the state text.
	 */
	@Bind(id = R.id.recorddetail_state)
	private ImageView mIvState;
	/** 返还金额 */
	@Bind(id = R.id.recorddetailmoney)
	private TextView mTvReturnPayNum;
	@Bind(id = R.id.recordreWorker)
	private TextView mTvWorkerStr;
	@Bind(id = R.id.recorddetailReWorker)
	private TextView mTvWorkerName;
	@Bind(id = R.id.recordreMoney)
	private TextView mTvReMoneyStr;
	@Bind(id = R.id.recorddetailReMoney)
	private TextView mTvReMoneyName;
	@Bind(id = R.id.recordpingTaiMoney)
	private TextView mTvPingTaiMoneyStr;
	@Bind(id = R.id.recorddetailpingTaiMoney)
	private TextView mTvPingTaiMoneyName;
	// 经纪人，企业名
	@Bind(id = R.id.recordSend)
	private TextView mTvSendStr;
	@Bind(id = R.id.recorddetailSend)
	private TextView mTvSendName;
	@Bind(id = R.id.recordcom)
	private TextView mTvComStr;
	@Bind(id = R.id.recorddetailcompany)
	private TextView mTvComName;
	/** 交易类型 */
	@Bind(id = R.id.recordbaozhengjin)
	private TextView mTvRecordType;
	/** 时间 */
	@Bind(id = R.id.recordTime)
	private TextView mTvRecordTime;
	/** 流水号 */
	@Bind(id = R.id.recordSerialNumber)
	private TextView mTvRecordSerialNumber;
	/** 备注 */
	@Bind(id = R.id.pingtaifeiyong)
	private TextView mTvReturnPayMarks;
	/** 充值 */
	@Bind(id = R.id.paycongzhiBtn)
	@OnClick
	private Button mBtnPay;
	/** 返费 金额布局 */
	@Bind(id = R.id.moneysll)
	private LinearLayout mLlMoneysInfo;
	/** 返费 工友信息布局 */
	@Bind(id = R.id.workerll)
	private LinearLayout mLlWorkers;
	// 查看工友返款单
	@Bind(id = R.id.LookworkerLL)
	private LinearLayout mLlLookWorkers;
	@Bind(id = R.id.checkWorkerListBtn)
	@OnClick
	private Button mBtnCheckWorkerList;
	/**
	 * Id taken from the type 3 detail response; it stays null until getRecodNet receives state 1,
	 * and it is sent as the "OnTheListId" extra when the worker list is opened.
	 */
	private String OnTheListId;

	// 交易信息
	private DealDetailInfo mDealInfo;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_trad_record_detail;
	}

	@Override
	protected void initContent() {

		// Precondition: the extra must be present, and getDealName and getDealState must hold
		// decimal integer strings. They are parsed below, and a null or non-numeric value throws.
		mDealInfo = getIntent().getParcelableExtra("info");
		mTvTitle.setText(Utils
				.getPayType(Integer.valueOf(mDealInfo.getDealName())));
		int indext = Integer.parseInt(mDealInfo.getDealName());
		// Only type 3 shows the worker-list entry; every other type hides it.
		if(indext == 3){
			mLlLookWorkers.setVisibility(View.VISIBLE);
		}else{
			mLlLookWorkers.setVisibility(View.GONE);
		}
		// In each case the ...Name views get the row label and the ...Str views get the value.
		// Types other than 1, 2, 3 and 5 leave these rows as the layout defines them.
		switch (indext) {
		case 1:// 充值
			mTvWorkerName.setText("充值方式");
			mTvWorkerStr.setText(mDealInfo.getZhifutype());
			mTvReMoneyName.setText("姓名/企业名称");
			mTvReMoneyStr.setText(mDealInfo.getTruename());
			// 隐藏不用的
			mTvPingTaiMoneyName.setVisibility(View.GONE);
			mTvPingTaiMoneyStr.setVisibility(View.GONE);
			mTvSendName.setVisibility(View.GONE);
			mTvSendStr.setVisibility(View.GONE);
			mTvComName.setVisibility(View.GONE);
			mTvComStr.setVisibility(View.GONE);
			break;
		case 2:// 提现
			mTvWorkerName.setText("开户行");
			mTvWorkerStr.setText(mDealInfo.getBank());
			mTvReMoneyName.setText("银行卡号");
			mTvReMoneyStr.setText(mDealInfo.getCard_number());
			mTvPingTaiMoneyName.setText("姓名/企业名称");
			mTvPingTaiMoneyStr.setText(mDealInfo.getTruename());
			// 隐藏不用的
			mTvSendName.setVisibility(View.GONE);
			mTvSendStr.setVisibility(View.GONE);
			mTvComName.setVisibility(View.GONE);
			mTvComStr.setVisibility(View.GONE);
			break;
		// Type 3 rows depend on server data, so getRecodNet fills them when its response arrives.
		case 3:
			getRecodNet();
			break;

		case 5:
			mTvWorkerName.setText("工友");
			mTvWorkerStr.setText(mDealInfo.getTruename());
			mTvReMoneyName.setText("返费信息");
			// Example: day 7 and money "100" give "7天返100元".
			mTvReMoneyStr.setText(mDealInfo.getDay() + "天返"+mDealInfo.getDealMoney()+"元");
			// The fee row pair is hidden when the value is empty or parses to zero or less, so "0"
			// hides it and "2.5" shows it. A non-numeric value throws NumberFormatException.
			if (TextUtils.isEmpty(mDealInfo.getPingtaipay())|| Float.parseFloat(mDealInfo.getPingtaipay())<=0) {
				mTvPingTaiMoneyName.setVisibility(View.GONE);
				mTvPingTaiMoneyStr.setVisibility(View.GONE);
			}else{
				mTvPingTaiMoneyName.setText("平台使用费");
				mTvPingTaiMoneyStr.setText(mDealInfo.getPingtaipay());
			}
			mTvSendName.setText("经纪人");
			mTvSendStr.setText(mDealInfo.getDealServceName());
			mTvComName.setText("企业");
			mTvComStr.setText(mDealInfo.getCompanyname());
			break;
		}
		// The call receives mIvState and true in addition to the type and state codes, so it can
		// set the state icon as well as return the text.
		mTvState.setText(Utils.getzhufuType(
				Integer.valueOf(mDealInfo.getDealName()),
				Integer.valueOf(mDealInfo.getDealState()), mIvState, true));
		// 返还金额
		mTvReturnPayNum.setText("￥" + mDealInfo.getDealMoney());
		mTvRecordType.setText(Utils.getPayType(Integer.valueOf(mDealInfo
				.getDealName())));
		mTvRecordTime.setText(mDealInfo.getDealTime());
		// Type 3 gets its serial number only after the detail request succeeds.
		if(!mDealInfo.getDealName().equals("3")){
			mTvRecordSerialNumber.setText(mDealInfo.getDealNumber());
		}

		// The pay button is hidden only when the state string is exactly "0".
		if (mDealInfo.getDealState().equals("0")) {
			mBtnPay.setVisibility(View.GONE);
		}

		// 计算手续费，结果未使用
		BigDecimal sxf = new BigDecimal(Float.parseFloat(mDealInfo
				.getDealMoney())- Float.parseFloat(mDealInfo.getDealMoney())/ 1.06);
		sxf.setScale(2, BigDecimal.ROUND_HALF_UP);
		if (mDealInfo.getDealName().equals("5")// 返费
				&& (mDealInfo.getPlusminus() == 1)){
		}else if (mDealInfo.getDealName().equals("3")
						&& (mDealInfo.getPlusminus() == 1)) {
		}else if (mDealInfo.getDealName().equals("3")
				&& (mDealInfo.getPlusminus() == 2)) {
			// The remark is filled only for type "3" with plusminus 2; every other record leaves
			// it as the layout defines it.
			mTvReturnPayMarks.setText(mDealInfo.getDealBeiZhu());
		}

		// Compares against the title produced by Utils.getPayType, so the two layouts are made
		// visible only when that call yields this label for the record's type.
		if (mTvTitle.getText().toString().equals("撤销返费")) {
			mLlWorkers.setVisibility(View.VISIBLE);
			mLlMoneysInfo.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mBtnPay.setOnClickListener(this);
		mBtnCheckWorkerList.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_Imback:
			finish();
			break;
		// OnTheListId is still null here if the type 3 detail request has not yet succeeded.
		case R.id.checkWorkerListBtn:
			startActivity(new Intent(mContext, 
					ReturningWorkersActivity.class)
			.putExtra("OnTheListId", OnTheListId));
			break;

		default:
			break;
		}
	}

	private void getRecodNet() {
		// Requests the type 3 detail by the record's fanliid. Only state 1 changes the screen;
		// other states are ignored.
		RequestManager.getInstance(mContext).getRecordDetail(mDealInfo.getFanliid(), new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						switch (result.optInt("state")) {

						case 1:
							try {
								// A missing or non-object "items" value throws JSONException. The
								// exception is only printed, so the rows stay unfilled.
								JSONObject mObj = result.getJSONObject("items");
								// Missing keys give empty strings through optString, so those rows
								// show blank instead of failing.
								OnTheListId = mObj.optString("id");
								mTvWorkerName.setText("经纪人");
								mTvWorkerStr.setText(mObj
										.optString("songren_mendianname"));
								mTvReMoneyName.setText("企业");
								mTvReMoneyStr.setText(mObj
										.optString("company_name"));
								mTvPingTaiMoneyName.setText("返费条数");
								mTvPingTaiMoneyStr.setText(mObj
										.optString("users_num") + "条");
								mTvSendName.setVisibility(View.GONE);
								mTvSendStr.setVisibility(View.GONE);
								mTvComName.setVisibility(View.GONE);
								mTvComStr.setVisibility(View.GONE);
								mTvRecordSerialNumber.setText(mDealInfo.getDealNumber());
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							break;

						default:
							break;
						}
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String arg0) {
						// An error is handled the same way as a re-login request.
						ReLogin.reLogin(mContext);
					}
				});
	}

}
