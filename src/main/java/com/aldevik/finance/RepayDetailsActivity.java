/*
 * Shows paged repayment details for one date, with a total amount and a heading taken from the
 * launching intent. getAllRapayFromNet requests page pageAll for the intent's date and hands the
 * reply to RepayDetailsCallBack, which works on the shared mArrayList. Scrolling to the bottom
 * while idle advances pageAll up to pageCountAll. Pull-to-refresh, or a tap on any loading,
 * no-data or no-network panel, restarts from page 1.
 */
package com.aldevik.finance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.activity.BaseApplication;
import com.aldevik.adapter.AgentListAdapter;
import com.aldevik.info.PaymentRecord;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnRvcListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;


public class RepayDetailsActivity extends BaseActivity implements
		OnClickListener, OnRefreshListener, OnRvcListener {

	/**
	 * Message 1 refreshes the adapter unless mArrayList is still empty.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (mArrayList != null && mArrayList.size() > 0) {
					mAdapter.notifyDataSetChanged();
				}
			}
			super.handleMessage(msg);
		}
	};
	private ImageButton mIback;
	private TextView mTvtitle;
	pullFreshListView mPfListView;
	AgentListAdapter mAdapter;
	private TextView mTvNon_payment;
	private TextView mTvTishi;
	ArrayList<PaymentRecord> mArrayList = new ArrayList<PaymentRecord>();
	private boolean isLastRowAll = false;
	boolean isLoadingAll = false;
	int pageCountAll;
	int pageAll = 1;
	private int count = 10;
	RelativeLayout loadingRl;
	RelativeLayout loadingNodataRl;
	RelativeLayout loadingNoNetRl;
	TextView mtvModataNotice;
	View footView;
	public boolean isAllzp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recorddetailadapter);
	}

	/**
	 * Sends the intent's date extra as the datetime parameter, with page pageAll, page size 10 and
	 * the stored token. isLoadingAll is raised before the request is queued, so scrolling cannot
	 * start another page in the meantime.
	 */
	private void getAllRapayFromNet() {
		isLoadingAll = true;
		RequestParams params = new RequestParams();
		String url = ApiUrls.REPAY_DETAIL_LIST;
		params.setUrl(url).setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("page", pageAll)
				.addParams("pagesize", count)
				.addParams("datetime",
						getIntent().getStringExtra("date")).setTimeout(60 * 1000);
		RequestAsyncTask task = new RequestAsyncTask(context, params,
				new RepayDetailsCallBack(this), null);
		BaseApplication.getInstance().mHttpManager.asyncRequest(RepayDetailsActivity.class, task);
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// End of list means the first visible index plus the visible count equals the row total,
		// e.g. 10 + 5 = 15 rows. A zero total never qualifies.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& totalItemCount > 0) {
			isLastRowAll = true;
		} else {
			isLastRowAll = false;
		}
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// Fetches the next page only when scrolling has stopped at the last row, no request is
		// pending and pages remain; with pageAll 1 and pageCountAll 1 nothing is loaded.
		if (isLastRowAll && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoadingAll) {
			if (pageAll < pageCountAll) {
				pageAll++;
				// Only one footer is added, even across several page loads.
				if (mPfListView.getFooterViewsCount() <= 0) {
					mPfListView.addFooterView(footView);
				}
				getAllRapayFromNet();
				handler.sendEmptyMessage(1);
			}
			// Cleared in every case, so a later idle event at the bottom needs OnScrollUp to see
			// the last row again.
			isLastRowAll = false;
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void initContent() {
		mTvtitle.setText("还款详情");
		// The request starts before the amount and heading labels are filled; those come straight
		// from intent extras and do not wait for the reply.
		getAllRapayFromNet();
		// A missing totalMoney extra is concatenated as the text null.
		mTvNon_payment.setText(Html.fromHtml("<font color='#f98200'>"
				+ getIntent().getStringExtra("totalMoney") + "</font> 元"));
		mTvTishi.setText(getIntent().getStringExtra("title"));
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	protected void initViews() {
		mIback = (ImageButton) findViewById(R.id.comtitle_ib_back);
		mTvtitle = (TextView) findViewById(R.id.comtitle_ctv_title);
		mPfListView = (pullFreshListView) findViewById(R.id.pfListView);
		mTvNon_payment = (TextView) findViewById(R.id.repay_ctv_non_payment);
		mTvTishi = (TextView) findViewById(R.id.repay_ctv_tishi);
		loadingRl = (RelativeLayout) findViewById(R.id.include2_collect_rl_loading);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.include_collect_nodata);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.include2_collect_noNet);
		mtvModataNotice = (TextView) findViewById(R.id.collect_ctv_modataNotice);
		footView = LayoutInflater.from(context).inflate(
				R.layout.layout_zpcontent, null);
		// The adapter shares mArrayList, so rows appended by RepayDetailsCallBack appear after
		// notifyDataSetChanged.
		mAdapter = new AgentListAdapter(context, R.layout.repaydetails,
				mArrayList);
		mPfListView.setAdapter(mAdapter);
	}

	@Override
	protected void setListener() {
		mIback.setOnClickListener(this);
		mPfListView.setOnRefreshListener(this);
		mPfListView.setOnRvcListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.comtitle_ib_back:
			finish();
			break;

		case R.id.include2_collect_noNet:
		case R.id.include2_collect_rl_loading:
			onRefresh();
			break;
		case R.id.include_collect_nodata:
			onRefresh();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Refresh removes the footer if present and reloads page 1.
		if (mPfListView.getFooterViewsCount() > 0) {
			mPfListView.removeFooterView(footView);
		}
		pageAll = 1;
		getAllRapayFromNet();
	}

}
