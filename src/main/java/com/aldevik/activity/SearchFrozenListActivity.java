/*
 * Shows the paged frozen-detail results for the keyword passed in the launching intent, narrowed
 * by four drop-down filters: company, sending store, state and date. getFrozenListFromNet builds
 * one GET request from the current page, the page size and every filter field, and hands it to the
 * shared HTTP manager with SearchFrozenRequestCallback; the isLoading flag keeps requests one at a
 * time. Stopping a scroll at the last row loads the next page, while pull-to-refresh or a tap on
 * any loading panel restarts at page 1. The filter menus are fragments swapped into R.id.flMenu,
 * and opening one first closes the other three, so at most one is open.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.FrozenListAdapter;
import com.aldevik.finance.FrozenListActivity;
import com.aldevik.fragment.DateFilterFragment;
import com.aldevik.fragment.PopupListFragment;
import com.aldevik.info.FrozenInfo;
import com.aldevik.info.CountItem;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnScrollListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;


import java.net.URLEncoder;
import java.util.ArrayList;

public class SearchFrozenListActivity extends BaseActivity implements
		OnClickListener, OnRefreshListener, OnScrollListener, com.aldevik.view.OnStateListener {

	private ImageButton mImback;
	private TextView mTvTitle;
	public pullFreshListView mLvFrozen;// 冻结明细列表
	RelativeLayout loadingRl, loadingNodataRl, loadingNoNetRl;
	RelativeLayout loadingAll;
	TextView mtvModataNotice;
	/**
	 * Set by OnScrollUp when the last row is on screen, then read and cleared by OnScrollDown.
	 */
	private boolean isLastRow = false;
	/**
	 * Load-more runs only while page is below this value, so with pageCount 3 the pages 2 and 3
	 * can still be fetched after the first.
	 */
	int pageCount;// 总页数
	/**
	 * Checked by OnScrollDown as well as by getFrozenListFromNet, so scrolling cannot queue a page
	 * while a request is running.
	 */
	boolean isLoading = false;
	int page = 1;// 当前页数
	private int pageSize = 10;// 每页数量
	public View footView;
	private LinearLayout mLLArea,mLLCom,mLLdate,mLlcom,mLlDate,mLlSend,mLlState;// 筛选栏的布局
	TextView mTvCom,mTvSend,
	mTvComFlag,mTvDate,mTvState,mTvStateFlag,mTvSendFlag,mTvDateFlag,mTvFrozenInfo;// 筛选栏的文字和箭头
	private ImageButton mIbRightBtn;
	private RadioButton[] mrb = new RadioButton[4];
	/**
	 * Sent as the "s" request parameter; it is public, and its value at the moment a request is
	 * built is what gets sent.
	 */
	public int type = 0;
	ArrayList<FrozenInfo> mListFrozen = new ArrayList<FrozenInfo>();
	com.aldevik.adapter.FrozenListAdapter mAdapterFrozen;
	/**
	 * The four filter ids start empty and are sent exactly as held, so the first request carries
	 * empty company, store, state and date values.
	 */
	String comId = "";// 公司ID
	ArrayList<CountItem> arrayListCom = new ArrayList<CountItem>();// 公司数据
	String SendId = "";// 送人门店id
	ArrayList<CountItem> ArrayListSend = new ArrayList<CountItem>();// 送人门店数据
	String stateId = ""; // 状态id
	ArrayList<CountItem> ArrayListState = new ArrayList<CountItem>();// 状态数据
	String date = "";// 时间段id
	ArrayList<CountItem> mListTime = new ArrayList<CountItem>();// 时间段数据
	/**
	 * Custom date bounds sent as "start" and "end"; both are null until assigned.
	 */
	String mStrDateStar, mStrDateEnd;
	/**
	 * Each menu fragment field is non-null exactly while that menu is open, and onBackPressed,
	 * ondismissArea and the toggle methods all use it as the open/closed state.
	 */
	public com.aldevik.fragment.DateFilterFragment mFragmentMenuDate;
	PopupListFragment mFragmentCom, mFragmentSend, mFragmentState;
	/**
	 * Shared by all menu methods; each one begins a fresh transaction before using it.
	 */
	FragmentTransaction ft = null;
	public FragmentManager fm = null;
	public TextView mTvDateBottom,mTvStateBottom,mTvComBottom,mTvSendBottom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frozen_list);
	}

	@Override
	protected void initViews() {
		fm = getSupportFragmentManager();
		mImback = (ImageButton) findViewById(R.id.ibBack);
		mTvTitle = (TextView) findViewById(R.id.actiontitle);
		mLvFrozen = (pullFreshListView) findViewById(R.id.memberlistview);
		loadingRl = (RelativeLayout) findViewById(R.id.relative_loading);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.relative_nodata);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.relative_nonet);
		loadingAll = (RelativeLayout) findViewById(R.id.loadingRl);
		mtvModataNotice = (TextView) findViewById(R.id.notice);
		footView = LayoutInflater.from(context).inflate(
				R.layout.refresh_foot_view, null);
		
		mTvSendBottom=(TextView) findViewById(R.id.tvSendBottom);
		mTvDateBottom=(TextView) findViewById(R.id.tvDateBottom);
		mTvComBottom=(TextView) findViewById(R.id.tvComBottom);
		
		mTvSend = (TextView) findViewById(R.id.tvSend);
		mTvDate = (TextView) findViewById(R.id.tvDate);
		mTvCom = (TextView) findViewById(R.id.tvCom);
		mTvSendFlag = (TextView) findViewById(R.id.tvSendFlag);
		mTvDateFlag = (TextView) findViewById(R.id.tvDateFlag);
		mTvComFlag = (TextView) findViewById(R.id.tvComFlag);
		mTvStateBottom = (TextView) findViewById(R.id.tvStateBottom);
		mTvState = (TextView) findViewById(R.id.tvState);
		mTvStateFlag = (TextView) findViewById(R.id.tvStateFlag);
		mLlcom = (LinearLayout) findViewById(R.id.llCom);
		mLlDate = (LinearLayout) findViewById(R.id.llDate);
		mLlSend = (LinearLayout) findViewById(R.id.llSend);
		mLlState = (LinearLayout) findViewById(R.id.llState);
		mTvFrozenInfo=(TextView) findViewById(R.id.tvfrozenInfo);
		mIbRightBtn=(ImageButton) findViewById(R.id.ibRightBtn);

	}

	@Override
	protected void initContent() {
		// The keyword extra is shown in the title here and read again for every request.
		mTvTitle.setText("‘"+getIntent().getStringExtra("keyword") + "’冻结明细");
		mAdapterFrozen = new FrozenListAdapter(context, R.layout.item_frozen_list,
				mListFrozen);
		// The footer is added before setAdapter, which older ListView versions require, and this
		// is the only place in this class that adds it.
		mLvFrozen.addFooterView(footView);
		mLvFrozen.setAdapter(mAdapterFrozen);
		getFrozenListFromNet(); // 获取冻结明细列表数据
	}

	@Override
	public void state(boolean isLast) {

	}

	@Override
	protected void setListener() {
		mImback.setOnClickListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
		// The list reports pull-to-refresh to onRefresh, scroll events to OnScrollDown and
		// OnScrollUp, and list state to state().
		mLvFrozen.setOnRefreshListener(this);
		mLvFrozen.setOnRvcListener(this);
		mLvFrozen.setStateListener(this);
		mLlcom.setOnClickListener(this);
		mLlDate.setOnClickListener(this);
		mLlSend.setOnClickListener(this);
		mLlState.setOnClickListener(this);
		mIbRightBtn.setOnClickListener(this);
	}

	/**
	 * 获取冻结明细列表数据
	 */
	private void getFrozenListFromNet() {
		// Only one request runs at a time. isLoading is set here and cleared by
		// SearchFrozenRequestCallback, so a call made while a request is running does nothing.
		if (!isLoading) {
			isLoading = true;
			RequestParams params = new RequestParams();
			params.setUrl(ApiUrls.FROZEN_LIST)
					.setRequestMode(RequestMode.GET)
					.addParams("token", sp.getString("token"))
					.addParams("page", page).addParams("pagesize", pageSize)
					.addParams("s", type).addParams("companyid", comId)
					.addParams("songrenmendianid", SendId)
					.addParams("state", stateId).addParams("date", date)
					.addParams("start", mStrDateStar)
					.addParams("end", mStrDateEnd)
					.addParams("keyword",URLEncoder.encode(getIntent().getStringExtra("keyword")))
					.setTimeout(60000);
			BaseApplication.getInstance().mHttpManager
					.asyncRequest(FrozenListActivity.class,
							new RequestAsyncTask(context, params,
									new SearchFrozenRequestCallback(SearchFrozenListActivity.this), null));
		}

	};
	
	/**
	 * Removes the load-more footer once the last page is loaded.
	 */
	Handler handler = new SearchFrozenListHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the loading, no-data or no-network panel reloads from page 1.
		case R.id.relative_loading:
		case R.id.relative_nodata:
		case R.id.relative_nonet:
			onRefresh();
			break;
		case R.id.ibBack:
			onBackPressed();
			break;
		// Each filter tab underlines itself with setTopBar and toggles its menu; the index passed
		// matches the flags used by ondismissArea.
		case R.id.llCom:// 公司列表展示
			ShowmFragmentCom();
			setTopBar(0);
			break;
		case R.id.llDate:
			setTopBar(3);
			showDatePopMenu();
			break;
		case R.id.llSend:
			setTopBar(1);
			ShowmFragmentSend();
			break;
		case R.id.llState:
			setTopBar(2);
			ShowmFragmentState();
			break;
		default:
			break;
		// Case order in a switch has no effect, so ibRightBtn still reaches its own case even
		// though it is written after default.
		case R.id.ibRightBtn:
			Intent intent = new Intent(context, SearchActivity.class).putExtra(
					"from", "FrozenList").putExtra("tag", 7);
			this.startActivity(intent);
			break;
		}
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// Paging fires only after the list comes to rest with the last row visible and no request
		// running; isLastRow is cleared either way, so the same stop cannot trigger it twice.
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !isLoading) {
			// Example: with pageCount 3, page 2 becomes 3 and is fetched; at page 3 nothing is
			// fetched.
			if (page < pageCount) {
				page++;
				getFrozenListFromNet();
				handler.sendEmptyMessage(1);
			}
			isLastRow = false;
		}
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Example: first visible 10, 5 visible, 15 in total means the last row is showing; an
		// empty list (total 0) never counts.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastRow = true;
		} else {
			isLastRow = false;
		}
	}

	@Override
	public void onRefresh() {
		// If a request is still running, page is reset and the loading panel shown, but
		// getFrozenListFromNet sends nothing new.
		page = 1;
		loadingRl.setVisibility(View.VISIBLE);
		// Checked first so the footer is removed only when the list actually has one.
		if (mLvFrozen.getFooterViewsCount() > 0)
			mLvFrozen.removeFooterView(footView);
		getFrozenListFromNet();// 获取冻结明细列表数据
	}

	@Override
	public void onBackPressed() {
		if (mFragmentCom == null && mFragmentMenuDate == null&&mFragmentSend==null&&mFragmentState==null) {// 所有下拉菜单都已关闭时才退出界面
			super.onBackPressed();
		} else {
			// ondismissArea returns early for any menu that is already closed, so calling it for
			// all four closes whichever one is open.
			ondismissArea(0);
			ondismissArea(1);
			ondismissArea(2);
			ondismissArea(3);
		}
	}

	/**
	 * 缩回指定的下拉菜单
	 */
	private void ondismissArea(int flag) {
		// The transaction is begun before the check; when the chosen menu is already closed the
		// method returns without committing it.
		ft=fm.beginTransaction();
		// Flag 0 is company, 1 sending store, 2 state and 3 date; any other value commits an empty
		// transaction.
		switch (flag) {
		case 0:
			if (mFragmentCom!=null) {
				ft.remove(mFragmentCom);
				mFragmentCom=null;
				mTvComFlag.setBackgroundResource(R.drawable.ic_pull_arrow_down_grey);
			}else{
				return;
			}
			break;
		case 1:
			if (mFragmentSend!=null) {
				ft.remove(mFragmentSend);
				mFragmentSend=null;
				mTvSendFlag.setBackgroundResource(R.drawable.ic_pull_arrow_down_grey);
			}else{
				return;
			}
			break;
		case 2:
			if (mFragmentState!=null) {
				ft.remove(mFragmentState);
				mFragmentState=null;
				mTvStateFlag.setBackgroundResource(R.drawable.ic_pull_arrow_down_grey);
			}else{
				return;
			}
			break;
		case 3:
			if (mFragmentMenuDate!=null) {
				ft.remove(mFragmentMenuDate);
				mFragmentMenuDate=null;
				mTvDateFlag.setBackgroundResource(R.drawable.ic_pull_arrow_down_grey);
			}else{
				return;
			}
			break;
		}
		ft.commit();
	}

	/**
	 * 展示popmenu，fragment方法
	 */
	private void showDatePopMenu() {
		// The other three menus are closed first so only the date menu can be open.
		ondismissArea(0);
		ondismissArea(1);
		ondismissArea(2);
		ft = fm.beginTransaction(); 
		if (mFragmentMenuDate == null) {
			// The current choice comes from mTvDate's Integer tag, or 0 when untagged; a tag of
			// another type would throw ClassCastException.
			mFragmentMenuDate = new DateFilterFragment(
					mListTime,
					mTvDate.getTag() != null ? ((Integer) mTvDate.getTag())
							.intValue() : 0, new SearchFrozenDateSelectListener(SearchFrozenListActivity.this));
			ft.replace(R.id.flMenu, mFragmentMenuDate);
			// While the date menu is open its arrow carries an empty-string tag, and closing
			// resets it to null.
			mTvDateFlag.setTag("");
			mTvDateFlag.setBackgroundResource(R.drawable.ic_pull_arrow_up_grey);
		}else{
			ft.remove(mFragmentMenuDate);
			mFragmentMenuDate = null;
			mTvDateFlag.setTag(null);
			mTvDateFlag.setBackgroundResource(R.drawable.ic_pull_arrow_down_grey);
		}
		ft.commit();
	}
	
	/**
	 * Toggles the company menu after closing the other three; its starting selection is mTvCom's
	 * Integer tag, or 0 when untagged.
	 */
	private void ShowmFragmentCom(){
		ondismissArea(1);
		ondismissArea(2);
		ondismissArea(3);
		ft = fm.beginTransaction(); 
		if (mFragmentCom == null) {
			mFragmentCom = new PopupListFragment(R.id.frozen_menu_background, arrayListCom, new SearchFrozenCompanySelectListener(SearchFrozenListActivity.this), mTvCom.getTag() != null ? ((Integer) mTvCom.getTag())
					.intValue() : 0, true);
			ft.replace(R.id.flMenu, mFragmentCom);
			mTvComFlag.setBackgroundResource(R.drawable.ic_pull_arrow_up_grey);
			mTvComFlag.setTag(null);
		}else{
			ft.remove(mFragmentCom);
			mFragmentCom = null;
			mTvComFlag.setTag(null);
			mTvComFlag.setBackgroundResource(R.drawable.ic_pull_arrow_down_grey);
		}
		ft.commit();
	}
	
	/**
	 * Toggles the sending-store menu after closing the other three; its starting selection is
	 * mTvSend's Integer tag, or 0 when untagged.
	 */
	private void ShowmFragmentSend(){
		ondismissArea(0);
		ondismissArea(2);
		ondismissArea(3);
		ft = fm.beginTransaction(); 
		if (mFragmentSend == null) {
			mFragmentSend = new PopupListFragment(R.id.frozen_menu_background, ArrayListSend, new SearchFrozenSendSelectListener(SearchFrozenListActivity.this), mTvSend.getTag() != null ? ((Integer) mTvSend.getTag())
					.intValue() : 0, true);
			ft.replace(R.id.flMenu, mFragmentSend);
			mTvSendFlag.setBackgroundResource(R.drawable.ic_pull_arrow_up_grey);
			mTvSendFlag.setTag(null);
		}else{
			ft.remove(mFragmentSend);
			mFragmentSend = null;
			mTvSendFlag.setTag(null);
			mTvSendFlag.setBackgroundResource(R.drawable.ic_pull_arrow_down_grey);
		}
		ft.commit();
	}

	/**
	 * Toggles the state menu after closing the other three; its starting selection is mTvState's
	 * Integer tag, or 0 when untagged.
	 */
	private void ShowmFragmentState(){
		ondismissArea(0);
		ondismissArea(1);
		ondismissArea(3);
		ft = fm.beginTransaction(); 
		if (mFragmentState == null) {
			mFragmentState = new PopupListFragment(R.id.frozen_menu_background, ArrayListState, new SearchFrozenStateSelectListener(SearchFrozenListActivity.this), mTvState.getTag() != null ? ((Integer) mTvState.getTag())
					.intValue() : 0, true);
			ft.replace(R.id.flMenu, mFragmentState);
			mTvStateFlag.setBackgroundResource(R.drawable.ic_pull_arrow_up_grey);
			mTvStateFlag.setTag(null);
		}else{
			ft.remove(mFragmentState);
			mFragmentState = null;
			mTvStateFlag.setTag(null);
			mTvStateFlag.setBackgroundResource(R.drawable.ic_pull_arrow_down_grey);
		}
		ft.commit();
	}
	
	/**
	 * Underlines exactly one tab: 0 company, 1 sending store, 2 state, 3 date; any other value
	 * leaves all four as they were.
	 */
	private void setTopBar(int i){
		switch (i) {
		case 0:
			mTvComBottom.setVisibility(View.VISIBLE);
			mTvSendBottom.setVisibility(View.INVISIBLE);
			mTvStateBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			break;
		case 1:
			mTvComBottom.setVisibility(View.INVISIBLE);
			mTvSendBottom.setVisibility(View.VISIBLE);
			mTvStateBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			break;
		case 2:
			mTvComBottom.setVisibility(View.INVISIBLE);
			mTvSendBottom.setVisibility(View.INVISIBLE);
			mTvStateBottom.setVisibility(View.VISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			break;
		case 3:
			mTvComBottom.setVisibility(View.INVISIBLE);
			mTvSendBottom.setVisibility(View.INVISIBLE);
			mTvStateBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.VISIBLE);
			break;
		}
	}
}
