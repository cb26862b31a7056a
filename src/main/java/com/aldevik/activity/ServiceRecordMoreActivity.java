/*
 * Shows one worker's remark records in a paged pull-to-refresh list, with the worker chosen by the
 * "userid" intent extra. The list view reports scroll position through OnScrollUp, scroll-state
 * changes through OnScrollDown and its own flag through state(). When all three show the user has
 * stopped at the last row, the next page is requested. Pull-to-refresh and each return to the
 * foreground reset page to 1 and request again. Every request goes through getServiceFromNet,
 * which marks isLoading and hands the reply to ServiceRecordRequestCallBack.
 */
package com.aldevik.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class ServiceRecordMoreActivity extends BaseActivity implements
		com.aldevik.view.OnStateListener, com.aldevik.view.OnRefreshListener, com.aldevik.view.OnScrollListener {

	private TextView mTvTitle;
	private ImageButton mImbtnBack;
	pullFreshListView mLvService;
	Button mImbtnAdd;

	View footView;

	com.aldevik.adapter.RecordAdapter serviceRecordAdapter;

	/**
	 * Set by the list view through state(). A further page is loaded only while it is true, and
	 * each bottom-of-list check clears it.
	 */
	private boolean state = false;
	private boolean isLastRow = false;

	boolean isLoading = false;

	/**
	 * Page to request next, counting from 1. It is sent as the "page" parameter and raised by one
	 * before each further fetch.
	 */
	int page = 1;
	int pageCount;
	private int pageSize = 10;

	JSONObject shopInfoObject;

	ArrayList<com.aldevik.info.ServiceRecord> mArrylistserviceRecord = new ArrayList<com.aldevik.info.ServiceRecord>();

	/**
	 * Message 1 drops the footer once the last page is loaded.
	 */
	Handler handler = new ServiceRecordMoreHandler(this);

	private void getServiceFromNet() {

		// Set before the request is sent, so OnScrollDown will not start a second page while this
		// flag is true.
		isLoading = true;

		RequestParams params = new RequestParams();
		params.setUrl(com.aldevik.tool.ApiUrls.WORKERS_INFO_SERVICELIST)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("page", page).addParams("pagesize", pageSize)
				.addParams("userid", getIntent().getStringExtra("userid"))
				.setTimeout(1000 * 60);
		BaseApplication
				.getInstance()
				.mHttpManager
				.asyncRequest(
						ServiceRecordMoreActivity.class,
						new RequestAsyncTask(context,
								params, new ServiceRecordRequestCallBack(this), null));

	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The last row counts as reached when the visible window ends at the total, e.g. first 5 +
		// visible 5 == total 10. An empty list (total 0) never counts.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0)
			isLastRow = true;
		else
			isLastRow = false;

	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && state
				&& !isLoading) {
			// Fetches only while pages remain. With pageCount 3, page 2 becomes 3 and is
			// requested, while page 3 requests nothing but still clears the flags below.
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
		page = 1;
		getServiceFromNet();
	}

	@SuppressLint("NewApi")
	@Override
	protected void initContent() {
		mTvTitle.setText("备注记录");
		serviceRecordAdapter = new com.aldevik.adapter.RecordAdapter(context,
				mArrylistserviceRecord);

		// Removing the footer before re-adding it keeps a single copy, even though initViews
		// already added one. This method needs initViews to have run first, since mTvTitle,
		// mLvService and footView come from there.
		mLvService.removeFooterView(footView);
		mLvService.addFooterView(footView);
		mLvService.setAdapter(serviceRecordAdapter);

	}

	@Override
	protected void initViews() {
		mLvService = (pullFreshListView) findViewById(R.id.mlv_serv_record_more);
		mImbtnBack = (ImageButton) findViewById(R.id.imbtn_back);
		mImbtnAdd = (Button) findViewById(R.id.imbtn_serv_record_more);
		mTvTitle = (TextView) findViewById(R.id.tv_title);

		mImbtnBack.setOnClickListener(new ServiceRecordMoreBackClickListener(this));

		mImbtnAdd.setOnClickListener(new ServiceRecordMoreClickListener(this));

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
		setContentView(R.layout.activity_service_record_more);

	}

	@Override
	protected void onResume() {

		// Fetches every time the screen returns to the foreground, starting again from page 1.
		page = 1;
		getServiceFromNet();
		super.onResume();
	}
}
