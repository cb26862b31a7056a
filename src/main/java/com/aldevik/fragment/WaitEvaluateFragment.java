/*
 * Shows a paged, pull-to-refresh list from WAIT_COMMENT_LIST, 10 rows per page, sharing
 * package-private state with WaitEvaluateCallback and WaitEvaluateHandler. onCreateView finds the
 * views, wires the listeners and attaches the adapter, and onResume then reloads from page 1.
 * Scrolling to the bottom while idle asks for the next page, and the handler drops the footer once
 * the last page is reached.
 */
package com.aldevik.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseApplication;
import com.aldevik.adapter.EvaluateListAdapter2;
import com.aldevik.info.WaitEvaluateInfo;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnScrollListener;
import com.aldevik.view.OnStateListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

public class WaitEvaluateFragment extends BaseFragment implements
		View.OnClickListener, OnRefreshListener, OnScrollListener,
		OnStateListener {

	pullFreshListView mListView;
	RelativeLayout loadingRl, loadingNodataRl, loadingNoNetRl;
	TextView mTvWaitEvalueNum, mtvModataNotice;

	private boolean isLastRowAll = false;
	/**
	 * True while a request runs; WaitEvaluateCallback clears it on both success and failure, and
	 * scroll paging waits for it.
	 */
	boolean isLoadingAll = false;
	/**
	 * Set from pagecount on a successful reply; paging stops when pageAll reaches it.
	 */
	int pageCountAll;
	int pageAll = 1;
	private int count = 10;
	/**
	 * Total rows reported by the server, shown in mTvWaitEvalueNum.
	 */
	int recordcount;

	Context context;

	/**
	 * Rows shared with mAdapter; the callback clears them when page 1 arrives and appends later
	 * pages.
	 */
	ArrayList<WaitEvaluateInfo> mArrayList = new ArrayList<WaitEvaluateInfo>();
	public EvaluateListAdapter2 mAdapter;
	View footView;

	Handler handler = new WaitEvaluateHandler(this);

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		if (isLastRowAll && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// isLastRowAll is reset only when no request was running, so a stop at the bottom
			// during a load is not consumed.
			if (!isLoadingAll) {
				if (pageAll < pageCountAll) {
					pageAll++;
					if (mListView.getFooterViewsCount() <= 0) {
						mListView.addFooterView(footView);
					}
					getAllZpFromNet();
					handler.sendEmptyMessage(1);
				}
				isLastRowAll = false;
			}
		}
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The end is reached when first visible + visible count equals the total, e.g. 12 + 8 =
		// 20; an empty list never counts.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastRowAll = true;
		} else {
			isLastRowAll = false;
		}
	}

	/**
	 * Sends only token, page and pagesize; WaitEvaluateCallback handles the reply.
	 */
	public void getAllZpFromNet() {
		isLoadingAll = true;
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.WAIT_COMMENT_LIST).setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("page", pageAll).addParams("pagesize", count)
				.setTimeout(60 * 1000);
		BaseApplication
				.getInstance()
				.mHttpManager
				.asyncRequest(WaitEvaluateFragment.class,
						new RequestAsyncTask(context, params,
								new WaitEvaluateCallback(this), null));
	}

	protected void initContent() {
		// Needs mListView and context, so it must run after initViews.
		mAdapter = new EvaluateListAdapter2(context, R.layout.item_wait_evaluate,
				mArrayList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void initViews(View arg0) {
		// context is set here, before footView is inflated with it.
		context = getActivity();
		mTvWaitEvalueNum = (TextView) arg0.findViewById(R.id.tv_wait_evaluate_num);
		mListView = (pullFreshListView) arg0.findViewById(R.id.pullfreshlistview);
		loadingRl = (RelativeLayout) arg0.findViewById(R.id.loading_rl);
		loadingNodataRl = (RelativeLayout) arg0.findViewById(R.id.loading_notice_nodata_rl1);
		loadingNoNetRl = (RelativeLayout) arg0.findViewById(R.id.loading_reload_rl1);
		mtvModataNotice = (TextView) arg0.findViewById(R.id.tv_nodata_notice);
		footView = LayoutInflater.from(context).inflate(R.layout.foot_load, null);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.loading_notice_nodata_rl1:
		case R.id.loading_rl:
		case R.id.loading_reload_rl1:
			onRefresh();
			break;
		case R.id.img_head_back:
			((Activity) context).finish();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.fragment_wait_evaluate, container, false);
		// 初始化控件
		initViews(view);
		// 设置监听
		setListener();
		// 初始化控件内容
		initContent();
		return view;
	}

	@Override
	public void onRefresh() {
		if (mListView.getFooterViewsCount() > 0) {
			// The old rows stay visible until page 1 arrives, because the callback only clears
			// them then.
			mListView.removeFooterView(footView);
		}
		pageAll = 1;
		getAllZpFromNet();
	}

	protected void setListener() {
		mListView.setOnRefreshListener(this);
		mListView.setOnRvcListener(this);
		mListView.setOnRvcListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		// Runs on every resume and reloads the list from page 1.
		onRefresh();
		super.onResume();
	}

	@Override
	public void state(boolean delete) {
	}

}
