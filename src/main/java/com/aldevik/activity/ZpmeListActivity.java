/*
 * Shows a paged, filterable list of recruitment entries for the current user. getZpFromNet builds
 * a GET request from the shared filter fields and hands the reply to ZpmeListRequestCallBack.
 * Pull-to-refresh, search results and the retry panels restart at page 1, while reaching the
 * bottom asks for the next page. The area, company and date menus share the R.id.others container,
 * so opening one first closes the others through ondismissArea, and back closes open menus before
 * leaving.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.JobListAdapter2;
import com.aldevik.fragment.CityFragment;
import com.aldevik.fragment.DateFilterFragment;
import com.aldevik.fragment.JobListFragment;
import com.aldevik.fragment.PopupListFragment;
import com.aldevik.info.CityInfo;
import com.aldevik.info.CountItem;
import com.aldevik.info.ZhaopinItem;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.Constants;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnScrollListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

public class ZpmeListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnScrollListener {

	// 滑动标志
	private boolean isLastRow = false;
	//正在加载
	boolean isLoading=false;
	//页数
	int page =1;
	/**
	 * Page size, sent as pagesize on every request.
	 */
	private int count=10;
	//总页数
	int pageCount;
	private ImageButton mImBack;
	private TextView mTvTitle;
	private Button mBtnSearch;
	private String keyword;
	pullFreshListView mLvZP;
	/**
	 * Company filter sent as companyid; it stays 0 until something assigns it.
	 */
	int comId;
	//通过审核标识
	private  int passed;
	//刷新
	View footView;	
	private LinearLayout mLLArea;
	private LinearLayout mLLdate;
	private LinearLayout mLLCom;
	/**
	 * Flag views show each menu's open or closed arrow; the company and date flags also carry a
	 * tag, "" while open and null when closed.
	 */
	private TextView mTvAreaFlag;
	TextView mTvDateFlag;
	TextView mTvComFlag;
	private TextView mTvArea;
	TextView mTvDate;
	TextView mTvCom;
	/**
	 * Underline markers under the three menu headers; setTopBar shows one of them at a time.
	 */
	public TextView mTvAreaBottom;
	public TextView mTvDateBottom;
	public TextView mTvComBottom;	

	// 数据
	ArrayList<ZhaopinItem> mListZp = new ArrayList<ZhaopinItem>();

	// 适配器
	JobListAdapter2 mAdapterZp;

	// 网络请求数据的Handler
	Handler handler = new ZpmeListHandler(this);

	/**
	 * Reassigned by every menu method, so it holds the most recently begun transaction.
	 */
	FragmentTransaction ft = null;
	public FragmentManager fm = null;
	/**
	 * A non-null menu field counts as an open menu for the toggle methods, ondismissArea and
	 * onBackPressed, so each removal also nulls its field.
	 */
	public PopupListFragment mFragmentMenuCom;
	public CityFragment mFragmentMenuArea;
	public DateFilterFragment mFragmentMenuDate;
	
	//和菜单有关的操作开始
	String cityid = "";
	//城市列表
	ArrayList<CityInfo> cityList = new ArrayList<>();
	//公司列表
	ArrayList<CountItem> arrayListCom = new ArrayList<>();
	//时间列表
	ArrayList<CountItem> arrayListTime = new ArrayList<>();
	//开始和结束时间，结束时间
	String mStrDateStar = "0";
	/**
	 * Date filters default to the string 0 and are sent as start, end and date on every request.
	 */
	String mStrDateEnd = "0";
	String date = "0";
	/**
	 * Full-screen loading, no-data and no-network panels; a click on any of them runs onRefresh.
	 */
	RelativeLayout loadingRl ;
	RelativeLayout loadingNodataRl;
	RelativeLayout loadingNoNetRl;
	TextView mtvModataNotice;
	//和菜单有关的操作结束
	
	//列表滑动监听
	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// Loads more only when OnScrollUp has seen the last row, scrolling has stopped and no
		// request is running; for example, page 2 of 3 requests page 3, while page 3 of 3 sends
		// nothing.
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&!isLoading) {
			if (page < pageCount) {
				page += 1;
				getZpFromNet();
				handler.sendEmptyMessage(1);
			}
			// Reset even when no page is left, so the next load needs the last row to be reached
			// again.
			isLastRow = false;
		}

	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// For example, first visible 5 plus 5 visible equals total 10, so the last row is showing;
		// the totalItemCount > 0 check stops an empty list from counting as scrolled to the end.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastRow = true;
		} 
		else {
			isLastRow = false;
		}
	}	

	/**
	 * Tab 1 shows the area underline, 2 the company one and 3 the date one, hiding the other two;
	 * any other value leaves all three as they are.
	 */
	void setTopBar(int tab) {
		switch (tab) {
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
	
	//刷新招聘管理
	public void refreshZpAll() {
		// Restarts at page 1 but keeps the current keyword and filters, unlike onRefresh.
		page = 1;
		getZpFromNet();
	}
	
	/** 网络数据请求 */
	private void getZpFromNet() {
		// Marked busy before sending so OnScrollDown cannot start a second page load; this method
		// never clears it.
		isLoading = true;
		RequestParams params = new RequestParams();
		// Every filter field goes out on each request, so a next-page request repeats the current
		// keyword, company, city and dates.
		params.setUrl(ApiUrls.GET_ZHAOPIN_ME)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("page", page).addParams("pagesize", count)
				.addParams("passed", passed)
				.addParams("keyword", keyword)
				.addParams("companyid", comId)
				.addParams("cityid", cityid)
				.addParams("start", mStrDateStar)
				.addParams("end", mStrDateEnd)
				.addParams("date", date)
				.setTimeout(60000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(
				JobListFragment.class,
				new RequestAsyncTask(context, params,new ZpmeListRequestCallBack(this), null));
	}
	
	/**城市筛选*/
	private void showCityPopMenu() {

		// Closes the date and company menus first, since all three menus use the same container.
		ondismissArea(3);
        ondismissArea(2);
        ft = fm.beginTransaction();
        // Marks each city whose code is listed in the comma-separated cityid as checked; it only
        // sets checks and never clears them.
        String[] ss = cityid.split(",");
        
        for (int i = 0; i < ss.length; i++) {
            for (int j = 0; j < cityList.size(); j++) {
                if (ss[i].equals(cityList.get(j).getCode())) {
                    cityList.get(j).setCheck(true);
                }
            }
        }
        // Toggles the menu: a null field opens a new CityFragment, otherwise the open one is
        // removed, and the transaction is committed in both cases.
        if (mFragmentMenuArea == null) {
            mFragmentMenuArea = new CityFragment(cityList,new ZpmeListAreaSelectListener(this));
            ft.replace(R.id.others, mFragmentMenuArea);
            mTvAreaFlag.setBackgroundResource(R.drawable.icon_list_dismiss_);
        } else {
            ft.remove(mFragmentMenuArea);
            mFragmentMenuArea = null;
            mTvAreaFlag.setBackgroundResource(R.drawable.icon_list_show);
        }
        ft.commit();
    }
	 /**公司筛选*/
    private void showComPopMenu() {

		ondismissArea(1);
        ondismissArea(3);
        ft = fm.beginTransaction();
        if (mFragmentMenuCom == null) {
			// The company label's tag, when set, is the Integer position to preselect; otherwise 0
			// is used.
			mFragmentMenuCom = new PopupListFragment(R.color.white, arrayListCom,new ZpmeListComSelectListener(this),
                    mTvCom.getTag() != null ? (Integer) mTvCom.getTag() : 0, true);
            ft.replace(R.id.others, mFragmentMenuCom);
            mTvComFlag.setBackgroundResource(R.drawable.icon_list_dismiss_);
            mTvComFlag.setTag("");
        } else {
            ft.remove(mFragmentMenuCom);
            mFragmentMenuCom = null;
            mTvComFlag.setTag(null);
            mTvComFlag.setBackgroundResource(R.drawable.icon_list_show);
        }
		ft.commit();
	}
	    
    /**时间筛选*/
    private void showDatePopMenu() {

		ondismissArea(1);
        ondismissArea(2);
        ft = fm.beginTransaction();
        if (mFragmentMenuDate== null) {
			// Preselects the position stored on the date label's tag, or 0.
			mFragmentMenuDate = new DateFilterFragment(arrayListTime,
                    mTvDate.getTag() != null ? (Integer) mTvDate.getTag() : 0,new ZpmeListDateSelectListener(this));
            ft.replace(R.id.others, mFragmentMenuDate);
            mTvDateFlag.setTag("");
            mTvDateFlag.setBackgroundResource(R.drawable.icon_list_dismiss_);
        } else {
            ft.remove(mFragmentMenuDate);
            mFragmentMenuDate = null;
            mTvDateFlag.setTag(null);
            mTvDateFlag.setBackgroundResource(R.drawable.icon_list_show);
        }
        ft.commit();
    }

    /**
     * Closes one menu by type: 1 area, 2 company, 3 date. If that menu is already closed it
     * returns before commit, so the transaction just begun is dropped; any other type commits an
     * empty transaction.
     */
    public void ondismissArea(int type) {

        ft = fm.beginTransaction();
        switch (type) {
            case 1: {
                if (mFragmentMenuArea != null) {
                    ft.remove(mFragmentMenuArea);
                    mFragmentMenuArea = null;
                    mTvAreaFlag.setBackgroundResource(R.drawable.icon_list_show);
                } else {
                    return;
                }
            }
            break;
            case 2: {
                if (mFragmentMenuCom != null) {
                    ft.remove(mFragmentMenuCom);
                    mFragmentMenuCom = null;
                    mTvComFlag.setBackgroundResource(R.drawable.icon_list_show);
                } else {
                    return;
                }
            }
            break;
            case 3: {
                if (mFragmentMenuDate != null) {
                    ft.remove(mFragmentMenuDate);
                    mFragmentMenuDate = null;
                    mTvDateFlag.setBackgroundResource(R.drawable.icon_list_show);
                } else {
                    return;
                }
            }
            break;
        }
        ft.commit();
    }    
	//和菜单有关的操作结束
    
	@Override
	public void onBackPressed() {
		 // Back first closes any open menus and only leaves the screen when none is open.
		 if (mFragmentMenuArea == null && mFragmentMenuDate == null&& mFragmentMenuCom == null) {
			super.onBackPressed();
		} else {
			ondismissArea(1);
			ondismissArea(2);
			ondismissArea(3);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_top_left:
			onBackPressed();
			break;
		case R.id.btn_top_right:
			// Opens the search screen; its result comes back in onActivityResult under
			// INTENT_CODE_SEARCH_.
			startActivityForResult(
					new Intent(context, SearchActivity.class).putExtra("from",
							"FragmentZP").putExtra("tag", 1),
					Constants.INTENT_CODE_SEARCH_);
			break;
		case R.id.ll_right_menu_com:
			setTopBar(2);
			showComPopMenu();			
			break;
		case R.id.ll_right_menu_date:
			setTopBar(3);
			showDatePopMenu();
			break;
		case R.id.ll_right_menu_area:
			showCityPopMenu();
			setTopBar(1);
			break;
		// All three status panels act as retry buttons.
		case R.id.loadingRl:
		case R.id.loadingNodataRl:
		case R.id.loadingNoNetRl:
			onRefresh();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result with data for the search request applies; its searchS text becomes the
		// keyword and the list restarts at page 1.
		if (data != null
				&& requestCode == Constants.INTENT_CODE_SEARCH_) {
			keyword = data.getStringExtra("searchS");
			page = 1;
			getZpFromNet();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zpme_list);
	}

	@Override
	protected void initViews() {
		mTvTitle = (TextView) findViewById(R.id.tv_top_center);
		mImBack = (ImageButton) findViewById(R.id.ib_top_left);
		mBtnSearch = (Button) findViewById(R.id.btn_top_right);
		mLvZP = (pullFreshListView) findViewById(R.id.listview_fragmentZP);
		//菜单栏
		mTvAreaBottom = (TextView) findViewById(R.id.tv_right_menu_area2);
		mTvComBottom = (TextView) findViewById(R.id.tv_right_menu_com2);
		mTvDateBottom = (TextView) findViewById(R.id.tv_right_menu_date2);
		mTvArea = (TextView) findViewById(R.id.tv_right_menu_area);
		mTvCom = (TextView) findViewById(R.id.tv_right_menu_com);
		mTvDate= (TextView) findViewById(R.id.tv_right_menu_date);
		mTvAreaFlag = (TextView) findViewById(R.id.tv_menu_area);
		mTvComFlag = (TextView) findViewById(R.id.tv_menu_com);
		mTvDateFlag = (TextView) findViewById(R.id.tv_menu_date);
		mLLCom = (LinearLayout) findViewById(R.id.ll_right_menu_com);
		mLLArea = (LinearLayout) findViewById(R.id.ll_right_menu_area);
		mLLdate = (LinearLayout) findViewById(R.id.ll_right_menu_date);
		
		loadingRl = (RelativeLayout) findViewById(R.id.loadingRl);
		loadingNodataRl = (RelativeLayout)findViewById(R.id.loadingNodataRl);
		loadingNoNetRl = (RelativeLayout)findViewById(R.id.loadingNoNetRl);
		mtvModataNotice = (TextView)findViewById(R.id.tv_nodataNotice);
		
	}

	@Override
	protected void initContent() {
		// Relies on initViews having already found mTvTitle and mLvZP.
		mTvTitle.setText(getIntent().getStringExtra("ZpTitle"));
		fm = getSupportFragmentManager();
		mBtnSearch.setText("搜索");
		// passed is -1 when the extra is missing; any other value switches the adapter to
		// setzpState(true). The value is sent with every request either way.
		passed =getIntent().getIntExtra("passed", -1);
		mAdapterZp = new JobListAdapter2(context, mListZp);
		if(passed != -1){
			//列表数据为招聘管理
			mAdapterZp.setzpState(true);
		}
		mLvZP.setAdapter(mAdapterZp);
		getZpFromNet();
	}

	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
		mLvZP.setOnRefreshListener(this);
		mLvZP.setOnRvcListener(this);
		mLLCom.setOnClickListener(this);
		mLLArea.setOnClickListener(this);
		mLLdate.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		// Removes the load-more footer if one is attached, clears the search keyword and reloads
		// page 1; the company, city and date filters are kept.
		if(mLvZP.getFooterViewsCount()>0){
			mLvZP.removeFooterView(footView);
		}
		keyword = "";
		page = 1;
		getZpFromNet();
	}
}
