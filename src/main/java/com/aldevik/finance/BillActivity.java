/*
 * Shows a paged list of bills fetched from the server, filtered by bill status and date. A
 * FilterLinearlayout header holds a status list and a date filter. getFromNet sends the current
 * page, status and date fields with each request, and BillListCallBack handles the reply.
 * Scrolling to the end asks for the next page. Pull-to-refresh or a tap on a loading panel starts
 * again at page 1. A row can open GoRePayActivity through startActitityFromAdapter, and its result
 * updates that row in place.
 */
package com.aldevik.finance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.aldevik.view.FilterLinearlayout;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;


import java.util.ArrayList;

public class BillActivity extends BaseActivity implements View.OnClickListener,
		com.aldevik.view.OnRefreshListener, com.aldevik.view.OnScrollListener, com.aldevik.view.OnStateListener {
	pullFreshListView mPfListView;
	RelativeLayout loadingRl, loadingNodataRl, loadingNoNetRl;
	TextView mtvModataNotice;
	View footView;
	private ImageButton mIback;
	private TextView mTvtitle;
	ArrayList<com.aldevik.info.BillInfo> mArrayList = new ArrayList<com.aldevik.info.BillInfo>();
	com.aldevik.adapter.BillAdapter2 mAdapter;

	/**
	 * Set by OnScrollUp when the last list row is visible, and read and cleared by OnScrollDown.
	 */
	private boolean isLastRowAll = false;
	/**
	 * Set to true when a next-page request starts, and blocks further page requests until it is
	 * cleared.
	 */
	boolean isLoadingAll = false;
	/**
	 * The 1-based page sent as "page". OnScrollDown increments it and onRefresh resets it to 1.
	 */
	int pageAll = 1;

	private int count = 10;// 每页请求的条数
	
	/**
	 * Starts at 0, so the check pageAll < pageCountAll fails and no next page loads until this is
	 * assigned.
	 */
	int pageCountAll;// 总页数

	/**
	 * Removes the paging footer once the last page is shown.
	 */
	Handler handler = new BillHandler(this);

	// 顶部
	FilterLinearlayout topll;// fragment 总容器
	/**
	 * Status list whose items carry the ids "0", "1" and "2", added in initContent.
	 */
	public com.aldevik.fragment.PopupListFragment mFragmentBill;// 账单
	ArrayList<com.aldevik.info.CountItem> arrayListBill = new ArrayList<com.aldevik.info.CountItem>();
	public com.aldevik.fragment.DateFilterFragment mFragmentMenuDate;// 日期
	/**
	 * Both dates, and the quick-pick date below, start as "0" and are sent as they stand on every
	 * request.
	 */
	String mStrDateStar = "0";// 开始日期
	String mStrDateEnd = "0";// 结束日期
	String date = "0";// 快速选择

	ArrayList<com.aldevik.info.CountItem> mListTime = new ArrayList<com.aldevik.info.CountItem>();
	// FragmentManager和FragmentTransaction
	private android.support.v4.app.FragmentTransaction transaction = null;
	public android.support.v4.app.FragmentManager fm = null;// 下拉列表

	// type
	int billId;//列表状态 0所有账单，1未支付账单，2已支付账单
	// get the data from server
	private void getFromNet() {// 网络获取账单
		// Builds a GET request with a one-minute timeout (1000 * 60 ms). The request does not set
		// isLoadingAll; OnScrollDown sets it before calling here.
		RequestParams params = new RequestParams();
		params.setUrl(com.aldevik.tool.ApiUrls.FINANCE_BILL)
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
						new BillListCallBack(this), null));
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// A new page is fetched only when the last row is shown, no load is marked in flight and pages
		// remain. The footer is added only if the list has none, so it never appears twice.
		if (!isLoadingAll && isLastRowAll) {
			// Example: with pageAll 2 and pageCountAll 3, page 3 is requested. With pageAll 3,
			// nothing loads, but isLastRowAll is still cleared.
			if (pageAll < pageCountAll) {
				isLoadingAll = true;
				pageAll++;
				if (mPfListView.getFooterViewsCount() <= 0) {
					mPfListView.addFooterView(footView);
				}
				getFromNet();
				// The message goes to BillHandler right after the request is queued.
				handler.sendEmptyMessage(1);
			}
			isLastRowAll = false;
		}
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Example: first visible 5 plus 5 visible equals 10 total, so the last row is on screen.
		// An empty list never sets the flag.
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
		// The activity finishes only when closeAllFragment returns true. Otherwise the press is
		// consumed by the header.
		if (topll.closeAllFragment()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void initContent() {
		// Uses views found in initViews, so initViews must have run first.
		mTvtitle.setText("账单");

		mAdapter = new com.aldevik.adapter.BillAdapter2(context, R.layout.bill_items,
				mArrayList);
		mPfListView.setAdapter(mAdapter);
		arrayListBill.add(new com.aldevik.info.CountItem(true, "0", "所有账单"));
		arrayListBill.add(new com.aldevik.info.CountItem(false, "1", "未支付账单"));
		arrayListBill.add(new com.aldevik.info.CountItem(false, "2", "已支付账单"));

		initFragment();
	}

	// 初始化fragment
	private void initFragment() {
		fm = getSupportFragmentManager();
		// Both filter fragments are added to the same container and hidden in one transaction.
		// They start closed, and topll takes care of showing them.
		transaction = fm.beginTransaction();
		// Picking a bill type sets billId from the item's id and reloads from page 1.
		mFragmentBill = new com.aldevik.fragment.PopupListFragment(R.color.white, arrayListBill,
				new BillAccountClickListener(this));
		transaction.add(R.id.main_home_rl_top, mFragmentBill);
		topll.addSonView(mFragmentBill, "所有账单", true);
		// spinner日期
		mFragmentMenuDate = new com.aldevik.fragment.DateFilterFragment(mListTime, new BillDateSelectListener(this));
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
		// Drops the load-more footer before reloading page 1. isLoadingAll is left as it is.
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
		// Request code 12 is what onActivityResult matches to update the row at pos.
		startActivityForResult(new Intent(context, GoRePayActivity.class)
				.putExtra("datetime", recordcount).putExtra("pos", pos), 12);// 去支付
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result Intent skips the update. resultCode is not checked, so any returned data
		// with request 12 applies.
		if (data != null) {
			switch (requestCode) {
			case 12:
				int pos = data.getIntExtra("pos", -1);
				// -1 is the default when "pos" is absent. Otherwise the row at that index gets its
				// id set to "2" and the list is redrawn.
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
