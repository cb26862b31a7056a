/*
 * Shows a paged feedback list fetched from the server with first argument 1 and a page size of 10.
 * Page 1 is loaded on start and again on pull-to-refresh or taps on the placeholder layouts, and
 * an idle scroll to the bottom loads the next page while page is below pagecount. The scroll
 * callbacks and the request callback share page, pageCount and isLoading. A failed request moves
 * page back by one, and the Handler drops the list footer once page reaches pageCount.
 */
package com.aldevik.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.FeedBackAdapter;
import com.aldevik.info.FeedbackInfo;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Utils;
import com.aldevik.view.pullFreshListView;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.fragment.BindFragment;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 已采纳建议
 *
 */
public class FragmentFeedBackTakeSuggest extends BindFragment implements pullFreshListView.OnRefreshListener, pullFreshListView.OnRvcListener, View.OnClickListener {
	@Bind(id= R.id.feedback_take_listview)
	@OnItemClick
	private pullFreshListView mListView;
	@Bind(id= R.id.loadingNodataRl)
	private RelativeLayout loadingNodataRl;
	@Bind(id= R.id.tishi0)
	private TextView mtvModataNotice;
	@Bind(id= R.id.loadingRl)
	private RelativeLayout loadingRl;//加载进度
	@Bind(id= R.id.loadingNoNetRl)
	private RelativeLayout loadingNoNetRl;//无网络

	private boolean isLastRow = false;
	private boolean isLoading=false;
	private int page=1;
	private int pageCount;
	private int pageSize=10;
	private FeedBackAdapter mAdapter;
	/**
	 * The same list instance backs the adapter, so it is changed in place and then the adapter is
	 * notified.
	 */
	private ArrayList<FeedbackInfo> mArrayList= new ArrayList<FeedbackInfo>();
	private View footView;

	@Override
	protected int getContentView() {
		return R.layout.fragment_more_feedback_take;
	}
	@Override
	protected void initContent() {
		footView =LayoutInflater.from(mContext).inflate(R.layout.listitem_footer, null);
		mListView.addFooterView(footView);
		mAdapter=new FeedBackAdapter( mContext,mArrayList);
		mListView.setAdapter(mAdapter);
		getFeedBackTake();
	}
	@Override
	protected Fragment getFragment() {
		return this;
	}

	@Bind(id= R.id.loadingInclude)
	private RelativeLayout includeAll; 

	@Override
	protected void setListener() {
		mListView.setOnRefreshListener(this);
		mListView.setOnRvcListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
	}
	
	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// True only when the last row is visible, for example 4 + 7 = 11 items; an empty list
		// never counts as the bottom.
		if (firstVisibleItem + visibleItemCount == totalItemCount&&totalItemCount>0) {  
		    isLastRow = true;  
		    //监测是否到达底部
		} else {  
			isLastRow = false;
		}  
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// The load is decided when scrolling stops, not while the list is still moving.
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { 
			//判断是否正在加载
			if (!isLoading) {
				// With pageCount 4, pages 2, 3 and 4 are fetched one by one, and on page 4
				// scrolling asks for nothing more.
				if (page< pageCount) {
					page++;
					getFeedBackTake();
					// Posted after the increment, so the footer goes away as soon as the last page
					// is being requested.
					handler.sendEmptyMessage(1);
				}
			} 
			// Reset so the next load needs another scroll to the end.
			isLastRow = false;
		}    
	}

	@Override
	public void onRefresh() {
		// Going back to page 1 makes the next successful reply replace the rows instead of adding
		// to them.
		page=1;
		if (mListView.getFooterViewsCount()>0) {
			mListView.removeFooterView(footView);
		}
		loadingRl.setVisibility(View.VISIBLE);
		getFeedBackTake();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadingRl:
		case R.id.loadingNodataRl:
		case R.id.loadingNoNetRl:
			onRefresh();
			break;

		default:
			break;
		}

	}
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			// Before the first success pageCount is still 0, so the footer is removed at that
			// point too.
			if (page>= pageCount) {
				mListView.removeFooterView(footView);
			}
			super.handleMessage(msg);
		};
	};
	private void getFeedBackTake() {
		// The scroll trigger is blocked until a reply or onError resets this flag.
		isLoading=true;
		loadingNodataRl.setVisibility(View.GONE);
		RequestManager.getInstance(mContext).getFeedBackTake(1, pageSize, page, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject result) {
				switch (result.optInt("state")) {
				case 1:
					isLoading=false;
					pageCount = result.optInt("pagecount");
					if (page==1) {
						// Only a page-1 reply discards the rows that were there before.
						mArrayList.clear();
					}
					new FeedbackInfo().getFeedInfos(mArrayList, result);
					break;
				default:
					isLoading=false;
					if (page>1) {
						// Undoes the increment from the scroll handler so the same page is fetched
						// again next time, and page stays at least 1.
						page--;
					}
					break;
				}
				//无数据时
				if (mArrayList.size()==0) {
					includeAll.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					Utils.setNodata(mContext, page, loadingRl, loadingNodataRl, loadingNoNetRl);
					mtvModataNotice.setText(mContext.getResources().getString(R.string.myrec_nodata));
				}else {
					includeAll.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
				mAdapter.notifyDataSetChanged();
				mListView.onRefreshComplete();
				// After each reply, the footer is dropped once the current page reaches the last
				// one.
				handler .sendEmptyMessage(1);
			}

			@Override
			public void onReLogin() {
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onError(String message) {
				includeAll.setVisibility(View.VISIBLE);
				Utils.setNodata(mContext, page, loadingRl, loadingNodataRl, loadingNoNetRl);
				mtvModataNotice.setText(mContext.getResources().getString(R.string.myrec_nodata));
				isLoading=false;
				if (page>1) {
					// On a transport error the page is also rolled back, and the footer is removed
					// whatever the page is.
					page--;
				}
				mListView.removeFooterView(footView);
			}
		});
	}

}
