/*
 * Shows a paged, pull-to-refresh list of workers filtered by send staff, company, date range and
 * fanfei state, and runs actions (entry failed, entry, quit, fanfei) on the rows picked in the
 * adapter. Each filter opens as a popup fragment in R.id.fland. Opening one first closes the
 * others through ondismissArea, so at most one menu is showing, and all of them share the ft
 * transaction field. getWorkerFromNet sends the current filter fields and page number with each
 * request. OnScrollUp notes when the last row is visible, and OnScrollDown then asks for the next
 * page.
 */
package com.aldevik.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.fragment.DateFilterFragment;
import com.aldevik.fragment.PopupListFragment;
import com.aldevik.info.WorkerInfo;
import com.aldevik.info.CountItem;
import com.aldevik.tool.WorkerApi;
import com.aldevik.view.ReturnMoneyDialog;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnScrollListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;


public class ApplyReturnMoneyListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnScrollListener {
	/**
	 * Sent as the companyid parameter on every page request.
	 */
	int comId;
	/**
	 * Taken off the list in onRefresh whenever the list has any footer, so a reload starts without
	 * it.
	 */
	View footView;
	RelativeLayout loadingNoNetRl, loadingNodataRl, loadingRl;
	com.aldevik.adapter.WorkerListAdapter mAdapterWorker;
	/**
	 * Filled from getSelectWorkerIDs; an empty first element is treated as nothing selected.
	 */
	private String[] ids;
	private Button mBtnDo1,mBtnDo2,mBtnDo3,mBtnDo4;
	private ImageButton mImBack;
	/**
	 * Set by OnScrollUp when the last item is on screen, and cleared by OnScrollDown once it has
	 * acted on it.
	 */
	private boolean isLastRow = false;
	private LinearLayout mLLArea, mLLBtn1, mLLBtn2, mLLBtn3, mLLBtn4, mLLCom, mLLdate;
	/**
	 * Set true when a request starts; while it is true, OnScrollDown will not request another
	 * page.
	 */
	boolean isLoading = false;
	/**
	 * One-based page sent with the request; onRefresh resets it to 1 and OnScrollDown moves it up
	 * to pageCount.
	 */
	int page = 1;
	int pageCount;
	/**
	 * Page size sent as pagesize.
	 */
	private int count = 10;
	ArrayList<CountItem> mListTime = new ArrayList<CountItem>();
	Handler handler = new ApplyReturnMoneyHandler(this);

	/**
	 * Sent as fanfeistate; initViews sets it to "6" before the first request.
	 */
	String fanfeiId = "";// 返费ID
	ArrayList<CountItem> arrayListFanfei = new ArrayList<CountItem>();// 返费
	/**
	 * Shared by every menu method; each call begins a new transaction and overwrites this field.
	 */
	FragmentTransaction ft = null;// Fragment 跳转控制
	public FragmentManager fm = null;;
	String sendid = "";// 派工员id
	ArrayList<CountItem> arrayListSend = new ArrayList<CountItem>();// 派工员
	ArrayList<CountItem> arrayListCom = new ArrayList<CountItem>();// 所属公司
	/**
	 * Start, end and single date are all sent as "0" until a date filter changes them.
	 */
	String mStrDateStar = "0";// 起始日期
	String mStrDateEnd = "0";// 结束日期
	String date = "0";// 日期
	pullFreshListView mLvWorker;
	ArrayList<WorkerInfo> mListWorker = new ArrayList<WorkerInfo>();
	com.aldevik.view.ResignReasonDialog failDialog = null;
	TextView mTvCom, mTvComFlag, mTvDate, mTvDateFlag, mtvModataNotice, mTvSend, mTvSendFlag, mTvfanfei, mTvFanfeiFlag;
	public TextView mTvComBottom, mTvDateBottom, mTvSendBottom, mTvFanfeiBottom;
	private TextView mTvTitle;

	private int type ;
	/**
	 * Returns true for a non-empty id; a null or empty id shows a "select first" toast and returns
	 * false.
	 */
	private boolean checkIds(String id){
		boolean isHasId = false;
		if (TextUtils.isEmpty(id)) {
			Toast.makeText(context, "选择后再操作", Toast.LENGTH_SHORT).show();
		} else {
			isHasId = true;
		}
		return isHasId;
	}
	/**
	 * Builds a GET with the token, paging and every filter field, using a 60 s timeout. The type
	 * comes from the "passed" extra on each call, with -1 when that extra is absent, and the
	 * keyword is always empty. The task is queued under this class with the app's HTTP manager,
	 * and the callback receives this activity.
	 */
	private void getWorkerFromNet() {
		// 获取数据
		isLoading = true;
		RequestParams params = new RequestParams();
		params.setUrl(com.aldevik.tool.ApiUrls.GET_WORKER_PAGES)
				.setRequestMode(RequestMode.GET)
				.addParams("token",sp.getString("token"))
				.addParams("page", page)
				.addParams("pagesize", count)
				.addParams("type", getIntent().getIntExtra("passed", -1))
				.addParams("keyword", "")
				.addParams("companyid", comId)
				.addParams("songrenmendianid", sendid)
				.addParams("fanfeistate", fanfeiId)
				.addParams("start", mStrDateStar)
				.addParams("end", mStrDateEnd)
				.addParams("date", date)
				.setTimeout(60000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(ApplyReturnMoneyListActivity.class, new RequestAsyncTask(context, params, new ApplyReturnMoneyRequestCallback(this), null));
		
	}

	// 派工员菜单 状态更改
	private void showCityPopMenu() {
		// Dismissing the other menus commits their own transactions before this toggle begins a
		// new one.
		ondismissArea(3);// 日期
		ondismissArea(2);// 企业
		ft = fm.beginTransaction();

		// Toggle: a null menu is built and shown with the arrow turned up; an open menu is
		// removed, nulled and its arrow turned down. The selected index is read from mTvSend's tag
		// and defaults to 0.
		if (mFragmentMenuSend == null) {
			mFragmentMenuSend = new PopupListFragment(R.color.white, arrayListSend, new ApplyReturnMoneySendSelectListener(this), mTvSend.getTag() != null ? (Integer) mTvSend.getTag() : 0, true);
			ft.replace(R.id.fland, mFragmentMenuSend);
			mTvSendFlag.setBackgroundResource(R.drawable.bg_headmenu_solid_up);

		} else {
			ft.remove(mFragmentMenuSend);

			mFragmentMenuSend = null;
			mTvSendFlag.setBackgroundResource(R.drawable.bg_headmenu_solid_down);
		}
		ft.commit();

	}

	public PopupListFragment mFragmentMenuSend;

	// 所属公司菜单 状态更改
	private void showComPopMenu() {
		ondismissArea(1);// 派工员
		ondismissArea(3);// 日期

		ft = fm.beginTransaction();

		if (mFragmentMenuCom == null) {
			mFragmentMenuCom = new PopupListFragment(R.color.white, arrayListCom, new ApplyReturnMoneyComSelectListener(this), mTvCom.getTag() != null ? (Integer) mTvCom.getTag() : 0, true);
			ft.replace(R.id.fland, mFragmentMenuCom);
			mTvComFlag.setBackgroundResource(R.drawable.bg_headmenu_solid_up);

			// The flag's tag is "" while the menu is open and null once it closes; only the
			// company and date menus set it.
			mTvComFlag.setTag("");
		} else {
			ft.remove(mFragmentMenuCom);
			mFragmentMenuCom = null;
			mTvComFlag.setTag(null);
			mTvComFlag.setBackgroundResource(R.drawable.bg_headmenu_solid_down);
		}
		ft.commit();

	} 

	public PopupListFragment mFragmentMenuCom;

	// 日期菜单 状态更改

	private void showDatePopMenu() {
		ondismissArea(1);// 派工员
		ondismissArea(2);// 企业
		ft = fm.beginTransaction();

		if (mFragmentMenuDate == null) {
			mFragmentMenuDate = new DateFilterFragment(mListTime, mTvDate.getTag() != null ? (Integer) mTvDate.getTag() : 0, new ApplyReturnMoneyDateSelectListener(this));
			ft.replace(R.id.fland, mFragmentMenuDate);
			mTvDateFlag.setTag("");
			mTvDateFlag.setBackgroundResource(R.drawable.bg_headmenu_solid_up);
		} else {

			ft.remove(mFragmentMenuDate);
			mFragmentMenuDate = null;

			mTvDateFlag.setTag(null);
			mTvDateFlag.setBackgroundResource(R.drawable.bg_headmenu_solid_down);
		}
		ft.commit();

	}

	public DateFilterFragment mFragmentMenuDate;
	// 返费菜单 状态更改

	private void showFanfeiPopMenu() {
		// Closes all three other menus, because this one also takes R.id.fland.
		ondismissArea(3);// 日期
		ondismissArea(2);// 企业
		ondismissArea(1);// 派工员
		ft = fm.beginTransaction();

		if (mFragmentMenuFanfei == null) {
			// The starting selection comes from mTvfanfei's tag, which initViews sets to 6.
			mFragmentMenuFanfei = new PopupListFragment(R.color.white, arrayListFanfei, new ApplyReturnMoneyFanfeiSelectListener(this),
					mTvfanfei.getTag() != null ? (Integer) mTvfanfei.getTag() : 0
					);
			ft.replace(R.id.fland, mFragmentMenuFanfei);
			mTvFanfeiFlag.setBackgroundResource(R.drawable.bg_headmenu_solid_up);

		} else {
			ft.remove(mFragmentMenuFanfei);

			mFragmentMenuFanfei = null;
			mTvFanfeiFlag.setBackgroundResource(R.drawable.bg_headmenu_solid_down);
		}
		ft.commit();

	}

	public PopupListFragment mFragmentMenuFanfei;
	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
			// 正在加载时不重复请求下一页
			if (page < pageCount) {
				page++;
				getWorkerFromNet();
				handler.sendEmptyMessage(1);
			}
			isLastRow = false;
		}
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// For example, first 15 + visible 5 == total 20 counts as the last row; the total > 0
		// check stops an empty list from counting.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {

			isLastRow = true;
		} else {
			isLastRow = false;
		}
	}


	@Override
	protected void initContent() {
		mTvTitle.setText(getIntent().getStringExtra("ZpTitle"));
		type = getIntent().getIntExtra("passed", -1);
		fm = getSupportFragmentManager();
		mAdapterWorker = new com.aldevik.adapter.WorkerListAdapter(context, mListWorker);
		mLvWorker.setAdapter(mAdapterWorker);
		mBtnDo1.setText("未成功入职");
		mBtnDo2.setText("入职");
		mBtnDo3.setText("离职");
		mBtnDo4.setText("返费");
		mLLBtn4.setVisibility(View.VISIBLE);
		// This reads the "type" extra, not the "passed" one stored above; when it is missing
		// (default 2), only the fanfei button stays visible.
		if(getIntent().getIntExtra("type", 2) == 2){//type=2 时隐藏部分按钮
			mLLBtn1.setVisibility(View.GONE);
			mLLBtn2.setVisibility(View.GONE);
			mLLBtn3.setVisibility(View.GONE);
		}
		getWorkerFromNet();
	}

	@Override
	protected void initViews() {

		mTvTitle = (TextView) findViewById(R.id.tv_topbar_title);
		mImBack = (ImageButton) findViewById(R.id.ib_topbar_back);
		mLvWorker = (pullFreshListView) findViewById(R.id.lv_workerlist_look);
		mTvSendBottom = (TextView) findViewById(R.id.tv_worklist_filter_send_bottom);
		mTvComBottom = (TextView) findViewById(R.id.tv_worklist_filter_com_bottom);
		mTvDateBottom = (TextView) findViewById(R.id.tv_worklist_filter_date_bottom);
		mTvSend = (TextView) findViewById(R.id.tv_worklist_filter_send);
		mTvCom = (TextView) findViewById(R.id.tv_worklist_filter_com);
		mTvDate = (TextView) findViewById(R.id.tv_worklist_filter_date);
		mTvSendFlag = (TextView) findViewById(R.id.tv_worklist_filter_send_flag);
		mTvComFlag = (TextView) findViewById(R.id.tv_worklist_filter_com_flag);
		mTvDateFlag = (TextView) findViewById(R.id.tv_worklist_filter_date_flag);
		mLLCom = (LinearLayout) findViewById(R.id.ll_workerlist_com);
		mLLArea = (LinearLayout) findViewById(R.id.ll_workerlist_area);
		mLLdate = (LinearLayout) findViewById(R.id.ll_workerlist_date);
		loadingRl = (RelativeLayout) findViewById(R.id.loadingRl);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.loadingNodataRl);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.loadingNoNetRl);
		mtvModataNotice = (TextView) findViewById(R.id.tv_loading_notice);

		mBtnDo1 = (Button) findViewById(R.id.do1);
		mBtnDo2 = (Button) findViewById(R.id.do2);
		mBtnDo3 = (Button) findViewById(R.id.do3);
		mBtnDo4 = (Button) findViewById(R.id.do4);

		mLLBtn1 = (LinearLayout) findViewById(R.id.do1_rl);
		mLLBtn2 = (LinearLayout) findViewById(R.id.do2_rl);
		mLLBtn3 = (LinearLayout) findViewById(R.id.do3_rl);
		mLLBtn4 = (LinearLayout) findViewById(R.id.do4_rl);
		
		mTvfanfei = (TextView) findViewById(R.id.tv_worklist_filter_fanfei);
		mTvFanfeiFlag = (TextView) findViewById(R.id.tv_worklist_filter_fanfei_flag);
		mTvFanfeiBottom = (TextView) findViewById(R.id.tv_worklist_filter_fanfei_bottom);

		// The default fanfei filter is "已满足", with id "6" and tag 6, and its tab underline is
		// shown through setTopBar(4).
		mTvfanfei.setText("已满足");
		fanfeiId = "6";
		mTvfanfei.setTag(6);
		setTopBar(4);
	}

	@Override
	public void onBackPressed() {

		// If any menu is open, back closes menus instead of leaving; ondismissArea returns early
		// for any menu that is already closed.
		if (mFragmentMenuSend == null && mFragmentMenuDate == null && mFragmentMenuCom == null && mFragmentMenuFanfei == null) {
			super.onBackPressed();
		} else {
			ondismissArea(1);
			ondismissArea(2);
			ondismissArea(3);
			ondismissArea(4);

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_topbar_back:
			onBackPressed();
			break;
		// All three loading panels fall through to a full reload from page 1.
		case R.id.loadingRl:
		case R.id.loadingNodataRl:

		case R.id.loadingNoNetRl:
			onRefresh();
			break;
		case R.id.ll_workerlist_date:
			setTopBar(3);
			showDatePopMenu();
			break;
		case R.id.ll_workerlist_com:
			setTopBar(2);
			showComPopMenu();
			break;
		case R.id.ll_workerlist_area:
			showCityPopMenu();
			setTopBar(1);

			break;
		case R.id.do1:
		case R.id.do1_rl://未成功入职
			ids = mAdapterWorker.getSelectWorkerIDs();
			if (checkIds(ids[0])) {
				// An empty first element means none of the selected workers qualify; the second
				// element is passed to the reason dialog.
				String[] id = mAdapterWorker.getEntryFailIds();
				if(TextUtils.isEmpty(id[0])){
					Toast.makeText(context, "选择的用户不可以操作", Toast.LENGTH_SHORT).show();
				}else{
				failDialog = new com.aldevik.view.ResignReasonDialog(context, new ApplyReturnMoneyEntryFailListener(this, id), id[1]);
				failDialog.show();
				}}
			break;
		case R.id.do2:
		case R.id.do2_rl://入职
			ids = mAdapterWorker.getSelectWorkerIDs();
			if (checkIds(ids[0])) {
				String[] id = mAdapterWorker.getEntryFailIds();
				if(TextUtils.isEmpty(id[0])){
					Toast.makeText(context, "选择的用户不可以操作", Toast.LENGTH_SHORT).show();
				}else{
					// On success ApplyReturnMoneyDeleteListener drops the rows from the adapter.
					new WorkerApi(context).entry(id[0], "确定‘"+id[0]+"入职？", new ApplyReturnMoneyDeleteListener(this));
				}
			}
			break;
		case R.id.do3:
		case R.id.do3_rl://离职
			ids = mAdapterWorker.getSelectWorkerIDs();
			if (checkIds(ids[0])) {
				String[] id = mAdapterWorker.getEntryFailIds();
				// The request sends every selected id, while the confirmation text shows the first
				// element from getEntryFailIds.
				new WorkerApi(context).quit(ids[0],"确定‘"+id[0]+"离职？" , new ApplyReturnMoneyDeleteListener2(this));
			}
			break;
		case R.id.do4_rl://返费
			
			ids = mAdapterWorker.getSelectWorkerIDs();
			if (checkIds(ids[0])) {
				// This dialog receives the whole worker list rather than only the selected ids.
				new ReturnMoneyDialog(context, mListWorker, new ApplyReturnMoneyNoOpListener(this)).show();
			}
			
			break;
		case R.id.ll_workerlist_fanfei:
			setTopBar(4);
			showFanfeiPopMenu();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workerlist_look);
	}

	@Override
	public void onRefresh() {
		// The footer is removed before page resets to 1, so the first page loads without it.
		if(mLvWorker.getFooterViewsCount()>0){
			
			mLvWorker.removeFooterView(footView);
		}
		page = 1;
		getWorkerFromNet();
	}

	/**
	 * Codes: 1 send staff, 2 company, 3 date, 4 fanfei. A menu that is already closed returns before commit,
	 * and any other code commits an empty transaction. Each call replaces the shared ft field.
	 */
	public void ondismissArea(int i) {

		ft = fm.beginTransaction();

		switch (i) {
		case 1:// 派工人员
			if (mFragmentMenuSend != null) {
				ft.remove(mFragmentMenuSend);
				mFragmentMenuSend = null;

				mTvSendFlag.setBackgroundResource(R.drawable.bg_headmenu_solid_down);
			} else {
				return;
			}
			break;
		case 2:// 所属公司
			if (mFragmentMenuCom != null) {
				ft.remove(mFragmentMenuCom);
				mFragmentMenuCom = null;

				mTvComFlag.setBackgroundResource(R.drawable.bg_headmenu_solid_down);
			} else {
				return;
			}
			break;
		case 3:// 日期
			if (mFragmentMenuDate != null) {
				ft.remove(mFragmentMenuDate);
				mFragmentMenuDate = null;

				mTvDateFlag.setBackgroundResource(R.drawable.bg_headmenu_solid_down);
			} else {
				return;
			}
			break;
		case 4:// 返费
			if (mFragmentMenuFanfei != null) {
				ft.remove(mFragmentMenuFanfei);
				mFragmentMenuFanfei = null;

				mTvFanfeiFlag.setBackgroundResource(R.drawable.bg_headmenu_solid_down);
			} else {
				return;
			}
			break;
		}
		ft.commit();
	}

	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
		mLvWorker.setOnRefreshListener(this);
		mLvWorker.setOnRvcListener(this);
		mLLCom.setOnClickListener(this);
		mLLArea.setOnClickListener(this);
		mLLdate.setOnClickListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
		mBtnDo1.setOnClickListener(this);
		mBtnDo2.setOnClickListener(this);
		mBtnDo3.setOnClickListener(this);
		// onClick matches both the do1 to do3 buttons and their row layout ids.
		findViewById(R.id.do1_rl).setOnClickListener(this);
		findViewById(R.id.do2_rl).setOnClickListener(this);
		findViewById(R.id.do3_rl).setOnClickListener(this);
		// For fanfei only the row layout is registered, which matches the single do4_rl case in
		// onClick.
		findViewById(R.id.do4_rl).setOnClickListener(this);
		findViewById(R.id.ll_workerlist_fanfei).setOnClickListener(this);
		
	}
	/**
	 * Shows the underline under one tab (1 send, 2 company, 3 date, 4 fanfei) and hides the other
	 * three; any other value changes nothing.
	 */
	void setTopBar(int tab){
		switch (tab) {
		case 1:
			mTvSendBottom.setVisibility(View.VISIBLE);
			mTvComBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			mTvFanfeiBottom.setVisibility(View.INVISIBLE);
			break;
		case 2:
			mTvSendBottom.setVisibility(View.INVISIBLE);
			mTvComBottom.setVisibility(View.VISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			mTvFanfeiBottom.setVisibility(View.INVISIBLE);
			break;
		case 3:
			mTvSendBottom.setVisibility(View.INVISIBLE);
			mTvComBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.VISIBLE);
			mTvFanfeiBottom.setVisibility(View.INVISIBLE);
			break;
		case 4:
			mTvSendBottom.setVisibility(View.INVISIBLE);
			mTvComBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			mTvFanfeiBottom.setVisibility(View.VISIBLE);
			break;
		}
	}

}
