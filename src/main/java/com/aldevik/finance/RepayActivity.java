/*
 * Lists repayment records page by page, lets the user tick rows or tick all of them with the
 * check-all box, and sends the times of the ticked rows to GoRePayActivity. mListRepay is shared
 * with RepayListAdapter and is grown by RepayCallBack. The fields pageAll, pageCountAll,
 * isLoadingAll and isLastRowAll coordinate scroll-to-load with pull-to-refresh. When a result with
 * data comes back for request code 1, the ticked rows are dropped locally and the total due is
 * recomputed from the adapter.
 */
package com.aldevik.finance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.activity.BaseApplication;
import com.aldevik.adapter.RepayListAdapter;
import com.aldevik.info.PaymentRecord;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnRvcListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;


@SuppressLint("HandlerLeak")
public class RepayActivity extends BaseActivity implements OnClickListener, OnRefreshListener,
		OnRvcListener  {
	RepayListAdapter mAdapterRepay;

	private TextView mTvTitle;
	private ImageButton mImBack;
	TextView mTvAllNoRepayNum;
	pullFreshListView mLvrepay;
	TextView mTvNowRepayNum;
	private Button mBtnRepay;
	RelativeLayout loadingRl;
	RelativeLayout loadingNodataRl;
	RelativeLayout loadingNoNetRl;
	TextView mtvModataNotice;
	View footView;
	/**
	 * Set by OnScrollUp when the last row is visible; OnScrollDown consumes and clears it.
	 */
	private boolean isLastRowAll = false;
	/**
	 * Raised when a page request starts; while it is true, OnScrollDown requests nothing more.
	 */
	boolean isLoadingAll = false;
	/**
	 * Defaults to 0; while it is not above pageAll, OnScrollDown loads no further page.
	 */
	int pageCountAll;
	int pageAll = 1;
	private int count = 10;
	CheckBox mCheckAll;
	public boolean isAllzp;
	
	ArrayList<PaymentRecord> mListRepay = new ArrayList<PaymentRecord>();
	
	/**
	 * Sets the check-all box directly; setChecked does not fire the box's click listener, so no
	 * rows are re-ticked by this call.
	 */
	public void setcheck(boolean value){
		mCheckAll.setChecked(value);
	}

	/**
	 * Message 1 refreshes the adapter, skipped while there are no rows.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (mListRepay != null && mListRepay.size() > 0) {
					mAdapterRepay.notifyDataSetChanged();
				}
			}
			super.handleMessage(msg);}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repay);
	}
	
	/**
	 * Requests page pageAll, 10 rows per page, and appends the rows to mListRepay (RepayCallBack). The reply's
	 * pagecount bounds later page loads.
	 */
	private void getAllRapayFromNet() {
		isLoadingAll = true;
		RequestParams params = new RequestParams();
		String url = ApiUrls.REPAY_LIST;
		params.setUrl(url).setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("page", pageAll)
				.addParams("pagesize", count)
				.setTimeout(60 * 1000);
		RequestAsyncTask task = new RequestAsyncTask(context, params,
				new RepayCallBack(this), null);
		BaseApplication.getInstance().mHttpManager.asyncRequest(FinanceFragment.class, task);
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The last row is visible when the first visible index plus the visible count reaches the
		// total, e.g. first 5, 6 visible, 11 rows. An empty list never counts as being at the end.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& totalItemCount > 0) {
			isLastRowAll = true;
		} else {
			isLastRowAll = false;
		}
	}


	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// Loads the next page only after scrolling stops at the last row with no request pending.
		// For example, with pageAll 2 and pageCountAll 3 it requests page 3, and once on page 3
		// nothing more is fetched.
		if (isLastRowAll && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoadingAll) {
			if (pageAll < pageCountAll) {
				pageAll++;
				// The footer is added at most once, however many pages load.
				if (mLvrepay.getFooterViewsCount() <= 0) {
					mLvrepay.addFooterView(footView);
				}
				getAllRapayFromNet();
				handler.sendEmptyMessage(1);
			}
			// Cleared even when no page was left, so later idle events at the bottom do nothing
			// until OnScrollUp sees the last row again.
			isLastRowAll = false;
		}
		
	}

	@SuppressLint("NewApi")
	@Override
	protected void initContent() {
		
		// The adapter wraps mListRepay itself and is given the current-repayment label to update.
		mAdapterRepay = new RepayListAdapter(context,
				R.layout.list_item_receivedlist, mListRepay);
		mTvTitle.setText("还款");
		mAdapterRepay.setRepayTextView(mTvNowRepayNum);
		mLvrepay.setAdapter(mAdapterRepay);
		// The first page is requested only after the adapter is attached; mTvTitle and mLvrepay
		// must already be set by initViews.
		getAllRapayFromNet();
	}
	@SuppressLint({ "NewApi", "InflateParams" }) 
	@Override
	protected void initViews() {
		mTvTitle = (TextView) findViewById(R.id.comtitle_ctv_title);
		mImBack = (ImageButton) findViewById(R.id.comtitle_ib_back);
		mTvAllNoRepayNum = (TextView) findViewById(R.id.repay_ctv_allNoRepay);
		mLvrepay = (pullFreshListView) findViewById(R.id.repay_lv_repay);
		mTvNowRepayNum = (TextView) findViewById(R.id.repay_ctv_nowRepay);
		mBtnRepay = (Button) findViewById(R.id.repay_btn_repay);
		loadingRl = (RelativeLayout) findViewById(R.id.include2_collect_rl_loading);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.include_collect_nodata);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.include2_collect_noNet);
		mtvModataNotice = (TextView) findViewById(R.id.collect_ctv_modataNotice);
		footView = LayoutInflater.from(context).inflate(R.layout.layout_zpcontent, null);
		mCheckAll = (CheckBox) findViewById(R.id.repay_ckb_checkAll);
	}

	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
		mBtnRepay.setOnClickListener(this);
		mLvrepay.setOnRefreshListener(this);
		mLvrepay.setOnRvcListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
		mCheckAll.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {
				// On Honeycomb and later every row takes the box's checked state. On older
				// versions the rows take the opposite of what isChecked() reports at click time.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					if (mCheckAll.isChecked()) {
						for (int i = 0; i < mListRepay.size(); i++) {
							mListRepay.get(i).setCheck(true);
						}
					mAdapterRepay.notifyDataSetChanged();
					} else {
						for (int i = 0; i < mListRepay.size(); i++) {
							mListRepay.get(i).setCheck(false);
						}
						mAdapterRepay.notifyDataSetChanged();
					}
				} else {
					if (!mCheckAll.isChecked()) {
						for (int i = 0; i < mListRepay.size(); i++) {
							mListRepay.get(i).setCheck(true);
						}
						mAdapterRepay.notifyDataSetChanged();
					} else {
						for (int i = 0; i < mListRepay.size(); i++) {
							mListRepay.get(i).setCheck(false);
						}
						mAdapterRepay.notifyDataSetChanged();
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result that carries a data intent is handled.
		if (data != null) {
			if (1 == requestCode) {		
				// While removing in a forward walk, i is stepped back after each removal so that
				// the row sliding into index i is checked too; ticks on rows 0 and 1 therefore
				// remove both.
				for (int i=0;i<mListRepay.size();i++) {
					if (mListRepay.get(i).isCheck()) {
						mListRepay.remove(i);
						i--;
					}
				}
				mAdapterRepay.notifyDataSetChanged();
				// The total due is rebuilt from the adapter's figure after the removal and shown
				// in orange inside HTML markup.
				mTvAllNoRepayNum.setText(Html.fromHtml("应还款额<font color ='#F98200'>"+mAdapterRepay.getRepayALLMoneys()+"</font>元"));
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.repay_btn_repay:
		// Joins the getTime() value of each ticked row with commas, in list order.
		StringBuffer buffer = new StringBuffer();
		for (int i=0;i<mListRepay.size();i++) {
			if (mListRepay.get(i).isCheck()) {
				buffer.append(mListRepay.get(i).getTime()+",");
			}
		}
		
		// With nothing ticked the buffer is empty and no screen opens. Otherwise the trailing
		// comma is cut off, so times A and B give "A,B," and then "A,B".
		if (!TextUtils.isEmpty(buffer.toString())) {
			Intent intent = new Intent(context,GoRePayActivity.class);
			intent.putExtra("datetime", buffer.toString().subSequence(0, buffer.toString().length()-1));
			// Request code 1 is what onActivityResult checks before removing the ticked rows.
			startActivityForResult(intent, 1);
		}
			break;
		case R.id.comtitle_ib_back:
			finish();
			break;
		case R.id.include2_collect_noNet:
		case R.id.include2_collect_rl_loading:
			onRefresh();
			break;
		case R.id.include_collect_nodata:	
			onRefresh();
			break;
		default:
			break;
		}
	}
	@Override
	public void onRefresh() {
		// Refresh drops the loading footer and restarts from page 1.
		if (mLvrepay.getFooterViewsCount() > 0) {
			mLvrepay.removeFooterView(footView);
		}
		pageAll = 1;
		getAllRapayFromNet();
	}

}
