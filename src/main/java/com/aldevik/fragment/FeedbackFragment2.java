/*
 * Lists feedback entries page by page in a pull-to-refresh list. getFavFromNet sends a GET for
 * page page of size pageSize, and FeedRequestCallBack handles the response using these
 * package-visible fields. Reaching the last row while idle loads the next page if one remains;
 * pull-to-refresh or a tap on a status panel restarts at page 1. isLoading guards against
 * overlapping requests, and FeedbackHandler drops the footer once the last page is reached.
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

public class FeedbackFragment2 extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnScrollListener, OnStateListener {
    View footView;
    RelativeLayout includeAll;
    RelativeLayout loadingNoNetRl;
    RelativeLayout loadingNodataRl;
    RelativeLayout loadingRl;
    FeedbackAdapter mAdaptersug;
    pullFreshListView mLvtake;
    TextView mtvModataNotice;
    /**
     * Total pages as reported to this fragment; paging stops at it.
     */
    int pageCount;
    private boolean state = false;
    private boolean isLastRow = false;
    /**
     * Set when a request starts and checked before paging further.
     */
    boolean isLoading = false;
    int page = 1;
    private int pageSize = 10;
    ArrayList<FeedbackInfo> mListFeed = new ArrayList();
    Handler handler = new FeedbackHandler(this);

    /**
     * Sends the saved token, page, pageSize and s=0, with a 60000 ms timeout.
     */
    private void getFavFromNet() {
        isLoading = true;
        RequestParams requestParams = new RequestParams();
        requestParams.setUrl(ApiUrls.FEED_BACK_LIST).setRequestMode(RequestMode.GET).addParams("token", sp.getString("token")).addParams("page", Integer.valueOf(page)).addParams("pagesize", Integer.valueOf(pageSize)).addParams("s", Integer.valueOf(0)).setTimeout(60000);
        BaseApplication.getInstance().mHttpManager.asyncRequest(FeedbackFragment2.class, new RequestAsyncTask(this.context, requestParams, new FeedRequestCallBack(this), null));
    }

    @Override
    public void OnScrollDown(AbsListView absListView, int scrollState) {
        // Requests the next page only when the last row is visible, scrolling is idle and nothing
        // is loading; with page 4 of 4, no request is sent.
        if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
            if (page < pageCount) {
                page++;
                getFavFromNet();
                // FeedbackHandler removes the footer if the new page is the last.
                handler.sendEmptyMessage(1);
            }
            isLastRow = false;
            state = false;
        }
    }

    @Override
    public void OnScrollUp(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last row counts as visible when first plus visible items equals the total, for
        // example 0 + 8 of 8.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            isLastRow = true;
        } else {
            isLastRow = false;
        }
    }

    /**
     * Puts a new entry at index 0 so it shows first; the page counters are not changed.
     */
    public void addObject(FeedbackInfo feedbackInfo) {
        mListFeed.add(0, feedbackInfo);
        mAdaptersug.notifyDataSetChanged();
    }

    @Override
    protected void initViews(View v) {
        mLvtake = (pullFreshListView) v.findViewById(R.id.register_m_lv);
        footView = LayoutInflater.from(context).inflate(R.layout.list_footer, null);
        mtvModataNotice = (TextView) v.findViewById(R.id.tv_modata_notice);
        loadingRl = (RelativeLayout) v.findViewById(R.id.loading_rl);
        loadingNodataRl = (RelativeLayout) v.findViewById(R.id.loading_nodata_rl);
        loadingNoNetRl = (RelativeLayout) v.findViewById(R.id.loading_no_net_rl);
        includeAll = (RelativeLayout) v.findViewById(R.id.include_all);
        mLvtake.setOnRefreshListener(this);
        mLvtake.setOnRvcListener(this);
        mLvtake.setStateListener(this);
        // The footer is added before setAdapter, which older ListView versions require.
        mLvtake.addFooterView(footView);
        mAdaptersug = new FeedbackAdapter(context, mListFeed);
        mLvtake.setAdapter(mAdaptersug);
        // Starts the first page after the adapter is attached.
        getFavFromNet();
        super.initViews(v);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: {
                break;
            }
            case R.id.loading_rl:
            case R.id.loading_nodata_rl:
            case R.id.loading_no_net_rl: {
                this.onRefresh();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.fragment_feedback_suggest, viewGroup, false);
        this.initViews(v);
        return v;
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 before the request, so the callback treats it as a fresh load.
        page = 1;
        if (mLvtake.getFooterViewsCount() > 0) {
            mLvtake.removeFooterView(footView);
        }
        getFavFromNet();
    }

    @Override
    public void state(boolean state) {
        this.state = state;
    }
}
