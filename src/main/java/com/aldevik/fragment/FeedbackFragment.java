/*
 * Shows the user's feedback entries as a paged pull-to-refresh list. OnScrollUp marks when the
 * last row is visible; OnScrollDown then loads the next page once scrolling stops, unless a
 * request is in flight or the last page is reached. FeedbackCallBack fills mListFeed, updates
 * pageCount and clears isLoading, and FeedbackFooterHandler removes the footer on the last page.
 * Pull-to-refresh and clicks on the loading layouts reset to page 1.
 */
package com.aldevik.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseApplication;
import com.aldevik.adapter.FeedbackAdapter;
import com.aldevik.info.FeedbackInfo;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnScrollListener;
import com.aldevik.view.OnStateListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnScrollListener,OnStateListener {


    pullFreshListView mLvtake;
    FeedbackAdapter mAdaptersug;
    private boolean state = false;
    View footView;
    TextView mtvModataNotice;
    RelativeLayout loadingRl,loadingNodataRl,loadingNoNetRl,includeAll;
    /**
     * The total page count comes from the last state-1 reply; it is 0 until one arrives.
     */
    int pageCount;
    private boolean isLastRow = false;
    /**
     * Set when a request starts and cleared by the callback, so at most one page request starts
     * from scrolling at a time.
     */
    boolean isLoading = false;
    /**
     * Pages start at 1; the callback treats page 1 as a full reload.
     */
    int page = 1;
    private int pageSize = 10;
    ArrayList<FeedbackInfo> mListFeed = new ArrayList<FeedbackInfo>();
    
    /**
     * Builds a GET request for the current page with the stored token, a page size of 10, s=1 and
     * a 60-second timeout, and runs it asynchronously with FeedbackCallBack.
     */
    private void getFavFromNet()
    {
        isLoading = true;
        
        RequestParams params = new RequestParams();
        params.setUrl(ApiUrls.FEED_BACK_LIST).setRequestMode(RequestMode.GET)
        .addParams("token", sp.getString("token"))
        .addParams("page", page)
        .addParams("pagesize", pageSize)
        .addParams("s", 1)
        .setTimeout(60000);
        BaseApplication.getInstance().mHttpManager.asyncRequest(FeedbackFragment.class, new RequestAsyncTask(context, params,new FeedbackCallBack(this),null));
        
    }
    
    @Override
    public void OnScrollDown(AbsListView view, int scrollState) {
        // Both conditions must hold: the last row was visible during scrolling and the list has
        // come to rest.
        if(isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
             if(isLoading)
            {
                return;
            }
            // With pageCount 3 and page 2, page becomes 3 and is requested. At page 3 nothing is
            // requested, but the flags below are still reset.
            if(page < pageCount)
            {
                page++;
                getFavFromNet();
                // The handler reads page at once against the pageCount from the previous reply.
                // Asking for the last page therefore removes the footer straight away.
                handler.sendEmptyMessage(1);
            }
            isLastRow = false;
            state = false;
        }
    }
    @Override
    public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The last row is visible when the first visible index plus the visible count reaches the
        // total. With 10 items, first 6 and 4 visible gives 10, so it is true. An empty list never
        // counts.
        if(firstVisibleItem+visibleItemCount == totalItemCount && totalItemCount > 0)
        {
            isLastRow = true;
        }else
        {
            isLastRow = false;
        }
    }
    Handler handler = new FeedbackFooterHandler(this);

    



    @Override
    protected void initViews(View v) {
        mLvtake = (pullFreshListView) v.findViewById(R.id.lv_take);
        footView = LayoutInflater.from(context).inflate(R.layout.footview, null);
        mtvModataNotice = (TextView) v.findViewById(R.id.tv_nodata_notice);
        loadingRl = (RelativeLayout) v.findViewById(R.id.loading_rl);
        loadingNodataRl = (RelativeLayout) v.findViewById(R.id.loading_nodata_rl);
        loadingNoNetRl = (RelativeLayout) v.findViewById(R.id.loading_nonet_rl);
        includeAll = (RelativeLayout) v.findViewById(R.id.include_all);
        mLvtake.setOnRefreshListener(this);
        mLvtake.setOnRvcListener(this);
        mLvtake.setStateListener(this);
        // The footer is added before setAdapter; ListView before API 19 requires footers to be
        // added before the adapter is set.
        mLvtake.addFooterView(footView);
        mAdaptersug = new FeedbackAdapter(context, mListFeed);
        mLvtake.setAdapter(mAdaptersug);
        // The first page is requested as soon as the views exist, so each creation of the view
        // starts a load.
        getFavFromNet();
        super.initViews(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_take, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.loading_rl:
        case R.id.loading_nodata_rl:
       case R.id.loading_nonet_rl:
            // All three loading layouts retry the same way, by reloading from page 1.
            onRefresh();
            break;
            
        default:
            break;
        }
    }

    @Override
    public void onRefresh() {
        // Page goes back to 1 so the callback clears the list instead of appending to it.
        page = 1;
        if(mLvtake.getFooterViewsCount() > 0)
        {
            mLvtake.removeFooterView(footView);
        }
         getFavFromNet();
    }
    
    @Override
    public void state(boolean flag) {
        state = flag;
    }
}
