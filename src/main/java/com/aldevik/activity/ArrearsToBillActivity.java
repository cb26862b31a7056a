/*
 * Lists unpaid statements together with a total and per-channel amounts, and links to payment and
 * to the home screen. getArrearsToBill fills mArrayList in place from the response, so the adapter
 * only needs notifyDataSetChanged, and it keeps the "ids" string that the pay button passes to
 * PaymentActivity. The list is requested in initContent and again in each onResume through
 * onRefresh. Loading, no-data and no-network overlays retry the request when tapped, and the
 * Handler removes the list footer once there is data.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.ArrearsToBillAdapter;
import com.aldevik.bean.ArrearstoBillInfo;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Utils;
import com.aldevik.view.pullFreshListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 欠费对账单列表
 */
public class ArrearsToBillActivity extends BindActivity implements
		View.OnClickListener {
	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;
	@Bind(id = R.id.loadingInclude)
	private RelativeLayout mRlLoadingInclude;
	@Bind(id = R.id.loadingRl)
	@OnClick
	private RelativeLayout mRlLoading;
	@Bind(id = R.id.loadingNodataRl)
	@OnClick
	private RelativeLayout mRlLoadingNoData;
	@Bind(id = R.id.loadingNoNetRl)
	@OnClick
	private RelativeLayout mRlLoadingNoNet;
	/**
	 * Opens HomeActivity with action 1 and finishes this screen.
	 */
	@Bind(id = R.id.arrears_bill_tv_right)
	@OnClick
	private TextView mTvAllBillRight;
	@Bind(id = R.id.arrears_bill_ll_go_pay)
	private LinearLayout mLlBtnRoot;
	@Bind(id = R.id.arrears_bill_tv_pay)
	private TextView mTvTotalpay;
	@Bind(id = R.id.arrears_bill_tv_job_channel)
	private TextView mTvJobChannelNum;
	@Bind(id = R.id.arrears_bill_tv_private_channel)
	private TextView mTvPrivateChannelNum;
	@Bind(id = R.id.arrears_bill_tv__salesman_channel)
	private TextView mTvSalesmanChannelNum;
	/**
	 * Pull-to-refresh list; onRefreshComplete is called only after a state 1 response.
	 */
	@Bind(id = R.id.arrears_bill_lv)
	@OnItemClick
	private pullFreshListView mListView;
	@Bind(id = R.id.tishi0)
	private TextView mtvModataNotice;
	@Bind(id = R.id.arrears_bill_btn_go_pay)
	@OnClick
	private Button mBtnToBill;

	/**
	 * Shared with the adapter and filled in place by ArrearstoBillInfo, so the adapter always
	 * shows this same list.
	 */
	private ArrayList<ArrearstoBillInfo> mArrayList = new ArrayList<ArrearstoBillInfo>();
	private ArrearsToBillAdapter mAdapter;
	private View mFootView;
	/**
	 * Set from the last state 1 response; it is null until then and is passed as-is to
	 * PaymentActivity.
	 */
	private String ids;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_arrears_to_bill;
	}

	@Override
	protected void initContent() {
		mFootView = LayoutInflater.from(mContext).inflate(
				R.layout.listitem_footer, null);
		mAdapter = new ArrearsToBillAdapter(mContext, mArrayList);
		mListView.setAdapter(mAdapter);
		getArrearsToBill();
	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mBtnToBill.setOnClickListener(this);
		mTvAllBillRight.setOnClickListener(this);
		mRlLoading.setOnClickListener(this);
		mRlLoadingNoData.setOnClickListener(this);
		mRlLoadingNoNet.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Imback:
			finish();
			break;
		case R.id.arrears_bill_tv_right:
			Intent intent = new Intent(mContext, HomeActivity.class);
			intent.putExtra("action", 1);
			startActivity(intent);
			finish();
			break;
		case R.id.arrears_bill_btn_go_pay:
			startActivity(new Intent(mContext, PaymentActivity.class)
					.putExtra("ids", ids));
			break;
		// A tap on any of the three overlays reloads the list.
		case R.id.loadingRl:
		case R.id.loadingNodataRl:
		case R.id.loadingNoNetRl:
			onRefresh();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after initContent, so the list is fetched again each time the screen
		// returns to the foreground.
		onRefresh();
	}

	private void onRefresh() {
		// The loading overlay is shown before the request; the response handlers switch it to
		// content, no-data or no-network.
		mRlLoading.setVisibility(View.VISIBLE);
		getArrearsToBill();
	}

	/**
	 * Removes the footer through a queued message; the message's what value is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mListView.removeFooterView(mFootView);
			super.handleMessage(msg);
		}
	};

	private void getArrearsToBill() {
		mRlLoadingNoData.setVisibility(View.GONE);
		RequestManager.getInstance(mContext).getArrearsToBill(
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						// Any state other than 1 leaves the list and totals unchanged, but the
						// empty check below still runs.
						switch (result.optInt("state")) {
						case 1:
							ids = result.optString("ids");
							new ArrearstoBillInfo().getArrearsToBill(
									mArrayList, result);
							JSONObject mObj = result.optJSONObject("debtmoney");
							mTvTotalpay.setText(mObj.optString("total"));
							mTvJobChannelNum.setText(mObj
									.optString("zhiduoduo_pay"));
							mTvPrivateChannelNum.setText(mObj
									.optString("private_pay"));
							mTvSalesmanChannelNum.setText(mObj
									.optString("salesman_pay"));
							mAdapter.notifyDataSetChanged();
							mListView.onRefreshComplete();
							break;
						default:
							break;
						}

						// An empty list, including one left empty by a failed state, shows the
						// overlay through Utils.setNodata with mode 1 and the no-data text.
						if (mArrayList.size() == 0) {
							mRlLoadingInclude.setVisibility(View.VISIBLE);
							Utils.setNodata(mContext, 1, mRlLoading,
									mRlLoadingNoData, mRlLoadingNoNet);
							mtvModataNotice.setText(mContext.getResources()
									.getString(R.string.myrec_nodata));
						} else {
							mRlLoadingInclude.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							handler.sendEmptyMessage(1);
						}
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String error) {
						mRlLoadingInclude.setVisibility(View.VISIBLE);
						Utils.setNodata(mContext, 1, mRlLoading,
								mRlLoadingNoData, mRlLoadingNoNet);
						mtvModataNotice.setText(mContext.getResources()
								.getString(R.string.myrec_nodata));
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	}

}
