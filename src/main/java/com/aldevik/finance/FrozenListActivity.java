/*
 * Shows a paged list of frozen-account records fetched from the server, filtered by company,
 * delivery store, payment state and date. Each of the four filters opens as a fragment in
 * R.id.main_menu that toggles on each tap, and opening one first closes the others through
 * ondismissArea. The chosen filter values sit in fields that getFrozenListFromNet sends as query
 * parameters. Paging follows the list's scroll callbacks: OnScrollUp records whether the last row
 * is visible, OnScrollDown then asks for the next page, and onRefresh starts again at page 1.
 */
package com.aldevik.finance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.activity.BaseApplication;
import com.aldevik.activity.SearchActivity;
import com.aldevik.info.FrozenInfo;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

public class FrozenListActivity extends BaseActivity implements View.OnClickListener, com.aldevik.view.OnRefreshListener,
		com.aldevik.view.OnScrollListener, com.aldevik.view.OnStateListener {
	private ImageButton mImback,mIbRightBtn;
	private TextView mTvTitle;
	public pullFreshListView mLvFrozen;
	private LinearLayout mLlcom,mLlDate,mLlSend,mLlState;
	
	private LinearLayout mLLArea;
	public TextView mTvSendBottom,mTvDateBottom,mTvComBottom,mTvStateBottom;
	TextView mTvSend,mTvDate,mTvCom,mTvState,mTvDateFlag,
					mTvSendFlag,mTvComFlag,mTvStateFlag;
	TextView mTvFrozenInfo;//总共多少条数据的统计栏
	
	com.aldevik.adapter.FrozenListAdapter mAdapterFrozen;
	public View footView ;
	RelativeLayout loadingRl,loadingAll,loadingNoNetRl,loadingNodataRl;
	TextView mtvModataNotice;
	/**
	 * page is 1-based and is the page asked for next; pageCount is the total number of pages,
	 * checked against page before more rows are loaded.
	 */
	int pageCount, page = 1;
	/**
	 * True only while the final row is on screen; OnScrollUp sets it and OnScrollDown reads it and
	 * then clears it.
	 */
	private boolean isLastRow = false;
	boolean isLoading = false;
	/**
	 * Rows per page, sent as pagesize.
	 */
	private int pageSize = 10;
	private RadioButton[] mrb = new RadioButton[4];
	/**
	 * Sent as the s parameter of every list request.
	 */
	public int type = 0;
	/**
	 * This is the same list handed to FrozenListAdapter in initContent.
	 */
	ArrayList<FrozenInfo> mListFrozen = new ArrayList<FrozenInfo>();//账务数据
	//公司名称
	com.aldevik.fragment.PopupListFragment mFragmentCom;//主体经营名称
	String comId = "";//公司id
	ArrayList<com.aldevik.info.CountItem> arrayListCom = new ArrayList<com.aldevik.info.CountItem>();
	
	com.aldevik.fragment.PopupListFragment mFragmentSend;//送人门店
	String SendId = "";//送货门店id
	ArrayList<com.aldevik.info.CountItem> ArrayListSend = new ArrayList<com.aldevik.info.CountItem>();
	
	com.aldevik.fragment.PopupListFragment mFragmentState;//收款状态
	/**
	 * Starts as "1", and initViews gives mTvState a matching tag of 1.
	 */
	String stateId = "1";//收款状态id
	ArrayList<com.aldevik.info.CountItem> ArrayListState = new ArrayList<com.aldevik.info.CountItem>();
	public com.aldevik.fragment.DateFilterFragment mFragmentMenuDate;
	String date = "";//日期
	ArrayList<com.aldevik.info.CountItem> mListTime = new ArrayList<com.aldevik.info.CountItem>();
	
	/**
	 * Start and end of a custom date range, sent as start and end; both begin as null.
	 */
	String mStrDateStar,mStrDateEnd;
	/**
	 * Shared by every popup method and by ondismissArea, each of which overwrites it with a new
	 * transaction.
	 */
	FragmentTransaction ft = null;
	public FragmentManager fm = null;
	
	
	// 显示日期菜单
	private void showDatePopMenu() {
		// The other menus must be closed before beginTransaction below, because ondismissArea
		// overwrites ft with its own transaction.
		ondismissArea(0);
		ondismissArea(1);
		ondismissArea(2);
		
		ft = fm.beginTransaction();
		// A null fragment means the menu is closed, so it is built and shown; otherwise it is
		// removed and the reference cleared, which is how later calls know it is closed.
		if (mFragmentMenuDate == null) {
			int curdateid = 0;
			if(mTvDate.getTag()!=null){
				// The tag holds the index of the current choice as an Integer, so the menu opens
				// with that entry marked; with no tag, index 0 is used.
				curdateid = (Integer) mTvDate.getTag();
			}
			mFragmentMenuDate = new com.aldevik.fragment.DateFilterFragment(mListTime, curdateid , new FrozenDateClickListener(this));
			ft.replace(R.id.main_menu, mFragmentMenuDate);
			mTvDateFlag.setTag("");
			mTvDateFlag.setBackgroundResource(R.drawable.ic_arrow_up);
		} else {
			ft.remove(mFragmentMenuDate);
			mFragmentMenuDate = null;
			mTvDateFlag.setTag(null);
			mTvDateFlag.setBackgroundResource(R.drawable.ic_arrow_down);
		}
		ft.commit();
		
	}
	//组织下拉列表
	private void ShowmFragmentCom(){
		ondismissArea(1);
		ondismissArea(2);
		ondismissArea(3);
		
		ft = fm.beginTransaction();
		if (mFragmentCom == null) {
			int curSendId = 0;
			if(mTvCom.getTag()!=null){
				curSendId = (Integer) mTvCom.getTag();
			}
			mFragmentCom = new com.aldevik.fragment.PopupListFragment(R.id.frozen_menu_background, arrayListCom, new CompanyPickListener(this),curSendId,true);
			ft.replace(R.id.main_menu, mFragmentCom);
			mTvComFlag.setBackgroundResource(R.drawable.ic_arrow_up);
			mTvComFlag.setTag(null);
		} else {
			ft.remove(mFragmentCom);
			mFragmentCom = null;
			mTvComFlag.setTag(null);
			mTvComFlag.setBackgroundResource(R.drawable.ic_arrow_down);
		}
		ft.commit();
	}
	// 流转 --送货
		private void ShowmFragmentSend() {
			ondismissArea(0);
			ondismissArea(2);
			ondismissArea(3);
			
			ft = fm.beginTransaction();
			if (mFragmentSend == null) {
				int curSendId = 0;
				if(mTvSend.getTag()!=null){
					curSendId = (Integer) mTvSend.getTag();
				}
				mFragmentSend = new com.aldevik.fragment.PopupListFragment(R.id.frozen_menu_background, ArrayListSend, new FrozenSendClickListener(this),curSendId,true);
				
				
				
				ft.replace(R.id.main_menu, mFragmentSend);
				mTvSendFlag.setBackgroundResource(R.drawable.ic_arrow_up);
				mTvSendFlag.setTag(null);

			} else {
				ft.remove(mFragmentSend);
				mFragmentSend = null;
				mTvSendFlag.setTag(null);
				mTvSendFlag.setBackgroundResource(R.drawable.ic_arrow_down);
			}
			ft.commit();
		}
	//状态筛选
	private void ShowmFragmentState(){
		ondismissArea(0);
		ondismissArea(1);
		ondismissArea(3);
		
		ft = fm.beginTransaction();
		if (mFragmentState == null) {
			int curSendId = 0;
			if(mTvState.getTag()!=null){
				curSendId = (Integer) mTvState.getTag();
			}
			mFragmentState = new com.aldevik.fragment.PopupListFragment(R.id.frozen_menu_background, ArrayListState, new FrozenStateClickListener(this),curSendId,true);
			
			
			ft.replace(R.id.main_menu, mFragmentState);
			mTvStateFlag.setBackgroundResource(R.drawable.ic_arrow_up);
			mTvStateFlag.setTag(null);

		} else {
			ft.remove(mFragmentState);
			mFragmentState = null;
			mTvStateFlag.setTag(null);
			mTvStateFlag.setBackgroundResource(R.drawable.ic_arrow_down);
		}
		ft.commit();
	}
	//获取数据
	private void getFrozenListFromNet()  {
		// Calls made while a request is in flight are dropped, not queued. FrozenListCallBack clears
		// isLoading.
		if (!isLoading) {
			isLoading = true;
			RequestParams params = new RequestParams();
			// Paging and all four filter values go out together on every request, so each page
			// reflects every filter at once; the timeout is 60000 ms, one minute.
			params.setUrl(com.aldevik.tool.ApiUrls.FROZEN_LIST).setRequestMode(RequestMode.GET).addParams("token", sp.getString("token"))
					.addParams("page", page).addParams("pagesize", pageSize).addParams("s", type)
					.addParams("companyid", comId).addParams("songrenmendianid", SendId)
					.addParams("state", stateId).addParams("date", date)
					.addParams("start", mStrDateStar)
					.addParams("end", mStrDateEnd).setTimeout(60000);
			BaseApplication.getInstance().mHttpManager.asyncRequest(FrozenListActivity.class,
					new RequestAsyncTask(context, params,new FrozenListCallBack(FrozenListActivity.this), null));
		}
	}
	// 根据view 的id 设置相应的显示
	private void ondismissArea(int moduleID) {
			ft = fm.beginTransaction();
			switch (moduleID) {
				case 0://主体经营
					if (mFragmentCom != null) {
						ft.remove(mFragmentCom);
						mFragmentCom = null;
						mTvComFlag.setBackgroundResource(R.drawable.ic_arrow_down);
					} else {
						return;
					}
					break;
				case 1://送货门店
					if (mFragmentSend != null) {
						ft.remove(mFragmentSend);
						mFragmentSend = null;
						mTvSendFlag.setBackgroundResource(R.drawable.ic_arrow_down);
					} else {
						return;
					}
					break;
				case 2://收款状态
					if (mFragmentState != null) {
						ft.remove(mFragmentState);
						mFragmentState = null;
						mTvStateFlag.setBackgroundResource(R.drawable.ic_arrow_down);
					} else {
						return;
					}
					break;
				case 3://选择日期
					if (mFragmentMenuDate != null) {
						ft.remove(mFragmentMenuDate);
						mFragmentMenuDate = null;
						mTvDateFlag.setBackgroundResource(R.drawable.ic_arrow_down);
					} else {
						return;
					}
					break;
	
				// An unknown index commits an empty transaction.
				default:
					break;
			}
			ft.commit();
	}

	//切换栏目模块的显示
	private void setTopBar(int pos) {
		switch (pos) {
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
	//超过一页就要添加再次刷新机制
	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// Acts only when scrolling stops with the last row visible and no request pending, so a
		// fling does not set off repeated loads.
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
			// Example: at page 2 of pageCount 3, page becomes 3 and that page is fetched; at page
			// 3 nothing is requested.
			if (page < pageCount) {
				page++;
				getFrozenListFromNet();
				// The footer goes once the last page is reached (FooterRemoveHandler).
				handler.sendEmptyMessage(1);	
			}
			// Cleared even when no page was loaded, so the next load waits until OnScrollUp sees
			// the last row again.
			isLastRow = false;
		}
		
	}
	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,int totalItemCount) {
		// The last row is visible when the first visible index plus the visible count reaches the
		// total, e.g. 5 + 6 == 11; an empty list never counts.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)	&& totalItemCount > 0) {
			isLastRow = true;
		}else{
			isLastRow = false;
		}
	}

	@Override
	protected void initViews() {
		// fm is set first because every popup method begins its transactions on it.
		this.fm = getSupportFragmentManager();
		mImback = (ImageButton) findViewById(R.id.ibtn_title_base_head_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title_base_head_title);
		mLvFrozen = (pullFreshListView) findViewById(R.id.lv_frozen);
		loadingRl = (RelativeLayout) findViewById(R.id.loading_rl);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.loading_nodata_rl);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.loading_no_net_rl);
		loadingAll = (RelativeLayout) findViewById(R.id.loading_all);
		mtvModataNotice = (TextView) findViewById(R.id.tv_nodata);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent; initContent adds it to the list and onRefresh removes it.
		footView = inflater.inflate(R.layout.listview_foot, null);
		mTvSendBottom = (TextView) findViewById(R.id.send_bottom);
		mTvDateBottom = (TextView) findViewById(R.id.date_bottom);
		mTvComBottom = (TextView) findViewById(R.id.com_bottom);
		mTvSend = (TextView) findViewById(R.id.tv_send_bopp);
		mTvDate = (TextView) findViewById(R.id.tv_date_bopp);
		mTvCom = (TextView) findViewById(R.id.tv_com_bopp);
		mTvSendFlag = (TextView) findViewById(R.id.tv_sale_flag);
		mTvDateFlag = (TextView) findViewById(R.id.tv_bill_flag);
		mTvComFlag = (TextView) findViewById(R.id.tv_com_flag);
		mTvStateBottom = (TextView) findViewById(R.id.state_bottom);
		mTvState = (TextView) findViewById(R.id.tv_state_frozen_bopp);
		mTvStateFlag = (TextView) findViewById(R.id.tv_state_frozen_flag);
		// Seeds the state menu's selection at index 1.
		mTvState.setTag(1);
		mLlcom = (LinearLayout) findViewById(R.id.ll_com_bopp);
		mLlDate = (LinearLayout) findViewById(R.id.ll_bill);
		mLlSend = (LinearLayout) findViewById(R.id.ll_sale_bopp);
		mLlState = (LinearLayout) findViewById(R.id.ll_state_frozen_bopp);
		mTvFrozenInfo = (TextView) findViewById(R.id.tv_frozen_info);
		mIbRightBtn = (ImageButton) findViewById(R.id.ibtn_title_base_head_right);
		mIbRightBtn.setImageResource(R.drawable.ic_menu_search);
	}
	@Override
	protected void initContent() {
		mTvTitle.setText("冻结明细");
		mAdapterFrozen = new com.aldevik.adapter.FrozenListAdapter(context, R.layout.item_frozen_list, mListFrozen);
		// The footer is added before setAdapter, which older Android list views require when a
		// footer is used.
		mLvFrozen.addFooterView(footView);
		mLvFrozen.setAdapter(mAdapterFrozen);
		// The first load uses page 1 and the default filters.
		getFrozenListFromNet();
	}
	@Override
	protected void setListener() {
		mImback.setOnClickListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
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
	 * State changes reported by the list are ignored.
	 */
	@Override
	public void state(boolean state)
	{
	}
	
	
	/**
	 * OnScrollDown sends message 1 to this handler after asking for a further page.
	 */
	Handler handler = new FooterRemoveHandler(this);
	
	@Override
	public void onRefresh() {
		// Starts again at page 1 and takes the footer off; getFrozenListFromNet still drops this
		// call if a request is already pending.
		page = 1;
		loadingRl.setVisibility(View.VISIBLE);
		if(mLvFrozen.getFooterViewsCount()>0){
			mLvFrozen.removeFooterView(footView);
		}
		getFrozenListFromNet();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_bill://日期
			setTopBar(3);
			showDatePopMenu();
			break;
		// Tapping the loading, no-data or no-network panel retries from page 1.
		case R.id.loading_rl:
		case R.id.loading_nodata_rl:
		case R.id.loading_no_net_rl:
				onRefresh();
			break;
		case R.id.ibtn_title_base_head_back:
			onBackPressed();
			break;
		case R.id.ll_com_bopp:
			ShowmFragmentCom();
			setTopBar(0);
			break;
		case R.id.ll_sale_bopp://送货人
			setTopBar(1);
			ShowmFragmentSend();
			break;
		
		case R.id.ll_state_frozen_bopp://收款状态
			setTopBar(2);
			ShowmFragmentState();
			break;
		case R.id.ibtn_title_base_head_right:
			// Passes from=FrozenList and tag 7 as extras to the search screen.
			startActivity(new Intent(context, SearchActivity.class).putExtra("from", "FrozenList").putExtra("tag", 7));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		if (mFragmentCom == null && mFragmentMenuDate == null &&mFragmentSend==null&&mFragmentState==null) {//没有打开的筛选菜单才退出，否则先关闭菜单
			super.onBackPressed();
		} else {
			// Each call does nothing for a menu that is not open, so all four indices are tried.
			ondismissArea(0);
			ondismissArea(1);
			ondismissArea(2);
			ondismissArea(3);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frozen_list);
	}
}
