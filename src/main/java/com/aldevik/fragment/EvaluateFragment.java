/*
 * Lists the user's evaluations page by page in a pull-to-refresh list. getAllZpFromNet sends a GET
 * for page pageAll of size count, and EvaluateCallBack writes the results, page count and record
 * count back into these fields. Reaching the last row while scrolling is idle loads the next page;
 * pull-to-refresh, or a tap on any of the three status panels, restarts at page 1. isLoadingAll
 * stops a new page from being requested while one is in flight.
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
import com.aldevik.adapter.EvaluateListAdapter;
import com.aldevik.activity.BaseApplication;
import com.aldevik.info.EvaluationInfo;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnScrollListener;
import com.aldevik.view.OnStateListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

public class EvaluateFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnScrollListener, OnStateListener {
    ArrayList<EvaluationInfo> mArrayEvaluate = new ArrayList();
    View footView;
    RelativeLayout loadingNoNetRl;
    RelativeLayout loadingNodataRl;
    RelativeLayout loadingRl;
    EvaluateListAdapter mAdapter;
    pullFreshListView mListView;
    TextView mTvshowEvaluaNum;
    TextView mtvModataNotice;
    /**
     * Total pages reported by the server; paging stops when pageAll reaches it.
     */
    int pageCountAll;
    int recordcount;
    /**
     * Set by OnScrollUp when the last row is visible, then read by OnScrollDown.
     */
    private boolean isLastRowAll = false;
    Handler handler = new EvaluateHandler(this);
    boolean isLoadingAll = false;
    /**
     * One-based page number of the most recent request.
     */
    int pageAll = 1;
    /**
     * Page size sent with every request.
     */
    private int count = 10;

    /**
     * Sets isLoadingAll first; EvaluateCallBack clears it on completion or failure.
     */
    private void getAllZpFromNet() {
        isLoadingAll = true;
        RequestParams requestParams = new RequestParams();
        // Sends the saved token, type 1, the page number and the page size, with a 60000 ms (60 s)
        // timeout.
        requestParams.setUrl(ApiUrls.COMMENT_MY_LIST).setRequestMode(RequestMode.GET).addParams("token", sp.getString("token")).addParams("type", Integer.valueOf(1)).addParams("page", Integer.valueOf(pageAll)).addParams("pagesize", Integer.valueOf(count)).setTimeout(60000);
        BaseApplication.getInstance().mHttpManager.asyncRequest(FragmentMyEvaluate.class, new RequestAsyncTask(this.context, requestParams, new EvaluateCallBack(this), null));
    }

    private void setClickListener() {
        mListView.setOnRefreshListener(this);
        mListView.setOnRvcListener(this);
        mListView.setOnRvcListener(this);
        loadingRl.setOnClickListener(this);
        loadingNodataRl.setOnClickListener(this);
        loadingNoNetRl.setOnClickListener(this);
    }

    @Override
    public void OnScrollDown(AbsListView absListView, int scrollState) {
        // Loads more only when the last row is visible, scrolling has stopped and no request is
        // running.
        if (isLastRowAll && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoadingAll) {
            // With pageAll 2 of pageCountAll 3, page 3 is requested; at 3 of 3 nothing is sent,
            // but the flag is still reset.
            if (pageAll < pageCountAll) {
                pageAll++;
                // Adds the footer only if none is attached, so repeated paging never stacks
                // footers.
                if (mListView.getFooterViewsCount() <= 0) {
                    mListView.addFooterView(footView);
                }
                getAllZpFromNet();
                // EvaluateHandler checks the new pageAll right away and removes the footer if it
                // was the last page.
                handler.sendEmptyMessage(1);
            }
            isLastRowAll = false;
        }
    }

    @Override
    public void OnScrollUp(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first 5, visible 5, total 10 means row 10 is on screen.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            isLastRowAll = true;
        } else {
            isLastRowAll = false;
        }
    }

    @Override
    protected void initViews(View v) {
        mListView = (pullFreshListView) v.findViewById(R.id.eval_m_list_view);
        mTvshowEvaluaNum = (TextView) v.findViewById(R.id.eval_m_count_tv);
        loadingRl = (RelativeLayout) v.findViewById(R.id.loading_rl);
        loadingNodataRl = (RelativeLayout) v.findViewById(R.id.loading_nodata_rl);
        loadingNoNetRl = (RelativeLayout) v.findViewById(R.id.loading_no_net_rl);
        mtvModataNotice = (TextView) v.findViewById(R.id.tv_modata_notice);
        footView = LayoutInflater.from(context).inflate(R.layout.list_footer, null);
        // The request starts before mAdapter is set; EvaluateCallBack calls
        // mAdapter.notifyDataSetChanged when it finishes.
        getAllZpFromNet();
        mAdapter = new EvaluateListAdapter(context, R.layout.evaluateadapter, mArrayEvaluate);
        mListView.setAdapter(mAdapter);
        mAdapter.setFlag(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: {
                break;
            }
            // All three status panels act as retry buttons.
            case R.id.loading_rl:
            case R.id.loading_nodata_rl:
            case R.id.loading_no_net_rl: {
                onRefresh();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = ((LayoutInflater) this.getActivity().getSystemService("layout_inflater")).inflate(R.layout.evaluateme, viewGroup, false);
        initViews(v);
        // Must follow initViews, because it uses the views found there.
        setClickListener();
        return v;
    }

    @Override
    public void onRefresh() {
        if (mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(footView);
        }
        pageAll = 1;
        getAllZpFromNet();
    }

    @Override
    public void state(boolean state) {

    }
}
