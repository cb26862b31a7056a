/*
 * Shows a paged list of check entries matching a keyword from the launching intent. initContent
 * sets up the adapter and loads page 1 at once, and a pull-to-refresh or a tap on a loading,
 * no-data or no-network panel calls onRefresh to start over. The reply goes to
 * SearchFragmentCheckListRequestCallback. Reaching the last row and stopping requests the next
 * page while page is below pageCount, and message 1 is then sent to the handler.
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
import com.aldevik.adapter.DateCheckAdapter;
import com.aldevik.fragment.EvaluateFragment;
import com.aldevik.info.CheckDateInfo;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnScrollListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

/**
 * 搜索对名单列表
 * */
public class SearchFragmentCheckListActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener, OnScrollListener {

	private TextView mTvTitle;
	private ImageButton mImBack;
	RelativeLayout loadingRl;
	RelativeLayout loadingNodataRl;
	RelativeLayout loadingNoNetRl;
	TextView mtvModataNotice;
	ArrayList<CheckDateInfo> mCheckList = new ArrayList<CheckDateInfo>();

	pullFreshListView mPlistView;

	/** 用来标志列表移动到底部了没 */
	private boolean isLastRow = false;

	/** 记录是否正在从网络请求数据 */
	boolean isLoading = false;
	/** 当前页面 */
	int page = 1;

	/** 总页数 从返回结果中获取 */
	int pageCount;
	/** 每页显示最大数量 */
	private int count = 10;

	DateCheckAdapter mAdapter;

	/**
	 * Receives message 1 whenever a further page starts loading.
	 */
	Handler handler = new SearchFragmentCheckListHandler(this);

	View footView;

	/**
	 * Sets isLoading before sending, so that OnScrollDown skips page loads while it is true.
	 */
	private void getAllZpFromNet() {
		isLoading = true;
		RequestParams params = new RequestParams();

		// Only the keyword, page and page size vary. Company, sender and the date filters are
		// always sent as "0".
		params.setUrl(ApiUrls.ZP_CHECK_LIST)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("page", page).addParams("pagesize", count)
				.addParams("comid", "0").addParams("sendid", "0")
				.addParams("start", "0").addParams("end", "0")
				.addParams("date", "0").addParams("keyword", keyWork).setTimeout(60000);

		BaseApplication.getInstance().mHttpManager.asyncRequest(
				EvaluateFragment.class,
				new RequestAsyncTask(context, params,
						new SearchFragmentCheckListRequestCallback(this), null));

	}

	/**
	 * Replaced in initContent by the "keyword" intent extra, which Android returns as null when
	 * the extra is absent.
	 */
	private String keyWork = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchdatecheck);
	}

	/** 初始化组件 */
	protected void initViews() {
		mTvTitle = (TextView) findViewById(R.id.tv_zp_more_title);
		mImBack = (ImageButton) findViewById(R.id.imaBtn_title_back);
		mPlistView = (pullFreshListView) findViewById(R.id.plv_datecheck);
		loadingRl = (RelativeLayout) findViewById(R.id.loading_rel);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.loading_nodata_rel);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.loading_no_net_rel);
		mtvModataNotice = (TextView) findViewById(R.id.tv_nodata_notice);
	}

	/*******************************************************************************************/

	/**
	 * 重置 并从网络重新请求数据
	 * */
	@Override
	public void onRefresh() {
		// Removes the footer and restarts from page 1.
		if (mPlistView.getFooterViewsCount() > 0) {
			mPlistView.removeFooterView(footView);
		}
		page = 1;
		getAllZpFromNet();
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// 判断是否滚动到底部
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			// 将上拉到底部的标志 设为true
			// 在OnScroll方法被返回之后 在判断
			isLastRow = true;
		} else {
			isLastRow = false;
		}

	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// 判断滚动到底部 并且 停止滚动，
		// 当前页面没有在进行请求网络，并且 当前页面页数小于总页数
		if (isLastRow
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !isLoading) {
			// With pageCount 4 and page 4 nothing is requested, but isLastRow is still cleared.
			if (page < pageCount) {
				page++;
				getAllZpFromNet();
				handler.sendEmptyMessage(1);
			}
			isLastRow = false;
		}
	}

	@Override
	protected void initContent() {
		mTvTitle.setText(getIntent().getStringExtra("ZpTitle"));
		keyWork = getIntent().getStringExtra("keyword");
		mTvTitle.setText("“" + keyWork + "”搜索对名单列表");

		mAdapter = new DateCheckAdapter(context, R.layout.datecheck_item,
				mCheckList);
		mPlistView.setAdapter(mAdapter);
		// The first page is fetched here and not in onResume, so returning to this screen does not
		// reload it.
		getAllZpFromNet();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imaBtn_title_back:
			onBackPressed();
			break;

		case R.id.loading_rel:
		case R.id.loading_nodata_rel:
		case R.id.loading_no_net_rel:
			onRefresh();
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
		mPlistView.setOnRefreshListener(this);
		mPlistView.setOnRvcListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
	}
}
