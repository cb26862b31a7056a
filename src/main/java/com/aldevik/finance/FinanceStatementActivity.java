/*
 * Shows a paged list of payment records fetched from the network and filtered by date, company and
 * sending store, with three drop-down menus shown as fragments. getAllFromNet sends one GET
 * request carrying the current page and filter fields, and StatementCallBack receives the
 * response. Scroll callbacks drive paging: OnScrollUp flags when the last row is visible, and
 * OnScrollDown, once scrolling stops, advances pageAll up to pageCountAll and requests the next
 * page, while onRefresh goes back to page 1. The three menus share one FragmentManager and the
 * transaction field; opening one menu first closes the others through ondismissArea, and each menu
 * field is non-null only while its menu is shown.
 */
package com.aldevik.finance;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.activity.BaseApplication;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 返费报表
 */

public class FinanceStatementActivity extends BaseActivity implements
		View.OnClickListener, com.aldevik.view.OnRefreshListener, com.aldevik.view.OnScrollListener {
	/**
	 * Sent as "companyid" with every list request.
	 */
	int comId;
	/**
	 * Footer row attached to the list when a further page is requested; inflated in initViews and
	 * again in initContent.
	 */
	View footView;
	public boolean isAllzp;

	RelativeLayout loadingNoNetRl;
	RelativeLayout loadingNodataRl;
	RelativeLayout loadingRl;

	com.aldevik.adapter.PayRecordAdapter mDetailsAdapter;
	com.aldevik.fragment.PopupListFragment mFragmentMenuCom;
	public com.aldevik.fragment.DateFilterFragment  mFragmentMenuDate;
	public com.aldevik.fragment.PopupListFragment mFragmentSend;
	private ImageButton mIback;
	ImageView mIvTimeFlag;
	private LinearLayout mLlCompany;
	private LinearLayout mLlSend;
	private LinearLayout mLlTime;

	pullFreshListView mLvreturn;

	String mStrDateEnd;

	String mStrDateStar;

	TextView mTvCompany;
	private TextView mTvCompanyBottom;

	TextView mTvCompanyFlag;

	TextView mTvCount;
	TextView mTvDate;
	TextView mTvInMoney;
	TextView mTvOutMoney;

	TextView mTvSend;
	private TextView mTvSendBottom;

	TextView mTvSendFlag;
	private TextView mTvTitle;
	private TextView mTvYear;

	TextView mtvModataNotice;

	/**
	 * Total page count; OnScrollDown requests another page only while pageAll is below it, so at
	 * its default of 0 no further page is ever loaded.
	 */
	int pageCountAll;
	String paytotal;
	String pingtaitotal;

	String recordcount;
	android.support.v4.app.FragmentTransaction transaction = null;

	public android.support.v4.app.FragmentManager fm = null;

	/**
	 * Set by OnScrollUp while the last row is visible and reset by OnScrollDown, so each page load
	 * needs a fresh scroll to the bottom.
	 */
	private boolean isLastRowAll = false;

	/**
	 * Set true when a request starts; while true, OnScrollDown will not start another page.
	 */
	boolean isLoadingAll = false;
	/**
	 * One-based page number sent as "page".
	 */
	int pageAll = 1;
	/**
	 * Page size sent as "pagesize".
	 */
	private int count = 10;

	Handler handler = new StatementFooterHandler(this);
	
	ArrayList<com.aldevik.info.UserInfo2> mDataDetailsList = new ArrayList();
	ArrayList<com.aldevik.info.CountItem> mListTime = new ArrayList();
	
	
	/**
	 * Sent as "date"; starts at "0".
	 */
	String date ="0";
	
	
	
	ArrayList<com.aldevik.info.CountItem> arrayListCom = new ArrayList();

	
	/**
	 * Sent as "songrenmendianid"; empty until a store is chosen.
	 */
	String sendid = "";

	ArrayList<com.aldevik.info.CountItem>  arrayListSend = new ArrayList();
	

	/**
	 * Sets the loading flag before building the request, so scroll paging cannot start a second
	 * one meanwhile. The request is tagged with this activity class, has a 60-second timeout, and
	 * hands its result to StatementCallBack bound to this activity.
	 */
	private void getAllFromNet() {
		isLoadingAll = true;
		 
		final RequestParams params = new RequestParams();
		params.setUrl(com.aldevik.tool.ApiUrls.RETURN_MONEY_LIST )
		.setRequestMode(RequestMode.GET)
		.addParams("token", sp.getString("token"))
		.addParams("page", pageAll)
		.addParams("pagesize", count)
		.addParams("start",mStrDateStar)
		.addParams("end",mStrDateEnd)
		.addParams("date", date)
		.addParams("companyid", comId)
		.addParams("songrenmendianid",sendid)
		.setTimeout(60 * 1000);
	 
		
		BaseApplication.getInstance().mHttpManager.asyncRequest(
				FinanceStatementActivity.class,
				new RequestAsyncTask(context, params, new StatementCallBack(this), null));
				
		
	}
	/**
	 * Toggles the date menu after closing the company (4) and send (1) menus. The menu's initial
	 * selection is the Integer tag on mTvDate, or 0 if it has none; the time flag's tag is ""
	 * while the menu is open and null once it closes.
	 */
	private void showDatePopMenu() {
		ondismissArea(4);
		ondismissArea(1);
		transaction = fm.beginTransaction();
		if (mFragmentMenuDate == null) {
			  mFragmentMenuDate = new com.aldevik.fragment.DateFilterFragment(mListTime, mTvDate.getTag() != null ? ((Integer) mTvDate
					.getTag()).intValue() : 0, new DateMenuListener(this));

			transaction.replace(R.id.fl_statement_date_menu,  mFragmentMenuDate);
			mIvTimeFlag.setTag("");
			mIvTimeFlag.setImageResource(R.drawable.ic_statement_time_up);
		} else {
			transaction.remove( mFragmentMenuDate);
			 mFragmentMenuDate = null;
			mIvTimeFlag.setTag(null);
			mIvTimeFlag.setImageResource(R.drawable.ic_statement_time_down);
		}
		transaction.commit();
	}
	/**
	 * Toggles the company menu after closing the date (2) and send (1) menus. It uses the same
	 * container as the send menu, so replace swaps one menu for the other.
	 */
	private void showInOutPopMenu() {
		ondismissArea(2);
		ondismissArea(1);
		transaction = fm.beginTransaction();
		if (mFragmentMenuCom == null) {
			mFragmentMenuCom = new com.aldevik.fragment.PopupListFragment(R.color.white,arrayListCom,
					new CompanyMenuListener(this),
					mTvCompany.getTag() != null ? ((Integer) mTvCompany
							.getTag()).intValue() : 0, true);

			transaction.replace(R.id.fl_statement_menu, mFragmentMenuCom);
			mTvCompanyFlag.setBackgroundResource(R.drawable.ic_statement_arrow_up);
		} else {
			transaction.remove(mFragmentMenuCom);
			mFragmentMenuCom = null;
			mTvCompanyFlag.setBackgroundResource(R.drawable.ic_statement_arrow_down);
		}
		transaction.commit();
	}
	/**
	 * Toggles the send menu after closing the company and date menus; the initial selection comes
	 * from mTvSend's tag, defaulting to 0.
	 */
	private void showSendPopMenu() {
		ondismissArea(4);
		ondismissArea(2);
		transaction = fm.beginTransaction();
		if (mFragmentSend == null) {
			mFragmentSend = new com.aldevik.fragment.PopupListFragment(R.color.white,arrayListSend,
					new SendMenuListener(this),
					mTvSend.getTag() != null ? ((Integer) mTvSend.getTag())
							.intValue() : 0, true);

			transaction.replace(R.id.fl_statement_menu, mFragmentSend);
			mTvSendFlag.setBackgroundResource(R.drawable.ic_statement_arrow_up);
		} else {
			transaction.remove( mFragmentSend);
			 mFragmentSend = null;
			mTvSendFlag.setBackgroundResource(R.drawable.ic_statement_arrow_down);
		}
		transaction.commit();
	}

	/**
	 * Loads the next page only when the last row is visible, scrolling has stopped and no request
	 * is running. With pageAll 2 and pageCountAll 3, an idle stop at the bottom raises pageAll to
	 * 3 and requests it; at page 3 nothing more loads. The footer is added only once.
	 */
	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		if ((isLastRowAll) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (!isLoadingAll)) {
			if (pageAll < pageCountAll) {
				pageAll += 1;
				if (mLvreturn .getFooterViewsCount() <= 0) {
					mLvreturn .addFooterView(footView);
				}
				getAllFromNet();
				handler.sendEmptyMessage(1);
			}

			isLastRowAll = false;
		}
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The last row is visible when first plus visible equals total, for example 5 + 5 == 10;
		// requiring totalItemCount > 0 keeps an empty list from counting as the bottom.
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 0)) {
			isLastRowAll = true;
		} else {
			isLastRowAll = false;
		}
	}
	/**
	 * The adapter wraps mDataDetailsList itself, so rows added to that list appear once the
	 * adapter is notified. The year label uses the current calendar year, and the first page is
	 * then requested.
	 */
	@Override
	protected void initContent() {
		mTvTitle.setText("返费报表");

		footView = LayoutInflater.from(context).inflate(R.layout.layout_zpcontent,null);
		mLvreturn = (pullFreshListView) findViewById(R.id.lv_statement);
		mDetailsAdapter = new com.aldevik.adapter.PayRecordAdapter(context, R.layout.datadetailsxml,mDataDetailsList);
		mLvreturn.setAdapter(mDetailsAdapter);
		 
		Calendar calendar = Calendar.getInstance();//获取一个日历类的对象 获取当前日期 
		mTvYear.setText(calendar.get(Calendar.YEAR)+"年");//获取年 
		getAllFromNet();
		
	}
	@Override
	protected void initViews() {
		fm = getSupportFragmentManager();
		mLvreturn = (pullFreshListView) findViewById(R.id.lv_statement);
		mIback = (ImageButton) findViewById(R.id.ib_title_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title_center);
		mLlTime = (LinearLayout) findViewById(R.id.ll_statement_time);
		mTvDate = (TextView) findViewById(R.id.tv_statement_date);
		mTvInMoney = (TextView) findViewById(R.id.tv_statement_in_money);
		mTvOutMoney = (TextView) findViewById(R.id.tv_statement_out_money);
		mIvTimeFlag = (ImageView) findViewById(R.id.iv_statement_time_flag);
		mLlCompany  = (LinearLayout) findViewById(R.id.ll_statement_company);
		 
		mLlSend = (LinearLayout) findViewById(R.id.ll_statement_send);
		mTvCompanyBottom = (TextView) findViewById(R.id.tv_statement_company_bottom);
		mTvSendBottom = (TextView) findViewById(R.id.tv_statement_send_bottom);
		mTvCompanyFlag= (TextView) findViewById(R.id.tv_statement_company_flag);
		mTvSendFlag = (TextView) findViewById(R.id.tv_statement_send_flag);

		mTvCompany  = (TextView) findViewById(R.id.tv_statement_company);
		mTvSend = (TextView) findViewById(R.id.tv_statement_send);
		mTvYear = (TextView) findViewById(R.id.tv_statement_year);
		mTvCount = (TextView) findViewById(R.id.tv_statement_count);
		
		loadingRl = (RelativeLayout) findViewById(R.id.rl_statement_loading);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.rl_statement_nodata);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.rl_statement_nonet);
		mtvModataNotice = (TextView) findViewById(R.id.tv_statement_notice);

	footView = LayoutInflater.from(context).inflate(R.layout.layout_zpcontent, null);

	}
	/**
	 * 返回
	 */
	@Override
	public void onBackPressed() {
		// Back closes any open menu first; the activity is left only when no menu is showing.
		if (mFragmentMenuCom == null && mFragmentMenuDate == null&&mFragmentSend == null)
			super.onBackPressed();
		else {
			ondismissArea(1);
			ondismissArea(2);
			ondismissArea(4);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_back:
			onBackPressed();
			break;
		// A company click also moves the underline to the company tab with setTopBar(4), and a
		// send click uses 1; a date click leaves the underline as it is.
		case R.id.ll_statement_company:
			showInOutPopMenu();
			setTopBar(4);
			break;
		case R.id.ll_statement_send:
			showSendPopMenu();

			setTopBar(1);
			break;
		case R.id.ll_statement_time:
			showDatePopMenu();
			break;
		// Tapping any of the three status layouts reloads from page 1.
		case R.id.rl_statement_loading:
			onRefresh();
			break;
		case R.id.rl_statement_nodata:
			onRefresh();
			break;
		case R.id.rl_statement_nonet:
			onRefresh();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluateme);
	}

	/**
	 * Resets to the first page and requests it; the current list is not cleared here.
	 */
	@Override
	public void onRefresh() {
		pageAll = 1;
		getAllFromNet();
	}

	/**
	 * 关闭弹出菜单：1 送人门店，2 日期，4 公司
	 */
	public void ondismissArea(int type) {
		// The transaction begins before the check, so when nothing is open the early return leaves
		// it uncommitted and no change is made.
		transaction = fm.beginTransaction();
		switch (type) {
		case 1:
			if (mFragmentSend != null) {
				transaction.remove(mFragmentSend);
				mFragmentSend = null;
				mTvSendFlag.setBackgroundResource(R.drawable.ic_statement_arrow_down);
			}else{
				return;
			}
			break;
		case 2:
			if (mFragmentMenuDate != null) {
				transaction.remove(mFragmentMenuDate);
				mFragmentMenuDate = null;
				mIvTimeFlag.setImageResource(R.drawable.ic_statement_time_down);
			}else{
				return;
			}
			break;
		case 4:
			if (mFragmentMenuCom != null) {
				transaction.remove( mFragmentMenuCom);
				mFragmentMenuCom = null;
				mTvCompanyFlag.setBackgroundResource(R.drawable.ic_statement_arrow_down);
			}else{
				return;
			}
			break;
		}
		transaction.commit();
	}
	/**
	 * Uses the views found in initViews, so that method must have run first.
	 */
	@Override
	protected void setListener() {
		mIback.setOnClickListener(this);
		mLlTime.setOnClickListener(this);
		mLvreturn.setOnRefreshListener(this);
		mLvreturn.setOnRvcListener(this);

		mLlCompany.setOnClickListener(this);
		
		mLlSend.setOnClickListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);

	}
	/**
	 * Indexes match ondismissArea's codes, 1 for send and 4 for company; any other value changes
	 * nothing.
	 */
	void setTopBar(int index) {
		switch (index) {
		case 1:
			mTvSendBottom.setVisibility(View.VISIBLE);
			mTvCompanyBottom.setVisibility(View.INVISIBLE);
			break;
		case 4:
			mTvSendBottom.setVisibility(View.INVISIBLE);
			mTvCompanyBottom.setVisibility(View.VISIBLE);
			break;
		}
	}
}
