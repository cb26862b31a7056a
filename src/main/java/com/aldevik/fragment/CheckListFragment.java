/*
 * Shows a paged server list of check records with three filter panels (send, company, date) that
 * open one at a time in the top_search_layout container. Every load goes through getAllZpFromNet,
 * which sends the current page, the page size and all filter fields. Pull-to-refresh and the
 * filter listeners restart from page 1 through onRefresh, while scrolling to the end advances
 * pageAll and adds a loading footer that RefreshHandler removes once pageAll reaches pageCountAll.
 * The panel fields also hold open/closed state: non-null means shown, and each show method toggles
 * it.
 */
package com.aldevik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.activity.BaseApplication;
import com.aldevik.R;
import com.aldevik.adapter.DateCheckAdapter;
import com.aldevik.info.CheckDateInfo;
import com.aldevik.info.CountItem;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnScrollListener;
import com.aldevik.view.OnStateListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

public class CheckListFragment extends BaseFragment implements View.OnClickListener,OnRefreshListener,OnScrollListener,OnStateListener{

	private Context mContext;
	private LinearLayout  mLLArea,mLLCom,mLLdate;
	TextView mTvCom,mTvDate,mTvSend,mTvComFlag,mTvDateFlag,mTvSendFlag;
	public TextView mTvComBottom,mTvDateBottom,mTvSendBottom;
	FragmentTransaction ft = null;
	public FragmentManager fm = null;
	public PopupListFragment mFragmentMenuSend,mFragmentMenuCom;
	public DateFilterFragment mFragmentMenuDate;
	public pullFreshListView mLvCheckList;
	ArrayList<CheckDateInfo> mArrayList = new ArrayList<>();
	DateCheckAdapter mAdapter;
	/**
	 * Set by OnScrollUp when the last row is on screen; OnScrollDown reads it and clears it after
	 * each idle check.
	 */
	private boolean isLastRowAll = false;  
	/**
	 * Set before every request; while it is true, OnScrollDown starts no further page load.
	 */
	boolean isLoadingAll=false;
	/**
	 * One-based page sent as "page"; onRefresh resets it to 1 and scrolling advances it up to
	 * pageCountAll.
	 */
	int pageAll=1;
	int pageCountAll;
	/**
	 * Page size sent as "pagesize".
	 */
	private int count = 10;
	View footView;
	/**
	 * Range bounds sent as "start" and "end"; DateMenuListener sets both to "0" when a single date
	 * is chosen instead of a range.
	 */
	String mStrDateStar,mStrDateEnd;
	RelativeLayout loadingRl,loadingNodataRl,loadingNoNetRl; 
	TextView mtvModataNotice;
	private String keyword;
	String sendid = "";
	ArrayList<CountItem> arrayListSend = new ArrayList<>();
	String comId = "";
	ArrayList<CountItem> arrayListCom = new ArrayList<>();
	/**
	 * Single-day filter sent as "date", set by DateMenuListener when no end time is given.
	 */
	String date = "";
	ArrayList<CountItem> mListTime = new ArrayList<>();
	
    /**
     * Builds a GET request from the token and every filter field, so callers set the filters or
     * pageAll first and then call this; the response goes to CheckListCallBack with no loading
     * dialog and a 60 000 ms timeout.
     */
    private void getAllZpFromNet(){
        isLoadingAll = true;
        RequestParams rp = new RequestParams();
        rp.setUrl(ApiUrls.ZP_CHECK_LIST)
        		.setRequestMode(RequestMode.GET)
        		.addParams("token", sp.getString("token"))
        		.addParams("page", pageAll)
        		.addParams("pagesize", count)
        		.addParams("comid", comId)
        		.addParams("sendid", sendid)
        		.addParams("start", mStrDateStar)
        		.addParams("end", mStrDateEnd)
        		.addParams("date", date)
        		.addParams("keyword", keyword)
        		.setTimeout(1000 * 60);
        
        BaseApplication.getInstance().mHttpManager.asyncRequest(EvaluateFragment.class, new RequestAsyncTask(context, rp, 
        		new CheckListCallBack(this),null));
    }
	  
    private void initContent(){
    	// fm must be set before any panel method runs, because each of them begins a transaction
    	// on it.
    	fm = getFragmentManager(); 
    	getAllZpFromNet();
    }
    
    /**
     * Shared with OnScrollDown, which posts message 1 to it right after each page request.
     */
    Handler handler = new RefreshHandler(this);
    private void setOnclickListener(){

    	mLvCheckList.setOnRefreshListener(this);
    	mLvCheckList.setOnRvcListener(this);
    	loadingRl.setOnClickListener(this);
    	loadingNodataRl.setOnClickListener(this);
    	loadingNoNetRl.setOnClickListener(this);
    	mLLCom.setOnClickListener(this);
    	mLLArea.setOnClickListener(this);
    	mLLdate.setOnClickListener(this);
    }

    /**
     * Toggles the send panel: it first closes the date and company panels, then either creates and
     * shows the send list, preselecting the index stored in mTvSend's tag (0 when unset), or
     * removes the list if it is already open; the arrow icon flips to match.
     */
    private void showCityPopMenu() {
		ondismissArea(3);
		ondismissArea(2);
		ft = fm.beginTransaction();
		if (mFragmentMenuSend == null) {
			mFragmentMenuSend = new PopupListFragment(R.dimen.list_item_height1,arrayListSend, new SendClickListener(
					CheckListFragment.this), mTvSend.getTag()==null?0:(Integer)(mTvSend.getTag()), true);
 
			ft.replace(R.id.top_search_layout,mFragmentMenuSend);
			mTvSendFlag.setBackgroundResource(R.drawable.jiantou_shang_icon);

		} else {
			ft.remove(mFragmentMenuSend);
			mFragmentMenuSend = null;
			mTvSendFlag.setBackgroundResource(R.drawable.jiantou_xia_icon);
		}

		ft.commit();
	}
	
    /**
     * Same toggle for the company list, which also marks mTvComFlag's tag as "" while open and
     * null while closed.
     */
    private void showComPopMenu() {
		ondismissArea(1);
		ondismissArea(3);
		ft = fm.beginTransaction();
		if (mFragmentMenuCom == null) {

			mFragmentMenuCom = new PopupListFragment(R.dimen.list_item_height1,arrayListCom, new CompanyClickListener(
					CheckListFragment.this), mTvCom.getTag()==null?0:(Integer)(mTvCom.getTag()), true);
			ft.replace(R.id.top_search_layout,mFragmentMenuCom);
			mTvComFlag.setBackgroundResource(R.drawable.jiantou_shang_icon);
            mTvComFlag.setTag("");
		} else {
			ft.remove(mFragmentMenuCom);
			mFragmentMenuCom = null;
			 mTvComFlag.setTag(null);
			mTvComFlag.setBackgroundResource(R.drawable.jiantou_xia_icon);
		}

		ft.commit();
	}
    
    /**
     * Date panel toggle; DateFilterFragment gets mListTime and the index from mTvDate's tag, and
     * DateMenuListener handles a pick or a dismissal.
     */
    private void showDatePopMenu(){
    	ondismissArea(1);
		ondismissArea(2);
		ft = fm.beginTransaction();
		if (mFragmentMenuDate == null) {
			mFragmentMenuDate = new DateFilterFragment(mListTime, mTvDate.getTag()==null?0:(Integer)(mTvDate.getTag()),new DateMenuListener(CheckListFragment.this));
			ft.replace(R.id.top_search_layout,mFragmentMenuDate);
			mTvDateFlag.setTag("");
			mTvDateFlag.setBackgroundResource(R.drawable.jiantou_shang_icon);
		}else {
			ft.remove(mFragmentMenuDate);
			mFragmentMenuDate = null;
			mTvDateFlag.setTag(null);
			mTvDateFlag.setBackgroundResource(R.drawable.jiantou_xia_icon);
		}
		ft.commit();
    }
  
	@Override
	public void onRefresh() {
		
		// Dropping the footer before reloading keeps a loading row off the fresh first page.
		if(mLvCheckList.getFooterViewsCount()>0){
		    mLvCheckList.removeFooterView(footView);
		}
		// A refresh clears the keyword and starts again from page 1, keeping the other filters.
		keyword="";
		pageAll=1;
		getAllZpFromNet();
	}

	@Override
	public void state(boolean needRefresh) {
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {	
		// load the next page once the list rests at its last row
		if (isLastRowAll && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !isLoadingAll) {
			// Pages only while more remain; e.g. pageAll 2 and pageCountAll 3 moves to page 3,
			// adds the footer once, sends the request, and the handler message then removes the
			// footer because 3 >= 3.
			if (pageAll < pageCountAll) {
				pageAll++;
				if(mLvCheckList.getFooterViewsCount()<=0){
				   mLvCheckList.addFooterView(footView); 
				}
				getAllZpFromNet();	
				handler.sendEmptyMessage(1);
			}
			// Cleared even when no page was left, so another load needs OnScrollUp to see the last
			// row again.
			isLastRowAll = false;
		}
}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {	
		// Example: first visible 5 plus 5 visible equals 10 total, so the bottom row is showing;
		// an empty list never counts as at the end.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0)
			isLastRowAll = true;
		else
			isLastRowAll = false;
}
	
	@Override
	protected void initViews(View rootView){
		super.initViews(rootView);
		mTvSendBottom=(TextView)rootView.findViewById(R.id.cs_tv_send_bootom);
		mTvComBottom=(TextView)rootView.findViewById(R.id.cs_tv_com_bootom);
		mTvDateBottom=(TextView)rootView.findViewById(R.id.cs_tv_date_bootom);
		mTvSend=(TextView)rootView.findViewById(R.id.cs_tv_send);
		mTvCom=(TextView)rootView.findViewById(R.id.cs_tv_com);
		mTvDate=(TextView)rootView.findViewById(R.id.cs_tv_date);
		mTvSendFlag=(TextView)rootView.findViewById(R.id.cs_tv_send_flag);
		mTvComFlag=(TextView)rootView.findViewById(R.id.cs_tv_com_flag);
		mTvDateFlag=(TextView)rootView.findViewById(R.id.cs_tv_date_flag);
		mLLCom = (LinearLayout)rootView.findViewById(R.id.ll_com);

		mLLArea = (LinearLayout)rootView.findViewById(R.id.ll_send);
		mLLdate = (LinearLayout)rootView.findViewById(R.id.ll_date);
		mLvCheckList = (pullFreshListView) rootView.findViewById(R.id.examination_listview);
		loadingRl = (RelativeLayout) rootView.findViewById(R.id.p_loading_view);
	   loadingNodataRl = (RelativeLayout)rootView. findViewById(R.id.loading_nodata_view);
	   loadingNoNetRl = (RelativeLayout)rootView. findViewById(R.id.loading_fail_view);
	   mtvModataNotice = (TextView) rootView.findViewById(R.id.field_nodata_notice_text);
	   // The footer is inflated once and the same view is reused for every add and remove.
	   footView = LayoutInflater.from(context).inflate(R.layout.footer, null);
	   mAdapter = new DateCheckAdapter(mContext, R.layout.checkdate_item, mArrayList);
	   mLvCheckList.setAdapter(mAdapter);
	}
	
	@Override
	public void onClick(View v) {
         // Each filter tab underlines itself through setTopBar and toggles its panel; the loading,
         // no-data and failure views all retry through onRefresh.
         switch(v.getId()){
         case R.id.ll_send:
        	 showCityPopMenu();
        	 setTopBar(1);
        	 break;
         case R.id.ll_date:
        	 setTopBar(3);
        	 showDatePopMenu();
        	 break;
         case R.id.ll_com:
        	 setTopBar(2);
        	 showComPopMenu();
        	 break;
         case R.id.loading_fail_view:
        	 onRefresh();
        	 break;
         case R.id.loading_nodata_view:
				onRefresh();
      		 break;
        	 case R.id.p_loading_view:
        		 onRefresh();
        		 break;
         }
	}

	/**
	 * Shows only the underline of the chosen tab (1 send, 2 company, 3 date); any other value
	 * changes nothing.
	 */
	void setTopBar(int state){
		switch (state) {
		case 1:
			mTvSendBottom.setVisibility(View.VISIBLE);
			mTvComBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			break;
		   case 2:
			mTvSendBottom.setVisibility(View.INVISIBLE);
			mTvComBottom.setVisibility(View.VISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			 break;
		   case 3:
			   mTvSendBottom.setVisibility(View.INVISIBLE);
				mTvComBottom.setVisibility(View.INVISIBLE);
				mTvDateBottom.setVisibility(View.VISIBLE);
			   break;
		}
	}
	/**
	 * Closes one panel by number (1 send, 2 company, 3 date) and resets its arrow; if that panel
	 * is not open it returns without committing.
	 */
	public void ondismissArea(int sign) {
		ft = fm.beginTransaction();
		switch (sign) {
		case 1:
			if (mFragmentMenuSend != null) {

				ft.remove(mFragmentMenuSend);
				mFragmentMenuSend = null;
				mTvSendFlag.setBackgroundResource(R.drawable.jiantou_xia_icon);
			} else {
				return;
			}
			break;
		case 2:
			if (mFragmentMenuCom != null) {

				ft.remove(mFragmentMenuCom);
				mFragmentMenuCom = null;
				mTvComFlag.setBackgroundResource(R.drawable.jiantou_xia_icon);
			} else {
				return;
			}
			break;
		case 3:
			if (mFragmentMenuDate != null) {

				ft.remove(mFragmentMenuDate);
				mFragmentMenuDate = null;
				mTvDateFlag.setBackgroundResource(R.drawable.jiantou_xia_icon);
			} else {
				return;
			}
			break;
		}

		ft.commit();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// mContext must be set before initViews, where the adapter is built with it.
		mContext=getActivity();
		View rootView=inflater.inflate(R.layout.check_list_layout, container,false);
		// Order matters: views are found first, then initContent sets fm and sends the first
		// request, then listeners are attached to the found views.
		initViews(rootView);
		initContent();
		setOnclickListener();
		return rootView;
	}

}
