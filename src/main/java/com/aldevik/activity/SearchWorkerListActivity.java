/*
 * Lists workers matching the keyword from the launching intent, 10 per page. getWorkerFromNet
 * sends a GET request with the page, the keyword and the intent's "passed" value, with the other
 * filters fixed at "0", and SearchWorkerListRequestCallback handles the reply. Stopping a scroll
 * at the end loads the next page while page is below pageCount; pull-to-refresh or a tap on a
 * loading panel starts again from page 1.
 */
package com.aldevik.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.WorkerInfo;
import com.aldevik.info.CountItem;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnScrollListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;


import java.util.ArrayList;

public class SearchWorkerListActivity extends BaseActivity implements
		OnClickListener, OnRefreshListener, OnScrollListener {

	private ImageButton mImBack;
	private TextView mTvTitle;
	pullFreshListView mLvWorker;// 工友列表
	RelativeLayout loadingRl, loadingNodataRl, loadingNoNetRl;
	TextView mtvModataNotice;
	private boolean isLastRow = false;
	int pageCount;// 总页数
	/**
	 * Checked only by OnScrollDown; getWorkerFromNet sets it without testing it first.
	 */
	boolean isLoading = false;
	int page = 1;// 当前页数
	private int count = 10;// 每页数量
	private ArrayList<CountItem> mListTime = new ArrayList<CountItem>();
	com.aldevik.adapter.WorkerListAdapter mAdapterWorker;
	/**
	 * Drops the load-more footer once the last page is loaded.
	 */
	Handler handler = new SearchWorkerListHandler(this);
	ArrayList<WorkerInfo> mListWorker = new ArrayList<WorkerInfo>();
	private String mStrKeyWord = "";// 搜索关键字
	com.aldevik.view.ResignReasonDialog failDialog = null;
	View footView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_worker_list);
	}

	@Override
	protected void initViews() {
		mTvTitle = (TextView) findViewById(R.id.actiontitle);
		mImBack = (ImageButton) findViewById(R.id.ibBack);
		mLvWorker = (pullFreshListView) findViewById(R.id.search_worker_listview);
		loadingRl = (RelativeLayout) findViewById(R.id.relative_loading);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.relative_nodata);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.relative_nonet);
		mtvModataNotice = (TextView) findViewById(R.id.notice);
	}

	@Override
	protected void initContent() {
		mTvTitle.setText(getIntent().getStringExtra("ZpTitle"));
		// The keyword is kept in a field because every page request sends it again.
		mStrKeyWord = getIntent().getStringExtra("keyword");
		mTvTitle.setText("“" + mStrKeyWord + "”搜索工友列表");
		mAdapterWorker = new com.aldevik.adapter.WorkerListAdapter(context, mListWorker);
		mAdapterWorker.setmBoolCheck(false);
		mAdapterWorker.setSearchList(true);
		mLvWorker.setAdapter(mAdapterWorker);
		getWorkerFromNet();
	}

	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
		mLvWorker.setOnRefreshListener(this);
		mLvWorker.setOnRvcListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibBack:// 返回
			onBackPressed();
			break;
		case R.id.relative_loading:
		case R.id.relative_nodata:
		case R.id.relative_nonet:
			onRefresh();
			break;
		}
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// 判断划到最尾部并且松手
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !isLoading) {
			// Example: page 1 with pageCount 2 moves to page 2 and is fetched; once page equals
			// pageCount, stopping at the bottom only clears isLastRow.
			if (page < pageCount) {
				page++;
				getWorkerFromNet();
				handler.sendEmptyMessage(1);
			}
			isLastRow = false;
		}
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// True only when the last item is on screen and the list is not empty.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastRow = true;
		} else {
			isLastRow = false;
		}

	}

	@Override
	public void onRefresh() {
		// The footer is dropped, if present, before paging restarts at 1.
		if (mLvWorker.getFooterViewsCount() > 0) {
			mLvWorker.removeFooterView(footView);
		}
		page = 1;
		getWorkerFromNet();
	}

	private void getWorkerFromNet() {
		// Set without being tested, so every call sends a request, including a refresh made while
		// another request is running.
		isLoading = true;
		RequestParams params = new RequestParams();
		// The "passed" extra is sent as "type", or -1 when the intent lacks it; company, store and
		// date fields are fixed at "0", so only type and keyword narrow the search.
		params.setUrl(ApiUrls.GET_WORKER_PAGES)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("page", page).addParams("pagesize", count)
				.addParams("type", getIntent().getIntExtra("passed", -1))
				.addParams("keyword", mStrKeyWord).addParams("companyid", "0")
				.addParams("songrenmendianid", "0").addParams("start", "0")
				.addParams("end", "0").addParams("date", "0").setTimeout(60000);
		// The reply goes to SearchWorkerListRequestCallback, which is given this activity.
		BaseApplication.getInstance().mHttpManager
				.asyncRequest(SearchWorkerListActivity.class, new RequestAsyncTask(context, params,
						new SearchWorkerListRequestCallback(SearchWorkerListActivity.this), null));
	}

}
