/*
 * Paged bill list with two filter menus. initContent requests page 1. When the list is scrolled to
 * its last row and stops, OnScrollDown asks for the next page while pageAll is below pageCountAll.
 * Pull-to-refresh or a tap on any status overlay starts again from page 1. isLoadingAll blocks a
 * second scroll load until the request callback clears it. The sender and company menus share one
 * container, so opening one closes the other, and back closes an open menu before leaving.
 */
package com.aldevik.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.BillDetailsAdapter;
import com.aldevik.fragment.PopupListFragment;
import com.aldevik.info.CountItem;
import com.aldevik.info.RefundRecord;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnRvcListener;
import com.aldevik.view.OnStateListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

public class BillDetailsActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnRvcListener, OnStateListener{
	
	private TextView mTvtitle;
	View footView;
	ArrayList<RefundRecord> mArrayList= new ArrayList<RefundRecord>();
	private LinearLayout mLLSend;
	private LinearLayout mLLCom;
	public TextView mTvSendBottom,mTvComBottom;
	TextView mTvSend,mTvCom;
	TextView mTvSendFlag,mTvComFlag;
	private ImageButton mIback;
	RelativeLayout loadingRl;
	RelativeLayout loadingNodataRl;
	/**数据为空时提示*/
	TextView mtvModataNotice;
	BillDetailsAdapter mAdapter;
	RelativeLayout loadingNoNetRl;
	pullFreshListView mPfListView;
	/** 总页数*/
	int pageCountAll;
	/** 判断是否是滑动到了最下面*/
	private boolean isLastRowAll = false;
	/** 是否正在加载数据*/
	boolean isLoadingAll = false;
	/** 加载第几页*/
	int pageAll = 1;
	/** 每页条数*/
	private int count=10;
	FragmentTransaction  ft = null;
	public FragmentManager  fm = null;
	/**
	 * Sent as "companyid"; the field default is 0.
	 */
	int comId;
	public PopupListFragment mFragmentMenuCom;
	public PopupListFragment mFragmentMenuSend;
	/**
	 * Sent as "songrenmendianid"; empty by default.
	 */
	String sendid="";
	
	@Override
	public void OnScrollUp(int first, int visibleCount, int totalCount) {
		// True only when the last visible position reaches the total, e.g. first 5 plus 5 visible
		// equals 10 total. totalCount > 0 keeps an empty list from counting as scrolled to the
		// end.
		if ((first + visibleCount) == totalCount && totalCount > 0) {
			isLastRowAll = true;
		} else {
			isLastRowAll = false;
		}
	}

	@Override
	public void OnScrollDown(AbsListView view, int state) {
		// 滑动到最后一行且停止滚动、当前没有正在加载时加载下一页
		if (isLastRowAll && state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoadingAll) {
			// pageCountAll comes from "pagecount" in the last response. Past that page, scrolling
			// only resets isLastRowAll.
			if (pageAll < pageCountAll) {
				// Incremented before the request. With pageCountAll 3, loads go to pages 2 and 3,
				// after which pageAll < pageCountAll fails and no more loads start.
				pageAll++;
				// 更新底部动画
				if (mPfListView.getFooterViewsCount() <= 0) {
					// The footer is one inflated view, added only if absent, so it is never
					// attached twice.
					mPfListView.addFooterView(footView);
				}
				getAllZpFromNet();
				// Message 1 drops the footer once the last page is loaded.
				handler.sendEmptyMessage(1);
			}
			isLastRowAll = false;
		}
	}

	//获取大的数据进行回调用于整个页面的显示刷新
		private void getAllZpFromNet(){
		    //设置请求路径
		    isLoadingAll = true;
			// Set before the request so scrolling cannot start a second load.
			// BillDetailsRequestCallback clears it.
			RequestParams mRequestParams = new RequestParams();
			// page and pagesize drive paging. "datetime" and "type" come from the starting
			// intent's extras, which are null if absent. The timeout is 60000 ms.
			mRequestParams.setUrl(ApiUrls.FINANCE_BILL_LIST).setRequestMode(RequestMode.GET)
			.addParams("token", sp.getString("token"))
			.addParams("page", pageAll)
			.addParams("pagesize",count)
			.addParams("companyid", comId)
			.addParams("songrenmendianid", sendid)
			.addParams("datetime", getIntent().getStringExtra("time"))
			.addParams("type", getIntent().getStringExtra("type"))
			.setTimeout(60000);
		    // The request is registered with the HTTP manager under this activity's class, and its
		    // results go to BillDetailsRequestCallback.
		    BaseApplication.getInstance().mHttpManager.asyncRequest(BillDetailsActivity.class,new RequestAsyncTask(context,mRequestParams, new BillDetailsRequestCallback(this), null));
		    
		}
	
		
		/**
		 * 招聘跟新UI界面
		 */
		Handler handler=new BillDetailsHandler(this);

	@Override
	public void onRefresh() {
		if (mPfListView.getFooterViewsCount() > 0) {
			// Removes the paging footer before reloading from page 1; later scroll loads then
			// continue from page 2.
			mPfListView.removeFooterView(footView);
		}
		//重新加载
		pageAll = 1;
		getAllZpFromNet();		
	}
	
	@Override
	protected void initContent() {
		mTvtitle.setText("账单明细");
		getAllZpFromNet();
		mAdapter=new BillDetailsAdapter(context, R.layout.item_billdetails_list, mArrayList);
		mPfListView.setAdapter(mAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billdetails);
	}

	@Override
	protected void initViews() {
		fm = this.getSupportFragmentManager();
		mPfListView=(pullFreshListView) findViewById(R.id.lv_bill_details);
		mIback=(ImageButton) findViewById(R.id.ib_back);
		mTvtitle=(TextView) findViewById(R.id.tv_title);
		loadingRl = (RelativeLayout) findViewById(R.id.lyt_list_loading);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.lyt_list_nodata);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.lyt_list_noconn);
		mtvModataNotice = (TextView) findViewById(R.id.tv_list_nodata);
		mTvSendBottom=(TextView) findViewById(R.id.tv_bill_searchsend_bottom);
		mTvComBottom=(TextView) findViewById(R.id.tv_bill_searchcom_bottom);
		mTvSend=(TextView)findViewById(R.id.tv_bill_searchsendperson);
		mTvCom=(TextView)findViewById(R.id.tv_bill_searchcompany);
		mTvSendFlag=(TextView)findViewById(R.id.tv_bill_searchsend_flag);
		mTvComFlag=(TextView)findViewById(R.id.tv_bill_searchcom_flag);
		mLLCom=(LinearLayout) findViewById(R.id.ll_bill_searchcom);
		mLLSend=(LinearLayout) findViewById(R.id.ll_bill_searchsend);
		
		 LayoutInflater inflater = LayoutInflater.from(context);
		 // Inflated once without a parent; OnScrollDown and onRefresh add and remove this same
		 // view.
		 footView=inflater.inflate(R.layout.listview_footer, null);
	}

	@Override
	protected void setListener() {
		mIback.setOnClickListener(this);
		mPfListView.setOnRefreshListener(this);
		mPfListView.setOnRvcListener(this);
		mPfListView.setOnRvcListener(this);
		// All three status overlays lead to onRefresh in onClick, so a tap on any of them reloads
		// from page 1.
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
		mLLCom.setOnClickListener(this);
		mLLSend.setOnClickListener(this);
	}
	
	void setTopBar(int position){
		// 1 shows the sender underline and 2 the company underline; other values change nothing.
		switch (position) {
		case 1:
			mTvSendBottom.setVisibility(View.VISIBLE);
			mTvComBottom.setVisibility(View.INVISIBLE);
			
			break;
         case 2:
        	 mTvSendBottom.setVisibility(View.INVISIBLE);
			 mTvComBottom.setVisibility(View.VISIBLE);
			 break;
		default:
			break;
		}		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			onBackPressed();
			break;
		case R.id.ll_bill_searchsend:
			showCityPopMenu();
			setTopBar(1);
			break;
		case R.id.ll_bill_searchcom:
			setTopBar(2);
			showComPopMenu();
			break;
		case R.id.lyt_list_loading:
		case R.id.lyt_list_nodata:
		case R.id.lyt_list_noconn:
			onRefresh();
			break;
		}
	}
	public  void ondismissArea(int type){
		// 1 closes the sender menu and 2 the company menu, resetting the flag icon. If that menu
		// is not open, the method returns before committing. Nulling the field makes the next open
		// build a new fragment.
		ft = fm.beginTransaction();
		switch (type) {
		case 1:
			if (mFragmentMenuSend!=null) {
				ft.remove(mFragmentMenuSend);
				mFragmentMenuSend=null;
				mTvSendFlag.setBackgroundResource(R.drawable.sosd_ico_nor);
			}else {
				return;
			}
			break;
		case 2:
			if (mFragmentMenuCom!=null) {
				ft.remove(mFragmentMenuCom);
				mFragmentMenuCom=null;
		        mTvComFlag.setBackgroundResource(R.drawable.sosd_ico_nor);
			}else {
				return;
			}
			break;
		}
		// A type other than 1 or 2 commits an empty transaction.
		ft.commit();
		
	}
	
	
	/**
	 * Passed to the menus by reference; BillDetailsRequestCallback fills them from page 1.
	 */
	ArrayList<CountItem> arrayListSend=new ArrayList<CountItem>();
	ArrayList<CountItem> arrayListCom=new ArrayList<CountItem>();
	private void showCityPopMenu() {
		// Closes the company menu first, since both menus are placed in fl_bill_search.
		ondismissArea(2);
		ft =fm.beginTransaction();
		if (mFragmentMenuSend==null) {
			// The selected row comes from mTvSend's tag, which must be an Integer; with no tag,
			// row 0 is selected.
			mFragmentMenuSend=new PopupListFragment(R.color.white, arrayListSend, new BillSendSelectListener(this), mTvSend.getTag() != null ? (Integer)mTvSend.getTag():0);
			ft.replace(R.id.fl_bill_search, mFragmentMenuSend);
			mTvSendFlag.setBackgroundResource(R.drawable.sosd_ico_sel);
			
		}else {
			//close this price menu.
			ft.remove(mFragmentMenuSend);
			mFragmentMenuSend=null;
			mTvSendFlag.setBackgroundResource(R.drawable.sosd_ico_nor);
		}
		ft.commit();
	}

	private void showComPopMenu() {
		ondismissArea(1);
		ft =fm.beginTransaction();
		if (mFragmentMenuCom==null) {
			mFragmentMenuCom=new PopupListFragment(R.color.white, arrayListCom, new BillComSelectListener(this), mTvCom.getTag() != null ? (Integer)mTvCom.getTag():0);
			ft.replace(R.id.fl_bill_search, mFragmentMenuCom);
			mTvComFlag.setBackgroundResource(R.drawable.sosd_ico_sel);
			// An empty-string tag on the flag marks the company menu as open; it is set back to
			// null when the menu closes.
			mTvComFlag.setTag("");
			
		}else {
			//close this price menu.
			ft.remove(mFragmentMenuCom);
			mFragmentMenuCom=null;
			mTvComFlag.setTag(null);
			mTvComFlag.setBackgroundResource(R.drawable.sosd_ico_nor);
		}
		ft.commit();
	}

	@Override
	public void state(boolean state) {
		
	}
	
	@Override
	public void onBackPressed() {
		// While either menu is open, back only closes menus; ondismissArea returns early for one
		// that is already closed.
		if (mFragmentMenuCom!=null||mFragmentMenuSend!=null) {
			ondismissArea(1);
			ondismissArea(2);
		}else {
			super.onBackPressed();
		}
	}

}
