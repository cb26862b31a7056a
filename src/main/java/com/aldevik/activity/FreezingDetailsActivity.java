/*
 * Shows a paged list of frozen records fetched through RequestManager.getFrozenList, filtered by
 * company, broker, freeze state and date. Each of the four filter bars toggles a dropdown fragment
 * inside freezing_choose_ll_liner, and opening one first closes the other three, so at most one is
 * shown. Picking an item stores its filter value and calls onRefresh, which resets page to 1 and
 * refetches. A page-1 response also rebuilds the option lists that the dropdowns show. Scrolling
 * to the last row while idle loads the next page, and the handler drops the "load more" footer
 * once page reaches pageCount.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.FrozenAdapter;
import com.aldevik.bean.FrozenInfo;
import com.aldevik.info.CountItem;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Utils;
import com.aldevik.view.FragmentSelectDate;
import com.aldevik.view.FramentTopPop;
import com.aldevik.view.OnRvcClickListener;
import com.aldevik.view.pullFreshListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 冻结明细页面
 */

public class FreezingDetailsActivity extends BindActivity implements View.OnClickListener,
		pullFreshListView.OnRefreshListener, pullFreshListView.OnRvcListener {

	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;// 返回

	@Bind(id = R.id.title_Content)
	private TextView mTvTitle;// 标题

	@Bind(id = R.id.title_rightbtn)
	@OnClick
	private ImageButton mIbRightBtn;

	@Bind(id = R.id.freezing_choose_ll_company)
	@OnClick
	private LinearLayout mLlCompany;// 到账企业

	@Bind(id = R.id.freezing_choose_ll_send)
	@OnClick
	private LinearLayout mLlSend;// 经纪人

	@Bind(id = R.id.freezing_choose_ll_frozen)
	@OnClick
	private LinearLayout mLlFreezState;// 冻结状态

	@Bind(id = R.id.freezing_choose_ll_date)
	@OnClick
	private LinearLayout mLlDate;// 时间按钮

	@Bind(id = R.id.freezing_choose_tv_company_name)
	private TextView mTvComName;// 企业名称

	@Bind(id = R.id.freezing_choose_tv_send_name)
	private TextView mTvSendName;// 经纪人名称

	@Bind(id = R.id.freezing_choose_tv_freez_state)
	private TextView mTvFreezState;// 冻结状态文字

	@Bind(id = R.id.freezing_choose_tv_date_time)
	private TextView mTvDate;// 冻结时间文字

	@Bind(id = R.id.freezing_choose_tv_com_dwon)
	private TextView mTvComFlag;// 企业下拉箭头

	@Bind(id = R.id.freezing_choose_tv_send_dwon)
	private TextView mTvSendFlag;// 经纪人下拉箭头

	@Bind(id = R.id.freezing_choose_tv_freez_dwon)
	private TextView mTvFreezFlag;// 冻结状态下拉箭头

	@Bind(id = R.id.freezing_choose_tv_date_dwon)
	private TextView mTvDateFlag;// 时间下拉箭头

	@Bind(id = R.id.freezing_choose_tv_bottom_blue)
	private TextView mTvComBottom;// 选中下划线

	@Bind(id = R.id.freezing_choose_tv_send_bottom)
	private TextView mTvSendBottom;// 选中下划线

	@Bind(id = R.id.freezing_choose_tv_freez_bottom)
	private TextView mTvFreezBottom;// 选中下划线

	@Bind(id = R.id.freezing_choose_tv_date_bottom)
	private TextView mTvDateBottom;// 选中下划线

	@Bind(id = R.id.freezing_choose_lv)
	@OnItemClick
	private pullFreshListView mListView;

	@Bind(id = R.id.tishi0)
	private TextView mtvModataNotice;// 没有数据页面的提示

	@Bind(id = R.id.freezing_choose_tv_freez_content)
	private TextView mTvFreezNum;// 记录数和总金额

	@Bind(id = R.id.loadingRl)
	@OnClick
	private RelativeLayout mRlLoading;// 加载中

	@Bind(id = R.id.loadingNodataRl)
	@OnClick
	private RelativeLayout mRlLoadingNodata;// 没有数据时显示的

	@Bind(id = R.id.loadingNoNetRl)
	@OnClick
	private RelativeLayout mRlLoadingNoNet;// 无网络连接时显示

	@Bind(id = R.id.loadingInclude)
	@OnClick
	private RelativeLayout mRlLodingInclude;// 如果连接不成功和没有数据

	private FramentTopPop mFragmentCom;// 企业
	private FramentTopPop mFragmentSend;// 经纪人

	private FramentTopPop mFragmentState;// 冻结状态

	public FragmentSelectDate mFragmentMenuDate;// 日期

	private String comId = ""; // 企业编号
	private ArrayList<CountItem> arrayListCom = new ArrayList<CountItem>();

	private String SendId = ""; // 经纪人id
	private ArrayList<CountItem> ArrayListSend = new ArrayList<CountItem>();

	private String stateId = "1"; // 冻结状态id
	private ArrayList<CountItem> ArrayListState = new ArrayList<CountItem>();

	private int type = 0;
	private String date = ""; // 近期
	private String mStrDateStar;
	private String mStrDateEnd;
	private ArrayList<CountItem> mListTime = new ArrayList<CountItem>();// 日期时间

	private View mFootView;// 加载更多布局
	public FragmentManager fm;
	private int pageCount;// 总页数
	private boolean isLastRow = false;
	private boolean isLoading = false;
	private int page = 1;
	private int pageSize = 10;

	private FrozenAdapter mAdapter;
	private FragmentTransaction ft = null;
	private ArrayList<FrozenInfo> mArrayList = new ArrayList<FrozenInfo>();
	private String keyWord = "";// 搜索条件

	// 已到最后一页时移除加载更多布局
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (page >= pageCount) {
				if (mListView.getFooterViewsCount() > 0)
					mListView.removeFooterView(mFootView);
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_freezing_details;
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("冻结明细");
		fm = getSupportFragmentManager();
		// The footer is inflated once and reused; it is only ever removed here, through onRefresh,
		// the handler and onError.
		mFootView = LayoutInflater.from(mContext).inflate(R.layout.listitem_footer, null);// 添加脚布局
		mAdapter = new FrozenAdapter(mContext, mArrayList);
		mListView.setAdapter(mAdapter);
		// The first request goes out with page 1, stateId "1", empty company and broker ids, and
		// null start and end dates, because no date has been picked yet.
		getFreezingNet();

	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mRlLoading.setOnClickListener(this);
		mRlLoadingNodata.setOnClickListener(this);
		mRlLoadingNoNet.setOnClickListener(this);

		mListView.setOnRefreshListener(this);
		mListView.setOnRvcListener(this);

		mLlCompany.setOnClickListener(this);
		mLlSend.setOnClickListener(this);
		mLlFreezState.setOnClickListener(this);
		mLlDate.setOnClickListener(this);
		mIbRightBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_Imback:
			finish();
			break;

		case R.id.freezing_choose_ll_company:
			setTopBar(0);
			ShowFragmentCome();
			break;

		case R.id.freezing_choose_ll_send:
			setTopBar(1);
			ShowmFragmentSend();
			break;

		case R.id.freezing_choose_ll_frozen:
			ShowmFragmentState();
			setTopBar(2);
			break;

		case R.id.freezing_choose_ll_date:
			showDatePopMenu();
			setTopBar(3);
			break;
		// All three loading overlays retry by refetching from page 1, so tapping the error or
		// empty view acts as a full refresh.
		case R.id.loadingRl:
		case R.id.loadingNodataRl:
		case R.id.loadingNoNetRl:
			onRefresh();
			break;

		default:
			break;
		}

	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Marks the list as scrolled to its end when the visible window reaches the last item; for
		// example, first 5 plus 6 visible equals 11 total. The totalItemCount > 0 test keeps an
		// empty list, where 0 + 0 == 0, from counting as the last row.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
			isLastRow = true;
		} else {
			isLastRow = false;
		}

	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// A page is requested only when the user has stopped scrolling at the last row and no
		// request is running, which keeps one scroll from firing several loads.
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (!isLoading) {
				if (page < pageCount) {
					page++;
					getFreezingNet();
					// Because page was just incremented, this removes the footer right away when
					// the page being fetched is the last one.
					handler.sendEmptyMessage(1);
				}
				// Cleared even when no page was left, so a later idle event without new scrolling
				// does not retry.
				isLastRow = false;
			}
		}

	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// page must be 1 before the request, because onResult treats page 1 as a reload that
		// clears the rows and rebuilds the filter option lists.
		page = 1;
		mRlLoading.setVisibility(View.VISIBLE);// 加载中提示框
		if (mListView.getFooterViewsCount() > 0)
			mListView.removeFooterView(mFootView);
		getFreezingNet();

	}

	/**
	 * 到账公司
	 */
	private void ShowFragmentCome() {
		// Closes the other dropdowns first, so the shared container holds only the company list.
		ondismissArea(1);
		ondismissArea(2);
		ondismissArea(3);

		ft = fm.beginTransaction();
		if (mFragmentCom == null) {
			// The fragment gets the current company option list and the index last selected, taken
			// from mTvComName's tag and defaulting to 0. In the callback, a non-null v is a chosen
			// row whose tag is its index in arrayListCom and whose result is the id sent as comId;
			// a null v with "dismiss" closes the list without changing the filter.
			mFragmentCom = new FramentTopPop(mContext, R.id.title, arrayListCom, new OnRvcClickListener() {

				@Override
				public void onRvcClick(View v, String result) {
					if (v != null) {
						comId = result;
						// Any option whose label contains "所有" resets the bar text to the
						// placeholder "企业" instead of showing that label.
						if (arrayListCom.get((Integer) v.getTag()).getCompany().contains("所有")) {
							mTvComName.setText("企业");
						} else {
							mTvComName.setText(arrayListCom.get((Integer) v.getTag()).getCompany());
						}
						mTvComName.setTag(v.getTag());
						mListView.setRefreshing(mFootView);// 到账公司
						onRefresh();
						// The callback starts its own transaction, because ft from the opening
						// call has already been committed.
						ft = fm.beginTransaction();
						ft.remove(mFragmentCom);
						mFragmentCom = null;
						ft.commit();
						mTvComFlag.setBackgroundResource(R.drawable.ic_dwon);
						mTvComFlag.setTag(null);

					} else if (v == null && result.equals("dismiss")) {

						ft = fm.beginTransaction();
						ft.remove(mFragmentCom);
						mFragmentCom = null;
						ft.commit();
						mTvComFlag.setBackgroundResource(R.drawable.ic_dwon);
						mTvComFlag.setTag(null);

					}

				}
			}, mTvComName.getTag() != null ? (Integer) mTvComName.getTag() : 0, true);
			ft.replace(R.id.freezing_choose_ll_liner, mFragmentCom);
			mTvComFlag.setBackgroundResource(R.drawable.ic_top);
			mTvComFlag.setTag(null);
		} else {
			ft.remove(mFragmentCom);
			mFragmentCom = null;
			mTvComFlag.setTag(null);
			mTvComFlag.setBackgroundResource(R.drawable.ic_dwon);
		}
		ft.commit();

	}

	/**
	 * 经纪人
	 */
	private void ShowmFragmentSend() {
		ondismissArea(0);
		ondismissArea(2);
		ondismissArea(3);
		ft = fm.beginTransaction();
		if (mFragmentSend == null) {
			// Same flow as the company dropdown: the chosen row's tag indexes ArrayListSend,
			// result becomes SendId, and the selected index is kept in mTvSendName's tag for the
			// next opening.
			mFragmentSend = new FramentTopPop(mContext, R.id.title, ArrayListSend, new OnRvcClickListener() {

				@Override
				public void onRvcClick(View v, String result) {
					if (v != null) {
						SendId = result;
						if (ArrayListSend.get((Integer) v.getTag()).getCompany().contains("所有")) {
							mTvSendName.setText("经纪人");
						} else {
							mTvSendName.setText(ArrayListSend.get((Integer) v.getTag()).getCompany());
						}
						mTvSendName.setTag(v.getTag());
						mListView.setRefreshing(mFootView);// 经纪人
						onRefresh();
						ft = fm.beginTransaction();
						ft.remove(mFragmentSend);
						mFragmentSend = null;
						ft.commit();
						mTvSendFlag.setBackgroundResource(R.drawable.ic_dwon);
						mTvSendFlag.setTag(null);

					} else if (v == null && result.equals("dismiss")) {
						ft = fm.beginTransaction();
						ft.remove(mFragmentSend);
						mFragmentSend = null;
						ft.commit();
						mTvSendFlag.setBackgroundResource(R.drawable.ic_dwon);
						mTvSendFlag.setTag(null);

					}

				}
			}, mTvSendName.getTag() != null ? (Integer) mTvSendName.getTag() : 0, true);
			ft.replace(R.id.freezing_choose_ll_liner, mFragmentSend);
			mTvSendFlag.setBackgroundResource(R.drawable.ic_top);
			mTvSendFlag.setTag(null);
		} else {
			ft.remove(mFragmentSend);
			mFragmentSend = null;
			mTvSendFlag.setTag(null);
			mTvSendFlag.setBackgroundResource(R.drawable.ic_dwon);
		}
		ft.commit();

	}

	/**
	 * 冻结状态分类
	 */
	private void ShowmFragmentState() {
		ondismissArea(0);
		ondismissArea(1);
		ondismissArea(3);
		ft = fm.beginTransaction();
		if (mFragmentState == null) {
			// Same flow again for freeze state: result replaces stateId, whose starting value "1"
			// is what the first request uses, and the selected index is kept in mTvFreezState's
			// tag.
			mFragmentState = new FramentTopPop(mContext, R.id.title, ArrayListState, new OnRvcClickListener() {

						@Override
						public void onRvcClick(View v, String result) {
							if (v != null) {
								stateId = result;
								if (ArrayListState.get((Integer) v.getTag()).getCompany().contains("所有")) {
									mTvFreezState.setText("冻结状态");
								} else {
									mTvFreezState.setText(ArrayListState.get((Integer) v.getTag()).getCompany());
								}
								mTvFreezState.setTag(v.getTag());
								mListView.setRefreshing(mFootView);// 冻结状态
								onRefresh();
								ft = fm.beginTransaction();
								ft.remove(mFragmentState);
								mFragmentState = null;
								ft.commit();
								mTvFreezFlag.setBackgroundResource(R.drawable.ic_dwon);
								mTvFreezFlag.setTag(null);

							} else if (v == null && result.equals("dismiss")) {
								ft = fm.beginTransaction();
								ft.remove(mFragmentState);
								mFragmentState = null;
								ft.commit();
								mTvFreezFlag.setBackgroundResource(R.drawable.ic_dwon);
								mTvFreezFlag.setTag(null);

							}

						}
					}, mTvFreezState.getTag() != null ? (Integer) mTvFreezState.getTag() : 0, true);
			ft.replace(R.id.freezing_choose_ll_liner, mFragmentState);
			mTvFreezFlag.setBackgroundResource(R.drawable.ic_top);
			mTvFreezFlag.setTag(null);
		} else {
			ft.remove(mFragmentState);
			mFragmentState = null;
			mTvFreezFlag.setTag(null);
			mTvFreezFlag.setBackgroundResource(R.drawable.ic_dwon);
		}
		ft.commit();

	}

	/**
	 * 冻结时间分类
	 */
	private void showDatePopMenu() {

		ondismissArea(0);
		ondismissArea(1);
		ondismissArea(2);

		ft = fm.beginTransaction();
		if (mFragmentMenuDate == null) {
			// The date fragment takes the list first and the callback last, unlike FramentTopPop,
			// and it reports a start and end time instead of a single id.
			mFragmentMenuDate = new FragmentSelectDate(mListTime, mTvDate.getTag() != null ? (Integer) mTvDate.getTag()
					: 0, new FragmentSelectDate.OnRvcClickListener2() {

				@Override
				public void onRvcClick(View v, String startTime, String endTime) {
					if (v != null) {
						// A null endTime means a preset period was picked. Its value goes into
						// date and both range fields become "0". For an explicit range, start and
						// end are stored and date keeps whatever value it had before.
						if (endTime == null) {// 近期
							date = startTime;
							mStrDateStar = "0";
							mStrDateEnd = "0";
						} else {
							mStrDateStar = startTime;
							mStrDateEnd = endTime;
						}
						mTvDate.setTag(v.getTag());
						mListView.setRefreshing(mFootView);// 冻结时间
						onRefresh();
						ft = fm.beginTransaction();
						ft.remove(mFragmentMenuDate);
						mFragmentMenuDate = null;
						ft.commit();
						mTvDateFlag.setBackgroundResource(R.drawable.ic_dwon);
						mTvDateFlag.setTag(null);

					} else if (v == null && startTime.equals("dismiss")) {
						ft = fm.beginTransaction();
						ft.remove(mFragmentMenuDate);
						mFragmentMenuDate = null;
						ft.commit();
						mTvDateFlag.setBackgroundResource(R.drawable.ic_dwon);
						mTvDateFlag.setTag(null);
					}

				}
			});
			ft.replace(R.id.freezing_choose_ll_liner, mFragmentMenuDate);
			// Unlike the other three flags, this one gets an empty-string tag while its dropdown
			// is open.
			mTvDateFlag.setTag("");
			mTvDateFlag.setBackgroundResource(R.drawable.ic_top);
		} else {
			ft.remove(mFragmentMenuDate);
			mFragmentMenuDate = null;
			mTvDateFlag.setTag(null);
			mTvDateFlag.setBackgroundResource(R.drawable.ic_dwon);
		}
		ft.commit();
	}

	/**
	 * 设置下面显示的效果
	 * 
	 * @param index
	 *            (0 企业)(1 经纪人)(2 冻结状态)(3 冻结时间)
	 */

	private void setTopBar(int index) {

		switch (index) {
		case 0:
			mTvComBottom.setVisibility(View.VISIBLE);
			mTvSendBottom.setVisibility(View.INVISIBLE);
			mTvFreezBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			break;
		case 1:
			mTvComBottom.setVisibility(View.INVISIBLE);
			mTvSendBottom.setVisibility(View.VISIBLE);
			mTvFreezBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			break;
		case 2:
			mTvComBottom.setVisibility(View.INVISIBLE);
			mTvSendBottom.setVisibility(View.INVISIBLE);
			mTvFreezBottom.setVisibility(View.VISIBLE);
			mTvDateBottom.setVisibility(View.INVISIBLE);
			break;
		case 3:
			mTvComBottom.setVisibility(View.INVISIBLE);
			mTvSendBottom.setVisibility(View.INVISIBLE);
			mTvFreezBottom.setVisibility(View.INVISIBLE);
			mTvDateBottom.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * 关闭指定的下拉框
	 */
	private void ondismissArea(int index) {
		// Starts a transaction and then returns without committing when the requested dropdown is
		// not open, so closing an already-closed one does nothing. An index outside 0 to 3 commits
		// an empty transaction.
		ft = fm.beginTransaction();
		switch (index) {
		case 0:
			if (mFragmentCom != null) {
				ft.remove(mFragmentCom);
				mFragmentCom = null;
				mTvComFlag.setBackgroundResource(R.drawable.ic_dwon);
			} else {
				return;
			}

			break;
		case 1:
			if (mFragmentSend != null) {
				ft.remove(mFragmentSend);
				mFragmentSend = null;
				mTvSendFlag.setBackgroundResource(R.drawable.ic_dwon);
			} else {
				return;
			}

			break;
		case 2:
			if (mFragmentState != null) {
				ft.remove(mFragmentState);
				mFragmentState = null;
				mTvFreezFlag.setBackgroundResource(R.drawable.ic_dwon);
			} else {
				return;
			}

			break;
		case 3:
			if (mFragmentMenuDate != null) {
				ft.remove(mFragmentMenuDate);
				mFragmentMenuDate = null;
				mTvDateFlag.setBackgroundResource(R.drawable.ic_dwon);
			} else {
				return;
			}

			break;

		default:
			break;
		}
		ft.commit();

	}

	/**
	 * 网络请求
	 */
	private void getFreezingNet() {
		// isLoading blocks scroll-triggered loads until a response resets it, and the empty-data
		// view is hidden while the request runs.
		isLoading = true;
		mRlLoadingNodata.setVisibility(View.GONE);
		// Sends the current page, the page size (10) and every filter field, so each filter change
		// must update its field before calling onRefresh.
		RequestManager.getInstance(mContext).getFrozenList(page, pageSize, stateId, comId, SendId, mStrDateStar,
				mStrDateEnd, date, keyWord, new RequestCallBack<JSONObject>() {

					@Override
					public void onError(String error) {
						mRlLodingInclude.setVisibility(View.VISIBLE);
						Utils.setNodata(mContext, page, mRlLoading, mRlLoadingNodata, mRlLoadingNoNet);
						mtvModataNotice.setText(mContext.getResources().getString(R.string.loading_nodata));
						isLoading = false;
						// Undoes the increment from OnScrollDown, so the next attempt asks for the
						// same page again; for example, a failed page 3 leaves page at 2, and page
						// 1 never drops to 0.
						if (page > 1)
							page--;
						mListView.onRefreshComplete();
						// Removed without the footer-count check that onRefresh and the handler
						// use.
						mListView.removeFooterView(mFootView);
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(mContext);

					}

					@Override
					public void onResult(JSONObject result) {
						// Only state 1 updates the page count, the summary and the rows, except
						// that any other state on page 1 empties the rows. Other states still go
						// through the empty check, refresh completion and adapter notify below.
						switch (result.optInt("state")) {
						case 1:
							isLoading = false;
							pageCount = result.optInt("pagecount");// 总页数
							// Only a page-1 reply clears the rows and rebuilds the four filter
							// option lists. A dropdown that is open keeps the list it was created
							// with until it is reopened.
							if (page == 1) {
								// 第1页就是刷新
								mArrayList.clear();
								arrayListCom = new FrozenInfo().ShowPopCom(result, arrayListCom);
								ArrayListSend = new FrozenInfo().getPopSe1nd(result, ArrayListSend);
								ArrayListState = new FrozenInfo().getPopState(result, ArrayListState);
								mListTime = new FrozenInfo().getPopDate(result, mListTime);
							}

							// The summary puts the record count and the total amount in orange.
							// For example, recordcount 25 and paytotal 1200.5 give
							// "共25条记录，总金额1200.5元". optDouble gives NaN when paytotal is absent,
							// and optInt gives 0 when recordcount is absent.
							mTvFreezNum.setText(Html.fromHtml("共<font color='#F98200'>" + result.optInt("recordcount")
									+ "</font>条记录，总金额<font color='#F98200'>" + result.optDouble("paytotal")
									+ "</font>元"));

							// Later pages are not cleared before this call, so rows from earlier
							// pages stay in mArrayList ahead of this page's rows.
							new FrozenInfo().getLists(result, mArrayList);
							break;

						default:
							if (page == 1)
								mArrayList.clear();
							break;
						}
						// The empty check runs on every state, so a failed page-1 reply shows the
						// no-record notice, while a later page with earlier rows keeps the list
						// visible.
						if (mArrayList.size() == 0) {
							mRlLodingInclude.setVisibility(View.VISIBLE);
							Utils.setNodata(mContext, page, mRlLoading, mRlLoadingNodata, mRlLoadingNoNet);
							mtvModataNotice.setText(mContext.getResources().getString(R.string.myrec_nodata));
						} else {
							mRlLodingInclude.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							// Lets the handler drop the footer when this reply was for the last
							// page.
							handler.sendEmptyMessage(1);
						}

						mListView.onRefreshComplete();
						// The adapter was built on mArrayList, so a notify is enough to show the
						// changed rows.
						mAdapter.notifyDataSetChanged();

					}
				});
	}
}
