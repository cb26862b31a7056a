/*
 * Shows a worker's trace records, chosen by the "userid" extra, in a paged pull-to-refresh list
 * whose replies go to TraceRequestCallBack. Paging works as in the remark-record screen. Scroll
 * callbacks from the list mark when the last row is visible and scrolling has stopped, and the
 * next page is then requested through getServiceFromNet. The first page is requested from
 * initContent and again on each pull-to-refresh.
 */
package com.aldevik.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;


public class TraceActivity extends BaseActivity implements com.aldevik.view.OnStateListener, com.aldevik.view.OnRefreshListener, com.aldevik.view.OnScrollListener {

	private ImageButton mImbtnBack;
	private TextView mTVTitle;
	pullFreshListView mLvService;

	View footView;

	com.aldevik.adapter.TransferRecordAdapter traceAdapter;

	private boolean state = false;
	private boolean isLastRow = false;

	boolean isLoading = false;

	int page = 1;
	int pageCount;
	private int pageSize = 10;

	ArrayList<com.aldevik.info.TraceRecord> mArrylistTraceInfos = new ArrayList<com.aldevik.info.TraceRecord>();

	Handler handler = new TraceHandler(this);

	private void getServiceFromNet() {

		// Marked before sending, so the scroll handler will not request another page while this
		// stays true.
		isLoading = true;

		RequestParams params = new RequestParams();
		params.setUrl(com.aldevik.tool.ApiUrls.WORKER_TRACE_LIST)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("page", page).addParams("pagesize", pageSize)
				.addParams("userid", getIntent().getStringExtra("userid"))
				.setTimeout(1000 * 60);
		BaseApplication
				.getInstance()
				.mHttpManager
				.asyncRequest(
						TraceActivity.class,
						new RequestAsyncTask(context,
								params, new TraceRequestCallBack(this), null));

	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Example: first 8 + visible 2 == total 10 marks the last row. A total of 0 never does, so
		// an empty list cannot trigger paging.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0)
			isLastRow = true;
		else
			isLastRow = false;

	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// All four conditions must hold: the last row is visible, scrolling is idle, the list's
		// state flag is set, and no request is marked in flight.
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && state
				&& !isLoading) {
			// Example: with page 1 and pageCount 2, the screen moves to page 2 and fetches it.
			// Once page equals pageCount, only the flags below are reset.
			if (page < pageCount) {
				page++;
				getServiceFromNet();
				handler.sendEmptyMessage(1);
			}
			isLastRow = false;
			state = false;
		}
	}

	@Override
	public void state(boolean state) {
		this.state = state;
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always restarts from the first page.
		page = 1;
		getServiceFromNet();
	}

	@Override
	protected void initContent() {
		mTVTitle.setText("动态轨迹");
		traceAdapter = new com.aldevik.adapter.TransferRecordAdapter(context, mArrylistTraceInfos);

		// Removing the footer first keeps one copy, since initViews already added it.
		mLvService.removeFooterView(footView);
		mLvService.addFooterView(footView);
		mLvService.setAdapter(traceAdapter);

		// The first load starts only after the adapter is attached to the list.
		getServiceFromNet();

	}

	@Override
	protected void initViews() {
		mLvService = (pullFreshListView) findViewById(R.id.mlv_serv_record_more);
		mImbtnBack = (ImageButton) findViewById(R.id.imbtn_back);
		mTVTitle = (TextView) findViewById(R.id.tv_title);

		mImbtnBack.setOnClickListener(new TraceBackClickListener(this));

		footView = LayoutInflater.from(context).inflate(
				R.layout.list_foot_view, null);
		mLvService.addFooterView(footView);
	}

	@Override
	protected void setListener() {

		mLvService.setOnRefreshListener(this);
		mLvService.setOnRvcListener(this);
		mLvService.setStateListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trace);

	}
}
