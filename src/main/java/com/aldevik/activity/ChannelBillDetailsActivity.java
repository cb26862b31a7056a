/*
 * Shows the bill lines of one channel and handles repayment. It relies on intent extras (type,
 * fanfei_status, flag, time, ids, huangyeid) that set labels, hide layouts and parameterise
 * requests. getBillDetails fills mArrayList, the same list the adapter was built with, and then
 * refreshes the view. One button confirms payment of all ids through a dialog and returns the
 * unpaid count to the caller. The other joins the rows selected in the adapter and opens
 * PaymentActivity.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.ChannelBillDetailsAdapter;
import com.aldevik.bean.ChannelBillDetailsInfo;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.pullFreshListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 渠道回馈账单详情
 */
public class ChannelBillDetailsActivity extends BindActivity implements View.OnClickListener {

	/** 渠道顶部标题 */
	@Bind(id = R.id.channel_bill_details_tv_channel_top_title)
	private TextView mTvTopChannelTitle;

	/** 返回按钮 */
	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;

	/** 保单渠道title */
	@Bind(id = R.id.channel_bill_details_tvfrom)
	private TextView mTvFromChannelName;

	/** 集合控件 */
	@Bind(id = R.id.channel_bill_details_lv)
	@OnItemClick
	private pullFreshListView mListView;

	/** 渠道底部相关还款布局 */
	@Bind(id = R.id.channel_bill_details_ll_to_pay)
	private LinearLayout mLlRoot;

	/** 渠道名称 */
	@Bind(id = R.id.channel_bill_details_tvfrom)
	private TextView mTvChannel;

	/** 应还款 */
	@Bind(id = R.id.channel_bill_details_tv_pay)
	private TextView mTvTotalPay;

	/** 渠道TopTitle提示title */
	@Bind(id = R.id.channel_bill_details_tv_pay_title)
	private TextView mTvTopRemindTitle;

	/** 渠道BottomTitle提示title */
	@Bind(id = R.id.channel_bill_details_tv_top_pay_channel_title)
	private TextView mTvDownRemind;

	/** 立即还款按钮 */
	@Bind(id = R.id.channel_bill_details_btn_go_pay)
	@OnClick
	private Button mBtnGoPay;

	/** 还款布局 */
	@Bind(id = R.id.channel_bill_details_ll_etpay)
	private LinearLayout mLlGoPay;

	/** 金额 */
	@Bind(id = R.id.channel_bill_details_et_pay)
	private EditText mEtRepayment;

	/** 确定还款按钮 */
	@Bind(id = R.id.channel_bill_details_tv_sure_pay)
	@OnClick
	private TextView mTvSurePay;

	/** 确定还款布局 */
	@Bind(id = R.id.channel_bill_details_ll_sure_pay)
	private LinearLayout mLlSurePay;

	/** 适配器 */
	private ChannelBillDetailsAdapter mAdapter;

	/** 自定义进度条 **/
	private LoadingDialog mLoadingDialog;

	// 数据
	private ArrayList<ChannelBillDetailsInfo> mArrayList = new ArrayList<ChannelBillDetailsInfo>();

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_channel_bill_details;
	}

	@Override
	protected void initContent() {
		// 渠道类型 1-职多多 2-私有渠道 3-业务员渠道
		switch (getIntent().getIntExtra("type", -1)) {
		case 1:
			mTvChannel.setText("职多多渠道");
			break;
		case 2:
			mTvChannel.setText("私有渠道");
			break;
		case 3:
			mTvChannel.setText("业务员渠道");
			break;
		}
		// Requires the fanfei_status extra: getStringExtra returns null when it is absent, and
		// calling equals on null throws. The value "2" hides the bottom repayment area.
		if (getIntent().getStringExtra("fanfei_status").equals("2")) {
			mLlRoot.setVisibility(View.GONE);
		} else {
			mLlRoot.setVisibility(View.VISIBLE);
		}
		// When flag is true, the amount-entry layout is hidden; when it is false or absent, the
		// layout is left as inflated.
		if (getIntent().getBooleanExtra("flag", false)) {
			mLlGoPay.setVisibility(View.GONE);
		}
		mLoadingDialog = new LoadingDialog(mContext);
		mAdapter = new ChannelBillDetailsAdapter(mContext, mArrayList);
		mAdapter.setTime(getIntent().getStringExtra("time"));
		// The adapter takes the channel type as a string, so an absent type becomes "-1".
		mAdapter.setChannleType(getIntent().getIntExtra("type", -1) + "");
		mAdapter.setIds(getIntent().getStringExtra("ids"));
		mListView.setAdapter(mAdapter);
		getBillDetails();
	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mBtnGoPay.setOnClickListener(this);
		mTvSurePay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Imback:
			finish();
			break;
		case R.id.channel_bill_details_btn_go_pay:// 立即还款
			// Confirms payment for every id passed in by the launching screen, not just the
			// selected rows.
			getChannelSurePay(getIntent().getStringExtra("ids"), getIntent().getIntExtra("type", -1));
			break;
		case R.id.channel_bill_details_tv_sure_pay:// 确定还款
			if (mAdapter == null) {
				Toast.makeText(mContext, "请输入还款金额", Toast.LENGTH_SHORT).show();
			} else if (EmptyUtil.isEmpty(mAdapter.getSelecteds())) {
				Toast.makeText(mContext, "请勾选", Toast.LENGTH_SHORT).show();
			} else {
				StringBuffer buffer = new StringBuffer();
				StringBuffer bufferIds = new StringBuffer();
				// Builds parallel comma lists in the order the selection map iterates. For
				// example, rows with money 100 and 50 and ids 7 and 9 give "100,50" and "7,9".
				for (ChannelBillDetailsInfo info : mAdapter.getSelecteds().values()) {
					buffer.append(info.getBillMoney() + ",");
					bufferIds.append(info.getId() + ",");
				}
				// Both buffers grow together, so checking one is enough to strip the trailing
				// comma from each; this is never empty here because the selection was already
				// checked.
				if (buffer.length() > 0) {
					buffer.deleteCharAt(buffer.length() - 1);
					bufferIds.deleteCharAt(bufferIds.length() - 1);
				}
				startActivity(
						new Intent(mContext, PaymentActivity.class).putExtra("ids", bufferIds.toString())
								.putExtra("money", buffer.toString()).putExtra("flag", true));
			}
			break;
		}
	}

	/**
	 * 获取适配器数据
	 */
	private void getBillDetails() {
		mLoadingDialog.show();
		// Filters the bill list by the status, huangyeid, channel type and time taken from the
		// launching intent.
		RequestManager.getInstance(mContext).getBillDetailsList(getIntent().getStringExtra("fanfei_status"),
				getIntent().getStringExtra("huangyeid"), getIntent().getIntExtra("type", -1),
				getIntent().getStringExtra("time"), new RequestCallBack<JSONObject>() {

					@Override
					public void onError(String msg) {
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onResult(JSONObject json) {
						switch (json.optInt("state")) {
						case 1:
							mLoadingDialog.dismiss();
							ChannelBillDetailsInfo info = new ChannelBillDetailsInfo();
							// Parses the JSON into mArrayList, the same list instance the adapter
							// holds, so notifyDataSetChanged shows the new rows.
							info.getChannelBillDetails(mArrayList, json);
							mTvTotalPay.setText(json.optString("yinghuankuan"));
							mAdapter.notifyDataSetChanged();
							mListView.onRefreshComplete();
							break;
						default:
							mLoadingDialog.dismiss();
							mListView.onRefreshComplete();
							break;
						}
					}

				});
	}

	/**
	 * 立即还款提交
	 */
	private void getChannelSurePay(final String ids, final int channelType) {
		// 提示dialog
		CustomDialog dialog = new CustomDialog(mContext);
		dialog.init("提示", "您确认已经支付该款项了吗?", "取消", "确认", new CustomDialog.OnCustomDialogClickListener() {

			@Override
			public void onClick(CustomDialog dialog, CustomDialog.Type type) {
				// The dialog closes on either button, but only the right-hand confirm button sends
				// the request.
				dialog.dismiss();
				switch (type) {
				case RIGHT:
					mLoadingDialog.show();
					RequestManager.getInstance(mContext).sendChannelSurePay(ids, channelType,
							new RequestCallBack<JSONObject>() {

								@Override
								public void onError(String msg) {
									mLoadingDialog.dismiss();
									Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
								}

								@Override
								public void onReLogin() {
									mLoadingDialog.dismiss();
									ReLogin.reLogin(mContext);
								}

								@Override
								public void onResult(JSONObject json) {
									// The server message is shown whatever the state, so failures
									// also show their reason.
									Toast.makeText(mContext, json.optString("msg"), Toast.LENGTH_LONG).show();
									switch (json.optInt("state")) {
									case 1:
										mLoadingDialog.dismiss();
										// Passes no_pay_count back to the launching activity with
										// RESULT_OK before closing.
										int count = json.optInt("no_pay_count");
										Intent intent = new Intent();
										intent.putExtra("count", count);
										setResult(RESULT_OK, intent);
										finish();
										break;
									default:
										mLoadingDialog.dismiss();
										break;
									}
								}

							});
					break;
				}
			}
		}).show();
	}
}
