/*
 * Shows a paged job list fetched from the server, with a pull-to-refresh list and three filter
 * menus (area, company, date). The filter menus are fragments that share the fg_menu container.
 * onResume calls onRefresh, which resets the keyword and page and calls getZpFromNet. Scrolling to
 * the last row while idle fetches the next page while page is below pageCount. Each request reads
 * the shared filter fields (cityid, company, date range, passed), and DraftBoxCallBack receives
 * the reply. Each show method closes the other two menus first, so at most one menu is open, and
 * the back key closes an open menu instead of leaving.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

public class DraftBoxActivity extends BaseActivity implements View.OnClickListener,
		com.aldevik.view.OnRefreshListener, com.aldevik.view.OnScrollListener {

	/**
	 * 顶部返回
	 */
	private ImageButton mImBack;

	/**
	 * 顶部搜索
	 */
	private ImageButton mImSearch;
	/**
	 * 顶部标题
	 */
	private TextView mTvTitle;


	/**
	 * 招聘列表
	 */
	pullFreshListView mLvZP;
	/**
	 * 招聘列表适配器
	 */
	com.aldevik.adapter.JobListAdapter mAdapterDb;
	/**
	 * 以下为筛选部分
	 */

	TextView mTvCom;
	private TextView mTvArea;
	TextView mTvDate;
	TextView mTvComFlag;
	private TextView mTvAreaFlag;
	TextView mTvDateFlag;
	public TextView mTvAreaBottom;
	public TextView mTvComBottom;
	public TextView mTvDateBottom;
	private LinearLayout mLLCom;
	private LinearLayout mLLArea;
	private LinearLayout mLLdate;

	public com.aldevik.fragment.CityFragment mFragmentMenuArea;
	public com.aldevik.fragment.PopupListFragment mFragmentMenuCom;
	public com.aldevik.fragment.DateFilterFragment mFragmentMenuDate;
	TextView mtvModataNotice;
	RelativeLayout loadingRl;
	RelativeLayout loadingNodataRl;
	RelativeLayout loadingNoNetRl;
	/**
	 * Each show or dismiss method starts a fresh transaction here. fm is assigned in initContent
	 * and must be set before any menu method runs.
	 */
	android.support.v4.app.FragmentTransaction fragmentTransaction = null;
	public android.support.v4.app.FragmentManager fm = null;
	/**
	 * 以下为浮层所需参数
	 */
	/**
	 * 地域编码
	 */
	String cityid = "";
	/**
	 * showCityPopMenu marks entries as checked when their code appears in cityid. This same list
	 * is then handed to CityFragment.
	 */
	ArrayList<com.aldevik.info.CityInfo> cityList = new ArrayList<com.aldevik.info.CityInfo>();

	ArrayList<com.aldevik.info.CountItem> arrayListCom = new ArrayList<com.aldevik.info.CountItem>();

	ArrayList<com.aldevik.info.CountItem> arrayListTime = new ArrayList<com.aldevik.info.CountItem>();
	/**
	 * The start and end values begin as "0" and are sent as the "start" and "end" request
	 * parameters.
	 */
	String mStrDateStar = "0";
	String mStrDateEnd = "0";
	/** 时间 */
	String date = "0";

	/**
	 * onRefresh resets this to "". It is sent as the "keyword" parameter.
	 */
	private String keyword;

	/**
	 * 招聘列表数据源
	 */
	ArrayList<com.aldevik.info.ZhaopinItem> mListZp = new ArrayList<com.aldevik.info.ZhaopinItem>();
	/**
	 * 招聘会访问必要条件
	 */
	String company;
	/**
	 * Read in initContent from the "passed" intent extra, defaulting to -1, and sent with every
	 * list request.
	 */
	private int passed;

	@Override
	protected void setListener() {
		// Every view field used here is assigned in initViews, so that must run first or these
		// calls throw NullPointerException.
		mImBack.setOnClickListener(this);
		mLvZP.setOnRefreshListener(this);
		mLvZP.setOnRvcListener(this);
		mLLCom.setOnClickListener(this);

		mLLArea.setOnClickListener(this);
		mLLdate.setOnClickListener(this);
		mImSearch.setOnClickListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
	}

	/**
	 * 控件被单击的处理方法
	 * 
	 * @param view
	 *            单击的控件
	 */
	public void onClick(View view) {
		// All three loading-state views (loading, failed and no network) retry by calling
		// onRefresh, which reloads from page 1.
		switch (view.getId()) {
		case R.id.im_back:
			onBackPressed();
			break;
		case R.id.im_search:
			// Opens the search screen for a result under INTENT_CODE_SEARCH_, with extras "from"
			// and "tag" = 6.
			startActivityForResult(new Intent(context, SearchActivity.class)
					.putExtra("from", "FragmentZP").putExtra("tag", 6),
					com.aldevik.tool.Constants.INTENT_CODE_SEARCH_);
			break;
		case R.id.ll_com:
			// 公司列表
			setTopBar(2);
			showComPopMenu();
			break;

		case R.id.ll_area:
			// 地域列表
			showCityPopMenu();
			setTopBar(1);
			break;
		case R.id.ll_date:
			// 月份列表
			setTopBar(3);
			showDatePopMenu();
			break;
		case R.id.loadingFailed_view:
			onRefresh();
			break;
		case R.id.loadingData_re:
			onRefresh();
			break;
		case R.id.loadingNoNet_re:
			onRefresh();
			break;
		default:
			break;
		}
	}

	/**
	 * 筛选单击显现样式
	 * 
	 * @param flag
	 */
	void setTopBar(int flag) {
		// flag 1 underlines area, 2 company and 3 date. Any other value leaves all three underline
		// views as they are.
		switch (flag) {
		case 1:
			mTvAreaBottom.setVisibility(View.VISIBLE);
			mTvComBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			break;
		case 2:
			mTvAreaBottom.setVisibility(View.INVISIBLE);
			mTvComBottom.setVisibility(View.VISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			break;
		case 3:
			mTvAreaBottom.setVisibility(View.INVISIBLE);
			mTvComBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initContent() {
		mTvTitle.setText(getIntent().getStringExtra("ZpTitle"));
		fm = getSupportFragmentManager();
		mImSearch.setImageResource(R.drawable.search);
		// If the extra is absent, passed is -1 and that value is still sent to the server.
		passed= getIntent().getIntExtra("passed", -1);
		mAdapterDb = new com.aldevik.adapter.JobListAdapter(
				context, mListZp);
		mLvZP.setAdapter(mAdapterDb);
	}

	/**
	 * OnScrollUp sets this and OnScrollDown consumes it to decide whether to fetch the next page.
	 */
	private boolean isLastRow = false;
	boolean isLoading = false;

	@Override
	public void onRefresh() {
		// Drops the footer view before a first-page reload.
		if (mLvZP.getFooterViewsCount() > 0) {
			mLvZP.removeFooterView(footView);
		}
		keyword = "";
		// Pages are 1-based. refreshZpAll also resets to 1 but, unlike this method, keeps the
		// current keyword.
		page = 1;
		getZpFromNet();
	}

	/**
	 * page is the next page to request and count is the page size sent as "pagesize". OnScrollDown
	 * stops fetching once page reaches pageCount.
	 */
	int page = 1;
	private int count = 10;
	/**
	 * OnScrollDown sends message 1 to this handler right after it starts a next-page request.
	 */
	Handler handler = new DraftBoxHandler(this);
	int pageCount;

	private void getZpFromNet() {
		// While isLoading is true, OnScrollDown starts no further page fetches.
		isLoading = true;
		RequestParams params = new RequestParams();
		// Builds a GET request with the stored token, paging, passed, keyword, company, city codes
		// and date range, and a 60-second timeout.
		params.setUrl(com.aldevik.tool.ApiUrls.GET_DRAFT_DETAIL_List)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token")).addParams("page", page)
				.addParams("pagesize", count).addParams(
						"passed", passed)
				.addParams("keyword", keyword)
				.addParams("company", company)
				.addParams("cityid", cityid).addParams("start", mStrDateStar)
				.addParams("end", mStrDateEnd).addParams("date", date)
				.setTimeout(60 * 1000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(
				DraftBoxActivity.class,
				new RequestAsyncTask(context, params,
						new DraftBoxCallBack(DraftBoxActivity.this), null));
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The last row is visible when first + visible == total. For example, 5 + 5 == 10 sets the
		// flag. An empty list (total 0) never does.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& (totalItemCount > 0)) {
			isLastRow = true;
		} else {
			isLastRow = false;
		}
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// Example: on page 2 with pageCount 3, an idle stop at the bottom moves to page 3 and
		// fetches it. On page 3 nothing happens. Clearing isLastRow means the user must scroll to
		// the end again.
		if (isLastRow
				&& (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				&& !isLoading) {
			if (page < pageCount) {
				page++;
				getZpFromNet();
				handler.sendEmptyMessage(1);
			}
			isLastRow = false;
		}
	}

	/**
	 * 初始化布局界面各元素
	 */
	@Override
	protected void initViews() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mImBack = (ImageButton) findViewById(R.id.im_back);
		mImSearch = (ImageButton) findViewById(R.id.im_search);
		mLvZP = (pullFreshListView) findViewById(R.id.lv_zp);
		mTvAreaBottom = (TextView) findViewById(R.id.tv_areaGuid);
		mTvComBottom = (TextView) findViewById(R.id.tv_comGuid);
		mTvDateBottom = (TextView) findViewById(R.id.tv_dateGuid);
		mTvArea = (TextView) findViewById(R.id.tv_area);
		mTvCom = (TextView) findViewById(R.id.tv_com);
		mTvDate = (TextView) findViewById(R.id.tv_date);
		mTvAreaFlag = (TextView) findViewById(R.id.tv_areaFlag);
		mTvComFlag = (TextView) findViewById(R.id.tv_comFlag);
		mTvDateFlag = (TextView) findViewById(R.id.tv_dateFlag);
		mLLCom = (LinearLayout) findViewById(R.id.ll_com);
		mLLArea = (LinearLayout) findViewById(R.id.ll_area);
		mLLdate = (LinearLayout) findViewById(R.id.ll_date);
		loadingRl = (RelativeLayout) findViewById(R.id.loadingData_re);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.loadingFailed_view);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.loadingNoNet_re);
		mtvModataNotice = (TextView) findViewById(R.id.tv_modata_notice);
	}

	/**
	 * 设置按下回退键
	 */
	@Override
	public void onBackPressed() {
		// If any menu is open, all three dismiss calls run, since each skips a menu that is
		// absent, and the activity stays. Only with no menu open does the back key leave.
		if (mFragmentMenuArea != null || mFragmentMenuDate != null
				|| mFragmentMenuCom != null) {
			ondismissArea(1);
			ondismissArea(2);
			ondismissArea(3);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zp);
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so returning to this screen always reloads page 1 with an empty
		// keyword.
		onRefresh();
		super.onResume();
	}

	View footView;

	/**
	 * 关闭筛选浮层
	 * 
	 * @param type
	 */
	public void ondismissArea(int type) {
		// When the requested menu is absent, the method returns without committing this
		// transaction.
		fragmentTransaction = fm.beginTransaction();
		switch (type) {
		case 1:
			if (mFragmentMenuArea != null) {
				fragmentTransaction.remove(mFragmentMenuArea);
				mFragmentMenuArea = null;
				// Resets the area arrow background to sanjiao_bule, the closed look. The show
				// methods set sanjiao_green while a menu is open.
				mTvAreaFlag.setBackgroundResource(R.drawable.sanjiao_bule);
			} else {
				return;
			}
			break;
		case 2:
			if (mFragmentMenuCom != null) {
				fragmentTransaction.remove(mFragmentMenuCom);
				mFragmentMenuCom = null;
				mTvComFlag.setBackgroundResource(R.drawable.sanjiao_bule);
			} else {
				return;
			}
			break;
		case 3:
			if (mFragmentMenuDate != null) {
				fragmentTransaction.remove(mFragmentMenuDate);
				mFragmentMenuDate = null;
				mTvDateFlag.setBackgroundResource(R.drawable.sanjiao_bule);
			} else {
				return;
			}
			break;
		default:
			break;
		}
		// For a type other than 1–3, an empty transaction is committed.
		fragmentTransaction.commit();
	}

	public void refreshZpAll() {
		page = 1;
		getZpFromNet();
	}

	private void showCityPopMenu() {
		// Closes the date and company menus first so only the area menu can occupy fg_menu.
		ondismissArea(3);
		ondismissArea(2);
		fragmentTransaction = fm.beginTransaction();
		/** 地域选中逻辑 */
		String[] kk = cityid.split(",");
		for (int i = 0; i < kk.length; i++) {
			for (int j = 0; j < cityList.size(); j++) {
				if (kk[i].equals(cityList.get(j).getCode())) {
					cityList.get(j).setCheck(true);
				}
			}
		}
		// Toggle behaviour: the first tap replaces fg_menu with the area menu, and a second tap
		// removes it.
		if (mFragmentMenuArea == null) {
			mFragmentMenuArea = new com.aldevik.fragment.CityFragment(cityList,
					new DraftBoxAreaListener(DraftBoxActivity.this));

			fragmentTransaction.replace(R.id.fg_menu, mFragmentMenuArea);
			mTvAreaFlag.setBackgroundResource(R.drawable.sanjiao_green);
		} else {
			fragmentTransaction.remove(mFragmentMenuArea);
			mFragmentMenuArea = null;
			mTvAreaFlag.setBackgroundResource(R.drawable.sanjiao_bule);
		}
		fragmentTransaction.commit();
	}

	private void showComPopMenu() {
		ondismissArea(1);
		ondismissArea(3);
		fragmentTransaction = fm.beginTransaction();
		if (mFragmentMenuCom == null) {
			// The selected index comes from mTvCom's tag, defaulting to 0. The tag must be an
			// Integer or the cast throws.
			mFragmentMenuCom = new com.aldevik.fragment.PopupListFragment(
					R.drawable.btn_kong, arrayListCom,
					new DraftBoxCompanyMenuListener(DraftBoxActivity.this), mTvCom.getTag() != null ? (Integer) mTvCom.getTag() : 0,
					true);

			fragmentTransaction.replace(R.id.fg_menu, mFragmentMenuCom);
			mTvComFlag.setBackgroundResource(R.drawable.sanjiao_green);
			// This tag is "" while the company menu is open and null after this toggle closes it.
			mTvComFlag.setTag("");
		} else {
			fragmentTransaction.remove(mFragmentMenuCom);
			mFragmentMenuCom = null;
			mTvComFlag.setTag(null);
			mTvComFlag.setBackgroundResource(R.drawable.sanjiao_bule);
		}
		fragmentTransaction.commit();
	}

	private void showDatePopMenu() {
		ondismissArea(1);
		ondismissArea(2);
		fragmentTransaction = fm.beginTransaction();
		if (mFragmentMenuDate == null) {
			// The date menu's selected index comes from mTvDate's tag, which must be an Integer,
			// and defaults to 0.
			mFragmentMenuDate = new com.aldevik.fragment.DateFilterFragment(arrayListTime, mTvDate
					.getTag() != null ? (Integer) mTvDate.getTag() : 0,
					new DraftBoxDateMenuListener(DraftBoxActivity.this));
			fragmentTransaction.replace(R.id.fg_menu, mFragmentMenuDate);
			mTvDateFlag.setTag("");
			mTvDateFlag.setBackgroundResource(R.drawable.sanjiao_green);
		} else {
			fragmentTransaction.remove(mFragmentMenuDate);
			mFragmentMenuDate = null;
			mTvDateFlag.setTag(null);
			mTvDateFlag.setBackgroundResource(R.drawable.sanjiao_bule);
		}
		fragmentTransaction.commit();
	}
}
