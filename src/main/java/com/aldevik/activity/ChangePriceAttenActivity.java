/*
 * Shows the agent replies to change-price requests, taking the rows from the intent extra "list"
 * and paging in more from the server when the user scrolls to the bottom. OnScrollUp records
 * whether the last row is visible. When scrolling stops with that flag set and no request is
 * marked as running, OnScrollDown moves to the next page, shows the footer and calls
 * getAllZpFromNet. The response goes to a ChangePriceCallBack that holds this activity. The paging
 * fields isLastRowAll, isLoadingAll, pageAll and pageCountAll are the state these methods share.
 */
package com.aldevik.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.ChangePriceAdapter;
import com.aldevik.fragment.EvaluateFragment;
import com.aldevik.info.ChangePriceInfo;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnScrollListener;
import com.aldevik.view.OnStateListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

/**
 * 经纪人对申请改价的答复
 * 
 */
public class ChangePriceAttenActivity extends BaseActivity implements
		View.OnClickListener, OnScrollListener, OnStateListener {

	pullFreshListView mLvChange;
	ChangePriceAdapter mAdapterPrice;
	RelativeLayout loadingRl, loadingNodataRl, loadingNoNetRl;
	TextView mtvModataNotice;
	/**
	 * Starts empty, but initContent replaces it with the list from the intent, and the adapter is
	 * built over that same list object.
	 */
	ArrayList<ChangePriceInfo> mList = new ArrayList<ChangePriceInfo>();
	/**
	 * Upper bound for paging in OnScrollDown; this file never assigns it, and while it is 0 the
	 * check pageAll < pageCountAll fails, so no page is requested.
	 */
	int pageCountAll;// 总页数
	private boolean isLastRowAll = false;
	boolean isLoadingAll = false;
	/**
	 * Incremented before each request, so starting at 2 makes the first scroll-triggered request
	 * ask for page 3.
	 */
	int pageAll = 2;

	private int count = 20; // 每一页请求数据的条数

	/** 头部 */
	private TextView mTvtitle;
	private ImageButton mIback;

	View footView;// 底部加载更多

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepriceatten);

	}

	@Override
	protected void initContent() {
		this.mTvtitle.setText("经纪人对申请改价的答复");
		// getParcelableArrayListExtra returns null when the extra is absent, and the adapter would
		// then get null.
		mList = this.getIntent().getParcelableArrayListExtra("list");
		mAdapterPrice = new ChangePriceAdapter(context,
				R.layout.item_changeprice, mList);
		mLvChange.setAdapter(mAdapterPrice);

	}

	/**
	 * 获取改价答复列表
	 */
	private void getAllZpFromNet() {
		// Marked before the request goes out, so OnScrollDown will not start a second request
		// while this flag stays true.
		isLoadingAll = true;
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.CHANGE_LIST).setRequestMode(RequestMode.GET)
				.addParams("token", this.sp.getString("token"))
				.addParams("page", this.pageAll)
				.addParams("pagesize", this.count).setTimeout(60000);
		// No loading dialog is passed, so the request runs without one.
		BaseApplication.getInstance().mHttpManager.asyncRequest(EvaluateFragment.class, new RequestAsyncTask(
				context, params, new ChangePriceCallBack(this), null));
	}

	@Override
	protected void initViews() {
		this.mTvtitle = ((TextView) findViewById(R.id.fvtv_heading));
		this.mIback = ((ImageButton) findViewById(R.id.fv_back));
		this.mLvChange = ((pullFreshListView) findViewById(R.id.slv_attention));
		this.loadingRl = ((RelativeLayout) findViewById(R.id.loading));
		this.loadingNodataRl = ((RelativeLayout) findViewById(R.id.loading_nodata));
		this.loadingNoNetRl = ((RelativeLayout) findViewById(R.id.loading_no_network));
		this.mtvModataNotice = ((TextView) findViewById(R.id.tv_nodata_notice));
		// Inflated with no parent and attached to the list only when a next page is requested.
		footView = LayoutInflater.from(context).inflate(
				R.layout.load_more_footer, null);
	}

	@Override
	protected void setListener() {
		mLvChange.setOnRvcListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
		this.mIback.setOnClickListener(this);

	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// Needs both conditions: the last row was visible in the latest scroll callback, and
		// scrolling has stopped.
		if (isLastRowAll && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (!isLoadingAll) {
				if (pageAll < pageCountAll) {// 加载下一页
					pageAll++;
					// Guards against adding the same footer twice when several pages load in a
					// row.
					if (mLvChange.getFooterViewsCount() <= 0) {
						mLvChange.addFooterView(footView);
					}
					getAllZpFromNet();
					handler.sendEmptyMessage(1);
				}
				// Cleared even when no page remains, so another load needs a fresh scroll to the
				// bottom.
				isLastRowAll = false;// 之前刷新完的时候，就让他设置isLastRow为false
			}
		}
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Example: first 10, visible 10, total 20 gives 20 == 20, so the bottom is reached; the
		// totalItemCount > 0 check keeps an empty list (0 + 0 == 0) from counting as the bottom.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastRowAll = true;
		} else {
			isLastRowAll = false;
		}
	}

	/**
	 * 接收信息的handle
	 */
	Handler handler = new ChangePriceHandler(this);

	@Override
	public void onClick(View v) {
		// Only the back button has a case; clicks on the loading panels reach this switch and do
		// nothing.
		switch (v.getId()) {
		case R.id.fv_back: // 返回
			finish();
			break;

		}
	}

	@Override
	public void state(boolean isFreshing) {

	}

}
