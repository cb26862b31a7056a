/*
 * Shows a paged, pull-to-refresh list of bills that match a keyword passed in by the caller, with
 * three summary totals for a chosen time period. getAlltoBill is the only loader: setup, pull
 * refresh, the retry panels, a new period from TimeActivity and scrolling past the last row each
 * set page and then call it. Its callback clears the shared list on page 1 and appends on later
 * pages, records pageCount, and updates the totals and the empty-state panels. The handler
 * compares page with pageCount to drop the list footer once the last page has been requested.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.ArrearsToBillAdapter;
import com.aldevik.bean.ArrearstoBillInfo;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Utils;
import com.aldevik.view.pullFreshListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchBillActivity extends BindActivity implements View.OnClickListener,
		pullFreshListView.OnRefreshListener, pullFreshListView.OnRvcListener {
	private boolean isLastRow = false;// 是否滑到最后一行
	private boolean isLoading = false; // 正在加载
	/**
	 * One-based page sent to the server; refresh and a period change reset it to 1, so the next
	 * response replaces the list instead of appending to it.
	 */
	private int page = 1;
	private int pageSize = 10;
	@Bind(id = R.id.loadingRl)
	@OnClick
	private RelativeLayout mRlLoading;
	@Bind(id = R.id.loadingInclude)
	private RelativeLayout mRlLoadingInclude;
	@Bind(id = R.id.loadingNoNetRl)
	@OnClick
	private RelativeLayout mRlLoadingNoNet;
	@Bind(id = R.id.loadingNodataRl)
	@OnClick
	private RelativeLayout mRlLoadingNoData;
	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;
	@Bind(id = R.id.arrears_bill_lv)
	@OnItemClick
	private pullFreshListView mListView;
	/**
	 * Total pages reported by the last state-1 response; it is zero until then, so page <
	 * pageCount is false and scrolling cannot ask for page 2 before the first answer arrives.
	 */
	private int pageCount;
	private ArrearsToBillAdapter mAdapter;
	@Bind(id = R.id.title_title)
	private TextView mTvTitle;
	@Bind(id = R.id.arrears_bill_ll_go_pay)
	private LinearLayout mLlToPay;
	@Bind(id = R.id.arrears_bill_tv_right)
	@OnClick
	private TextView mTvSearchBill;
	@Bind(id = R.id.arrears_bill_tv_month)
	private TextView mTvTopTitle;
	@Bind(id = R.id.arrears_bill_tv_job_channel_title)
	private TextView mTvAllBillTitle;
	@Bind(id = R.id.arrears_bill_tv_private_channel_title)
	private TextView mTvPaidBillTitle;
	@Bind(id = R.id.arrears_bill_tv__salesman_channel_title)
	private TextView mTvNoPayTitle;
	@Bind(id = R.id.arrears_bill_tv_job_channel)
	private TextView mTvAllBill;
	@Bind(id = R.id.arrears_bill_tv_private_channel)
	private TextView mTvPaidBill;
	@Bind(id = R.id.arrears_bill_tv__salesman_channel)
	private TextView mTvNoPay;
	@Bind(id = R.id.arrears_bill_tv_pay)
	private TextView mTvTongJiZhouQi;
	private String mStrKeyWord;
	/**
	 * Custom range bounds returned by TimeActivity; they stay empty strings until a result sets
	 * them, and they are sent with every request.
	 */
	private String startTime = "";
	private String endTime = "";
	/**
	 * Period code shared with TimeActivity: 0 titles the list with the start and end range, and 1
	 * to 4 map to the fixed periods in onActivityResult; it starts at 2, the one-month period.
	 */
	private int mTimeType = 2;
	private ArrayList<ArrearstoBillInfo> mArrayList = new ArrayList<ArrearstoBillInfo>();
	@Bind(id = R.id.tishi0)
	private TextView mtvModataNotice;
	private View mFootView;
	// 已到最后一页时移除底部加载视图
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Example: with pageCount 3, the scroll handler moves page from 2 to 3 and posts a
			// message, so 3 >= 3 and the footer is removed.
			if (page >= pageCount) {
				if (mListView.getFooterViewsCount() > 0) {
					mListView.removeFooterView(mFootView);
				}
			}

			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Imback:
			finish();
			break;
		case R.id.arrears_bill_tv_pay:
			Intent timeIntent = new Intent(mContext, TimeActivity.class);
			timeIntent.putExtra("type", mTimeType);
			timeIntent.putExtra("start", startTime);
			timeIntent.putExtra("end", endTime);
			// Request code 2 is matched in onActivityResult; the current type and range are passed
			// so TimeActivity can start from them.
			startActivityForResult(timeIntent, 2);
			break;
		case R.id.loadingRl:
			onRefresh();
			break;
		case R.id.loadingNodataRl:
			onRefresh();
			break;
		case R.id.loadingNoNetRl:
			onRefresh();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without an Intent are ignored, so the current period and list stay as they are.
		if (data != null) {
			switch (requestCode) {
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					mTimeType = data.getIntExtra("type", 2);
					startTime = data.getStringExtra("start");
					endTime = data.getStringExtra("end");
					switch (mTimeType) {
					case 0:
						mTvTopTitle.setText(startTime + "至" + endTime);
						break;
					case 1:
						mTvTopTitle.setText("最近一周");
						break;
					case 2:
						mTvTopTitle.setText("最近一月");
						break;
					case 3:
						mTvTopTitle.setText("最近三月");
						break;
					case 4:
						mTvTopTitle.setText("最近一年");
						break;

					default:
						break;
					}
					// Changing the period reloads from page 1.
					page = 1;
					getAlltoBill();
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_arrears_to_bill;
	}

	@Override
	protected void initContent() {
		mTvSearchBill.setVisibility(View.GONE);
		// The keyword is read once here and reused in the title and in every request.
		mStrKeyWord = getIntent().getStringExtra("keyword");
		mTvSearchBill.setText("搜索对账单");
		mTvTopTitle.setText("最近一个月");
		mTvAllBillTitle.setText("所有对账单");
		mTvPaidBillTitle.setText("已支付对账单");
		mTvNoPayTitle.setText("未支付对账单");
		mTvTongJiZhouQi.setText("修改统计周期");
		mTvTitle.setText("“" + mStrKeyWord + "”搜索所有对账单");
		mLlToPay.setVisibility(View.GONE);
		// Inflated once so that the same instance can later be passed to removeFooterView.
		mFootView = LayoutInflater.from(mContext).inflate(R.layout.listitem_footer, null);
		getAlltoBill();
		mAdapter = new ArrearsToBillAdapter(mContext, mArrayList);
		mListView.setAdapter(mAdapter);

	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mTvSearchBill.setOnClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setOnRvcListener(this);
		mRlLoading.setOnClickListener(this);
		mRlLoadingNoData.setOnClickListener(this);
		mRlLoadingNoNet.setOnClickListener(this);
		mTvTongJiZhouQi.setOnClickListener(this);
	}


	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// True only when the last adapter row is on screen, e.g. first visible 5 plus 5 visible
		// equals 10 total; an empty list never counts.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
			isLastRow = true;
		} else {
			isLastRow = false;
		}
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// The next page loads only after scrolling stops on the last row, while no request is in
		// flight and more pages remain; isLastRow is then cleared so one stop triggers at most one
		// load.
		if (isLastRow) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (!isLoading) {
					if (page < pageCount) {
						page++;
						getAlltoBill();
						// Posted right after page++, so reaching the final page removes the footer
						// before that page's data returns.
						handler.sendEmptyMessage(1);
					}
					isLastRow = false;
				}
			}
		}

	}

	@Override
	public void onRefresh() {
		page = 1;
		mRlLoading.setVisibility(View.VISIBLE);
		// The count check means removeFooterView is called only when a footer is attached.
		if (mListView.getFooterViewsCount() > 0) {
			mListView.removeFooterView(mFootView);
		}
		getAlltoBill();
	}

	private void getAlltoBill() {
		// Scroll loads are blocked while this is set; only a state-1 response clears it, so after
		// an error or any other state it stays set until such a response arrives.
		isLoading = true;
		mRlLoadingNoData.setVisibility(View.GONE);
		RequestManager.getInstance(mContext).getAllBillList(startTime, endTime, mTimeType, mStrKeyWord, page, pageSize,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onError(String message) {
						mRlLoadingInclude.setVisibility(View.VISIBLE);
						// The current page and the three panels are handed to Utils.setNodata, and
						// the include holding them is made visible.
						Utils.setNodata(mContext, page, mRlLoading, mRlLoadingNoData, mRlLoadingNoNet);
						mtvModataNotice.setText(mContext.getResources().getString(R.string.myrec_nodata));
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onResult(JSONObject result) {
						switch (result.optInt("state")) {
						case 1:
							isLoading = false;
							pageCount = result.optInt("pagecount");
							if (page == 1) {
								// Page 1 replaces the list; later pages are appended by
								// getAllBillList into the same list that was passed to the
								// adapter.
								mArrayList.clear();
							}
							new ArrearstoBillInfo().getAllBillList(mArrayList, result);
							JSONObject mObj = result.optJSONObject("moneyitems");
							mTvAllBill.setText(mObj.optString("total"));
							mTvPaidBill.setText(mObj.optString("already_pay"));
							mTvNoPay.setText(mObj.optString("wait_pay"));
							break;

						default:
							break;
						}
						// Checked after every state, so a non-1 state with an empty list also
						// shows the no-data panel, while a non-empty list keeps rows from earlier
						// pages.
						if (mArrayList.size() == 0) {
							mRlLoadingInclude.setVisibility(View.VISIBLE);
							Utils.setNodata(mContext, page, mRlLoading, mRlLoadingNoData, mRlLoadingNoNet);
							mtvModataNotice.setText(mContext.getResources().getString(R.string.myrec_nodata));
						} else {
							mRlLoadingInclude.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							handler.sendEmptyMessage(1);
						}
						// Reached on every response, including state values other than 1, so the
						// refresh header always finishes and the adapter is notified.
						mListView.onRefreshComplete();
						mAdapter.notifyDataSetChanged();
					}
				});
	}
}
