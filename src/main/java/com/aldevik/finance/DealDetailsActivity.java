/*
 * Shows a paged list of transaction records from the server, filtered by payment type, state,
 * store and date. The store, date and state dropdowns are fragments placed by replace into one
 * container. Opening one first dismisses the others through ondismissArea, and each one closes on
 * a second tap. getDealDetailNet sends the current page and filters, and DealDetailCallBack
 * handles the reply. OnScrollUp marks when the last row is visible, and OnScrollDown then loads
 * the next page once scrolling stops. Pull-to-refresh and taps on loading panels restart at page
 * 1.
 */
package com.aldevik.finance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.activity.BaseApplication;
import com.aldevik.info.DealDetailInfo;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;


import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class DealDetailsActivity extends BaseActivity implements
		View.OnClickListener, com.aldevik.view.OnRefreshListener, com.aldevik.view.OnScrollListener {
	pullFreshListView PfListView;// 交易明细
	RelativeLayout loadingRl, loadingNodataRl, loadingNoNetRl;
	TextView mtvModataNotice;
	View footView;
	private ImageButton mIbBack;
	private LinearLayout mLlDeal, mLlState;// 交易类型，状态模块
	TextView mTvState, mTvStateFalg;
	private TextView mTvStateBottom;
	public TextView mTvSendBottom, mTvDateBottom;
	private LinearLayout mLLArea, mLLdate, mLLCom;
	TextView mTvSend, mTvDate, mTvSendFlag, mTvDateFlag;// 门店、日期文字及方向图标
	TextView mTvCount;// 总条数
	private TextView mTvtitle;// 标题

	public com.aldevik.fragment.PopupListFragment popState;// 状态
	/**
	 * Set to null on each state-menu click and never checked by onBackPressed.
	 */
	public com.aldevik.fragment.PopupListFragment popDeal;
	ArrayList<com.aldevik.info.CountItem> arrayState = new ArrayList<com.aldevik.info.CountItem>();
	ArrayList<DealDetailInfo> mListDeal = new ArrayList<DealDetailInfo>();
	com.aldevik.adapter.DealAdapter mAdapter;
	// FragmentManager和FragmentTransaction
	android.support.v4.app.FragmentTransaction transaction = null;
	android.support.v4.app.FragmentManager fragmentManager = null;

	/**
	 * Sent as "paytype". initContent sets it to 2 for the "takemoney" entry, otherwise to the
	 * "passed" extra (default -1).
	 */
	private int DealId = 0;// 交易类型
	private int passed;

	String recordcount;// 总条数
	/**
	 * Sent as "state". -1 is the value before any state is picked.
	 */
	int StateId = -1;// 状态
	/**
	 * Starts at 0, so page < pageCount is false and no next page loads until this is assigned.
	 */
	int pageCount;// 总页数

	private boolean isLastRow = false;
	boolean isLoading = false;
	int page = 1;// 第几页
	private int pageSize = 10;// 每页个数

	/**
	 * Removes the paging footer once the last page is shown.
	 */
	Handler handler = new DealFooterHandler(this);

	/**
	 * Both start as null and are passed to addParams as they stand until a date is picked.
	 */
	String mStrDateStar;// 开始日期
	String mStrDateEnd;// 结束日期

	// 顶部

	String sendid = "";// 门店Id

	ArrayList<com.aldevik.info.CountItem> arrayListSend = new ArrayList<com.aldevik.info.CountItem>();
	public com.aldevik.fragment.PopupListFragment mFragmentMenuSend;
	String date = "";
	public com.aldevik.fragment.DateFilterFragment mFragmentMenuDate;
	ArrayList<com.aldevik.info.CountItem> mListTime = new ArrayList<com.aldevik.info.CountItem>();

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// Loads only when scrolling has come to rest (SCROLL_STATE_IDLE) with the last row
		// visible. isLastRow stays set while a load is in flight, so the check can pass again once
		// loading ends.
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (!isLoading) {
				if (page < pageCount) {
					page++;
					// Any existing footer is removed before it is added again, so exactly one
					// load-more footer is present.
					if (PfListView.getFooterViewsCount() > 0) {
						PfListView.removeFooterView(footView);
					}
					PfListView.addFooterView(footView);
					// getDealDetailNet sets isLoading itself, so this branch does not set it.
					getDealDetailNet();
					handler.sendEmptyMessage(1);
				}
				isLastRow = false;
			}
		}

	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if ((firstVisibleItem + visibleItemCount) == totalItemCount
				&& totalItemCount > 0) {
			isLastRow = true;
		} else {
			isLastRow = false;
		}
	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mLlDeal.setOnClickListener(this);
		mLlState.setOnClickListener(this);

		PfListView.setOnRefreshListener(this);
		PfListView.setOnRvcListener(this);

		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);

		mLLArea.setOnClickListener(this);
		mLLdate.setOnClickListener(this);

	}

	Context context;

	@Override
	protected void initContent() {
		// Assigned before the footer is inflated and before any request passes it to
		// RequestAsyncTask.
		context = this;
		fragmentManager = getSupportFragmentManager();

		footView = LayoutInflater.from(context)
				.inflate(R.layout.loadmore, null);
		// The footer is added before setAdapter, which older ListView versions require for header
		// and footer views.
		PfListView.addFooterView(footView);
		mAdapter = new com.aldevik.adapter.DealAdapter(context, R.layout.item_dealdetails_listview,
				mListDeal);
		// Both balances default to 0 when the starting Intent does not carry them.
		mAdapter.setBalance(getIntent().getDoubleExtra("balance", 0));
		mAdapter.setUsebalance(getIntent().getDoubleExtra("usebalance", 0));
		PfListView.setAdapter(mAdapter);

		// The null check comes first, so a missing "from" extra takes the else branch instead of
		// throwing.
		if (getIntent().getStringExtra("from") != null
				&& getIntent().getStringExtra("from").equals("takemoney")) {
			mLlDeal.setVisibility(View.GONE);
			mTvtitle.setText("提现记录");
			DealId = 2;
		} else {
			mTvtitle.setText(getIntent().getStringExtra("ZpTitle"));
			DealId = getIntent().getIntExtra("passed", -1);
		}
		getDealDetailNet();
	}

	@Override
	protected void initViews() {// 交易明细
		PfListView = (pullFreshListView) findViewById(R.id.listView_dealDetail);
		mTvtitle = (TextView) findViewById(R.id.tv_title_title);
		mIbBack = (ImageButton) findViewById(R.id.ibtn_back);
		mLlDeal = (LinearLayout) findViewById(R.id.account_dealDetail_ll);
		mLlState = (LinearLayout) findViewById(R.id.account_dealDetail_ll_state);
		mTvState = (TextView) findViewById(R.id.account_dealDetail_tv_state);
		mTvStateFalg = (TextView) findViewById(R.id.account_dealDetail_tv_stateFlag);
		mTvStateBottom = (TextView) findViewById(R.id.tv_meijialu_bottom_state);
		mTvSendBottom = (TextView) findViewById(R.id.tv_meijialu_bottom_send);
		mTvDateBottom = (TextView) findViewById(R.id.tv_meijialu_bottom_date);
		mTvSend = (TextView) findViewById(R.id.account_dealDetail_tv_send);
		mTvDate = (TextView) findViewById(R.id.account_dealDetail_tv_date);
		mTvSendFlag = (TextView) findViewById(R.id.account_dealDetail_tv_flagArea);
		mTvDateFlag = (TextView) findViewById(R.id.account_dealDetail_tv_dateflag);
		mLLArea = (LinearLayout) findViewById(R.id.account_dealDetail_tv_area);
		mLLdate = (LinearLayout) findViewById(R.id.account_dealDetail_ll_date);
		loadingRl = (RelativeLayout) findViewById(R.id.loadingRl);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.loading_nodataRl);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.loading_nonetRl);
		mtvModataNotice = (TextView) findViewById(R.id.loading_nodataRl_tv_content);

		mLLArea = (LinearLayout) findViewById(R.id.account_dealDetail_tv_area);
		mLLdate = (LinearLayout) findViewById(R.id.account_dealDetail_ll_date);
		mTvCount = (TextView) findViewById(R.id.tv_meijialu_top_recordcount);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dealdetails);
	}

	@Override
	public void onBackPressed() {
		// The activity closes only when the store, date and state menus are all closed. Otherwise
		// the press only dismisses them.
		if (mFragmentMenuDate == null && mFragmentMenuSend == null
				&& popState == null) {
			super.onBackPressed();
		} else {
			ondismissArea(1);
			ondismissArea(3);
			ondismissArea(4);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_back:
			onBackPressed();
			break;
		case R.id.account_dealDetail_ll_state:// 上面状态
			// Flag 2 matches no case in ondismissArea, so that call commits an empty transaction.
			ondismissArea(1);
			ondismissArea(3);
			ondismissArea(2);
			popDeal = null;
			// The tag must be an Integer, because it is parsed here as a string index and cast to
			// Integer below. Only the tagged item keeps its flag set.
			if (mTvState.getTag() != null) {
				for (int i = 0; i < arrayState.size(); i++) {
					arrayState.get(i).setFlag(false);

				}
				arrayState.get(Integer.parseInt(mTvState.getTag().toString()))
						.setFlag(true);
			}
			transaction = fragmentManager.beginTransaction();
			// Toggle: a null popState opens the menu on the tagged index (0 if none) with an up
			// arrow, and a second tap removes it with a down arrow.
			if (popState == null) {
				popState = new com.aldevik.fragment.PopupListFragment(R.color.white, arrayState,
						new StateSelectListener(DealDetailsActivity.this),
						mTvState.getTag() != null ? ((Integer) mTvState
								.getTag()).intValue() : 0);
				transaction.replace(R.id.account_dealDetail_main_home_rl_top,
						popState);
				mTvStateFalg
						.setBackgroundResource(R.drawable.arraw_top_update);
			} else {
				mTvStateFalg
						.setBackgroundResource(R.drawable.arraw_bottom_update);
				transaction.remove(popState);
				popState = null;
			}
			transaction.commit();

			// Shows the underline under the state tab and hides the store and date underlines.
			setTopBar(1);
			break;
		case R.id.account_dealDetail_tv_area:
			showCityPopMenu();

			setTopBar(2);
			break;

		case R.id.account_dealDetail_ll_date:
			setTopBar(3);
			showDatePopMenu();
			break;

		case R.id.loadingRl:// 点击刷新
		case R.id.loading_nodataRl:
		case R.id.loading_nonetRl:
			this.onRefresh();
			break;

		default:
			break;
		}
	}

	private void setTopBar(int type) {
		// 0 hides all three underlines, and 1 to 3 show the state, store or date underline alone.
		// Any other value changes nothing.
		switch (type) {
		case 0:
			mTvStateBottom.setVisibility(View.INVISIBLE);
			mTvSendBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			break;
		case 1:
			mTvStateBottom.setVisibility(View.VISIBLE);
			mTvSendBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			break;
		case 2:
			mTvStateBottom.setVisibility(View.INVISIBLE);
			mTvSendBottom.setVisibility(View.VISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			break;
		case 3:
			mTvStateBottom.setVisibility(View.INVISIBLE);
			mTvSendBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.VISIBLE);
			break;
		}
	}

	// 第一项地点筛选
	private void showCityPopMenu() {
		ondismissArea(4);// 状态
		ondismissArea(3);// 时间
		ondismissArea(2);

		transaction = fragmentManager.beginTransaction();
		// The store dropdown toggles. SendSelectListener stores the picked id as sendid.
		if (mFragmentMenuSend == null) {
			mFragmentMenuSend = new com.aldevik.fragment.PopupListFragment(R.color.white,
					arrayListSend, new SendSelectListener(DealDetailsActivity.this), mTvSend.getTag() != null ? ((Integer) mTvSend
							.getTag()).intValue() : 0);
			transaction.replace(R.id.account_dealDetail_main_home_rl_top,
					mFragmentMenuSend);
			mTvSendFlag.setBackgroundResource(R.drawable.arraw_top_update);
		} else {
			transaction.remove(mFragmentMenuSend);
			mFragmentMenuSend = null;
			mTvSendFlag.setBackgroundResource(R.drawable.arraw_bottom_update);
		}
		transaction.commit();

	}

	// 第二项日期筛选
	private void showDatePopMenu() {
		ondismissArea(1);
		ondismissArea(2);
		ondismissArea(4);

		transaction = fragmentManager.beginTransaction();
		// While the date menu is open, mTvDateFlag's tag is "", and null when it is closed.
		if (mFragmentMenuDate == null) {
			mFragmentMenuDate = new com.aldevik.fragment.DateFilterFragment(
					mListTime,
					mTvDate.getTag() != null ? ((Integer) mTvDate
							.getTag()).intValue() : 0, new DateSelectListener(DealDetailsActivity.this));
			transaction.replace(R.id.account_dealDetail_main_home_rl_top,
					mFragmentMenuDate);
			mTvDateFlag.setTag("");
			mTvDateFlag.setBackgroundResource(R.drawable.arraw_top_update);
		} else {
			transaction.remove(mFragmentMenuDate);
			mFragmentMenuDate = null;
			mTvDateFlag.setTag(null);
			mTvDateFlag.setBackgroundResource(R.drawable.arraw_bottom_update);
		}
		transaction.commit();

	}

	// 取消筛选
	public void ondismissArea(int flag) {
		// Each call opens its own transaction. When the named fragment is already null it returns
		// before commit, so nothing is committed.
		transaction = fragmentManager.beginTransaction();
		switch (flag) {
		case 1:// 地点
			if (mFragmentMenuSend != null) {
				transaction.remove(mFragmentMenuSend);
				mFragmentMenuSend = null;
				mTvSendFlag
						.setBackgroundResource(R.drawable.arraw_bottom_update);
			} else {
				return;
			}
			break;
		case 3:// 时间
			if (mFragmentMenuDate != null) {
				transaction.remove(mFragmentMenuDate);
				mFragmentMenuDate = null;
				mTvDateFlag
						.setBackgroundResource(R.drawable.arraw_bottom_update);
			} else {
				return;
			}
			break;
		case 4:// 状态
			if (popState != null) {
				transaction.remove(popState);
				popState = null;
				mTvStateFalg
						.setBackgroundResource(R.drawable.arraw_bottom_update);
			} else {
				return;
			}
			break;
		}
		transaction.commit();
	}

	/**
	 * get all info from server
	 */
	private void getDealDetailNet() {
		// Set before the request is queued, so OnScrollDown will not start a second page
		// meanwhile.
		isLoading = true;
		RequestParams params = new RequestParams();
		// GET request with a one-minute timeout. sendid is "" until a store is picked.
		params.setUrl(com.aldevik.tool.ApiUrls.JiaoYiJiLu_LIST)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("page", page)
				.addParams("pagesize", pageSize)
				.addParams("songrenmendianid", sendid)
				.addParams("state", StateId)
				.addParams("paytype", DealId)
				.addParams("start", mStrDateStar)
				.addParams("end", mStrDateEnd)
				.addParams("date", date)
				.setTimeout(1000 * 60);
		BaseApplication.getInstance().mHttpManager.asyncRequest(DealDetailsActivity.class,
				new RequestAsyncTask(context, params,
						new DealDetailCallBack(DealDetailsActivity.this), null));
	}

	final void RefreshDealDetail() {
		page = 1;
		// Resets to page 1 and redraws the current list. The footer and the loaded rows are left
		// as they are until the reply arrives.
		mAdapter.notifyDataSetChanged();
		getDealDetailNet();

	}

	@Override
	public void onRefresh() {
		RefreshDealDetail();
	}

}
