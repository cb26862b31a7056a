/*
 * Lists worker records for the id passed in the launching intent, ten per page. getListFromNet is
 * the single entry point for requests and starts none while isLoading is set;
 * ReturnMoneyWorkerCallback handles each reply. Scrolling to the bottom advances page up to
 * pageCount. Pull-to-refresh, or a tap on a loading, no-data or no-network panel, restarts from
 * page 1 unless a request is pending.
 */
package com.aldevik.finance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.aldevik.adapter.WorkerRecordAdapter;
import com.aldevik.info.WorkRecord;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnRvcListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;


public class ReturnMoneyWorkerListActivity extends BaseActivity implements
		OnClickListener, OnRefreshListener, OnRvcListener {

	/** 列表数据 **/
	ArrayList<WorkRecord> list = new ArrayList<WorkRecord>();
	pullFreshListView mLvWorker;
	WorkerRecordAdapter mAdapter;
	RelativeLayout loadingRl;
	RelativeLayout loadingNodataRl;
	RelativeLayout loadingNoNetRl;
	public View footView;
	RelativeLayout loadingAll;
	TextView mtvModataNotice;

	/** 是否已滚动到最后一行 **/
	private boolean isLastRow = false;
	/**
	 * Guard read by getListFromNet, OnScrollDown and onRefresh, and raised when a request starts.
	 */
	boolean isLoading = false;
	/** 页码 **/
	int page = 1;
	/** 每页条数 **/
	private int pageSize = 10;
	/** 总页数,默认为0，当获取次数>总页数的时候则前经请求将不再进行 **/
	int pageCount;
	private TextView mTvTitle;
	/** 返回按钮 **/
	private ImageButton mImback;
	private String id;

	/**
	 * Message 1 refreshes the adapter when the list has rows; other codes are ignored.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (list != null && list.size() > 0) {
					mAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mul_select);

	}

	/** 进入活动后调用的请求方法 **/
	private void getListFromNet() {
		// While a request is pending, further calls do nothing.
		if (!isLoading) {
			isLoading = true;
			RequestParams params = new RequestParams();
			String url = ApiUrls.JiaoYiJiLu_CHECKWORKER;
			// The intent's id extra is sent as the duimingdanid parameter, alongside the current
			// page and page size.
			params.setUrl(url).setRequestMode(RequestMode.GET)
					.addParams("token", sp.getString("token"))
					.addParams("page", page).addParams("pagesize", pageSize)
					.addParams("duimingdanid", getIntent().getStringExtra("id"))
					.setTimeout(60 * 1000);
			RequestAsyncTask task = new RequestAsyncTask(context, params,
					new ReturnMoneyWorkerCallback(ReturnMoneyWorkerListActivity.this), null);
			BaseApplication.getInstance().mHttpManager.asyncRequest(FrozenListActivity.class, task);
		}
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The last row is visible when the first index plus the visible count equals the total,
		// e.g. 0 + 8 = 8; an empty list is never at the end.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& totalItemCount > 0) {
			isLastRow = true;
		} else {
			isLastRow = false;
		}
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// Needs the last row in view, an idle scroll and no pending request. page is raised before
		// getListFromNet, so the request asks for the new page; e.g. page 2 of pageCount 4 loads
		// page 3.
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
			if (page < pageCount) {
				page++;
				getListFromNet();
				handler.sendEmptyMessage(1);
			}
			// Reset whether or not a page was left, so repeated idle events at the bottom don't
			// trigger again.
			isLastRow = false;
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void initContent() {
		mTvTitle.setText("返费详情");
		// The adapter is built on list itself, so rows the callback adds show after
		// notifyDataSetChanged. The first request is sent only after the adapter is attached.
		mAdapter = new WorkerRecordAdapter(context,
				R.layout.recorddetail_xml, list);
		mLvWorker.setAdapter(mAdapter);
		getListFromNet();
	}

	@SuppressLint("NewApi")
	@Override
	protected void initViews() {
		mLvWorker = (pullFreshListView) findViewById(R.id.account_fz_mListWorker);
		loadingRl = (RelativeLayout) findViewById(R.id.include2_collect_rl_loading);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.include_collect_nodata);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.include2_collect_noNet);
		loadingAll = (RelativeLayout) findViewById(R.id.frozen_rl_loading);
		mtvModataNotice = (TextView) findViewById(R.id.collect_ctv_modataNotice);
		footView = LayoutInflater.from(context).inflate(
				R.layout.layout_zpcontent, null);
		mImback = (ImageButton) findViewById(R.id.comtitle_ib_back);
		mTvTitle = (TextView) findViewById(R.id.comtitle_ctv_title);
	}

	@Override
	protected void setListener() {
		mLvWorker.setOnRefreshListener(this);
		mLvWorker.setOnRvcListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
		mImback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include2_collect_noNet:
		case R.id.include2_collect_rl_loading:
			onRefresh();
			break;
		case R.id.include_collect_nodata:
			onRefresh();
			break;
		case R.id.comtitle_ib_back:
			// Back goes through onBackPressed rather than finish, so the activity's normal back
			// handling runs.
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// A refresh during a pending request is dropped, so the page number is not reset while a
		// request is in flight.
		if (isLoading) {
			return;
		}
		page = 1;
		getListFromNet();
	}

}
