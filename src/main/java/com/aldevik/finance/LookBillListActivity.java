/*
 * Shows a paged bill detail list for the id carried in the launching intent. initViews sends the
 * first page request through getAllZpFromNet and binds ResumeListAdapter to mArrayList, and the
 * response goes to LookBillListCallBack. OnScrollUp records whether the last row is on screen.
 * Once scrolling stops there, OnScrollDown asks for the next page while pageAll is below
 * pageCountAll and shows a footer that the handler may remove. onRefresh, and taps on the loading,
 * no-data and no-network views, restart from page 1.
 */
package com.aldevik.finance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.activity.BaseApplication;
import com.aldevik.activity.SearchActivity;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

public class LookBillListActivity extends BaseActivity implements
		View.OnClickListener, com.aldevik.view.OnRefreshListener, com.aldevik.view.OnScrollListener, com.aldevik.view.OnStateListener {
	
	String recordcount;
	RelativeLayout loadingRl, loadingNodataRl, loadingNoNetRl;
	private ImageButton mIback;
	private ImageButton mImSearch;
	ArrayList<com.aldevik.info.EmploymentRecord> mArrayList = new ArrayList<com.aldevik.info.EmploymentRecord>();
	View footView;
	pullFreshListView mPflistView;
	TextView mTvLookBillCount;
	
	private TextView mTvtitle;

	com.aldevik.adapter.ResumeListAdapter mAdapter;
	TextView mtvModataNotice;
	/**
	 * Total page count; this class only reads it, comparing pageAll against it to decide whether
	 * another page exists.
	 */
	int pageCountAll;

	private boolean isLastRowAll = false;
	/**
	 * Set to true by getAllZpFromNet at the start of each request; the handler reads it to decide
	 * whether the footer may stay.
	 */
	boolean isLoadingAll = false;
	int pageAll = 1;
	private int count = 10;

	/**
	 * Message 1 is handled later on the main thread. While a load is in flight the footer stays
	 * unless the page just requested is the last one, e.g. pageCountAll 3 and pageAll now 3; with
	 * no load in flight it is removed.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (isLoadingAll) {
					if (pageAll == pageCountAll) {
						mPflistView.removeFooterView(footView);
					}
				} else {
					mPflistView.removeFooterView(footView);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_look_list);
	}

	@Override
	protected void initViews() {
		mImSearch = (ImageButton) findViewById(R.id.ib_search);
		mImSearch.setImageResource(R.drawable.apphome_search_personwork);
		loadingRl = (RelativeLayout) findViewById(R.id.rl_loading);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.loading_nodata);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.loading_nodata_ll);
		mtvModataNotice = (TextView) findViewById(R.id.loading_nodata_notice);
		footView = LayoutInflater.from(context).inflate(
				R.layout.footview_list_item, null);
		mPflistView = (pullFreshListView) findViewById(R.id.pflistview);
		mIback = (ImageButton) findViewById(R.id.ib_back);
		mTvtitle = (TextView) findViewById(R.id.tv_title);
		mTvLookBillCount=(TextView) findViewById(R.id.tv_lookbill_sum);
		mTvLookBillCount.setVisibility(View.VISIBLE);
		getAllZpFromNet();
		mAdapter = new com.aldevik.adapter.ResumeListAdapter(context, R.layout.item_lookbill_layout, mArrayList);
		mPflistView.setAdapter(mAdapter);
	}

	@Override
	protected void initContent() {
		mTvtitle.setText("账单明细");
		mTvLookBillCount.setText("23条");
	}

	@Override
	protected void setListener() {
		mIback.setOnClickListener(this);
		mPflistView.setOnRefreshListener(this);
		mPflistView.setOnRvcListener(this);
		mPflistView.setOnRvcListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
		mImSearch.setOnClickListener(this);
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// True only when the final item is visible, e.g. first 5 plus 5 visible equals a total of
		// 10; the totalItemCount check keeps an empty list from counting as the end.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastRowAll = true;
		} else {
			isLastRowAll = false;
		}
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		if (isLastRowAll) {
			// A page is requested only after scrolling has stopped and no request is in flight, so
			// one fling cannot start several loads.
			if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
					&& !isLoadingAll) {
				if (pageAll < pageCountAll) {
					pageAll++;
					if (mPflistView.getFooterViewsCount() <= 0){
						mPflistView.addFooterView(footView);
					}
					// getAllZpFromNet sets isLoadingAll before message 1 is queued, so the handler
					// sees a load in progress.
					getAllZpFromNet();
					handler.sendEmptyMessage(1);
				}
				// Cleared whether or not a page was requested, so the user must reach the end
				// again to start the next load.
				isLastRowAll = false;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.rl_loading:
		case R.id.loading_nodata:
		case R.id.loading_nodata_ll:
			onRefresh();
			break;
		case R.id.ib_search:
			// Opens search with the same bill id this list was opened with, under the key
			// duimingdanid.
			startActivity(new Intent(context, SearchActivity.class).putExtra(
					"from", "Bill").putExtra("tag", 5)
					.putExtra("duimingdanid", getIntent().getStringExtra("id")) );
			break;
		}
		
	}

	/**
	 * 账单详情
	 */
	private void getAllZpFromNet() {
		// Requests page pageAll for the intent's id with a 60-second timeout; the call is
		// asynchronous and passes no loading dialog.
		isLoadingAll = true;
		RequestParams params = new RequestParams();
		params.setUrl(com.aldevik.tool.ApiUrls.FINANCE_BILL_WORKER_LIST)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("duimingdanid", getIntent().getStringExtra("id"))
				.addParams("page", pageAll)
				.setTimeout(60 * 1000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(
				LookBillListActivity.class, new RequestAsyncTask(context, params,
						new LookBillListCallBack(this), null));
	}

	
	@Override
	public void onRefresh() {
		// Drops any attached footer and returns to page 1 before reloading.
		if (mPflistView.getFooterViewsCount() > 0)
			mPflistView.removeFooterView(footView);
		pageAll = 1;
		getAllZpFromNet();
	}
	@Override
	public void state(boolean b) {
	}

}
