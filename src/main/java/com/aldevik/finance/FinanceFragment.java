package com.aldevik.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseApplication;
import com.aldevik.fragment.BaseFragment;
import com.aldevik.fragment.StoreInfoFragment;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.AppUtils;
import com.aldevik.tool.Constants;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import org.json.JSONObject;

public class FinanceFragment extends BaseFragment implements View.OnClickListener {
	// 资金信息
	private TextView mTvAccountMoney, mTvrecharge, mTvHuodongMoney,

	mTvXianjin,

	mTvXinyong,

	mTvFrozenCapital, mTvKYBalance, mTvHuankuan,

	mTvFrozenMoney;

	// 设置支付密码
	private TextView mBtnSet;

	// 立即还款
	private Button mBtnRepay;

	private LinearLayout mLlfinanceBaobiao,

	mLlZhangdan,

	mLlyinghuanMoney,

	mRlXinyongRoot;

	private RelativeLayout mRlTakeOut,

	mLlFrozenMoney,

	mBtTradingRecord,

	mRlcashManage,

	mRlMayMoney;// 活动资金

	private View mViewLine, mViewLine2;

	private String mStrMoney;
	private int iswithdraw = 0;
	private String mStrKetixian = "";

	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		// With no container, nothing is inflated and null is returned, so initViews and
		// setListener never run. In that case none of the view fields are set.
		if (container != null) {
			// A null root means layout parameters on the layout's root element are not applied.
			view = LayoutInflater.from(context).inflate(
					R.layout.finance_manage, null);
			initViews(view);
			setListener();
		}
		return view;
	}

	@Override
	protected void initViews(View view) {

		mTvAccountMoney = (TextView) view.findViewById(R.id.tv_account_money);
		mTvrecharge = (TextView) view.findViewById(R.id.tv_recharge);
		mTvHuodongMoney = (TextView) view.findViewById(R.id.tv_huodong_money);
		mLlFrozenMoney = (RelativeLayout) view.findViewById(R.id.ll_Frozen_money);
		mLlyinghuanMoney = (LinearLayout) view.findViewById(R.id.ll_yinghuan_money);
		mTvXianjin = (TextView) view.findViewById(R.id.tv_xianjin);
		mRlTakeOut = (RelativeLayout) view.findViewById(R.id.rl_take_out);
		mTvXinyong = (TextView) view.findViewById(R.id.tv_xinyong);
		mTvFrozenCapital = (TextView) view.findViewById(R.id.tv_frozen_money);
		mLlZhangdan = (LinearLayout) view.findViewById(R.id.ll_zhangdan);
		mTvKYBalance = (TextView) view.findViewById(R.id.tv_keyong_money);
		mTvHuankuan = (TextView) view.findViewById(R.id.tv_yinghuan_money);
		mLlfinanceBaobiao = (LinearLayout) view.findViewById(R.id.ll_finance_baobiao);
		mBtTradingRecord = (RelativeLayout) view.findViewById(R.id.bt_trading_record);
		mRlMayMoney = (RelativeLayout) view.findViewById(R.id.rl_mayMoney);
		// The cash-manage row is always hidden, so it never gets a listener.
		view.findViewById(R.id.rl_cashManage).setVisibility(View.GONE);
		mBtnSet = (TextView) view.findViewById(R.id.btn_set);
		mRlXinyongRoot = (LinearLayout) view.findViewById(R.id.rl_xinyongRoot);
		mViewLine = (View) view.findViewById(R.id.view_line);
		mViewLine2 = (View) view.findViewById(R.id.view_line2);
		mTvFrozenMoney = (TextView) view.findViewById(R.id.tv_frozen_money2);
		mBtnSet.setEnabled(true);
		mBtnSet.setClickable(true);
	}

	@Override
	public void onResume() {
		// Runs on every resume, so figures reload after returning from any screen launched by
		// onClick.
		getDetails();
		super.onResume();
	}

	private void getDetails() {
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.FINANCE_MANAGE_DETAIL).setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token")).setTimeout(1000 * 60);
		BaseApplication.getInstance().mHttpManager.asyncRequest(StoreInfoFragment.class,
				new RequestAsyncTask(context, params, new FinanceDetailCallback(this), null));
	}

	private void setListener() {
		mLlZhangdan.setOnClickListener(this);
		mBtnSet.setOnClickListener(this);
		mTvrecharge.setOnClickListener(this);
		mLlFrozenMoney.setOnClickListener(this);
		mLlyinghuanMoney.setOnClickListener(this);
		mBtTradingRecord.setOnClickListener(this);
		mRlMayMoney.setOnClickListener(this);
		mRlTakeOut.setOnClickListener(this);
		mLlfinanceBaobiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_trading_record:// 交易记录
			startActivity(new Intent(context, RecordListActivity.class));
			break;
		case R.id.rl_mayMoney:// 活动资金
			startActivity(new Intent(context, ActiveCapitalActivity.class));
			break;
		case R.id.btn_set:// 设置支付密码
			startActivity(new Intent(context, PayPassWordSetActivity.class));
			break;
		case R.id.tv_recharge:// 充值
			// Passes the formatted text shown on screen, not the raw keyongmoney value.
			startActivity(new Intent(context, PayActivity.class).putExtra("balance", mTvKYBalance.getText().toString()));
			break;
		case R.id.ll_Frozen_money:// 冻结资金
			startActivity(new Intent(context, FrozenListActivity.class));
			break;
		case R.id.rl_take_out:// 提现
			// Before the first successful load these are null, "" and 0.
			startActivity(new Intent(context, TakeMoneyActivity.class).putExtra("money", mStrMoney)
					.putExtra("ketixian", mStrKetixian).putExtra("iswithdraw", iswithdraw));
			break;
		case R.id.ll_yinghuan_money:// 立即还款
			startActivity(new Intent(context, RepayActivity.class));
			break;
		case R.id.ll_zhangdan:// 账单
			startActivity(new Intent(context, BillActivity.class));
			break;
		case R.id.ll_finance_baobiao:// 资金报表
			startActivity(new Intent(context, BaobiaoListActivity.class));
			break;
		default:
			break;
		}

	}

	/**
	 * Missing keys do not throw. optString gives "", optInt gives 0, and optDouble gives NaN, so a
	 * missing balanceamount stores NaN.
	 */
	final void initInfo(JSONObject obj) {
		Constants.MONEY_CAN_USE_TEMP = (float) obj.optDouble("balanceamount");
		mTvAccountMoney.setText(AppUtils.getDollars(obj.optString("zhanghuzijin")));
		mTvHuodongMoney.setText(AppUtils.getDollars(obj.optString("huodongmoney")));
		// Keeps the raw xianjin string for the withdraw screen; only the label gets the formatted
		// value.
		mStrMoney = obj.optString("xianjin");
		mTvXianjin.setText(AppUtils.getDollars(obj.optString("xianjin") + ""));
		mTvXinyong.setText(AppUtils.getDollars(obj.optString("xinyongmoney")));
		mTvKYBalance.setText(AppUtils.getDollars(obj.optString("keyongmoney")));
		mTvFrozenCapital.setText(AppUtils.getDollars(obj.optString("dongjiemoney")));
		mTvHuankuan.setText(AppUtils.getDollars(obj.optString("yinghuankuan")));
		// Parsed as HTML below, so the amount renders orange between the fixed text.
		CharSequence text = "包括活动资金"
				+ "<font color='#F98200'>"
				+ obj.optString("frozenmoney")
				+ "</font>"
				+ "元";
		mTvFrozenMoney.setText(Html.fromHtml(text + ""));
		iswithdraw = obj.optInt("tixianrecord");

		// The key is prefixed with the stored name, so the flag is kept per user; for name "abc"
		// the key is "abcpaypsd_isset".
		sp.putInt(sp.getString("name") + "paypsd_isset", obj.optInt("isset"));
		sp.putString("psdVerifyState", obj.optString("isrenzheng_str"));
		sp.putString("bankaddState", obj.optString("iscard_str"));
		mStrKetixian = obj.optString("ketixian");
		// A missing isxinyong reads as 0 and hides the credit rows and both divider lines.
		if (obj.optInt("isxinyong") == 0) {
			mLlyinghuanMoney.setVisibility(View.GONE);
			mRlXinyongRoot.setVisibility(View.GONE);
			mViewLine.setVisibility(View.GONE);
			mViewLine2.setVisibility(View.GONE);
		} else {
			mLlyinghuanMoney.setVisibility(View.VISIBLE);
			mRlXinyongRoot.setVisibility(View.VISIBLE);
			mViewLine.setVisibility(View.VISIBLE);
			mViewLine2.setVisibility(View.VISIBLE);
		}
		// Only a value of exactly 1 enables it; a missing or any other value stores false.
		sp.putBoolean("zfbCanUse", obj.optInt("ispay") == 1);
	}

}
