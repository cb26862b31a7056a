package com.aldevik.finance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.activity.BaseApplication;
import com.aldevik.activity.MessageActivity;
import com.aldevik.fragment.AllDianji;
import com.aldevik.fragment.DouYinDianer;
import com.aldevik.tool.CommonMethod;
import com.aldevik.tool.HttpTool;
import com.aldevik.view.FilterLinearlayout;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.AsyncRequestListener;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Bill list screen, filtered by bill type (billId) and by date, loaded page by page into a
 * pull-to-refresh list.
 */
public class BillActivity extends BaseActivity implements View.OnClickListener,
		com.aldevik.view.az, com.aldevik.view.ba, com.aldevik.view.bb {
	pullFreshListView mPfListView;
	RelativeLayout loadingRl, loadingNodataRl, loadingNoNetRl;
	TextView mtvModataNotice;
	View footView;
	private ImageButton mIback;
	private TextView mTvtitle;
	ArrayList<com.aldevik.info.g> mArrayList = new ArrayList<com.aldevik.info.g>();
	com.aldevik.a.n mAdapter;

	private boolean isLastRowAll = false;
	boolean isLoadingAll = false;
	int pageAll = 1;

	private int count = 10;// 每页请求的条数
	
	int pageCountAll;// 总页数

	/**
	 * what=1 marks a page load as in flight so OnScrollDown does not request another page; what=2
	 * clears that mark.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				isLoadingAll = true;
				break;
			case 2:
				isLoadingAll = false;
				break;
			}
		}
	};

	// 顶部
	FilterLinearlayout topll;// fragment 总容器
	public com.aldevik.fragment.bh mFragmentBill;// 账单
	ArrayList<com.aldevik.info.d> arrayListBill = new ArrayList<com.aldevik.info.d>();
	public com.aldevik.fragment.al mFragmentMenuDate;// 日期
	String mStrDateStar = "0";// 开始日期
	String mStrDateEnd = "0";// 结束日期
	String date = "0";// 快速选择

	ArrayList<com.aldevik.info.d> mListTime = new ArrayList<com.aldevik.info.d>();
	// FragmentManager和FragmentTransaction
	private android.support.v4.app.ab transaction = null;
	public android.support.v4.app.m fm = null;// 下拉列表

	// type
	int billId;//列表状态 0所有账单，1未支付账单，2已支付账单
	// get the data from server
	private void getFromNet() {// 网络获取账单
		RequestParams params = new RequestParams();
		params.setUrl(com.aldevik.tool.i.FINANCE_BILL)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("type", billId)
				.addParams("page", pageAll)
				.addParams("pagesize", count)
				.addParams("start", mStrDateStar)
				.addParams("end", mStrDateEnd)
				.addParams("date", date)
				.setTimeout(1000 * 60);
		BaseApplication.getInstance().mHttpManager.asyncRequest(MessageActivity.class,
				new RequestAsyncTask(context, params,
						new AsyncRequestListener() {
							@Override
							public void onSuccess(String result) {
								CommonMethod
										.closeWaitDialog(mProgressDialog);
								CommonMethod.checkResultCode(result, context);
								switch (mHttpTool.returnCodeType(result, context)) {
								case 1:
									loadingRl.setVisibility(View.GONE);
									loadingNoNetRl.setVisibility(View.GONE);

									try {
										JSONObject job = new JSONObject(result);
										String strResult = job.getString("result");
										String strMsg = job.getString("msg");
										if (strResult.equals("T")) {
											JSONObject jobcontent = job.getJSONObject("content");
											pageCountAll = Integer.valueOf(jobcontent.optString("pagecount"));
											JSONArray jayContentArray = jobcontent.optJSONArray("datainfo");
											// Page 1 replaces the list and later pages append to
											// it. For example, page 3 at 10 per page adds rows 21
											// to 30.
											if (pageAll == 1) {
												mArrayList.clear();
											}
											for (int i = 0; i < jayContentArray.length(); i++) {
												com.aldevik.info.g mInfo = new com.aldevik.info.g();
												mInfo.parseJson(jayContentArray.optJSONObject(i));
												mArrayList.add(mInfo);
											}
											// The no-data view shows only when the whole
											// accumulated list is empty, not when a later page
											// comes back empty.
											if (mArrayList.size() > 0) {
												mAdapter.notifyDataSetChanged();
											} else {
												mPfListView.setVisibility(View.GONE);
												loadingNodataRl.setVisibility(View.VISIBLE);
											}
										} else {
											mPfListView.setVisibility(View.GONE);
											loadingNodataRl.setVisibility(View.VISIBLE);
											HttpTool.toastString(strMsg, context);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									break;
								// A result code of -1 swaps in the no-network view; tapping it
								// calls onRefresh.
								case -1:
									CommonMethod.closeWaitDialog(mProgressDialog);
									loadingRl.setVisibility(View.GONE);
									loadingNodataRl.setVisibility(View.GONE);
									loadingNoNetRl.setVisibility(View.VISIBLE);

									break;

								default:
									break;
								}
							}
						}, null));
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// A new page is fetched only when no load is marked in flight and pages remain. The footer
		// is added only if the list has none, so it never appears twice.
		if (!isLoadingAll) {
			if (pageAll < pageCountAll) {
				pageAll++;
				if (mPfListView.getFooterViewsCount() <= 0) {
					mPfListView.addFooterView(footView);
				}
				getFromNet();
				handler.sendEmptyMessage(1);
			}
			isLastRowAll = false;
		}
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The last row counts as visible when first + visible == total, e.g. 0 + 10 == 10. A total
		// of 0 never counts.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount
				&& totalItemCount > 0) {
			isLastRowAll = true;
		} else {
			isLastRowAll = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bill);
	}

	@Override
	public void onBackPressed() {
		// Back leaves the screen only when closeAllFragment() returns true; otherwise the press is
		// consumed.
		if (topll.closeAllFragment()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void initContent() {
		mTvtitle.setText("账单");

		mAdapter = new com.aldevik.a.n(context, R.layout.bill_items,
				mArrayList);
		mPfListView.setAdapter(mAdapter);
		// The ids "0", "1" and "2" match the billId values sent as "type". The first entry starts
		// selected.
		arrayListBill.add(new com.aldevik.info.d(true, "0", "所有账单"));
		arrayListBill.add(new com.aldevik.info.d(false, "1", "未支付账单"));
		arrayListBill.add(new com.aldevik.info.d(false, "2", "已支付账单"));

		initFragment();
	}

	// 初始化fragment
	private void initFragment() {
		fm = getSupportFragmentManager();
		transaction = fm.beginTransaction();
		// Picking a bill type clears every date filter and reloads from page 1. Any id other than
		// "0" or "1" maps to 2.
		mFragmentBill = new com.aldevik.fragment.bh(2131165198, arrayListBill,
				new DouYinDianer() {

					@Override
					public void OnClickTwo(String id) {
						date = "0";
						mStrDateStar = "0";
						mStrDateEnd = "0";

						if (id.trim().equals("0")) {
							billId = 0;
						} else if (id.trim().equals("1")) {
							billId = 1;
						} else {
							billId = 2;
						}
						onRefresh();
					}

					@Override
					public void OnStop(boolean is) {
						state(is);
					}

				});
		// Both dropdowns go into the same container and are hidden before the single commit, so
		// neither shows until toggled.
		transaction.add(R.id.main_home_rl_top, mFragmentBill);
		topll.addSonView(mFragmentBill, "所有账单", true);
		// spinner日期
		mFragmentMenuDate = new com.aldevik.fragment.al(mListTime, new AllDianji() {

			@Override
			public void onyuexiaojiweihsuru() {
				date = "0";
				mStrDateStar = "0";
				mStrDateEnd = "0";

				onRefresh();
			}
		});
		transaction.add(R.id.main_home_rl_top, mFragmentMenuDate);
		topll.addSonView(mFragmentMenuDate, "日期", false);

		transaction.hide(mFragmentBill);
		transaction.hide(mFragmentMenuDate);
		transaction.commit();
	}
	@Override
	public void state(boolean flag) {
				
	}

	@Override
	protected void initViews() {
		mPfListView = (pullFreshListView) findViewById(R.id.bill_listview);
		mIback=(ImageButton)findViewById(R.id.ibtn_back);
		 mTvtitle = (TextView) findViewById(R.id.tv_title_title);
		loadingRl = (RelativeLayout) findViewById(R.id.loadingRl);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.loading_nodataRl);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.loading_nonetRl);
		mtvModataNotice = (TextView) findViewById(R.id.loading_nodataRl_tv_content);
		footView = LayoutInflater.from(context)
				.inflate(R.layout.loadmore, null);

		topll = (FilterLinearlayout) findViewById(R.id.finance_bill_activity_topll);

		getFromNet();
	
	}

	@Override
	protected void setListener() {
		 mIback.setOnClickListener(this);
		mPfListView.setOnRefreshListener(this);
		mPfListView.setOnRvcListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);

	}

	@Override
	public void onRefresh() {
		// Removing the footer and resetting to page 1 makes the next response replace the list
		// instead of appending to it.
		if (mPfListView.getFooterViewsCount() > 0) {
			mPfListView.removeFooterView(footView);
		}
		pageAll = 1;
		getFromNet();
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_back:
			onBackPressed();
			break;
		case R.id.loadingRl:
		case R.id.loading_nodataRl:
		case R.id.loading_nonetRl:
			onRefresh();
			break;

		default:
			break;
		}

	}
	/**
	 * 
	 * @param recordcount
	 *            作为 datetime 传给支付页
	 * @param pos
	 *            当前位置
	 */
	public void startActitityFromAdapter(String recordcount, int pos) {
		// Request code 12 must match the case in onActivityResult; pos is read back from the
		// result to find the row.
		startActivityForResult(new Intent(context, GoRePayActivity.class)
				.putExtra("datetime", recordcount).putExtra("pos", pos), 12);// 去支付
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case 12:
				int pos = data.getIntExtra("pos", -1);
				// A pos of -1 means the extra is absent. Otherwise the row is updated in place and
				// redrawn without a reload, so pos must still index mArrayList.
				if (pos!=-1) {
					mArrayList.get(pos).setReMoneyId("2");
					mAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		}

	}

}
