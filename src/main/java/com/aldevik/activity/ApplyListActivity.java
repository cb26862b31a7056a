/*
 * Shows a paged, pull-to-refresh list of workers and lets the user act on the selected ones. The
 * list is narrowed by the intent extra "passed" and by four popup filters: send store, company,
 * date and refund state. getWorkerFromNet sends the page number and the current filter fields as
 * one GET request, and ApplyListRequestCallBack receives the result. Scrolling to the end moves to
 * the next page, and onRefresh goes back to page 1. Each show*PopMenu method first closes the
 * other three popups through ondismissArea, then toggles its own fragment in fragment_place.
 * onClick picks an action by comparing the bottom button labels, which initBottomBtn sets from the
 * type.
 */
package com.aldevik.activity;

import static com.aldevik.tool.ApiUrls.GET_WORKER_PAGES;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.aldevik.view.pullFreshListView;
import com.aldevik.view.CustomDialog;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

/**
 * 工友状态列表展示
 */
@SuppressLint("HandlerLeak")
public class ApplyListActivity extends BaseActivity implements View.OnClickListener,
		com.aldevik.view.OnRefreshListener, com.aldevik.view.OnScrollListener {
	/**
	 * Date choices handed to DateFilterFragment each time the date popup opens.
	 */
	ArrayList<CountItem> mListTime = new ArrayList<CountItem>();
	/**
	 * OnScrollDown sends message 1 to this handler right after it starts loading a further page.
	 */
	Handler handler = new ApplyListHandler(this);
	FragmentTransaction ft = null;
	public FragmentManager fm = null;
	// ----工友列表
	private boolean isLastRow = false;
	/**
	 * Set to true whenever getWorkerFromNet starts a request; while it is true, OnScrollDown
	 * starts no further page.
	 */
	boolean isLoading = false;
	/**
	 * One-based page number sent as "page". onRefresh resets it to 1, and OnScrollDown increments
	 * it while it is below pageCount.
	 */
	int page = 1;
	/**
	 * Page size, sent as "pagesize".
	 */
	private int count = 10;
	/**
	 * Total page count. While it is 0, page < pageCount is false, so scrolling loads nothing more.
	 */
	int pageCount;
	// ----PopMenu

	public PopupListFragment mFragmentMenuCom;
	public DateFilterFragment mFragmentMenuDate;
	public PopupListFragment mFragmentMenuSend;
	public PopupListFragment mFragmentMenuFanfei;

	/**
	 * Refund-state filter id, sent as "fanfeistate"; it starts empty.
	 */
	String fanfeiId = "";
	ArrayList<CountItem> arrayListFanfei = new ArrayList<CountItem>();

	/**
	 * Send-store filter id, sent as "songrenmendianid"; it starts empty.
	 */
	String sendid = "";
	ArrayList<CountItem> arrayListSend = new ArrayList<CountItem>();
	ArrayList<CountItem> arrayListCom = new ArrayList<CountItem>();

	/**
	 * Start date, end date and date filter, sent as "start", "end" and "date"; each starts as "0".
	 */
	String mStrDateStar = "0";
	String mStrDateEnd = "0";
	String date = "0";

	// ---------------工友列表
	ArrayList<WorkerInfo> mListWorker = new ArrayList<WorkerInfo>();
	pullFreshListView mLvWorker;
	int type;
	private ImageButton mImBack;
	private TextView mTvTitle;
	com.aldevik.adapter.WorkerListAdapter mAdapterWorker;
	private ImageButton mImSearch;
	RelativeLayout loadingRl;
	RelativeLayout loadingNodataRl;
	RelativeLayout loadingNoNetRl;
	TextView mTvTishi;
	TextView mtvModataNotice;
	View footView;
	/**
	 * Result of getSelectWorkerIDs. Index 0 is checked by checkIds and passed to the WorkerApi
	 * calls, and index 1 is placed in the confirmation text.
	 */
	String[] ids;
	private Button mBtnDo1;
	private Button mBtnDo2;
	private Button mBtnDo3;
	private LinearLayout mLLBtn1;
	private LinearLayout mLLBtn2;
	private LinearLayout mLLBtn3;
	/**
	 * Company filter sent as "companyid"; as an int field it starts at 0.
	 */
	int comId;
	com.aldevik.view.ResignReasonDialog failDialog = null;

	/** 显示日期的本地控件 **/
	TextView mTvDate;
	TextView mTvCom;
	TextView mTvfanfei;
	TextView mTvSend;
	/** 显示日期的下标本地控件 **/
	TextView mTvSendFlag;
	/**
	 * Arrow views beside each filter tab; their background flips between up and down as the popup
	 * opens and closes.
	 */
	TextView mTvComFlag;
	TextView mTvDateFlag;
	TextView mTvFanfeiFlag;
	/**
	 * Underline views for the four tabs; setTopBar makes exactly one of them visible.
	 */
	public TextView mTvSendBottom;
	public TextView mTvComBottom;
	public TextView mTvDateBottom;
	public TextView mTvFanfeiBottom;
	/** 各自的父视图 **/
	private LinearLayout mLLCom;
	private LinearLayout mLLArea;
	private LinearLayout mLLdate;

	/** 总记录数 **/
	int mIntRecordCount = 0;

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// Loads the next page only if OnScrollUp saw the last row, the list has stopped scrolling
		// and no request is running. For example, with page 2 and pageCount 3, page becomes 3 and
		// a request starts; with page 3, nothing loads.
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !isLoading) {
			if (page < pageCount) {
				page++;
				getWorkerFromNet();
				handler.sendEmptyMessage(1);
			}
			// Cleared in both cases, so a later idle event does nothing until OnScrollUp sees the
			// last row again.
			isLastRow = false;
		}

	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// For example, with first 15, visible 5 and total 20, the last row is showing. The
		// totalItemCount > 0 check stops an empty list (0 + 0 == 0) from counting as being at the
		// end.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastRow = true;
		} else
			isLastRow = false;
	}

	// -------------------工友列表-------------------
	private void getWorkerFromNet() {

		// Set before the request is built, so a scroll event that arrives during the request
		// cannot start a second one.
		isLoading = true;
		RequestParams params = new RequestParams();
		// "type" is read again from the intent extra "passed", the same value initContent keeps in
		// type; keyword is always empty, and the timeout is 60 seconds.
		params.setUrl(GET_WORKER_PAGES)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("page", page).addParams("pagesize", count)
				.addParams("type", getIntent().getIntExtra("passed", -1))
				.addParams("keyword", "")// 搜索框内容
				.addParams("companyid", comId)
				.addParams("songrenmendianid", sendid)// 送任门店id
				.addParams("start", mStrDateStar).addParams("end", mStrDateEnd)
				.addParams("fanfeistate", fanfeiId)// 反费状况id
				.addParams("date", date).setTimeout(60 * 1000);
		// The request is tagged with this activity class, and its response goes to
		// ApplyListRequestCallBack, which holds this activity.
		BaseApplication
				.getInstance()
				.mHttpManager
				.asyncRequest(ApplyListActivity.class,
						new RequestAsyncTask(context, params,
								new ApplyListRequestCallBack(this), null));
	}
	@Override
	public void onRefresh() {

		// Removes the footer only if one is attached. Unlike OnScrollDown, this path does not
		// check isLoading.
		if (mLvWorker.getFooterViewsCount() > 0) {
			mLvWorker.removeFooterView(footView);
		}
		page = 1;
		getWorkerFromNet();

	}

	// -----------PopMenu的展示和消失-------------
	public void ondismissArea(int area) {
		// Area numbers are 1 send, 2 company, 3 date, 4 refund. If that popup is not open, the
		// method returns without committing, so closing a closed area does nothing; otherwise it
		// removes the fragment, clears the field and points the arrow down.
		ft = fm.beginTransaction();
		switch (area) {
		case 1:
			if (mFragmentMenuSend != null) {
				ft.remove(mFragmentMenuSend);
				mFragmentMenuSend = null;
				mTvSendFlag
						.setBackgroundResource(R.drawable.ic_pop_menu_point_to_down);
			} else {
				return;
			}
			break;
		case 2:
			if (mFragmentMenuCom != null) {
				ft.remove(mFragmentMenuCom);
				mFragmentMenuCom = null;
				mTvComFlag
						.setBackgroundResource(R.drawable.ic_pop_menu_point_to_down);
			} else {
				return;
			}
			break;
		case 3:
			if (mFragmentMenuDate != null) {
				ft.remove(mFragmentMenuDate);
				mFragmentMenuDate = null;
				mTvDateFlag
						.setBackgroundResource(R.drawable.ic_pop_menu_point_to_down);
			} else {
				return;
			}
			break;
		case 4:
			if (mFragmentMenuFanfei != null) {
				ft.remove(mFragmentMenuFanfei);
				mFragmentMenuFanfei = null;
				mTvFanfeiFlag
						.setBackgroundResource(R.drawable.ic_pop_menu_point_to_down);
			} else {
				return;
			}
			break;
		// An unknown area commits an empty transaction.
		default:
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

		mImSearch.setOnClickListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
		mBtnDo1.setOnClickListener(this);
		mBtnDo2.setOnClickListener(this);
		mBtnDo3.setOnClickListener(this);
		mLLBtn1.setOnClickListener(this);
		mLLBtn2.setOnClickListener(this);
		mLLBtn3.setOnClickListener(this);

		findViewById(R.id.tvFanfeiLine).setOnClickListener(this);

		// For type 5, the refund filter tab and the tvUnprofit view are hidden.
		if (getIntent().getIntExtra("passed", -1) == 5) {
			findViewById(R.id.tvFanfeiLine).setVisibility(View.GONE);
			findViewById(R.id.tvUnprofit).setVisibility(View.GONE);
		}

	}

	@Override
	protected void initContent() {
		mTvTitle.setText(getIntent().getStringExtra("ZpTitle"));
		// type comes from the intent extra "passed"; -1 means the extra was missing.
		type = getIntent().getIntExtra("passed", -1);
		fm = getSupportFragmentManager();

		// ----工友
		mAdapterWorker = new com.aldevik.adapter.WorkerListAdapter(context, mListWorker);
		mLvWorker.setAdapter(mAdapterWorker);
		// For type -1, selection is turned off in the adapter, and initBottomBtn hides all three
		// action buttons.
		if (type == -1) {
			mAdapterWorker.setmBoolCheck(false);
		}

		// Loads page 1 with the filters at their starting values.
		getWorkerFromNet();

		// --不同的type显示不同的底部按钮布局
		initBottomBtn();
	}

	@Override
	protected void initViews() {
		mTvTishi = (TextView) findViewById(R.id.tv_tishi);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mImBack = (ImageButton) findViewById(R.id.im_back);
		mLvWorker = (pullFreshListView) findViewById(R.id.lv);

		mTvSendBottom = (TextView) findViewById(R.id.IdSendCaption_Show);
		mTvComBottom = (TextView) findViewById(R.id.IdComTown_Show);
		mTvDateBottom = (TextView) findViewById(R.id.IdDate_Show);
		mTvFanfeiBottom = (TextView) findViewById(R.id.tvFanfei_Show);

		mTvSend = (TextView) findViewById(R.id.IdSendCaption_Text);
		mTvCom = (TextView) findViewById(R.id.IdComTown_Text);
		mTvDate = (TextView) findViewById(R.id.IdDate_Text);
		mTvfanfei = (TextView) findViewById(R.id.tvFanfei_Text);

		mTvSendFlag = (TextView) findViewById(R.id.IdSendCaption);
		mTvComFlag = (TextView) findViewById(R.id.IdComTown);
		mTvDateFlag = (TextView) findViewById(R.id.IdDate);
		mTvFanfeiFlag = (TextView) findViewById(R.id.tvFanfei);

		mLLCom = (LinearLayout) findViewById(R.id.IdComTownLine);
		mLLArea = (LinearLayout) findViewById(R.id.IdSendCaptionLine);
		mLLdate = (LinearLayout) findViewById(R.id.IdDateLine);

		mImSearch = (ImageButton) findViewById(R.id.im_search);
		// The search button gets another icon here; tapping it opens SearchActivity.
		mImSearch.setImageResource(R.drawable.ic_yg_quxiao);
		loadingRl = (RelativeLayout) findViewById(R.id.id_include_loading);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.rl_modata_show);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.id_include_notnet);
		mtvModataNotice = (TextView) findViewById(R.id.tv_nodata_show);

		mBtnDo1 = (Button) findViewById(R.id.btn1);
		mBtnDo2 = (Button) findViewById(R.id.btn2);
		mBtnDo3 = (Button) findViewById(R.id.btn3);
		mLLBtn1 = (LinearLayout) findViewById(R.id.llBtn1);
		mLLBtn2 = (LinearLayout) findViewById(R.id.llBtn2);
		mLLBtn3 = (LinearLayout) findViewById(R.id.llBtn3);

	}

	/** 不同type对应不同的底部按钮布局 **/
	private void initBottomBtn() {

		// The labels set here decide what onClick does, because onClick compares button text. A
		// type not listed keeps the layout's own buttons.
		switch (type) {
		case -1:
			mLLBtn1.setVisibility(View.GONE);
			mLLBtn2.setVisibility(View.GONE);
			mLLBtn3.setVisibility(View.GONE);
			break;
		case 1:
			mBtnDo1.setText("面试通过");
			mBtnDo2.setText("未成功入职");
			mBtnDo3.setText("入职");
			setDrawableLeft(R.drawable.ic_mianshitongguo, mBtnDo1);
			setDrawableLeft(R.drawable.ic_weichenggong_ruzhi, mBtnDo2);
			setDrawableLeft(R.drawable.ic_ruzhi, mBtnDo3);
			break;
		case 2:
			mLLBtn1.setVisibility(View.GONE);
			mBtnDo2.setText("未成功入职");
			mBtnDo3.setText("入职");
			setDrawableLeft(R.drawable.ic_weichenggong_ruzhi, mBtnDo2);
			setDrawableLeft(R.drawable.ic_ruzhi, mBtnDo3);

			break;
		case 3:
			mLLBtn1.setVisibility(View.GONE);
			mBtnDo2.setText("返费");
			mBtnDo3.setText("离职");
			setDrawableLeft(R.drawable.ic_fanfei, mBtnDo2);
			setDrawableLeft(R.drawable.ic_lizhi, mBtnDo3);
			break;
		case 4:
			mLLBtn1.setVisibility(View.GONE);
			mBtnDo2.setText("返费");
			mBtnDo3.setText("删除工友");
			setDrawableLeft(R.drawable.ic_fanfei, mBtnDo2);
			setDrawableLeft(R.drawable.ic_weichenggong_ruzhi, mBtnDo3);
			break;
		case 5:
			mLLBtn1.setVisibility(View.GONE);
			mLLBtn2.setVisibility(View.GONE);
			mBtnDo3.setText("删除工友");
			setDrawableLeft(R.drawable.ic_weichenggong_ruzhi, mBtnDo3);
			break;
		case 6:
			mLLBtn1.setVisibility(View.GONE);
			mLLBtn2.setVisibility(View.GONE);
			mBtnDo3.setText("面试通过");
			setDrawableLeft(R.drawable.ic_mianshitongguo, mBtnDo3);
			// Only type 6 calls setPrice(true) on the adapter. That is why initBottomBtn runs
			// after the adapter has been created.
			mAdapterWorker.setPrice(true);
			break;

		default:
			break;
		}
	}

	/** button 添加左边图片 **/
	private void setDrawableLeft(int ic, Button btn) {
		Drawable drawable = getResources().getDrawable(ic);
		// setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
		// minimum size first; the padding is 10 pixels.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		btn.setCompoundDrawables(drawable, null, null, null);
		btn.setCompoundDrawablePadding(10);
	}

	/**
	 * The chosen tab is made VISIBLE and the others INVISIBLE, so the bar keeps its layout; a
	 * value outside 1 to 4 changes nothing.
	 */
	void setTopBar(int typeInt) {
		switch (typeInt) {
		case 1:
			mTvSendBottom.setVisibility(View.VISIBLE);
			mTvComBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			mTvFanfeiBottom.setVisibility(View.INVISIBLE);
			break;
		case 2:
			mTvSendBottom.setVisibility(View.INVISIBLE);
			mTvComBottom.setVisibility(View.VISIBLE);
			mTvFanfeiBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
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

		default:
			break;
		}
	}

	private void showCityPopMenu() {
		// Closes the date, company and refund popups first, then opens or closes the send popup.
		ondismissArea(3);
		ondismissArea(2);
		ondismissArea(4);
		ft = fm.beginTransaction();
		if (mFragmentMenuSend == null) {
			// The selected index is read from mTvSend's tag, or 0 if it has none; a tag that is
			// not an Integer would fail the cast.
			mFragmentMenuSend = new PopupListFragment(R.layout.caption_menu_item, arrayListSend,
					new ApplyListSendSelectListener(ApplyListActivity.this),
					(mTvSend.getTag() != null) ? (Integer) mTvSend.getTag() : 0,
					true);
			ft.replace(R.id.fragment_place, mFragmentMenuSend);
			mTvSendFlag
					.setBackgroundResource(R.drawable.ic_pop_menu_point_to_up);
		} else {
			ft.remove(mFragmentMenuSend);
			mFragmentMenuSend = null;
			mTvSendFlag
					.setBackgroundResource(R.drawable.ic_pop_menu_point_to_down);
		}
		ft.commit();
	}

	private void showComPopMenu() {
		ondismissArea(1);
		ondismissArea(3);
		ondismissArea(4);
		ft = fm.beginTransaction();
		if (mFragmentMenuCom == null) {
			mFragmentMenuCom = new PopupListFragment(R.layout.caption_menu_item,
					arrayListCom,
					new ApplyListComSelectListener(ApplyListActivity.this),
					(mTvCom.getTag() != null) ? (Integer) mTvCom.getTag() : 0,
					true);
			ft.replace(R.id.fragment_place, mFragmentMenuCom);
			mTvComFlag
					.setBackgroundResource(R.drawable.ic_pop_menu_point_to_up);
			// The company arrow's tag is "" while its popup is open and null once it closes; the
			// date popup does the same with its arrow.
			mTvComFlag.setTag("");
		} else {
			ft.remove(mFragmentMenuCom);
			mFragmentMenuCom = null;
			mTvComFlag.setTag(null);
			mTvComFlag
					.setBackgroundResource(R.drawable.ic_pop_menu_point_to_down);
		}
		ft.commit();
	}

	/** 选取日期展示的PopMenu **/
	private void showDatePopMenu() {
		ondismissArea(1);
		ondismissArea(2);
		ondismissArea(4);
		ft = fm.beginTransaction();
		if (mFragmentMenuDate == null) {
			// The date popup gets mListTime, the index stored in mTvDate's tag (0 if none), and a
			// listener bound to this activity.
			mFragmentMenuDate = new DateFilterFragment(mListTime,
					(mTvDate.getTag() != null) ? (Integer) mTvDate.getTag() : 0,
					new ApplyListDateSelectListener(ApplyListActivity.this));
			ft.replace(R.id.fragment_place, mFragmentMenuDate);
			mTvDateFlag.setTag("");
			mTvDateFlag.setBackgroundResource(R.drawable.ic_pop_menu_point_to_up);
		} else {
			ft.remove(mFragmentMenuDate);
			mFragmentMenuDate = null;
			mTvDateFlag.setTag(null);
			mTvDateFlag.setBackgroundResource(R.drawable.ic_pop_menu_point_to_down);
		}
		ft.commit();

	}

	private void showFanfeiPopMenu() {
		ondismissArea(3);
		ondismissArea(2);
		ondismissArea(1);
		ft = fm.beginTransaction();
		if (mFragmentMenuFanfei == null) {
			// Unlike the send and company popups, this one uses the four-argument constructor.
			mFragmentMenuFanfei = new PopupListFragment(R.layout.caption_menu_item,
					arrayListFanfei,
					new ApplyListFanfeiSelectListener(ApplyListActivity.this),
					(mTvfanfei.getTag() != null) ? (Integer) mTvfanfei.getTag()
							: 0);
			ft.replace(R.id.fragment_place, mFragmentMenuFanfei);
			mTvFanfeiFlag
					.setBackgroundResource(R.drawable.ic_pop_menu_point_to_up);
		} else {
			ft.remove(mFragmentMenuFanfei);
			mFragmentMenuFanfei = null;
			mTvFanfeiFlag
					.setBackgroundResource(R.drawable.ic_pop_menu_point_to_down);
		}
		ft.commit();
	}

	/** 展示删除dialog **/
	public void dialog(String tishi, final Context context, final boolean flag,
			final String ids) {

		final CustomDialog dialog = new CustomDialog(context, 0);
		dialog.setMessage(tishi);
		dialog.setLeftBtn(0, "取消", new ApplyListDismissClickListener(this, dialog));
		dialog.setRightBtn(0, "确定", new ApplyListDeleteClickListener(this, dialog, flag, context, ids));
		dialog.show();
	}

	/**
	 * Returns false and shows a toast when ids is null or empty; otherwise it returns true.
	 */
	private boolean checkIds(String ids) {
		boolean b = false;
		if (TextUtils.isEmpty(ids))
			Toast.makeText(context, "选择后再操作", Toast.LENGTH_SHORT).show();
		else {
			b = true;
		}
		return b;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each filter tab moves the underline to itself and toggles its own popup.
		case R.id.IdSendCaptionLine:
			showCityPopMenu();
			setTopBar(1);
			break;
		case R.id.IdComTownLine:
			setTopBar(2);
			showComPopMenu();
			break;
		case R.id.IdDateLine:// 选择日期
			setTopBar(3);
			showDatePopMenu();
			break;
		case R.id.tvFanfeiLine:
			setTopBar(4);
			showFanfeiPopMenu();
			break;
		// Each row and its button share one case, so tapping either does the same thing.
		case R.id.llBtn1:// 面试通过
		case R.id.btn1:
			ids = mAdapterWorker.getSelectWorkerIDs();
			if (checkIds(ids[0])) {
				new WorkerApi(context).entryInterview(ids[0],
						"确定‘" + ids[1] + "面试通过？",new ApplyListClickListener(this));
			}

			break;
		case R.id.llBtn2:
		case R.id.btn2:
			ids = mAdapterWorker.getSelectWorkerIDs();
			if (checkIds(ids[0])) {
				// Button 2 acts by its label. The resign-reason dialog gets only ids[1], while the
				// refund dialog gets the whole mListWorker; both need a selection first.
				if (mBtnDo2.getText().toString().equals("未成功入职")) {
					failDialog = new com.aldevik.view.ResignReasonDialog(context,
							new ApplyListEntryFailListener(ApplyListActivity.this), ids[1]);
					failDialog.show();
				} else if (mBtnDo2.getText().toString().equals("返费")) {

					com.aldevik.view.ReturnMoneyDialog pop = new com.aldevik.view.ReturnMoneyDialog(
							context, mListWorker, new ApplyListDeleteResultListener(this));
					pop.show();

				}
			}
			break;
		case R.id.llBtn3:
		case R.id.btn3:
			if (mBtnDo3.getText().toString().equals("入职")) {
				// ----点入职
				ids = mAdapterWorker.getSelectWorkerIDs();
				if (checkIds(ids[0])) {
					new WorkerApi(context).entry(
							ids[0],
							"确定对‘" + ids[1] + "入职？",
							new ApplyListCountListener(this));
				}
			} else if (mBtnDo3.getText().toString().equals("离职")) {
				// ----点离职
				ids = mAdapterWorker.getSelectWorkerIDs();
				if (checkIds(ids[0])) {
					new WorkerApi(context).quit(ids[0],
							"确定对‘" + ids[1] + "离职？",new ApplyListRefreshListener(this));
				}
			} else if (mBtnDo3.getText().toString().equals("删除工友")) {
				// Unlike the other actions, delete does not use checkIds. Index 0 holds the
				// deletable workers, index 2 the ones that cannot be deleted, and index 1 is
				// passed on as ids. If only index 2 is filled, the dialog gets flag false; if
				// index 0 is filled, it gets flag true, and the message adds a warning when index
				// 2 is filled too.
				String[] idss = mAdapterWorker.getDeleteWorkerIDs();
				if (idss[0].length() == 0 && idss[1].length() == 0
						&& idss[2].length() == 0) {
					Toast.makeText(context, "请先选择工友", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(idss[0])) {
					dialog("您所选择的工友'" + idss[2] + "'不满足删除条件，不能进行删除",
							context, false, idss[1]);
				} else if (!TextUtils.isEmpty(idss[0])
						&& !TextUtils.isEmpty(idss[2]))
					dialog("您正在对工友'" + idss[0]
							+ "'进行删除工作，删除后将不能查看该条报名信息\n" + "您所选择的工友'"
							+ idss[2] + "'不满足删除条件，不能进行删除", context, true, idss[1]);
				else if (!TextUtils.isEmpty(idss[0])
						&& TextUtils.isEmpty(idss[2]))
					dialog("您正在对工友'" + idss[0] + "'进行删除工作，删除后将不能查看该条报名信息\n",
							context, true, idss[1]);
				else
					dialog("您所选择的工友'" + idss[2] + "'不满足删除条件，不能进行删除",
							context, false, idss[1]);
			} else if (mBtnDo3.getText().toString().equals("面试通过")) {
				// Type 6 puts this label on button 3; its confirmation goes to
				// ApplyListItemListener instead of the ApplyListClickListener used by button 1.
				ids = mAdapterWorker.getSelectWorkerIDs();
				if (checkIds(ids[0])) {
					new WorkerApi(context).entryInterview(ids[0], "确定" + ids[1]
							+ "面试通过？", new ApplyListItemListener(this));
				}
			}
			break;
		case R.id.im_back:
			onBackPressed();
			break;
		case R.id.im_search:// 搜索
			startActivity(new Intent(context, SearchActivity.class)
					.putExtra("from", "FragmentWorker").putExtra("tag", 2));
			break;
		// Tapping the loading, no-data or no-network panel reloads from page 1.
		case R.id.id_include_loading:
		case R.id.rl_modata_show:
		case R.id.id_include_notnet:
			onRefresh();
			break;

		default:
			break;

		}

	}

	@Override
	public void onBackPressed() {
		// Back closes any open popups first; the activity finishes only when all four are closed.
		if (mFragmentMenuSend == null && mFragmentMenuDate == null
				&& mFragmentMenuCom == null && mFragmentMenuFanfei == null) {
			super.onBackPressed();
		} else {
			ondismissArea(1);
			ondismissArea(2);
			ondismissArea(3);
			ondismissArea(4);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only inflates activity_apply_list; initViews looks up its views from this layout.
		setContentView(R.layout.activity_apply_list);
	}

}
