/*
 * Shows a paged list of drafts matching a keyword from the launching intent, narrowed by city,
 * company and date filters that open as fragments in one shared container. onResume calls
 * onRefresh, which resets to page 1 and calls getZpFromNet; that method sends every current filter
 * value in a GET request whose reply goes to SearchDraftBoxRequestCallback. Scrolling to the last
 * row and stopping requests the next page while page is below pageCount. The three show*PopMenu
 * methods toggle their own menu and first close the other two through ondismissArea, so at most
 * one filter fragment is open at a time.
 */
package com.aldevik.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.JobListAdapter;
import com.aldevik.fragment.CityFragment;
import com.aldevik.fragment.DateFilterFragment;
import com.aldevik.fragment.JobListFragment;
import com.aldevik.fragment.PopupListFragment;
import com.aldevik.info.CityInfo;
import com.aldevik.info.CountItem;
import com.aldevik.info.ZhaopinItem;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnScrollListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

public class SearchDraftBoxActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener, OnScrollListener {

	private TextView mTvTitle;
	private ImageButton mImBack;

	private ImageButton mImSearch;

	private LinearLayout mLLArea;

	pullFreshListView mLvZP;// 招聘单位列表 可拉动
	public TextView mTvAreaBottom;

	/*************************************************************************/

	/** 选择城市 */
	private TextView mTvArea;

	/** 选择城市时会变化的英头 */
	private TextView mTvAreaFlag;
	RelativeLayout loadingRl;
	RelativeLayout loadingNodataRl;
	RelativeLayout loadingNoNetRl;
	TextView mtvModataNotice;

	/**
	 * Filter read from the "passed" intent extra in initContent, -1 when the extra is absent, and
	 * sent unchanged as the "passed" query parameter.
	 */
	private int passed;
	/** 用来标志招聘列表移动到底部了没 */
	private boolean isLastRow = false;
	/** 记录是否正在从网络请求数据 */
	boolean isLoading = false;
	/** 当前页面 */
	int page = 1;

	/** 每页显示最大数量 */
	private int count = 10;

	JobListAdapter mAdapterDb;
	View footView;
	/**
	 * Receives message 1 each time OnScrollDown starts loading a further page.
	 */
	Handler handler = new DraftListHandler(this);

	/**************************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_draftbox);
	}

	/**
	 * Called after initViews, since it writes into mTvTitle, mImSearch and mLvZP, which must
	 * already be bound.
	 */
	protected void initContent() {
		mTvTitle.setText(getIntent().getStringExtra("ZpTitle"));
		keyword = getIntent().getStringExtra("keyword");
		// The title shows the keyword in quotes followed by the "search drafts" label.
		mTvTitle.setText("“" + keyword + "”搜索草稿箱");
		fm = getSupportFragmentManager();
		mImSearch.setImageResource(R.drawable.transaction_search_m);
		mImSearch.setVisibility(View.GONE);
		passed = getIntent().getIntExtra("passed", -1);
		// The adapter is built over mListZp, so the list view shows whatever entries that list
		// holds.
		mAdapterDb = new JobListAdapter(context, mListZp);
		mLvZP.setAdapter(mAdapterDb);
	}

	/***************************************************************************************/
	private void getZpFromNet() {
		// While true, OnScrollDown will not start another page load.
		isLoading = true;
		RequestParams params = new RequestParams();
		// Page, page size, keyword and all filter fields go out on every request, so a filter
		// change only takes effect through a new call here, such as refreshZpAll.
		params.setUrl(ApiUrls.GET_DRAFT_DETAIL_List)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("page", page).addParams("pagesize", count)
				.addParams("passed", passed)
				.addParams("keyword", keyword)
				.addParams("companyid", comId)
				.addParams("cityid", cityid)
				.addParams("start", mStrDateStar)
				.addParams("end", mStrDateEnd)
				.addParams("date", date).setTimeout(60000);

		BaseApplication.getInstance().mHttpManager.asyncRequest(
				JobListFragment.class,
				new RequestAsyncTask(context, params,
						new SearchDraftBoxRequestCallback(this), null));

	}

	/** 初始化组件 */
	protected void initViews() {

		mTvTitle = (TextView) findViewById(R.id.tv_zp_more_title);
		mImBack = (ImageButton) findViewById(R.id.imaBtn_title_back);
		mImSearch = (ImageButton) findViewById(R.id.imaBtn_title_other);

		mLvZP = (pullFreshListView) findViewById(R.id.lv_zp);
		mTvAreaBottom = (TextView) findViewById(R.id.tv_menu_area_bottom_line);
		mTvComBottom = (TextView) findViewById(R.id.tv_menu_company_bottom_line);
		mTvDateBottom = (TextView) findViewById(R.id.tv_menu_time_bottom_line);

		mTvArea = (TextView) findViewById(R.id.tv_menu_area);
		mTvCom = (TextView) findViewById(R.id.tv_menu_company);
		mTvDate = (TextView) findViewById(R.id.tv_menu_time);

		mTvAreaFlag = (TextView) findViewById(R.id.tv_menu_area_flag);
		mTvComFlag = (TextView) findViewById(R.id.tv_menu_company_flag);
		mTvDateFlag = (TextView) findViewById(R.id.tv_menu_time_flag);

		mLLCom = (LinearLayout) findViewById(R.id.ll_menu_company);
		mLLArea = (LinearLayout) findViewById(R.id.ll_menu_area);
		mLLdate = (LinearLayout) findViewById(R.id.ll_menu_time);
		loadingRl = (RelativeLayout) findViewById(R.id.loading_rel);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.loading_nodata_rel);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.loading_no_net_rel);
		mtvModataNotice = (TextView) findViewById(R.id.tv_nodata_notice);
	}

	/*******************************************************************************************/
	/** 总页数 从返回结果中获取 */
	int pageCount;

	/** 集合 显示列表的集合 */
	ArrayList<ZhaopinItem> mListZp = new ArrayList<ZhaopinItem>();
	public TextView mTvComBottom;
	public TextView mTvDateBottom;

	/** 选择公司 */
	TextView mTvCom;

	/** 选择时间 */
	TextView mTvDate;

	/** 选择公司时会变化的英头 */
	TextView mTvComFlag;

	/** 选择时间时会变化的英头 */
	TextView mTvDateFlag;

	/** 布局 */
	private LinearLayout mLLCom;
	private LinearLayout mLLdate;

	/**************************************************/

	/** 集合 城市列表 */
	ArrayList<CityInfo> cityList = new ArrayList<CityInfo>();
	/** 集合 公司列表 */
	ArrayList<CountItem> arrayListCom = new ArrayList<CountItem>();
	/** 集合 时间列表 */
	ArrayList<CountItem> arrayListTime = new ArrayList<CountItem>();
	/** 实例化筛选框的 Fragment */
	public CityFragment mFragmentMenuArea;
	FragmentTransaction ft = null;
	public FragmentManager fm = null;
	/** 实例化筛选框的 Fragment */
	public PopupListFragment mFragmentMenuCom;
	/**
	 * Comma-separated city codes; empty until a city is picked.
	 */
	String cityid = "";

	/**
	 * The date filters default to "0" and are sent as text.
	 */
	String mStrDateStar = "0";
	String mStrDateEnd = "0";
	String date = "0";
	/** 专用于传参的 */
	private String keyword;

	/** 选择公司id */
	int comId = 0;
	/** 实例化筛选框的 Fragment */
	public DateFilterFragment mFragmentMenuDate;

	/** 显示城市列表 */
	private void showCityPopMenu() {
		// Closes the date (3) and company (2) menus first, because all three menus replace the
		// same fl_menu_container.
		ondismissArea(3);
		ondismissArea(2);
		ft = fm.beginTransaction();
		// Marks each city whose code appears in cityid, for example "3,7" checks the entries with
		// codes "3" and "7". This loop only sets the check to true.
		String[] ids = cityid.split(",");
		for (int i = 0; i < ids.length; i++) {
			for (int j = 0; j < cityList.size(); j++) {
				if (ids[i].equals(cityList.get(j).getCode())) {
					cityList.get(j).setCheck(true);
				}
			}
		}
		// Acts as a toggle: the first click adds the menu and turns the arrow up, and the next
		// click removes it and turns the arrow down.
		if (mFragmentMenuArea == null) {
			mFragmentMenuArea = new CityFragment(cityList,
					new AreaSelectListener(this));
			ft.replace(R.id.fl_menu_container, mFragmentMenuArea);
			mTvAreaFlag.setBackgroundResource(R.drawable.icon_up);
		} else {
			ft.remove(mFragmentMenuArea);
			mFragmentMenuArea = null;
			mTvAreaFlag.setBackgroundResource(R.drawable.icon_down);
		}
		ft.commit();
	}

	/** 显示时间列表 */
	private void showDatePopMenu() {
		ondismissArea(1);
		ondismissArea(2);
		ft = fm.beginTransaction();
		if (mFragmentMenuDate == null) {
			mFragmentMenuDate = new DateFilterFragment(arrayListTime,
					mTvDate.getTag() != null ? (Integer) mTvDate.getTag() : 0,
					new DateSelectListener(this));
			ft.replace(R.id.fl_menu_container, mFragmentMenuDate);
			// The flag's tag is "" while the date menu is open and null once it is closed.
			mTvDateFlag.setTag("");
			mTvDateFlag.setBackgroundResource(R.drawable.icon_up);
		} else {
			ft.remove(mFragmentMenuDate);
			mFragmentMenuDate = null;
			mTvDateFlag.setTag(null);
			mTvDateFlag.setBackgroundResource(R.drawable.icon_down);
		}
		ft.commit();
	}

	/** 显示公司列表 */
	private void showComPopMenu() {
		ondismissArea(1);
		ondismissArea(3);
		ft = fm.beginTransaction();
		if (mFragmentMenuCom == null) {
			mFragmentMenuCom = new PopupListFragment(R.string.com_item,
					arrayListCom, new CompanySelectListener(this),
					mTvCom.getTag() != null ? (Integer) mTvCom.getTag() : 0,
					true);
			ft.replace(R.id.fl_menu_container, mFragmentMenuCom);
			mTvComFlag.setBackgroundResource(R.drawable.icon_up);
			mTvComFlag.setTag("");
		} else {
			ft.remove(mFragmentMenuCom);
			mFragmentMenuCom = null;
			mTvComFlag.setTag(null);
			mTvComFlag.setBackgroundResource(R.drawable.icon_down);
		}
		ft.commit();
	}

	/** 点击事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 头部返回
		case R.id.imaBtn_title_back:
			onBackPressed();
			break;

		// 选择城市
		case R.id.ll_menu_area:
			showCityPopMenu();
			setTopBar(1);
			break;
		// 选择公司
		case R.id.ll_menu_company:
			setTopBar(2);
			showComPopMenu();
			break;
		// 选择日期
		case R.id.ll_menu_time:
			setTopBar(3);
			showDatePopMenu();
			break;
		case R.id.loading_rel:
		case R.id.loading_nodata_rel:
		case R.id.loading_no_net_rel:
			onRefresh();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes any open filter menu instead of leaving; only with all three menus closed
		// does the activity finish.
		if (mFragmentMenuArea == null && mFragmentMenuDate == null
				&& mFragmentMenuCom == null) {
			super.onBackPressed();
		} else {
			ondismissArea(1);
			ondismissArea(2);
			ondismissArea(3);
		}
	}

	/** 设置顶部导航显示状态 */
	void setTopBar(int it) {
		// Shows the underline only under the tab that was tapped: 1 is city, 2 is company, 3 is
		// date. Any other value changes nothing.
		switch (it) {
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
		}
	}

	@Override
	protected void onResume() {
		// The list reloads from page 1 every time the activity comes to the foreground, including
		// the first start.
		onRefresh();
		super.onResume();
	}

	@Override
	protected void setListener() {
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

	/** 重置 并从网络重新请求数据 */
	@Override
	public void onRefresh() {
		// Drops the footer view before starting over from page 1.
		if (mLvZP.getFooterViewsCount() > 0) {
			mLvZP.removeFooterView(footView);
		}
		page = 1;
		getZpFromNet();
	}

	/**
	 * Records whether the last item is on screen. For example, first 5 plus 5 visible equals a
	 * total of 10, so isLastRow becomes true. An empty list never counts as the bottom.
	 */
	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// 判断是否滚动到底部
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			// 将上拉到底部的标志 设为true 在OnScroll方法被返回之后 在判断
			isLastRow = true;
		} else {
			isLastRow = false;
		}

	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// 判断滚动到底部 并且 停止滚动，
		// 当前页面没有在进行请求网络，并且 当前页面页数小于总页数
		if (isLastRow
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !isLoading) {
			// Loads more only while pages remain. With pageCount 3, page 2 becomes 3 and is
			// requested, and at page 3 nothing more is fetched. The flag is cleared either way, so
			// the next load needs a new scroll to the bottom.
			if (page < pageCount) {
				page++;
				getZpFromNet();
				handler.sendEmptyMessage(1);
			}
			isLastRow = false;
		}
	}

	/**
	 * 选择顶头弹出筛选框一项时的 dismiss
	 * 
	 * @param tab
	 *            dismiss 所传参数
	 * */
	public void ondismissArea(int tab) {
		// The transaction begins before the null check. When the chosen menu is already closed,
		// the method returns without committing. A tab outside 1 to 3 commits an empty
		// transaction.
		ft = fm.beginTransaction();
		switch (tab) {

		case 1:
			if (mFragmentMenuArea != null) {
				ft.remove(mFragmentMenuArea);
				mFragmentMenuArea = null;
				mTvAreaFlag.setBackgroundResource(R.drawable.icon_down);
			} else {
				return;
			}
			break;
		case 2:
			if (mFragmentMenuCom != null) {
				ft.remove(mFragmentMenuCom);
				mFragmentMenuCom = null;
				mTvComFlag.setBackgroundResource(R.drawable.icon_down);
			} else {
				return;
			}
			break;
		case 3:

			if (mFragmentMenuDate != null) {
				ft.remove(mFragmentMenuDate);
				mFragmentMenuDate = null;
				mTvDateFlag.setBackgroundResource(R.drawable.icon_down);
			} else {
				return;
			}
			break;
		}
		ft.commit();
	}

	/** 从第一页重新请求列表 */
	public void refreshZpAll() {
		// Unlike onRefresh, this leaves any footer view in place.
		page = 1;
		getZpFromNet();
	}
}
