package com.aldevik.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import com.aldevik.R;
import com.aldevik.view.FilterLinearlayout;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.ConnectInterface;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

/**
 * Paged list of brokers for the "zhaopinid" extra. Pull-to-refresh reloads page 1, and scrolling
 * to the bottom loads the next page.
 */
public class ReceivedListActivity extends BaseActivity implements
		View.OnClickListener, com.aldevik.view.az, com.aldevik.view.ba {
	RelativeLayout loadingNoNetRl;
	RelativeLayout loadingRl;
	RelativeLayout loadingNodataRl;
	TextView mtvModataNotice;
	View footView;
	int pageCount;
	private boolean isLastRow = false;
	boolean isLoading = false;
	int page = 1;
	/**
	 * Page size, sent as "pagesize".
	 */
	private int count = 10;
	pullFreshListView mLVReceived;
	public com.aldevik.fragment.bh mFragmentReceived;
	com.aldevik.a.bf mAdapterReceivedList;
	private TextView mTvTitle;
	private ImageButton mImBack;
	private FilterLinearlayout topll;
	private android.support.v4.app.m fragmentManager = null;
	private android.support.v4.app.ab fragmentTransaction = null;
	TextView mTvCount;
	private String zhaopinid;
	/**
	 * Message codes: 1 shows the loading text, 3 shows the no-data text, and 2 ends a load and
	 * refreshes the count and the list. 0 ends a refresh and shows the no-network view when arg1
	 * is 0.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				if (mLVReceived.getFooterViewsCount() > 0) {
					mLVReceived.removeFooterView(footView);
				}
				mLVReceived.onRefreshComplete();
				if (msg.arg1 == 0) {
					loadingNoNetRl.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				mtvModataNotice.setText("加载中...");
				break;
			case 3:
				mtvModataNotice.setText("暂无数据");
				break;
			case 2:
				if (mLVReceived.getFooterViewsCount() > 0) {
					mLVReceived.removeFooterView(footView);
				}
				mLVReceived.onRefreshComplete();
				// The count is the number of rows loaded so far, not totalcount. For example,
				// after two pages of 10 it shows "共20人".
				mTvCount.setText("共" + list.size() + "人");
				// The empty view appears only when page 1 comes back empty. An empty later page
				// leaves the list as it was.
				if (page == 1 && list.size() == 0) {
					loadingRl.setVisibility(View.GONE);
					loadingNodataRl.setVisibility(View.VISIBLE);
				}
				mAdapterReceivedList.notifyDataSetChanged();
				break;
			}
		}
	};

	ArrayList<com.aldevik.info.af> list = new ArrayList<com.aldevik.info.af>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receivedlist);
	}

	@Override
	protected void initContent() {

		mTvTitle.setText("接单经纪人");
		mAdapterReceivedList = new com.aldevik.a.bf(
				context, R.layout.item_received, list);
		mLVReceived.setAdapter(mAdapterReceivedList);
		getWorkerFromNet();

	}

	@Override
	protected void initViews() {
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
			onRefresh();
			break;
		case R.id.tv_back:
			onBackPressed();
			break;

		}
	}

	@Override
	public void onRefresh() {
		if (mLVReceived.getFooterViewsCount() > 0) {
			mLVReceived.removeFooterView(footView);
		}
		// Going back to page 1 makes the response clear the list before adding rows.
		page = 1;
		getWorkerFromNet();
	}

	/**
	 * 获取接单经纪人列表
	 */
	private void getWorkerFromNet() {
		// While this is true, OnScrollDown will not start another page. It is cleared when any
		// response arrives, successful or not.
		isLoading = true;
		RequestParams params = new RequestParams();
		params.setUrl(com.aldevik.tool.i.JIEDAN_LIST)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("page", page).addParams("pagesize", count)
				.addParams("zhaopinid", zhaopinid).setTimeout(60000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(
				com.aldevik.fragment.ax.class,
				new RequestAsyncTask(context, params, new ConnectInterface() {
					@Override
					public void operateInfo(boolean isSucess, JSONObject jsonObj) {
						isLoading = false;
						if (isSucess) {
							JSONObject result = jsonObj.optJSONObject("result");
							JSONArray modelList = result
									.optJSONArray("modelList");

							int totalcount;
							ArrayList<com.aldevik.info.af> tempList = new ArrayList<com.aldevik.info.af>();
							totalcount = result.optInt("totalcount");
							// When totalcount is 0, pageCount keeps its previous value and no rows
							// are added. Page 1 still clears the list.
							if (totalcount != 0) {
								pageCount = result.optInt("pagecount");
								com.aldevik.info.af entity;
								JSONObject infoObj;
								String jdjy, jdrid, bh, name, hot;
								for (int i = 0; i < modelList.length(); i++) {
									infoObj = modelList.optJSONObject(i);
									jdjy = infoObj.optString("jdjy");
									jdrid = infoObj.optString("jdrid");
									bh = infoObj.optString("mobile");
									name = infoObj.optString("name");
									hot = infoObj.optString("hot");
									entity = new com.aldevik.info.af(jdjy,
											jdrid,bh,name,hot);
									tempList.add(entity);
								}
							}
							if (page == 1) {
								list.clear();
							}
							list.addAll(tempList);
						}
						// Sent even when the request fails, so the refresh indicator always stops.
						// The list is unchanged in that case.
						handler.sendEmptyMessage(2);
					}
				}, null));
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// True only when the last item is visible. The totalItemCount > 0 check keeps an empty
		// list from counting as the last row.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastRow = true;
		} else {
			isLastRow = false;
		}
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !isLoading) {
			// Loading stops at pageCount. For example, with pageCount 3 only pages 1, 2 and 3 are
			// requested. isLastRow is cleared below, so each further page needs another scroll to
			// the bottom.
			if (page < pageCount) {
				page++;
				getWorkerFromNet();
				handler.sendEmptyMessage(1);
			}
			isLastRow = false;
		}
	}
}
