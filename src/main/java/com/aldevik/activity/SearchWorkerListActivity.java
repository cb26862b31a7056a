package com.aldevik.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.aldevik.R;
import com.aldevik.fragment.ax;
import com.aldevik.info.ad;
import com.aldevik.info.d;
import com.aldevik.tool.CommentUtils;
import com.aldevik.tool.i;
import com.aldevik.view.az;
import com.aldevik.view.ba;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;
import com.tool.libirary.http.ResponseHandler;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists workers matching the "keyword" extra, loaded page by page from the server. The "passed"
 * extra (default -1) is sent as the type, and every other filter is sent as "0".
 */
public class SearchWorkerListActivity extends BaseActivity implements
		OnClickListener, az, ba {

	private ImageButton mImBack;
	private TextView mTvTitle;
	pullFreshListView mLvWorker;// 工友列表
	RelativeLayout loadingRl, loadingNodataRl, loadingNoNetRl;
	TextView mtvModataNotice;
	private boolean isLastRow = false;
	int pageCount;// 总页数
	boolean isLoading = false;
	int page = 1;// 当前页数
	private int count = 10;// 每页数量
	private ArrayList<d> mListTime = new ArrayList<d>();
	com.aldevik.a.az mAdapterWorker;
	/**
	 * Only what 0 is handled; the what 1 sent after a scroll load is ignored here.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if (mListWorker.size() <= 0) {// 无数据，有网络
					mLvWorker.setVisibility(View.GONE);
					loadingNodataRl.setVisibility(View.VISIBLE);
					mtvModataNotice.setText(R.string.nodatafound);
				} else {
					loadingNodataRl.setVisibility(View.GONE);
					mLvWorker.setVisibility(View.VISIBLE);
					mAdapterWorker.notifyDataSetChanged();
				}
				break;
			}
		}
	};
	ArrayList<ad> mListWorker = new ArrayList<ad>();
	private String mStrKeyWord = "";// 搜索关键字
	com.aldevik.view.ad failDialog = null;
	View footView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_worker_list);
	}

	@Override
	protected void initViews() {
		mTvTitle = (TextView) findViewById(R.id.actiontitle);
		mImBack = (ImageButton) findViewById(R.id.ibBack);
		mLvWorker = (pullFreshListView) findViewById(R.id.search_worker_listview);
		loadingRl = (RelativeLayout) findViewById(R.id.relative_loading);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.relative_nodata);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.relative_nonet);
		mtvModataNotice = (TextView) findViewById(R.id.notice);
	}

	@Override
	protected void initContent() {
		mTvTitle.setText(getIntent().getStringExtra("ZpTitle"));
		mStrKeyWord = getIntent().getStringExtra("keyword");
		// This text replaces the one set from the ZpTitle extra just above.
		mTvTitle.setText("“" + mStrKeyWord + "”搜索工友列表");
		mAdapterWorker = new com.aldevik.a.az(context, mListWorker);
		mAdapterWorker.setmBoolCheck(false);
		mLvWorker.setAdapter(mAdapterWorker);
		getWorkerFromNet();
	}

	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
		mLvWorker.setOnRefreshListener(this);
		mLvWorker.setOnRvcListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibBack:// 返回
			onBackPressed();
			break;
		case R.id.relative_loading:
		case R.id.relative_nodata:
		case R.id.relative_nonet:
			onRefresh();
			break;
		}
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// 判断划到最尾部并且松手
		if (isLastRow && scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& !isLoading) {
			// Example: sum 3 lets page go 1 → 2 → 3, then stops. Resetting isLastRow below means
			// one idle event loads at most one page.
			if (page < pageCount) {
				page++;
				getWorkerFromNet();
				handler.sendEmptyMessage(1);
			}
			isLastRow = false;
		}
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastRow = true;
		} else {
			isLastRow = false;
		}

	}

	/**
	 * Goes back to page 1; the keyword and type stay the same.
	 */
	@Override
	public void onRefresh() {
		if (mLvWorker.getFooterViewsCount() > 0) {
			mLvWorker.removeFooterView(footView);
		}
		page = 1;
		getWorkerFromNet();
	}

	/**
	 * There is no busy check here; OnScrollDown checks isLoading before calling.
	 */
	private void getWorkerFromNet() {
		isLoading = true;
		RequestParams params = new RequestParams();
		params.setUrl(i.GET_WORKER_PAGES)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("page", page).addParams("pagesize", count)
				.addParams("type", getIntent().getIntExtra("passed", -1))
				.addParams("keyword", mStrKeyWord).addParams("companyid", "0")
				.addParams("songrenmendianid", "0").addParams("start", "0")
				.addParams("end", "0").addParams("date", "0").setTimeout(60000);
		BaseApplication.getInstance().mHttpManager
				.asyncRequest(ax.class, new RequestAsyncTask(context, params,
						new ResponseHandler() {

							@Override
							public void onSuccess(String result) {
								loadingNodataRl
										.setVisibility(android.view.View.GONE);
								loadingRl.setVisibility(android.view.View.GONE);
								loadingNoNetRl
										.setVisibility(android.view.View.GONE);
								isLoading = false;

								// Page 1 replaces the list. Later pages append to it, skipping an
								// empty or "null" array.
								switch (page) {
								case 1:
									// 清除底部footview
									if (mLvWorker.getFooterViewsCount() >= 0) {
										// The >= 0 test always holds, so every first-page response
										// drops the footer.
										mLvWorker.removeFooterView(footView);
									}

									try {
										JSONObject json = new JSONObject(result);
										int errorCode = json
												.getInt("errorCode");
										switch (errorCode) {
										case 0:
											json = json
													.optJSONObject("json");
											// Here "sum" is the total page count.
											pageCount = json.optInt("sum");
											if (pageCount == 0
													|| pageCount == 1) {
												mLvWorker
														.removeFooterView(footView);
											}
											String getAllZpStr = json
													.optString("gongyou");
											mListWorker
													.clear();
											mListWorker
													.addAll(JSONArray.parseArray(
															getAllZpStr,
															ad.class));
											handler.sendEmptyMessage(0);
											
										// case 0 falls through to default, which only breaks.
										// Nonzero errorCodes show nothing.
										default:
											break;
										}
									} catch (Exception e) {
										// Any parse failure, including a missing "json" object,
										// shows the parse-error dialog.
										CommentUtils
												.ParseErrorDialog(SearchWorkerListActivity.this);
									}
									break;
								default:
									try {
										JSONObject json = new JSONObject(
												result);
										int errorCode = json
												.getInt("errorCode");
										switch (errorCode) {
										case 0:
											json = json
													.optJSONObject("json");
											pageCount = json.optInt("sum");
											if (json != null) {
												String arraystr = json
														.optString("gongyou");
												if (arraystr != null
														&& !arraystr
																.equals("null")&& !arraystr.equals("[]")) {
													mListWorker
															.addAll(JSONArray.parseArray(
																	arraystr,
																	ad.class));
												}
												handler.sendEmptyMessage(0);
												if (mLvWorker
														.getFooterViewsCount() > 0&&page==pageCount) {
													mLvWorker.removeFooterView(footView);
												}
											}
										default:
											break;
										}
									} catch (Exception e) {
										CommentUtils
												.ParseErrorDialog(SearchWorkerListActivity.this);
									}
									break;
								}
							}

							@Override
							public void OnFailure(int errorCode) {
								loadingNodataRl
										.setVisibility(android.view.View.GONE);
								loadingRl.setVisibility(android.view.View.GONE);
								loadingNoNetRl
										.setVisibility(android.view.View.GONE);
								isLoading = false;
								if (mListWorker.size() <= 0) {// 无数据，无网络
									mLvWorker
											.setVisibility(android.view.View.GONE);
									loadingNodataRl
											.setVisibility(android.view.View.VISIBLE);
								}
								// 1 shows the network dialog and 2 the parse dialog. Other codes
								// only switch to the no-data pane when the list is empty.
								switch (errorCode) {
								case 1:
									CommentUtils
											.NetErrorDialog(SearchWorkerListActivity.this);

									break;

								case 2:

									CommentUtils
											.ParseErrorDialog(SearchWorkerListActivity.this);
									break;
								default:
									break;
								}
							};
						}, null));
	}

}
