/*
 * Shows the details of one arrears statement and lets the user confirm payment for each of its
 * three channel groups. The launching intent supplies the huangye id, fanfei state and time, and
 * initContent uses them for the first load. getBillDetails fills the screen from each successful
 * response and stores the datetime and the per-channel id lists (in a field and in the DataManager
 * singleton) that the detail and pay buttons read later, so those buttons depend on at least one
 * successful load. Detail screens return through onActivityResult and confirmed payments return
 * through getChannelSurePay; both recompute mFanfeiState from an unpaid count and reload.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.DisplayUtil;

import org.json.JSONObject;

/**
 * 欠费对账单详情
 */
public class ArrearsBillDetailsActivity extends BindActivity implements
		View.OnClickListener {
	/**
	 * Back button; onClick finishes the activity.
	 */
	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;
	@Bind(id = R.id.arrears_bill_details_tv_company)
	private TextView mTvBillCopany;
	@Bind(id = R.id.arrears_bill_details_tv_time)
	private TextView mTvBillTime;
	@Bind(id = R.id.arrears_bill_details_tv_pay)
	private TextView mTvBillPay;
	@Bind(id = R.id.arrears_bill_details_tv_state)
	private TextView mTvBillState;
	/**
	 * Each of the three channel sections is hidden when its count from the server is exactly "0".
	 */
	@Bind(id = R.id.arrears_bill_details_rl_zhiduoduo)
	private RelativeLayout mRlZhiduoduo;
	@Bind(id = R.id.arrears_bill_details_rl_private)
	private RelativeLayout mRlPrivate;
	@Bind(id = R.id.arrears_bill_details_rl_salesman)
	private RelativeLayout mRlSalesman;
	@Bind(id = R.id.arrears_bill_details_tv_channel)
	private TextView mTvJobChannel;
	@Bind(id = R.id.arrears_bill_details_tv_channel_pay)
	private TextView mTvJobChannelPay;
	@Bind(id = R.id.arrears_bill_details_btn_details)
	@OnClick
	private Button mButJobBillDetails;
	@Bind(id = R.id.arrears_bill_details_btn_go_pay)
	@OnClick
	private Button mButJobBillToPay;
	@Bind(id = R.id.arrears_bill_details_tv_private_channel)
	private TextView mTvPrivateChannel;
	@Bind(id = R.id.arrears_bill_details_tv_private_channel_pay)
	private TextView mTvPrivateChannelPay;
	@Bind(id = R.id.arrears_bill_details_btn_private_details)
	@OnClick
	private Button mButPrivateBillDetails;
	@Bind(id = R.id.arrears_bill_details_btn_private_go_pay)
	@OnClick
	private Button mBtnPrivateToPay;
	@Bind(id = R.id.arrears_bill_details_tv_s_channel)
	private TextView mTvSalesmanChannel;
	@Bind(id = R.id.arrears_bill_details_tv_s_channel_pay)
	private TextView mTvSalesmanChannelPay;
	@Bind(id = R.id.arrears_bill_details_btn_s_details)
	@OnClick
	private Button mBtnSalesmanDetails;
	@Bind(id = R.id.arrears_bill_details_btn_s_go_pay)
	@OnClick
	private Button mBtnManToPay;
	/**
	 * Hint title above the channel sections, shown unless both the worker and the private counts
	 * are "0".
	 */
	@Bind(id = R.id.arrears_bill_details_tv_tishi)
	private TextView mTvChannlTilte;
	/**
	 * Opens the all-worker list using the values from the launching intent, not the ones stored
	 * from the response.
	 */
	@Bind(id = R.id.arrears_bill_details_tv_look_all_worker)
	@OnClick
	private TextView mTvLookAllWorker;

	private LoadingDialog mLoadingDialog;
	/**
	 * Read from the "huangyeid" extra; sent with every details request and to the all-worker
	 * screen.
	 */
	private String mHuangyeId;
	/**
	 * Sent as a request filter; it starts from the intent and is later set to "1" when an unpaid
	 * count is above zero, otherwise "2".
	 */
	private String mFanfeiState;
	/**
	 * The "datetime" of the last successful response, passed as "time" to the channel detail
	 * screen; it is null until the first load succeeds.
	 */
	private String mBillbyHuangyeTime;
	private String mTime;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_arrears_bill_details;
	}

	@Override
	protected void initContent() {
		// A missing extra yields null, which is passed on to the request unchanged.
		mHuangyeId = getIntent().getStringExtra("huangyeid");
		mFanfeiState = getIntent().getStringExtra("fanfeistate");
		mTime = getIntent().getStringExtra("time");
		mLoadingDialog = new LoadingDialog(mContext);
		getArrearsBillDetailsNet();
	}

	@Override
	protected void setListener() {
		// Registers this activity as the click listener for all eight clickable views handled in
		// onClick.
		mIbBack.setOnClickListener(this);
		mBtnSalesmanDetails.setOnClickListener(this);
		mButPrivateBillDetails.setOnClickListener(this);
		mButJobBillToPay.setOnClickListener(this);
		mButJobBillDetails.setOnClickListener(this);
		mTvLookAllWorker.setOnClickListener(this);
		mBtnPrivateToPay.setOnClickListener(this);
		mBtnManToPay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Imback:
			finish();
			break;

		// Type 1 is the zhiduoduo group; its ids come from DataManager as stored by
		// getBillDetails, and request code 0 is the one onActivityResult handles.
		case R.id.arrears_bill_details_btn_details:
			startActivityForResult(
					new Intent(mContext, ChannelBillDetailsActivity.class)
							.putExtra("fanfei_status", mFanfeiState)
							.putExtra("huangyeid",
									DataManager.getInstance(mContext).mHuangyeid)
							.putExtra("time", mBillbyHuangyeTime)
							.putExtra("type", 1)
							.putExtra("ids",
									DataManager.getInstance(mContext).mZhiduoduoChannelIds),
					0);
			break;
		case R.id.arrears_bill_details_btn_go_pay:
			getChannelSurePay(
					DataManager.getInstance(mContext).mZhiduoduoChannelIds, 1);
			break;
		// Type 2 is the private group; unlike the zhiduoduo case, this one also passes "flag"
		// true.
		case R.id.arrears_bill_details_btn_private_details:
			startActivityForResult(
					new Intent(mContext, ChannelBillDetailsActivity.class)
							.putExtra("fanfei_status", mFanfeiState)
							.putExtra("huangyeid",
									DataManager.getInstance(mContext).mHuangyeid)
							.putExtra("time", mBillbyHuangyeTime)
							.putExtra("type", 2)
							.putExtra("ids",
									DataManager.getInstance(mContext).mPrivateChannelIds)
							.putExtra("flag", true),
					0);
			break;
		case R.id.arrears_bill_details_btn_private_go_pay:
			getChannelSurePay(
					DataManager.getInstance(mContext).mPrivateChannelIds, 2);
			break;
		// Type 3 is the worker group, also with "flag" true.
		case R.id.arrears_bill_details_btn_s_details:
			startActivityForResult(
					new Intent(mContext, ChannelBillDetailsActivity.class)
							.putExtra("fanfei_status", mFanfeiState)
							.putExtra("huangyeid",
									DataManager.getInstance(mContext).mHuangyeid)
							.putExtra("time", mBillbyHuangyeTime)
							.putExtra("type", 3)
							.putExtra("ids",
									DataManager.getInstance(mContext).mWorkerChannelIds)
							.putExtra("flag", true),
					0);
			break;
		case R.id.arrears_bill_details_btn_s_go_pay:
			getChannelSurePay(
					DataManager.getInstance(mContext).mWorkerChannelIds, 3);
			break;
		case R.id.arrears_bill_details_tv_look_all_worker:
			startActivity(new Intent(mContext, LookBillAllWorkerActivity.class)
					.putExtra("channelBillTime", mTime).putExtra("huangyeid",
							mHuangyeId));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				// For example, a returned count of 3 sets "1" and a count of 0, or a missing
				// extra, sets "2"; the reload then re-renders the buttons for that state.
				int count = data.getIntExtra("count", 0);
				mFanfeiState = count > 0 ? "1" : "2";
				getArrearsBillDetailsNet();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The dialog is dismissed on every result, on re-login or on error.
	 */
	private void getArrearsBillDetailsNet() {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getAllBillDetails(mFanfeiState,
				mHuangyeId, mTime, new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						// Only state 1 updates the screen; any other state just hides the dialog
						// and leaves the old values shown.
						switch (result.optInt("state")) {
						case 1:
							mLoadingDialog.dismiss();
							getBillDetails(result);
							break;
						default:
							mLoadingDialog.dismiss();
							break;
						}

					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String error) {
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * channelType takes the same 1, 2 or 3 as the detail screens' "type" extra, and ids is the
	 * matching DataManager id list.
	 */
	private void getChannelSurePay(final String ids, final int channelType) {
		CustomDialog customDialog = new CustomDialog(mContext);
		customDialog.init("提示", "您确认已经支付该款项了吗?", "取消", "确认",
				new CustomDialog.OnCustomDialogClickListener() {

					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type) {
						dialog.dismiss();
						// Only the right-hand (confirm) button sends the request; the other button
						// just closes the dialog.
						if (type == CustomDialog.Type.RIGHT) {
							mLoadingDialog.show();
							RequestManager.getInstance(mContext)
									.sendChannelSurePay(ids, channelType,
											new RequestCallBack<JSONObject>() {

												@Override
												public void onReLogin() {
													mLoadingDialog.dismiss();
													ReLogin.reLogin(mContext);
												}

												@Override
												public void onError(
														String error) {
													mLoadingDialog.dismiss();
													Toast.makeText(mContext,
															"网络错误", Toast.LENGTH_LONG).show();
												}

												@Override
												public void onResult(
														JSONObject result) {
													// The server's "msg" is shown whatever the state
													// turns out to be.
													Toast.makeText(mContext,
															result.optString("msg"),
															Toast.LENGTH_LONG).show();
													switch (result
															.optInt("state")) {
													case 1:
														mLoadingDialog.dismiss();
														// For example, a no_pay_count of 2 keeps the state
														// "1", while 0 switches it to "2", so the reload
														// greys out the pay buttons.
														mFanfeiState = result
																.optInt("no_pay_count") > 0 ? "1"
																: "2";
														getArrearsBillDetailsNet();
														break;

													default:
														mLoadingDialog.dismiss();
														break;
													}

												}
											});
						}

					}
				}).show();

	}

	/**
	 * Takes the response's "items" object; optString returns "" for a missing key, so missing
	 * fields show as empty text.
	 */
	private void getBillDetails(JSONObject object) {
		JSONObject obj = object.optJSONObject("items");
		mTvBillPay.setText(obj.optString("money"));
		mTvBillCopany.setText(obj.optString("company_name"));
		mTvBillTime.setText("对账单(" + obj.optString("datetime") + ")");
		// Status "1" gives the pending label in orange; any other value, including a missing one,
		// gives the paid label in blue.
		mTvBillState.setText(obj.optString("fanfei_status").equals("1") ? "待支付"
				: "已支付");
		mTvBillPay.setTextColor(obj.optString("fanfei_status").equals("1") ? mContext
				.getResources().getColor(R.color.orange_text) : mContext
				.getResources().getColor(R.color.blue));
		mTvBillState
				.setBackgroundResource(obj.optString("fanfei_status").equals("1") ? R.drawable.btn_orange_line_white_bg
						: R.drawable.btn_blue_line_white_bg);
		// Padding is set after setBackgroundResource because setting a background drawable can
		// replace the view's padding.
		final int padding = DisplayUtil.dip2px(mContext, 4);
		mTvBillState.setPadding(padding, padding, padding, padding);
		mTvBillState.setTextColor(obj.optString("fanfei_status").equals("1") ? mContext
				.getResources().getColor(R.color.orange_text) : mContext
				.getResources().getColor(R.color.blue));

		// The count string, followed by the group's suffix text.
		mTvJobChannel.setText(new StringBuilder(String.valueOf(obj
				.optString("zhiduoduo_channel_count"))).append("个职多多渠道")
				.toString());
		mTvJobChannelPay.setText(obj.optString("zhiduoduo_channel_money"));
		mTvPrivateChannel.setText(new StringBuilder(String.valueOf(obj
				.optString("private_channel_count"))).append("个私有渠道")
				.toString());
		mTvPrivateChannelPay.setText(obj.optString("private_channel_money"));
		mTvSalesmanChannel.setText(new StringBuilder(String.valueOf(obj
				.optString("worker_channel_count"))).append("个业务员渠道")
				.toString());
		mTvSalesmanChannelPay.setText(obj.optString("worker_channel_money"));

		// These values must be stored before any detail or pay button is used, since the buttons
		// read them rather than the intent's values.
		mBillbyHuangyeTime = obj.optString("datetime");
		DataManager.getInstance(mContext).mZhiduoduoChannelIds = obj.optString("zhiduoduo_channel_ids");
		DataManager.getInstance(mContext).mPrivateChannelIds = obj.optString("private_channel_ids");
		DataManager.getInstance(mContext).mWorkerChannelIds = obj.optString("worker_channel_ids");
		DataManager.getInstance(mContext).mHuangyeid = obj.optString("huangyeid");

		// A missing count gives "", which does not match "0", so the section stays visible.
		if (obj.optString("zhiduoduo_channel_count").equals("0")) {
			mRlZhiduoduo.setVisibility(View.GONE);
		} else {
			mRlZhiduoduo.setVisibility(View.VISIBLE);
		}
		if (obj.optString("private_channel_count").equals("0")) {
			mRlPrivate.setVisibility(View.GONE);
		} else {
			mRlPrivate.setVisibility(View.VISIBLE);
		}
		if (obj.optString("worker_channel_count").equals("0")) {
			mRlSalesman.setVisibility(View.GONE);
		} else {
			mRlSalesman.setVisibility(View.VISIBLE);
		}
		// The zhiduoduo count plays no part in this check.
		if (obj.optString("worker_channel_count").equals("0")
				&& obj.optString("private_channel_count").equals("0")) {
			mTvChannlTilte.setVisibility(View.GONE);
		} else {
			mTvChannlTilte.setVisibility(View.VISIBLE);
		}
		// 4dp vertical and 8dp horizontal padding, set again after each background change below.
		int paddingxiao = DisplayUtil.dip2px(mContext, 4);
		int padding16 = DisplayUtil.dip2px(mContext, 8);
		// With status "1", all three pay buttons are enabled and blue; otherwise they are greyed
		// out and disabled, so a confirmation cannot be sent again.
		if (obj.optString("fanfei_status").equals("1")) {
			mButJobBillToPay.setBackgroundResource(R.drawable.btn_blue_selector);
			mButJobBillToPay.setTextColor(getResources().getColor(R.color.white));
			mButJobBillToPay.setText("我已支付");
			mButJobBillToPay.setEnabled(true);
			mButJobBillToPay.setPadding(padding16, paddingxiao, padding16,
					paddingxiao);
			mBtnPrivateToPay.setBackgroundResource(R.drawable.btn_blue_selector);
			mBtnPrivateToPay.setTextColor(getResources().getColor(R.color.white));
			mBtnPrivateToPay.setText("我已支付");
			mBtnPrivateToPay.setEnabled(true);
			mBtnPrivateToPay.setPadding(padding16, paddingxiao, padding16,
					paddingxiao);
			mBtnManToPay.setBackgroundResource(R.drawable.btn_blue_selector);
			mBtnManToPay.setTextColor(getResources().getColor(R.color.white));
			mBtnManToPay.setText("我已支付");
			mBtnManToPay.setEnabled(true);
			mBtnManToPay.setPadding(padding16, paddingxiao, padding16,
					paddingxiao);
		} else {
			mButJobBillToPay.setBackgroundResource(R.drawable.btn_gray_bg);
			mButJobBillToPay.setTextColor(getResources().getColor(R.color.blue));
			mButJobBillToPay.setText("已确认支付");
			mButJobBillToPay.setEnabled(false);
			mButJobBillToPay.setPadding(padding16, paddingxiao, padding16,
					paddingxiao);
			mBtnPrivateToPay.setBackgroundResource(R.drawable.btn_gray_bg);
			mBtnPrivateToPay.setTextColor(getResources().getColor(R.color.blue));
			mBtnPrivateToPay.setText("已确认支付");
			mBtnPrivateToPay.setEnabled(false);
			mBtnPrivateToPay.setPadding(padding16, paddingxiao, padding16,
					paddingxiao);
			mBtnManToPay.setBackgroundResource(R.drawable.btn_gray_bg);
			mBtnManToPay.setTextColor(getResources().getColor(R.color.blue));
			mBtnManToPay.setText("已确认支付");
			mBtnManToPay.setEnabled(false);
			mBtnManToPay.setPadding(padding16, paddingxiao, padding16,
					paddingxiao);
		}

	}

}
