/*
 * Shows the finance tab and refreshes it from the server whenever the fragment is built, resumed
 * or unhidden. getMoneyNet fills the balance views and copies several flags both into private
 * fields and into the shared DataManager instance. onClick later reads those stored values back
 * and passes them as intent extras to the finance activities. The extras therefore reflect the
 * most recent successful response; before one arrives, the private fields are null.
 */
package com.aldevik.fragment.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.AllToBillActivity;
import com.aldevik.activity.ArrearsBillDetailsActivity;
import com.aldevik.activity.ArrearsToBillActivity;
import com.aldevik.activity.CLogActivity;
import com.aldevik.activity.FinancialSetActivity;
import com.aldevik.activity.FreezingDetailsActivity;
import com.aldevik.activity.PayActivity;
import com.aldevik.activity.TradRecordActivity;
import com.aldevik.activity.WithdrawalActivity;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Utils;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.fragment.BindFragment;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoneyFragment extends BindFragment implements View.OnClickListener {

	@Bind(id = R.id.money_tv_setting)
	@OnClick
	private TextView mTvSet;
	@Bind(id = R.id.money_tv_account)
	private TextView mTvAccount;
	@Bind(id = R.id.money_tv_cash)
	@OnClick
	private TextView mTvCash;
	@Bind(id = R.id.money_tv_arrears)
	private TextView mTvArrears;
	@Bind(id = R.id.money_rl_topup)
	@OnClick
	private RelativeLayout mRlTopUp;
	@Bind(id = R.id.money_ll_freeze)
	@OnClick
	private LinearLayout mLlFreeze;
	@Bind(id = R.id.money_rl_outpay)
	@OnClick
	private RelativeLayout mRlOutpay;
	@Bind(id = R.id.money_rl_arrears)
	@OnClick
	private RelativeLayout mRlArrears;
	@Bind(id = R.id.money_ll_new_order)
	@OnClick
	private LinearLayout mLlNewOrder;
	@Bind(id = R.id.money_ll_trading)
	@OnClick
	private LinearLayout mLltrading;

	@Bind(id = R.id.money_ll_bill)
	@OnClick
	private LinearLayout mLlBill;

	@Bind(id = R.id.money_tv_company_name)
	private TextView mTvCompanyName;
	@Bind(id = R.id.money_tv_time)
	private TextView mTvTime;
	@Bind(id = R.id.money_tv_company_order)
	private TextView mTvCompanyOrder;
	/**
	 * mCardFlag, mWithdrawalCord and mCanCarry are set from each state 1 response and passed only
	 * to WithdrawalActivity. They stay null until the first successful load.
	 */
	private String mCardFlag;

	private String mWithdrawalCord;

	private String mCanCarry;

	private String ids;

	@Override
	protected Fragment getFragment() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_money;
	}

	@Override
	protected void initContent() {
		// The first load happens here. onResume and onHiddenChanged can request again, so one
		// visit may send more than one request.
		getMoneyNet();
	}

	@Override
	public void onResume() {
		super.onResume();
		getMoneyNet();
	}

	/**
	 * Fragments switched by show and hide do not get onResume, so becoming visible again triggers
	 * its own reload.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			getMoneyNet();
		}
	}

	@Override
	protected void setListener() {
		mTvSet.setOnClickListener(this);
		mRlTopUp.setOnClickListener(this);
		mLlFreeze.setOnClickListener(this);
		mRlOutpay.setOnClickListener(this);
		mRlArrears.setOnClickListener(this);
		mLlNewOrder.setOnClickListener(this);
		mLltrading.setOnClickListener(this);
		mLlBill.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.money_tv_setting:
			// Both extras come from DataManager, which getMoneyNet fills from iscard_str and
			// isrenzheng_str.
			startActivity(new Intent(mContext, FinancialSetActivity.class)
					.putExtra("iscard",
							DataManager.getInstance(mContext).mIsCard)
					.putExtra("renzheng",
							DataManager.getInstance(mContext).mRenZheng));
			break;
		case R.id.money_rl_topup:
			startActivity(new Intent(mContext, PayActivity.class).putExtra(
					"pay", DataManager.getInstance(mContext).mPay));
			break;
		case R.id.money_ll_freeze:
			startActivity(new Intent(mContext, FreezingDetailsActivity.class));
			break;
		case R.id.money_rl_outpay:
			startActivity(new Intent(mContext, WithdrawalActivity.class)
					.putExtra("iscard", mCardFlag)
					.putExtra("tixianrecord", mWithdrawalCord)
					.putExtra("cancarry", mCanCarry));
			break;
		case R.id.money_rl_arrears:
			startActivity(new Intent(mContext, ArrearsToBillActivity.class));
			break;
		case R.id.money_ll_new_order:
			// The time extra is read back from the displayed mTvTime text and trimmed. The other
			// extras are the DataManager values left by the last newbill entry.
			startActivity(new Intent(mContext, ArrearsBillDetailsActivity.class)
					.putExtra("huangyeid",
							DataManager.getInstance(mContext).mCompanyId)
					.putExtra("fanfeistate",
							DataManager.getInstance(mContext).mFanfeiState)
					.putExtra("time", mTvTime.getText().toString().trim())
					.putExtra("ids", DataManager.getInstance(mContext).mIds));
			break;
		case R.id.money_ll_bill:
			startActivity(new Intent(mContext, AllToBillActivity.class));
			break;
		case R.id.money_ll_trading:
			startActivity(new Intent(mContext, TradRecordActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 获取 财务信息
	 */
	private void getMoneyNet() {
		RequestManager.getInstance(mContext).getFinancialHome(
				new RequestCallBack<JSONObject>() {
					@Override
					public void onResult(JSONObject result) {
						switch (result.optInt("state")) {
						// State 0 opens CLogActivity but clears no stored data and does not finish
						// this screen.
						case 0:
							startActivity(new Intent(mContext,
									CLogActivity.class));
							break;
						case 1:
							JSONObject mObject = result.optJSONObject("items");
							// The available balance goes through Utils.getDollars for display. The
							// raw keyongmoney string is also stored as mPay, which the top-up row
							// passes on.
							mTvAccount.setText(Utils.getDollars(mObject
									.optString("keyongmoney")));
							mTvCash.setText("(含现金"
									+ mObject.optString("xianjin") + ")");
							mTvArrears.setText(mObject
									.optString("yinghuankuan"));
							mCardFlag = mObject.optString("iscard");

							mWithdrawalCord = mObject
									.optString("tixianrecord");
							mCanCarry = mObject.optString("ketixian");
							DataManager.getInstance(mContext).mSetPsd = mObject
									.optInt("isset");
							DataManager.getInstance(mContext).mPay = mObject
									.optString("keyongmoney");
							DataManager.getInstance(mContext).mIsCard = mObject
									.optString("iscard_str");
							DataManager.getInstance(mContext).mRenZheng = mObject
									.optString("isrenzheng_str");
							JSONArray array = mObject.optJSONArray("newbill");
							// An empty newbill array hides the new-order row, so its stale texts
							// and DataManager ids cannot be tapped.
							if (array.length() == 0) {
								mLlNewOrder.setVisibility(View.GONE);
							} else {
								mLlNewOrder.setVisibility(View.VISIBLE);
								// Each pass overwrites the same three views and three DataManager
								// fields. With several bills, only the last entry remains shown
								// and passed on.
								for (int i = 0; i < array.length(); i++) {
									JSONObject obj = array.optJSONObject(i);
									mTvCompanyName.setText(obj
											.optString("company_name"));
									mTvTime.setText(obj.optString("datetime"));
									mTvCompanyOrder.setText(obj
											.optString("money"));
									DataManager
											.getInstance(mContext).mFanfeiState = obj
											.optString("fanfei_status");
									DataManager
											.getInstance(mContext).mCompanyId = obj
											.optString("huangyeid");
									DataManager.getInstance(mContext).mIds = obj
											.optString("ids");
								}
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
					public void onError(String error) {
						// Any request failure shows one generic long toast, and the previous
						// balance texts stay on screen.
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
					}
				});
	}
}
