/*
 * Shows a paged list of brokers who accepted the order named by the "zhaopinid" extra.
 * getWorkerFromNet requests the current page with its size and hands the result to
 * ReceivedListCallback. A refresh or a tap on any status overlay starts again from page 1.
 * Scrolling to the last row and stopping loads the next page while page is below pageCount and no
 * request is pending.
 */
package com.aldevik.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.view.FilterLinearlayout;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

public class ReceivedListActivity extends BaseActivity implements
		View.OnClickListener, com.aldevik.view.OnRefreshListener, com.aldevik.view.OnScrollListener {
	RelativeLayout loadingNoNetRl;
	RelativeLayout loadingRl;
	RelativeLayout loadingNodataRl;
	TextView mtvModataNotice;
	View footView;
	/**
	 * Total number of pages; no further pages load once page reaches it, including while it is
	 * still 0.
	 */
	int pageCount;
	private boolean isLastRow = false;
	boolean isLoading = false;
	/**
	 * One-based page number, reset to 1 on every refresh.
	 */
	int page = 1;
	/**
	 * Page size, sent as "pagesize".
	 */
	private int count = 10;
	pullFreshListView mLVReceived;
	public com.aldevik.fragment.PopupListFragment mFragmentReceived;
	com.aldevik.adapter.StoreListAdapter mAdapterReceivedList;
	private TextView mTvTitle;
	private ImageButton mImBack;
	private FilterLinearlayout topll;
	private android.support.v4.app.FragmentManager fragmentManager = null;
	private android.support.v4.app.FragmentTransaction fragmentTransaction = null;
	TextView mTvCount;
	private String zhaopinid;
	/**
	 * Removes the footer once the last page is loaded.
	 */
	Handler handler = new ReceivedListHandler(this);

	ArrayList<com.aldevik.info.StoreInfo> list = new ArrayList<com.aldevik.info.StoreInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receivedlist);
	}

	@Override
	protected void initContent() {

		mTvTitle.setText("接单经纪人");
		mAdapterReceivedList = new com.aldevik.adapter.StoreListAdapter(
				context, R.layout.item_received, list);
		mLVReceived.setAdapter(mAdapterReceivedList);
		getWorkerFromNet();

	}

	@Override
	protected void initViews() {
		// Read here so the id is set before initContent makes the first request.
		zhaopinid = getIntent().getStringExtra("zhaopinid");
		mLVReceived = (pullFreshListView) findViewById(R.id.lv_received_list);
		loadingRl = (RelativeLayout) findViewById(R.id.rl_loading);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.rl_no_data);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.rl_no_network);
		mtvModataNotice = (TextView) findViewById(R.id.tv_loading_notice);
		mImBack = (ImageButton) findViewById(R.id.tv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvCount = (TextView) findViewById(R.id.tv_count);
	}

	@Override
	protected void setListener() {
		mLVReceived.setOnRefreshListener(this);
		mLVReceived.setOnRvcListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
		mImBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_loading:
		case R.id.rl_no_data:
		case R.id.rl_no_network:
			// Tapping any of the three status overlays reloads from page 1.
			onRefresh();
			break;
		case R.id.tv_back:
			onBackPressed();
			break;

		}
	}

	@Override
	public void onRefresh() {
		// Removes the footer so a reload from page 1 starts without it.
		if (mLVReceived.getFooterViewsCount() > 0) {
			mLVReceived.removeFooterView(footView);
		}
		page = 1;
		getWorkerFromNet();
	}

	/**
	 * 获取接单经纪人列表
	 */
	private void getWorkerFromNet() {
		// While this is true, OnScrollDown will not start another page. ReceivedListCallback
		// clears it when a response arrives.
		isLoading = true;
		RequestParams params = new RequestParams();
		params.setUrl(com.aldevik.tool.ApiUrls.JIEDAN_LIST)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("page", page).addParams("pagesize", count)
				.addParams("zhaopinid", zhaopinid).setTimeout(60000);
		// Passes null for the loading dialog, so no dialog is shown for this list.
		BaseApplication.getInstance().mHttpManager.asyncRequest(
				ReceivedListActivity.class,
				new RequestAsyncTask(context, params, new ReceivedListCallback(ReceivedListActivity.this), null));
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The last row is visible when the first visible index plus the visible count equals the
		// total. For example, 5 + 5 == 10. Requiring total > 0 excludes an empty list, where 0 + 0
		// == 0.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastRow = true;
		} else {
			isLastRow = false;
		}
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// Loads only once scrolling has settled on the last row and no request is pending.
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !isLoading) {
			if (page < pageCount) {
				page++;
				getWorkerFromNet();
				// Message 1 goes to the handler right after the next page is requested.
				handler.sendEmptyMessage(1);
			}
			// Cleared whether or not a page was loaded, so repeated idle events trigger nothing
			// until OnScrollUp finds the last row again.
			isLastRow = false;
		}
	}
}
