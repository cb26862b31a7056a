/*
 * Shows a paged list of bills fetched through RequestManager, with header totals for all, paid and
 * unpaid amounts and a time period chosen in TimeActivity. Every load goes through getAlltoBill,
 * which sends the current page, page size, time type, dates and keyword and handles the JSON reply
 * in a callback. A reply with state 1 stores pagecount, replaces the list on page 1 or appends to
 * it on later pages, and then refreshes the header and adapter. onRefresh and a changed period
 * restart at page 1. OnScrollUp and OnScrollDown load the next page when the list comes to rest on
 * its last row, guarded by isLoading and pageCount.
 */
package com.aldevik.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.SearchActivity;
import com.aldevik.activity.TimeActivity;
import com.aldevik.adapter.ArrearsToBillAdapter;
import com.aldevik.bean.ArrearstoBillInfo;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Utils;
import com.aldevik.view.pullFreshListView;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.fragment.BindFragment;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONObject;

public class AllToBillFragment extends BindFragment implements
		View.OnClickListener, pullFreshListView.OnRefreshListener, pullFreshListView.OnRvcListener {

	@Bind(id = R.id.arrears_bill_tv_job_channel_title)
	private TextView mTvAllBillTitle;
	@Bind(id = R.id.arrears_bill_tv_job_channel)
	private TextView mTvAllBill;
	@Bind(id = R.id.arrears_bill_tv_private_channel_title)
	private TextView mTvPaidBillTitle;
	@Bind(id = R.id.arrears_bill_tv_private_channel)
	private TextView mTvPaidBill;
	@Bind(id = R.id.arrears_bill_tv__salesman_channel_title)
	private TextView mTvNoPayTitle;
	@Bind(id = R.id.arrears_bill_tv__salesman_channel)
	private TextView mTvNoPay;
	@Bind(id = R.id.arrears_bill_tv_month)
	private TextView mTvTopTitle;
	@Bind(id = R.id.arrears_bill_tv_pay)
	private TextView mTvTongJiZhouQi;

	
	@Bind(id = R.id.title_title)
	private TextView mTvTitle;

	@Bind(id = R.id.arrears_bill_tv_right)
	@OnClick
	private TextView mTvSearchBill;

	@Bind(id = R.id.arrears_bill_ll_go_pay)
	private LinearLayout mLlToPay;

	@Bind(id = R.id.arrears_bill_lv)
	@OnItemClick
	private pullFreshListView mListView;
	@Bind(id = R.id.loadingRl)
	@OnClick
	private RelativeLayout mRlLoading;
	@Bind(id = R.id.loadingInclude)
	private RelativeLayout mRlLoadingInclude;
	@Bind(id = R.id.loadingNodataRl)
	@OnClick
	private RelativeLayout mRlLoadingNoData;
	@Bind(id = R.id.loadingNoNetRl)
	@OnClick
	private RelativeLayout mRlLoadingNoNet;
	/**
	 * Set by OnScrollUp while the last row is visible; read and cleared by OnScrollDown.
	 */
	private boolean isLastRow = false;
	/**
	 * True from the start of a request until a state-1 reply arrives; while true, scrolling does
	 * not request another page.
	 */
	private boolean isLoading = false;
	@Bind(id = R.id.tishi0)
	private TextView mtvModataNotice;
	/**
	 * page is 1-based and pageCount comes from the reply's pagecount; with pageCount 3, scrolling
	 * loads pages 2 and 3 and then stops.
	 */
	private int page = 1, pageCount, pageSize = 10;
	/**
	 * Sent to TimeActivity and with every request; the default 2 matches the one-month title set
	 * in initContent.
	 */
	private int mTimeType = 2;// 0：自定义，1：一周，2：一月，3：三月，4：一年
	private String mKeyWord = "";
	private ArrearsToBillAdapter mAdapter;
	private ArrayList<ArrearstoBillInfo> mArrayList = new ArrayList<ArrearstoBillInfo>();

	@Override
	public void onResume() {
		super.onResume();
		// Each resume while shown reloads from page one, so data changed in other screens is
		// picked up.
		if (isVisible()) {
			onRefresh();
		}
	}

	@Override
	protected Fragment getFragment() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_arrears_to_bill;
	}

	/**
	 * Sent with every request; they appear in the title only when the returned type is 0 (custom).
	 */
	private String startTime = "", endTime = "";

	@Override
	protected void setListener() {
		mTvSearchBill.setOnClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setOnRvcListener(this);
		mRlLoading.setOnClickListener(this);
		mRlLoadingNoData.setOnClickListener(this);
		mRlLoadingNoNet.setOnClickListener(this);
		mTvTongJiZhouQi.setOnClickListener(this);

	}

	private View mFootView;

	@Override
	protected void initContent() {

		mTvSearchBill.setText("搜索对账单");
		mTvTopTitle.setText("最近一个月");
		mTvAllBillTitle.setText("所有对账单");
		mTvPaidBillTitle.setText("已支付对账单");
		mTvNoPayTitle.setText("未支付对账单");
		mTvTongJiZhouQi.setText("修改统计周期");
		mTvTitle.setText("对账单");
		mLlToPay.setVisibility(View.GONE);
		// Both the handler and onRefresh remove this footer when the list has one.
		mFootView = LayoutInflater.from(mContext).inflate(R.layout.listitem_footer, null);
		// The callback uses mAdapter, which is assigned just below, so this relies on the reply
		// being delivered after initContent returns.
		getAlltoBill();
		mAdapter = new ArrearsToBillAdapter(mContext, mArrayList);
		mListView.setAdapter(mAdapter);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.arrears_bill_tv_right:
			// 搜索对账单
			startActivity(new Intent(mContext, SearchActivity.class)
							.putExtra("from", "allBill")
							.putExtra("tag", 1));
			break;
		case R.id.arrears_bill_tv_pay:
			// 修改统计周期
			intent = new Intent(mContext, TimeActivity.class);
			intent.putExtra("type", mTimeType);// 时间统计类型
			intent.putExtra("start", startTime);// 时间开始时间
			intent.putExtra("end", endTime);// 时间结束时间
			// Started from the host activity with request code 2, the code onActivityResult below
			// handles.
			mActivity.startActivityForResult(intent, 2);

			break;
		// A tap on any loading, no-data or no-network view retries from page one.
		case R.id.loadingRl:
		case R.id.loadingNodataRl:
		case R.id.loadingNoNetRl:
			onRefresh();
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * @param requestCode
	 *            2、修改统计周期
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			switch (requestCode) {
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					// A missing type extra falls back to 2, one month.
					mTimeType = data.getIntExtra("type", 2);
					startTime = data.getStringExtra("start");
					endTime = data.getStringExtra("end");
					switch (mTimeType) {
					case 0:
						// A custom range is shown as the start and end strings joined by 至.
						mTvTopTitle.setText(startTime + "至" + endTime);
						break;
					case 1:
						mTvTopTitle.setText("最近一周");
						break;
					case 2:
						mTvTopTitle.setText("最近一月");
						break;
					case 3:
						mTvTopTitle.setText("最近三月");
						break;

					case 4:
						mTvTopTitle.setText("最近一年");
						break;
					}
					// Returning to page 1 makes the state-1 reply clear the old list before adding
					// the new period's rows.
					page = 1;
					getAlltoBill();
				}
				break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread; once page reaches pageCount, for example page 3 of 3, the
			// footer is removed.
			if (page >= pageCount) {
				// 说明是最后一页了
				if (mListView.getFooterViewsCount() > 0) {

					mListView.removeFooterView(mFootView);
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The last row counts as visible when first plus visible equals total, e.g. 5 + 5 == 10; a
		// total of 0 is excluded so an empty list never triggers paging.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& totalItemCount > 0) {
			isLastRow = true;
		} else {
			isLastRow = false;
		}
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (isLoading == false) {
				if (page < pageCount) {
					page++;
					getAlltoBill();
					// Sent right after the request starts, so the handler compares the incremented
					// page with the pageCount of the previous reply.
					handler.sendEmptyMessage(1);
				}

			}
			// Cleared so that another page needs a new scroll to the end.
			isLastRow = false;
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		mRlLoading.setVisibility(View.VISIBLE);
		if (mListView.getFooterViewsCount() > 0) {
			mListView.removeFooterView(mFootView);
		}
		getAlltoBill();
	}

	private void getAlltoBill() {
		isLoading = true;
		mRlLoadingNoData.setVisibility(View.GONE);
		RequestManager.getInstance(mContext).getAllBillList(startTime, endTime,
				mTimeType, mKeyWord, page, pageSize,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						switch (result.optInt("state")) {
						case 1:
							isLoading = false;
							pageCount = result.optInt("pagecount");
							// Page 1 replaces the list; later pages are added to the same list the
							// adapter shows.
							if (page == 1) {
								mArrayList.clear();
							}
							new ArrearstoBillInfo().getAllBillList(mArrayList,
									result);
							// moneyitems supplies the total, already_pay and wait_pay strings for
							// the three header fields.
							JSONObject mObj = result.optJSONObject("moneyitems");
							mTvAllBill.setText(mObj.optString("total"));
							mTvPaidBill.setText(mObj.optString("already_pay"));
							mTvNoPay.setText(mObj.optString("wait_pay"));
							mAdapter.notifyDataSetChanged();
							mListView.onRefreshComplete();
							break;
						}

						// Runs for every state, not only 1; an empty list shows the no-data
						// include, with the page passed to Utils.setNodata.
						if (mArrayList.size() == 0) {
							mRlLoadingInclude.setVisibility(View.VISIBLE);
							// 显示没有数据
							Utils.setNodata(mContext, page, mRlLoading,
									mRlLoadingNoData, mRlLoadingNoNet);
							mtvModataNotice.setText(mContext.getResources()
									.getString(R.string.myrec_nodata));
						} else {
							mRlLoadingInclude.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							handler.sendEmptyMessage(1);
						}
						mListView.onRefreshComplete();
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String arg0) {
						// A failed request shows the same no-data notice as an empty reply, plus a
						// network-error toast.
						mRlLoadingInclude.setVisibility(View.VISIBLE);
						Utils.setNodata(mContext, page, mRlLoading,
								mRlLoadingNoData, mRlLoadingNoNet);
						mtvModataNotice.setText(mContext.getResources()
								.getString(R.string.myrec_nodata));
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}
}
