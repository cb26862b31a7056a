/*
 * Shows paged worker bill entries that match a search keyword, for an id passed in the launching
 * intent. getAllZpFromNet sends the current pageAll and the URL-encoded keyword, and
 * SearchLookBillCallback handles the reply for the shared mArrayList. Scrolling to the bottom
 * advances pageAll up to pageCountAll and shows a loading footer. The handler removes that footer
 * once the last page is reached, and refresh restarts at page 1.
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
import com.aldevik.adapter.ResumeListAdapter;
import com.aldevik.info.EmploymentRecord;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnRvcListener;
import com.aldevik.view.OnStateListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.net.URLEncoder;
import java.util.ArrayList;


public class SearchLookBillListActivity extends BaseActivity implements
		OnClickListener, OnRefreshListener, OnRvcListener,OnStateListener {
	
	/**
	 * Message 1 first drops the footer once pageAll has reached pageCountAll (e.g. page 3 of 3),
	 * then refreshes the adapter if there are rows.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (pageAll >= pageCountAll) {
					mPflistView.removeFooterView(footView);
				}
				if (mArrayList != null && mArrayList.size() > 0) {
					mAdapter.notifyDataSetChanged();
				}
			}
			super.handleMessage(msg);
		}
	};
	
	private ImageButton mIback;
	private TextView mTvtitle;
	pullFreshListView mPflistView;
	View footView;
	RelativeLayout loadingRl;
	RelativeLayout loadingNodataRl;
	RelativeLayout loadingNoNetRl;
	TextView mtvModataNotice;
	ArrayList<EmploymentRecord> mArrayList = new ArrayList<EmploymentRecord>();
	ResumeListAdapter mAdapter;
	private boolean isLastRowAll = false;
	boolean isLoadingAll = false;
	int pageCountAll;
	int pageAll = 1;
	private int count = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookbilladapter);
	}
	
	/**
	 * Raises isLoadingAll and sends the token, the intent's duimingdanid, pageAll and the keyword.
	 * URLEncoder.encode throws a NullPointerException if the keyword extra is missing.
	 */
	private void getAllZpFromNet() {
		isLoadingAll = true;
		RequestParams params = new RequestParams();
		String url = ApiUrls.FINANCE_BILL_WORKER_LIST;
		params.setUrl(url).setRequestMode(RequestMode.GET)
			.addParams("token", sp.getString("token"))
			.addParams("duimingdanid", getIntent().getStringExtra("duimingdanid"))
			.addParams("page", pageAll)
			.addParams("keyword", URLEncoder.encode(getIntent().getStringExtra("keyword")))
			.setTimeout(60 * 1000);
		RequestAsyncTask task = new RequestAsyncTask(context, params, new SearchLookBillCallback(this), null);
		BaseApplication.getInstance().mHttpManager.asyncRequest(SearchLookBillListActivity.class, task);
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The last row is visible when the first index plus the visible count equals the total,
		// e.g. 4 + 6 = 10; an empty list never qualifies.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& totalItemCount > 0) {
			isLastRowAll = true;
		} else {
			isLastRowAll = false;
		}
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// Loads only when scrolling has stopped at the last row, nothing is pending and pages
		// remain.
		if (isLastRowAll && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoadingAll) {
			if (pageAll < pageCountAll) {
				pageAll++;
				// The footer is added at most once; the handler takes it away on the last page.
				if (mPflistView.getFooterViewsCount() <= 0) {
					mPflistView.addFooterView(footView);
				}
				getAllZpFromNet();
				handler.sendEmptyMessage(1);
			}
			// Cleared in every case, so another load needs OnScrollUp to see the last row again.
			isLastRowAll = false;
		}
	}


	@SuppressLint("NewApi")
	@Override
	protected void initContent() {
		
		// The title wraps the keyword extra in curly quotes; a missing extra shows as null.
		mTvtitle.setText("‘"+getIntent().getStringExtra("keyword")+"’账单明细");
	}

	@SuppressLint({ "NewApi", "InflateParams" }) 
	@Override
	protected void initViews() {
		loadingRl = (RelativeLayout) findViewById(R.id.include2_collect_rl_loading);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.include_collect_nodata);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.include2_collect_noNet);
		mtvModataNotice = (TextView) findViewById(R.id.collect_ctv_modataNotice);
		footView = LayoutInflater.from(context).inflate(R.layout.layout_zpcontent, null);
		mPflistView = (pullFreshListView) findViewById(R.id.bill_lv_worker);
		mIback = (ImageButton) findViewById(R.id.comtitle_ib_back);
		mTvtitle = (TextView) findViewById(R.id.comtitle_ctv_title);
		// The first page request is sent here, before the adapter is created and attached to the
		// list.
		getAllZpFromNet();
		mAdapter = new ResumeListAdapter(context, R.layout.listview_item_robworker, mArrayList);
		mPflistView.setAdapter(mAdapter);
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
		// Refresh removes the footer if present and restarts at page 1.
		if (mPflistView.getFooterViewsCount() > 0) {
			mPflistView.removeFooterView(footView);
		}
		pageAll = 1;
		getAllZpFromNet();
	}

	@Override
	public void state(boolean isNodata) {
		
	}
}
