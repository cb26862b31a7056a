/*
 * Shows a paged feedback list fetched from the server with first argument 0, ten items per
 * request. Pull-to-refresh and taps on the placeholder layouts reset to page 1, and an idle scroll
 * at the bottom asks for the next page while page is below the server's pagecount. page, pageCount
 * and isLoading are shared between the scroll callbacks and the request callback, and a failed
 * request moves page back so that page is asked for again later. The Handler removes the list
 * footer once page reaches pageCount.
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
 * 最新建議
 */
public class FragmentFeedBackNewSuggest extends BindFragment implements pullFreshListView.OnRefreshListener, pullFreshListView.OnRvcListener, View.OnClickListener {
	@Bind(id= R.id.feedback_new_listview)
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
	 * The adapter is given this list directly, so changing it and then calling
	 * notifyDataSetChanged is how the rows get updated.
	 */
	private ArrayList<FeedbackInfo> mArrayList= new ArrayList<FeedbackInfo>();
	private View footView;

	@Override
	protected Fragment getFragment() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_more_feedback_new;
	}

	@Bind(id= R.id.loadingInclude)
	private RelativeLayout includeAll; 
	@Override
	protected void initContent() {
		footView =LayoutInflater.from(mContext).inflate(R.layout.listitem_footer, null);
		mListView.addFooterView(footView);
		mAdapter=new FeedBackAdapter( mContext,mArrayList);
		mListView.setAdapter(mAdapter);
		getFeedBackTake();
		
	}

	@Override
	protected void setListener() {
		mListView.setOnRefreshListener(this);
		mListView.setOnRvcListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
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
	
	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Sets the flag when the last item is on screen, for example first 5 + visible 6 = total
		// 11; the total > 0 check keeps an empty list from counting as the bottom.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {  
		    isLastRow = true;  
		    //监测是否到达底部
		} else {  
			isLastRow = false;
		}  
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// A next-page load starts only when the list stops scrolling while the end is in view.
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { 
			//判断是否正在加载
			if (!isLoading) {
				// For example, page 2 with pageCount 3 moves to page 3 and requests it; on page 3
				// nothing more is requested.
				if (page< pageCount) {
					page++;
					getFeedBackTake();
					// Sent right after the increment, so reaching the last page removes the footer
					// before the reply comes back.
					handler.sendEmptyMessage(1);
				}
			} 
			// Cleared so that one more idle event without scrolling to the bottom again cannot
			// start another load.
			isLastRow = false;
		}    
	}

	@Override
	public void onRefresh() {
		// Page 1 is the case onResult treats as "clear the old rows first".
		page=1;
		if (mListView.getFooterViewsCount()>0) {
			mListView.removeFooterView(footView);
		}
		loadingRl.setVisibility(View.VISIBLE);
		getFeedBackTake();
	}
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			// pageCount is 0 until the first successful reply, so any message before that also
			// removes the footer.
			if (page>= pageCount) {
				mListView.removeFooterView(footView);
			}
			super.handleMessage(msg);
		};
	};
	private void getFeedBackTake() {
		// This flag blocks further page loads until a result or onError clears it.
		isLoading=true;
		loadingNodataRl.setVisibility(View.GONE);
		RequestManager.getInstance(mContext).getFeedBackTake(0, pageSize, page, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject result) {
				switch (result.optInt("state")) {
				case 1:
					isLoading=false;
					// Every successful reply updates the page limit that the scroll handler
					// checks.
					pageCount = result.optInt("pagecount");
					if (page==1) {
						mArrayList.clear();
					}
					// Rows from this reply are added to mArrayList after the page-1 clear above.
					new FeedbackInfo().getFeedInfos(mArrayList, result);
					break;
				default:
					isLoading=false;
					if (page>1) {
						// A failed page is rolled back, so page 3 failing leaves page 2 and the
						// next scroll asks for 3 again; page never drops below 1.
						page--;
					}
					break;
				}
				//无数据时
				if (mArrayList.size()==0) {
					includeAll.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					// The current page and all three placeholder layouts are passed along so the
					// helper can set what the empty state shows.
					Utils.setNodata(mContext, page, loadingRl, loadingNodataRl, loadingNoNetRl);
					mtvModataNotice.setText(mContext.getResources().getString(R.string.myrec_nodata));
				}else {
					includeAll.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
				mAdapter.notifyDataSetChanged();
				mListView.onRefreshComplete();
				// Checks again, after the reply, whether the footer should come off.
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
					// Same rollback as a non-success state, so the page is requested again on the
					// next scroll.
					page--;
				}
				mListView.removeFooterView(footView);
			}
		});
	}
}
