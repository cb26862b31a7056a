/*
 * Shows a paged list of activity-fund money records, filtered as all, income or expense, from
 * ApiUrls.HUODONG_LIST. initContent binds a CapitalAdapter over mArrayListAll and asks for page 1.
 * Tab clicks, pull-to-refresh and taps on the loading, no-data or no-network panels reset to page
 * 1 and ask again. The scroll callbacks track whether the last row is on screen. When scrolling
 * stops there, the next page is requested while pageAll is below pageCountAll. Each request hands
 * its result to an ActiveCapitalCallBack that holds this activity.
 */
package com.aldevik.finance;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.activity.BaseApplication;
import com.aldevik.adapter.CapitalAdapter;
import com.aldevik.info.MoneyRecord;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnRvcListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

public class ActiveCapitalActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener, OnRvcListener {
	TextView mTvActiveNum;
	TextView mTvActiveMoney;
	String huodongmoney;
	private LinearLayout mLlInMoney;
	private LinearLayout mLlOutMoney;
	private LinearLayout mLlAll;
	private Button mBtnall;
	private Button mBtActiveSource;
	private Button mBtnActiveOut;
	private TextView mTvOutMoneyBottom;
	private TextView mTvinMoneyBottom;
	private TextView mTvAllBottom;
	private TextView mTvtitle;
	private ImageButton mIback;
	pullFreshListView mLVAll;
	/**
	 * Backing list shared with mAdapterAll; the adapter draws its rows from this same instance.
	 */
	ArrayList<MoneyRecord> mArrayListAll = new ArrayList<MoneyRecord>();
	CapitalAdapter mAdapterAll;
	/**
	 * Set by OnScrollUp and read and cleared by OnScrollDown.
	 */
	private boolean isLastRowAll = false;
	/**
	 * Set true when a request starts; while true, OnScrollDown will not start another page load.
	 */
	boolean isLoadingAll = false;
	/**
	 * One-based page number sent as "page"; tab clicks and onRefresh reset it to 1.
	 */
	int pageAll = 1;
	View footView;
	/**
	 * Page size sent as "pagesize".
	 */
	private int count = 10;
	RelativeLayout loadingRl;
	TextView mtvModataNotice;
	RelativeLayout loadingNodataRl;
	RelativeLayout loadingNoNetRl;
	/**
	 * Upper bound for paging in OnScrollDown; while it holds its default 0, no further page is
	 * requested.
	 */
	int pageCountAll;

	/**
	 * Receives message 1 right after a next-page request is sent.
	 */
	Handler handler = new ActiveCapitalHandler(this);
	/**
	 * Filter code sent as "type": 0 all, 1 income, 2 expense. mStrType holds the matching label
	 * and is not sent.
	 */
	private int mIntType = 0;
	String mStrType = "";
	public boolean isAllzp;
	int recordcount;

	@Override
	public void OnScrollDown(AbsListView view,
			int scrollState) {
		// Needs all three at once: the last row visible, the scroll idle, and no load pending. For
		// example, with pageAll 2 and pageCountAll 3, pageAll becomes 3 and is fetched; at 3 the
		// check fails and nothing more is loaded.
		if (isLastRowAll && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoadingAll) {
			if (pageAll < pageCountAll) {
				pageAll++;
				// The footer is added only when none is present, so repeated page loads never
				// stack footers.
				if (mLVAll.getFooterViewsCount() <= 0) {
					mLVAll.addFooterView(footView);
				}
				getAllFromNet();
				handler.sendEmptyMessage(1);
			}
			// Cleared whatever the page check gave, so another load needs OnScrollUp to see the
			// bottom again.
			isLastRowAll = false;
		}
	}

	@Override
	public void OnScrollUp(int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first 5 plus visible 5 equals total 10, so the last row is visible. An
		// empty list with total 0 never counts.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastRowAll = true;
		} else {
			isLastRowAll = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active_capital);
	}

	@Override
	protected void initViews() {
		mTvtitle = (TextView) findViewById(R.id.tv_title);
		mIback = (ImageButton) findViewById(R.id.ib_back);
		mTvAllBottom = (TextView) findViewById(R.id.studentView);
		mTvinMoneyBottom = (TextView) findViewById(R.id.teacherView);
		mTvOutMoneyBottom = (TextView) findViewById(R.id.completeView);

		mLlAll = (LinearLayout) findViewById(R.id.active_ll);
		mLlInMoney = (LinearLayout) findViewById(R.id.lowest_ll);
		mLlOutMoney = (LinearLayout) findViewById(R.id.highest_ll);
		mTvActiveNum = (TextView) findViewById(R.id.active_num_tv);
		mTvActiveMoney = (TextView) findViewById(R.id.tv_active_money);
		mLVAll = (pullFreshListView) findViewById(R.id.active_capital_list);
		loadingRl = (RelativeLayout) findViewById(R.id.loadingRl);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.loadingNodataRl);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.loadingNoNetRl);
		mtvModataNotice = (TextView) findViewById(R.id.tv_modata_notice);
		// Inflated without a parent; it is attached to the list only when a next page is
		// requested.
		footView = LayoutInflater.from(context).inflate(
				R.layout.abc_refresh_footer, null);
	}

	@Override
	protected void setListener() {
		mIback.setOnClickListener(this);
		mLVAll.setOnRefreshListener(this);

		mLVAll.setOnRvcListener(this);

		mLlAll.setOnClickListener(this);
		mLlInMoney.setOnClickListener(this);
		mLlOutMoney.setOnClickListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mTvtitle.setText("活动资金");
		mAdapterAll = new CapitalAdapter(context, R.layout.item_finance,
				mArrayListAll);
		mLVAll.setAdapter(mAdapterAll);
		getAllFromNet();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		// All three status panels act as retry buttons through onRefresh.
		case R.id.loadingRl:
		case R.id.loadingNoNetRl:
		case R.id.loadingNodataRl:
			onRefresh();
			break;
		// Each tab sets its type code, resets to page 1, and shows only its own bottom indicator
		// before fetching.
		case R.id.active_ll:
			mIntType = 0;
			pageAll = 1;
			mStrType = "";
			mTvAllBottom.setVisibility(View.VISIBLE);
			mTvinMoneyBottom.setVisibility(View.GONE);
			mTvOutMoneyBottom.setVisibility(View.GONE);
			getAllFromNet();
			break;
		case R.id.lowest_ll:
			mIntType = 1;
			pageAll = 1;
			mStrType = "收入";
			mTvAllBottom.setVisibility(View.GONE);
			mTvinMoneyBottom.setVisibility(View.VISIBLE);
			mTvOutMoneyBottom.setVisibility(View.GONE);
			getAllFromNet();
			break;
		case R.id.highest_ll:
			mIntType = 2;
			pageAll = 1;
			mStrType = "支出";
			mTvAllBottom.setVisibility(View.GONE);
			mTvinMoneyBottom.setVisibility(View.GONE);
			mTvOutMoneyBottom.setVisibility(View.VISIBLE);
			getAllFromNet();
			break;

		}
	}

	@Override
	public void onRefresh() {
		pageAll = 1;
		getAllFromNet();

	}

	/**
	 * Builds a GET with token, page, pagesize and type and a 60 s timeout. It runs through the
	 * app-wide mHttpManager, tagged with this class. isLoadingAll is set first so scrolling cannot
	 * start a second load at the same time.
	 */
	private void getAllFromNet() {
		isLoadingAll = true;
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.setUrl(ApiUrls.HUODONG_LIST)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("page", pageAll).addParams("pagesize", count)
				.addParams("type", mIntType).setTimeout(60000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(
				ActiveCapitalActivity.class, new RequestAsyncTask(context,
						mRequestParams, new ActiveCapitalCallBack(this), null));
	}
}
