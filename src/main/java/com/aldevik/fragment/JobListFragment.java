/*
 * Shows a paged, pull-to-refresh list of job rows filtered by area (cityid), jobid, mStrZpid,
 * mStrSortId and a keyword. Every load goes through getAllZpFromNet, which sends all current
 * filters with the page number and hands the reply to RecruitListCallBack. Scrolling to the last
 * row while idle fetches the next page and posts to JobListHandler, which drops the footer once
 * the last page is reached. The three header buttons toggle popup menus placed into R.id.menu, and
 * each opener first dismisses the other two menus.
 */
package com.aldevik.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseApplication;
import com.aldevik.adapter.JobListAdapter2;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 职位列表
 */
public class JobListFragment extends BaseFragment implements View.OnClickListener,
		OnRefreshListener, OnScrollListener {

	/**
	 * 区listview title部分
	 */
	private LinearLayout mLlarea;
	private LinearLayout mLlGw;
	private LinearLayout mLlYgway;
	/**
	 * These are the arrow indicators for the area, position and sort headers: home_up while the
	 * matching popup is open, home_down when it is closed.
	 */
	public TextView mTvAreaFlag;
	public TextView mTvZpFlag;
	public TextView mTvSortFlag;
	/**
	 * These are the underline markers below the headers, and setTopBar chooses which one is
	 * visible.
	 */
	public TextView mTvAreaBottom;
	public TextView mTvZpBottom;
	public TextView mTvSortBottom;
	/**
	 * Each carries the selected index as an Integer tag, which is passed to its popup as the
	 * starting selection; with no tag the popup starts at 0.
	 */
	TextView mTvsort, mTvZp;
	/**
	 * 加载状态
	 */
	RelativeLayout loadingRl, loadingNodataRl, loadingNoNetRl;

	/**
	 * 职位列表
	 */
	pullFreshListView mLVZPall;
	TextView mtvModataNotice;

	JobListAdapter2 mAdapterZPall;

	/**
	 * OnScrollUp sets this when the last row is visible; OnScrollDown consumes and resets it, so
	 * one idle stop at the bottom triggers at most one page load.
	 */
	private boolean isLastRowAll = false;
	/**
	 * Set before each request so that scroll-triggered paging does not start a second load.
	 */
	boolean isLoadingAll = false;
	public boolean isAllzp;

	/**
	 * Total page count. pageAll is 1-based and only advances while below it: with 3 pages,
	 * scrolling requests page 2, then page 3, then stops.
	 */
	int pageCountAll;
	int pageAll = 1;
	/**
	 * Page size, sent as pagesize: 10 rows per request.
	 */
	private int count = 10;

	/**
	 * Search keyword, URL-encoded into each request; onRefresh and an area pick clear it.
	 */
	public String allkeyWork = "";
	/**
	 * Selected area; showPopMenu reads it as a comma-separated list of city codes.
	 */
	public String cityid = "0";

	/**
	 * A popup field is non-null exactly while that menu is shown, and all open/close decisions
	 * test it.
	 */
	public CityFragment mFragmentMenuArea;
	public PopupListFragment popFrageZp;
	public PopupListFragment popFrageSort;
	/**
	 * Every method that changes menus begins a fresh transaction here before use, because a
	 * committed transaction cannot be committed again.
	 */
	FragmentTransaction transaction = null;
	public FragmentManager fm = null;

	/**
	 * 区域列表数据
	 */
	ArrayList<CityInfo> cityList = new ArrayList<CityInfo>();

	/**
	 * 赋值listview底部样式
	 */
	View footView;
	/**
	 * 上下文
	 */
	Context context;

	/**
	 * 职位列表数据
	 */
	ArrayList<ZhaopinItem> zpalldata = new ArrayList<ZhaopinItem>();

	/**
	 * 排序列表数据
	 */

	List<CountItem> sortItems = new ArrayList<CountItem>();

	/**
	 * Removes the footer once the last page has been requested; see JobListHandler.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new JobListHandler(this);

	@Override
	public void onResume() {
		// Closes any popup left open, then reloads only if no rows are loaded, so loaded pages
		// survive a resume; fm comes from init, which onCreate runs first.
		clearZpFragment();
		if (zpalldata.isEmpty()) {
			getAllZpFromNet();
		}
		super.onResume();
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// Loads only when the bottom was reached, scrolling has stopped and no request is running.
		if (isLastRowAll
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !isLoadingAll) {
			// Example: on page 2 of 3, pageAll becomes 3, and the footer is re-added if onRefresh
			// had removed it.
			if (pageAll < pageCountAll) {
				pageAll++;
				if (mLVZPall.getFooterViewsCount() <= 0) {
					mLVZPall.addFooterView(footView);
				}
				getAllZpFromNet();
				// The handler runs after this request starts and removes the footer if pageAll now
				// equals pageCountAll, as with page 3 of 3.
				handler.sendEmptyMessage(1);
			}
			// Cleared even when there are no more pages, so the bottom must be seen again before
			// the next attempt.
			isLastRowAll = false;
		}
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The end is reached when the first visible position plus the visible count equals the
		// total, e.g. 12 + 8 = 20; the > 0 check keeps an empty list from counting as the end.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastRowAll = true;
		} else {
			isLastRowAll = false;
		}
	}

	/**
	 * jobid filter, changed only by the two buttons in onClick.
	 */
	private String jobid = "";

	/**
	 * Sent as zhaopinmendianid and sort with every request.
	 */
	String mStrZpid = "";
	String mStrSortId = "";

	/**
	 * 拉取职位列表数据
	 */
	private void getAllZpFromNet() {
		isLoadingAll = true;
		RequestParams params = new RequestParams();
		// The keyword goes through URLEncoder.encode(String), which uses the platform default
		// charset; the timeout is 60 000 ms.
		params.setUrl(ApiUrls.GET_ZHAOPIN_ALL).setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("page", pageAll).addParams("pagesize", count)
				.addParams("cityid", cityid).addParams("jobid", jobid)
				.addParams("zhaopinmendianid", mStrZpid)
				.addParams("keyword", URLEncoder.encode(allkeyWork))
				.addParams("sort", mStrSortId).setTimeout(60 * 1000);
		// The request is queued under this class as its tag; RecruitListCallBack receives this
		// fragment so it can update the fields above.
		BaseApplication
				.getInstance()
				.mHttpManager
				.asyncRequest(JobListFragment.class,
						new RequestAsyncTask(context, params,
								new RecruitListCallBack(this), null));

	}

	private void init() {
		// Runs from onCreate, before any view exists; the adapter wraps the same zpalldata list,
		// so changing that list and notifying the adapter updates the rows.
		mAdapterZPall = new JobListAdapter2(getActivity(), zpalldata);
		fm = getActivity().getSupportFragmentManager();
		mAdapterZPall.setAll(true);
		isAllzp = true;
	}

	private void setClickListener() {
		// Must run after setinitView, because every view wired here is looked up there.
		mLVZPall.setOnRefreshListener(this);
		mLVZPall.setOnRvcListener(this);

		mLlarea.setOnClickListener(this);
		mLlGw.setOnClickListener(this);
		mLlYgway.setOnClickListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
		mBtnIndustry.setOnClickListener(this);
		mBtnService.setOnClickListener(this);
	}

	private void setinitView(View view) {
		mTvZp = (TextView) view.findViewById(R.id.tv_head_gongwantype); // 岗位列表显示
		mTvsort = (TextView) view.findViewById(R.id.tv_listsite); // 排序列表显示
		mLlarea = (LinearLayout) view.findViewById(R.id.linear_label_job); // 区域按钮
		mLlGw = (LinearLayout) view.findViewById(R.id.linear_company); // 岗位按钮
		mLlYgway = (LinearLayout) view.findViewById(R.id.linear_filter); // 排序按钮
		mTvAreaFlag = (TextView) view.findViewById(R.id.tv_flag_label);
		mTvZpFlag = (TextView) view.findViewById(R.id.tv_flag_company);
		mTvSortFlag = (TextView) view.findViewById(R.id.tv_flag_filter);
		mTvAreaBottom = (TextView) view.findViewById(R.id.tv_bottom_flag_label);
		mTvZpBottom = (TextView) view.findViewById(R.id.tv_bottom_flag_company);
		mTvSortBottom = (TextView) view
				.findViewById(R.id.tv_bottom_flag_filter);
		loadingRl = (RelativeLayout) view.findViewById(R.id.loading_rl); // 刚进入加载loading
		loadingNodataRl = (RelativeLayout) view
				.findViewById(R.id.loading_notice_nodata_rl1); // 暂无相关数据
		loadingNoNetRl = (RelativeLayout) view
				.findViewById(R.id.loading_reload_rl1); // 重新加载
		mLVZPall = (pullFreshListView) view.findViewById(R.id.pullfreshlistview);
		mtvModataNotice = (TextView) view.findViewById(R.id.tv_nodata_notice);
		// Loading footer, inflated without a parent; paging and refresh add and remove it
		// repeatedly.
		footView = LayoutInflater.from(context).inflate(R.layout.foot_load,
				null);
		mBtnIndustry = (Button) view.findViewById(R.id.btn_industry);
		mBtnService = (Button) view.findViewById(R.id.btn_service);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// context is the host activity from onAttach on; onCreateView and every request use it.
		context = getActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping any of the three loading, no-data or no-network panels retries from page 1.
		case R.id.loading_notice_nodata_rl1: // 暂无相关数据
			onRefresh();
			break;
		case R.id.loading_rl: // 刚进入加载数据
			onRefresh();
			break;
		case R.id.loading_reload_rl1: // 重新加载
			onRefresh();
			break;
		case R.id.linear_label_job: // 区域
			// Toggles the area menu and underlines the area header; the position and sort headers
			// do not call setTopBar.
			this.showPopMenu();
			setTopBar(3);
			break;
		case R.id.linear_company: // 岗位
			this.showZpPopMenu();
			break;
		case R.id.linear_filter: // 排序
			this.showSortPopMenu();
			break;
		// The two buttons act as a switch. The pressed one turns white with content-colored text,
		// the other takes aldevik_auther_color, and the list reloads from page 1 with a fixed
		// jobid while the keyword and area stay unchanged.
		case R.id.btn_industry:
			mBtnService.setBackgroundColor(getResources().getColor(
					R.color.aldevik_auther_color));
			mBtnService.setTextColor(getResources().getColor(
					R.color.aldevik_white_color));
			mBtnIndustry.setBackgroundColor(getResources().getColor(
					R.color.aldevik_white_color));
			mBtnIndustry.setTextColor(getResources().getColor(
					R.color.aldevik_content_color));
			jobid = "8429";
			pageAll = 1;
			mLVZPall.setRefreshing(footView);
			getAllZpFromNet();
			break;
		case R.id.btn_service:
			mBtnIndustry.setBackgroundColor(getResources().getColor(
					R.color.aldevik_auther_color));
			mBtnIndustry.setTextColor(getResources().getColor(
					R.color.aldevik_white_color));
			mBtnService.setBackgroundColor(getResources().getColor(
					R.color.aldevik_white_color));
			mBtnService.setTextColor(getResources().getColor(
					R.color.aldevik_content_color));
			jobid = "8430";
			pageAll = 1;
			mLVZPall.setRefreshing(footView);
			getAllZpFromNet();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null container means there is no slot for this fragment's view, so no view is built
		// and no request is sent.
		if (container == null) {
			return null;
		}
		View view = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.fragment_poplist, container, false);
		setinitView(view);
		setClickListener();
		getAllZpFromNet();// 拉取数据
		// The footer is added before setAdapter, which older ListView versions require.
		mLVZPall.addFooterView(footView);
		mLVZPall.setAdapter(mAdapterZPall);
		return view;
	}

	@Override
	public void onRefresh() {
		// Pull-down or retry path: drops the footer, clears the keyword and restarts at page 1,
		// keeping the area, jobid and sort filters.
		if (mLVZPall.getFooterViewsCount() > 0) {
			mLVZPall.removeFooterView(footView);
		}
		allkeyWork = "";
		pageAll = 1;
		getAllZpFromNet();
	}

	/**
	 * 3 underlines area, 4 underlines position and 5 hides all three underlines; any other value
	 * changes nothing.
	 */
	void setTopBar(int i) {
		switch (i) {
		case 3:
			mTvAreaBottom.setVisibility(View.VISIBLE);
			mTvZpBottom.setVisibility(View.INVISIBLE);
			mTvSortBottom.setVisibility(View.INVISIBLE);
			break;
		case 4:
			mTvAreaBottom.setVisibility(View.INVISIBLE);
			mTvZpBottom.setVisibility(View.VISIBLE);
			mTvSortBottom.setVisibility(View.INVISIBLE);
			break;
		case 5:
			mTvAreaBottom.setVisibility(View.INVISIBLE);
			mTvZpBottom.setVisibility(View.INVISIBLE);
			mTvSortBottom.setVisibility(View.INVISIBLE);
			break;
		}
	}

	public void clearZpFragment() {
		// Removes all three popups in a single transaction and resets every arrow, so no menu
		// stays open across a resume.
		transaction = fm.beginTransaction();
		if (mFragmentMenuArea != null) {
			transaction.remove(mFragmentMenuArea);
			mFragmentMenuArea = null;
			mTvAreaFlag.setBackgroundResource(R.drawable.home_down);
		}
		if (popFrageZp != null) {
			transaction.remove(popFrageZp);
			popFrageZp = null;
		}
		if (popFrageSort != null) {
			transaction.remove(popFrageSort);
			popFrageSort = null;
		}
		transaction.commit();
		setStateTitle();
	}

	public void setStateTitle() {
		// This guard covers the case where the views were never looked up, as when onCreateView
		// returned null for a missing container.
		if (mTvAreaFlag != null) {
			mTvAreaFlag.setBackgroundResource(R.drawable.home_down);
			mTvZpFlag.setBackgroundResource(R.drawable.home_down);
			mTvSortFlag.setBackgroundResource(R.drawable.home_down);
		}

	}

	/**
	 * 按类型隐藏弹出菜单：1 区域，2 岗位，3 排序
	 */
	public void ondismissArea(int i) {
		// Types are 1 area, 2 position, 3 sort. If the requested menu is already closed the method
		// returns without committing; an unknown type commits an empty transaction.
		transaction = fm.beginTransaction();

		switch (i) {
		case 1:
			if (mFragmentMenuArea != null) {
				transaction.remove(mFragmentMenuArea);
				mFragmentMenuArea = null;
				mTvAreaFlag.setBackgroundResource(R.drawable.home_down);
			} else {
				return;
			}
			break;
		case 2:
			if (popFrageZp != null) {
				transaction.remove(popFrageZp);
				popFrageZp = null;
				mTvZpFlag.setBackgroundResource(R.drawable.home_down);
			} else {
				return;
			}
			break;
		case 3:
			if (popFrageSort != null) {
				transaction.remove(popFrageSort);
				popFrageSort = null;
				mTvSortFlag.setBackgroundResource(R.drawable.home_down);
			} else {
				return;
			}
			break;

		default:
			break;
		}
		transaction.commit();
	}

	private void showPopMenu() {
		ondismissArea(2);
		ondismissArea(3);
		transaction = fm.beginTransaction();
		// Marks every city whose code matches one of the ids in cityid, so "3,7" checks the cities
		// with codes 3 and 7 before the menu opens.
		String[] cityid_array = cityid.split(",");
		for (int i = 0; i < cityid_array.length; i++) {
			for (int j = 0; j < cityList.size(); j++) {
				if (cityid_array[i].equals(cityList.get(j).getCode())) {
					cityList.get(j).setCheck(true);
				}
			}
		}

		// Toggle: opens the area menu with a CityChooseListener back to this fragment, or removes
		// it if it was already open.
		if (mFragmentMenuArea == null) {
			mFragmentMenuArea = new CityFragment(cityList,
					new CityChooseListener(this));
			transaction.replace(R.id.menu, mFragmentMenuArea);
			mTvAreaFlag.setBackgroundResource(R.drawable.home_up);
		} else {
			transaction.remove(mFragmentMenuArea);
			mFragmentMenuArea = null;
			mTvAreaFlag.setBackgroundResource(R.drawable.home_down);
		}
		transaction.commit();
	}

	private void showSortPopMenu() {
		ondismissArea(1);
		ondismissArea(2);

		transaction = fm.beginTransaction();

		if (popFrageSort == null) {
			// The cast holds because sortItems is created as an ArrayList.
			popFrageSort = new PopupListFragment(R.color.aldevik_white_color,
					(ArrayList<CountItem>) sortItems, new SortSelectListener(
							this), mTvsort.getTag() != null ? (Integer) mTvsort
							.getTag() : 0);
			transaction.replace(R.id.menu, popFrageSort);
			mTvSortFlag.setBackgroundResource(R.drawable.home_up);
			// The empty-string tag marks the sort menu as open, and closing it resets the tag to
			// null.
			mTvSortFlag.setTag("");
		} else {
			transaction.remove(popFrageSort);
			popFrageSort = null;
			mTvSortFlag.setTag(null);
			mTvSortFlag.setBackgroundResource(R.drawable.home_down);
		}
		transaction.commit();
	}

	ArrayList<CountItem> arrayListZp = new ArrayList<CountItem>();

	private void showZpPopMenu() {
		ondismissArea(1);
		ondismissArea(3);

		transaction = fm.beginTransaction();
		if (popFrageZp == null) {
			popFrageZp = new PopupListFragment(R.color.aldevik_white_color,
					arrayListZp,
					new CompanySelectListener(this), mTvZp.getTag() != null ? (Integer) mTvZp
							.getTag() : 0, true);
			transaction.replace(R.id.menu, popFrageZp);
			mTvZpFlag.setBackgroundResource(R.drawable.home_up);
			// Same open marker as in the sort menu, here on the position arrow.
			mTvZpFlag.setTag("");
		} else {
			transaction.remove(popFrageZp);
			popFrageZp = null;
			mTvZpFlag.setTag(null);
			mTvZpFlag.setBackgroundResource(R.drawable.home_down);
		}
		transaction.commit();
	}

	public void refreshZpAll() {
		// Reloads from page 1 with the current filters, keeping whatever keyword the caller left;
		// CityChooseListener clears the keyword before calling this.
		pageAll = 1;
		mAdapterZPall.notifyDataSetChanged();
		getAllZpFromNet();
	}

	private Button mBtnIndustry;
	private Button mBtnService;

}
