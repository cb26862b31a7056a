/*
 * Lists recruitment postings matching a keyword, 10 per page. The intent's "tag" extra chooses the
 * query in initParams: 0 searches all postings, 1 searches the user's own. getAllZpFromNet sends
 * that request through the shared HTTP manager with SearchZpListRequestCallback. Stopping a scroll
 * at the end with no request running fetches the next page and shows the footer, and
 * pull-to-refresh removes the footer and starts again from page 1.
 */
package com.aldevik.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.JobListAdapter2;
import com.aldevik.info.ZhaopinItem;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnScrollListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;


import java.net.URLEncoder;
import java.util.ArrayList;

public class SearchZpListActivity extends BaseActivity implements
		OnClickListener, OnRefreshListener, OnScrollListener {

	private ImageButton mImBack;
	private TextView mTvTitle;
	private String mStrKeyWord;
	pullFreshListView mLVZPall;// ZP列表
	RelativeLayout loadingRl, loadingNodataRl, loadingNoNetRl;
	TextView mtvModataNotice;
	JobListAdapter2 mAdapterZPall;// ZPall
	private boolean isLastRowAll = false;
	int pageCountAll;// 总页数
	boolean isLoadingAll = false;
	public boolean isAllzp;
	int pageAll = 1;// 当前页数
	private int count = 10;// 每页数量
	ArrayList<ZhaopinItem> zpalldata = new ArrayList<ZhaopinItem>();
	View footView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_zp_list);
	}

	@Override
	protected void initViews() {
		mTvTitle = (TextView) findViewById(R.id.actiontitle);
		mImBack = (ImageButton) findViewById(R.id.ibBack);
		loadingRl = (RelativeLayout) findViewById(R.id.relative_loading);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.relative_nodata);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.relative_nonet);
		mLVZPall = (pullFreshListView) findViewById(R.id.zphotlistview);
		mtvModataNotice = (TextView) findViewById(R.id.notice);
		// Inflated once here; it is attached to the list only when a further page is requested.
		footView = LayoutInflater.from(context).inflate(
				R.layout.refresh_foot_view, null);
	}

	@Override
	protected void initContent() {
		mStrKeyWord = getIntent().getStringExtra("keyword");
		mTvTitle.setText("“" + mStrKeyWord + "”搜索招聘列表");
		mAdapterZPall = new JobListAdapter2(context, zpalldata);
		mLVZPall.setAdapter(mAdapterZPall);
		// The "isMy" extra, false when absent, is passed to the adapter before the first fetch.
		mAdapterZPall.setAll(getIntent().getBooleanExtra("isMy", false));
		getAllZpFromNet();
	}

	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
		mLVZPall.setOnRefreshListener(this);
		mLVZPall.setOnRvcListener(this);
		mLVZPall.setOnRvcListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled, and it finishes the activity directly.
		switch (v.getId()) {
		case R.id.ibBack:// 返回
			finish();
			break;
		}
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		if (isLastRowAll
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && !isLoadingAll) {
            // Example: pageCountAll 4 and pageAll 2 gives pageAll 3 and a fetch; at page 4 only
            // the flag is cleared.
            if (pageAll < pageCountAll) {
                pageAll++;
                // The footer is added only when none is attached, so repeated loads never stack a
                // second copy.
                if ( mLVZPall.getFooterViewsCount() <= 0)
                    mLVZPall.addFooterView(footView);
                getAllZpFromNet();
                handler.sendEmptyMessage(1);
            }
            isLastRowAll = false;
        }
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// 判断是否是最后一行
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && totalItemCount > 0) {
            // Reached when firstVisibleItem + visibleItemCount equals totalItemCount, e.g. 5 + 5 =
            // 10, and the list is not empty.
            isLastRowAll = true;
        } else {
            isLastRowAll = false;
        }
	}

	/**
	 * Built with this activity when the activity is created; load-more posts message 1 to it right
	 * after each page request.
	 */
	@SuppressLint("HandlerLeak")
    Handler handler = new SearchZpListHandler(this);

	@Override
	public void onRefresh() {
		// The footer is removed only when one is present, before paging restarts at 1.
		if (mLVZPall.getFooterViewsCount() > 0) {
			mLVZPall.removeFooterView(footView);
		}
        pageAll = 1;
        getAllZpFromNet();
	}

	/**
	 * 获取所有zp数据
	 */
	private void getAllZpFromNet() {
		// Set without being tested, so every call sends a request; only OnScrollDown checks
		// isLoadingAll first.
		isLoadingAll = true;
		BaseApplication.getInstance().mHttpManager
				.asyncRequest(SearchZpListActivity.class, new RequestAsyncTask(context,
						initParams(), new SearchZpListRequestCallback(SearchZpListActivity.this), null));
	}

	/**
	 * Builds new params on each call, so page and keyword are read at request time.
	 */
	private RequestParams initParams() {
		RequestParams params = new RequestParams();
		// Any tag other than 0 or 1 sets no URL or list parameters, leaving only the shared fields
		// added after the switch.
		switch (getIntent().getIntExtra("tag", -1)) {
		case 0:// 所有招聘列表
			// The all-postings query sends city, job, store and sort as 0, with the encoded
			// keyword.
			params.setUrl(ApiUrls.GET_ZHAOPIN_ALL)
					.addParams("page", pageAll)
					.addParams("pagesize", count)
					.addParams("cityid", 0)
					.addParams("jobid", 0)
					.addParams("zhaopinmendianid", 0)
					.addParams("keyword", URLEncoder.encode(mStrKeyWord))
					.addParams("sort", 0);
			break;
		case 1:// 我的招聘列表
			// The own-postings query sends passed as -1 and zero company, city, start and end.
			params.setUrl(ApiUrls.GET_ZHAOPIN_ME)
					.addParams("page", pageAll)
					.addParams("pagesize", count)
					.addParams("passed", -1)
					.addParams("keyword", URLEncoder.encode(mStrKeyWord))
					.addParams("companyid", 0).addParams("cityid", 0)
					.addParams("start", 0).addParams("end", 0);
			break;
		}
		// Method, token and the 60000 ms timeout are added after the switch so both queries share
		// them.
		params.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token")).setTimeout(60000);
		return params;
	}
}
