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
import com.tool.libirary.http.RequestListener;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;
import com.tool.libirary.utils.AppTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paged list of one user's service records; the user comes from the "userid" extra. Page 1
 * replaces the rows and later pages append. Pull-to-refresh restarts at page 1, and stopping on
 * the last row loads the next page.
 */
public class ServiceRecordMoreActivity extends BaseActivity implements
		com.aldevik.view.bb, com.aldevik.view.az, com.aldevik.view.ba {

	private TextView mTvTitle;
	private ImageButton mImbtnBack;
	pullFreshListView mLvService;
	Button mImbtnAdd;

	View footView;

	com.aldevik.a.cy serviceRecordAdapter;

	/**
	 * Set by the list through state(). OnScrollDown loads only while this is true and clears it
	 * afterwards, so one gesture loads at most one page.
	 */
	private boolean state = false;
	private boolean isLastRow = false;

	/**
	 * Blocks a second request while one is in flight. Both onSuccess and onFail clear it.
	 */
	boolean isLoading = false;

	/**
	 * 1-based. The response handler compares against 1 to decide between replacing and appending.
	 */
	int page = 1;
	int pageCount;
	private int pageSize = 10;

	JSONObject shopInfoObject;

	ArrayList<com.aldevik.info.aj> mArrylistserviceRecord = new ArrayList<com.aldevik.info.aj>();

	/**
	 * Message 1 re-lays out the list right after a next-page request starts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				mLvService.requestLayout();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Requests page `page` with `pageSize` rows and a 60 000 ms timeout (1000 * 60). The callback
	 * reads `page` when the response arrives, not when the request was sent.
	 */
	private void getServiceFromNet() {

		isLoading = true;

		RequestParams params = new RequestParams();
		params.setUrl(com.aldevik.tool.i.WORKERS_INFO_SERVICELIST)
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
								params, new RequestListener() {

									@Override
									public void onSuccess(JSONObject tResult) {

										isLoading = false;

										if (page == 1)
											mLvService.onRefreshComplete();

										if (!AppTools.isStringNull(
												context,
												tResult.optString("errno"),
												tResult.optString("errmsg"))) {

											// Clearing before the loop makes a refresh replace the
											// old rows instead of duplicating them.
											if (page == 1) {
												mLvService.onRefreshComplete();
												mArrylistserviceRecord
														.clear();
											}

											JSONArray array = tResult
													.optJSONObject("data")
													.optJSONArray("list");
											// Upper bound for paging; OnScrollDown stops once page
											// reaches it. With pagecount 3, pages 1 to 3 load and
											// then nothing more. A missing value reads as 0, which
											// allows no further pages.
											pageCount = tResult
													.optJSONObject("data")
													.optInt("pagecount");

											for (int i = 0; i < array.length(); i++) {

												JSONObject obj = array
														.optJSONObject(i);
												com.aldevik.info.aj info = new com.aldevik.info.aj();

												info.setLogid(obj
														.optString("logid"));
												info.setOrderid(obj
														.optString("orderid"));
												info.setLogtime(obj
														.optString("logtime"));
												info.setPhone(obj
														.optString("phone"));
												info.setName(obj
														.optString("name"));
												info.setAddress(obj
														.optString("address"));
												info.setNickname(obj
														.optString("nickname"));
												info.setNote(obj
														.optString("note"));

												mArrylistserviceRecord
														.add(info);

											}

										} else {
											// A first page that fails the errno check still
											// empties the list, so old rows are not left on
											// screen. Later pages keep what is already loaded.
											if (page == 1) {
												mLvService.onRefreshComplete();
												mArrylistserviceRecord
														.clear();
											}
										}

										// Runs on both branches, so an emptied list reaches the
										// adapter too.
										serviceRecordAdapter
												.setDatas(mArrylistserviceRecord);

									}

									@Override
									public void onFail(int errorNo) {
										if (page == 1)
											mLvService.onRefreshComplete();

										isLoading = false;
									}
								}, null));

	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The last row is visible when the first visible index plus the visible count reaches the
		// total. The total > 0 check keeps an empty list from counting.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0)
			isLastRow = true;
		else
			isLastRow = false;

	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// Pages only on an idle stop at the last row, with the list's state set and no request
		// running.
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && state
				&& !isLoading) {
			if (page < pageCount) {
				page++;
				getServiceFromNet();
				handler.sendEmptyMessage(1);
			}
			// Reset even when no page is left, so the same idle event cannot fire again.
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
		serviceRecordAdapter = new com.aldevik.a.cy(context,
				mArrylistserviceRecord);

		mLvService.addFooterView(footView);
		mLvService.setAdapter(serviceRecordAdapter);

	}

	@Override
	protected void initViews() {
		mLvService = (pullFreshListView) findViewById(R.id.mlv_serv_record_more);
		mImbtnBack = (ImageButton) findViewById(R.id.imbtn_back);
		mImbtnAdd = (Button) findViewById(R.id.imbtn_serv_record_more);
		mTvTitle = (TextView) findViewById(R.id.tv_title);

		mImbtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		mImbtnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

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

		// Fetches every time the screen returns to the foreground, using the current value of
		// page.
		getServiceFromNet();
		super.onResume();
	}
}
