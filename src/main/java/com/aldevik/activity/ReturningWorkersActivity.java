/*
 * Shows the paged work records for the list id passed in the "OnTheListId" extra, ten per request.
 * initContent loads page 1. Pull-to-refresh and taps on the loading, no-data and no-network layers
 * reset to page 1, while an idle scroll that ends on the last row asks for the next page. Every
 * request goes through getReturningWorkers, whose callback updates the shared page, pageCount,
 * isLoading and mArrayList that the adapter was built with. A failed or rejected request moves
 * page back so the next scroll retries the same page.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.ReturningWorkersAdapter;
import com.aldevik.info.WorkRecord;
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

public class ReturningWorkersActivity extends BindActivity implements View.OnClickListener , pullFreshListView.OnRefreshListener, pullFreshListView.OnRvcListener {

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_returning_workers;
    }

    /*返回按钮*/
    @OnClick
    @Bind(id = R.id.title_Imback)
    private ImageButton mIbBack;
    /*标题内容*/
    @Bind(id = R.id.title_Content)
    private TextView mTvTitle;
    /*加载层*/
    @OnClick
    @Bind(id = R.id.loadingRl)
    private RelativeLayout mRlLoding;
    /*一进页面加载层*/
    @Bind(id = R.id.loadingInclude)
    private RelativeLayout mRlLodingInclude;
    /*没有数据布局*/
    @OnClick
    @Bind(id = R.id.loadingNodataRl)
    private RelativeLayout mRlLodingNoData;
    @Bind(id = R.id.tishi0)
    private TextView mtvModataNotice;
    /*没有网络布局*/
    @OnClick
    @Bind(id = R.id.loadingNoNetRl)
    private RelativeLayout mRlLodingNoNet;

    @Bind(id = R.id.my_worker_listView)
    @OnItemClick
    private pullFreshListView mListView;

    private ReturningWorkersAdapter mAdapter;

    /* 控制滚动 */
    private boolean isLastRow = false;
    /**
     * Set before each request and cleared in the success and error callbacks; OnScrollDown checks
     * it so a second page request is not started while one is in flight.
     */
    private boolean isLoading = false;

    /**
     * page is the page last requested and pageCount the total reported by the server; pageCount
     * stays 0 until the first successful response, so no next page can be requested before then.
     */
    private int page = 1;
    private int pageSize = 10;
    private int pageCount;
    public View footView;

    /*返回数据*/
    private ArrayList<WorkRecord> mArrayList = new ArrayList<WorkRecord>();

    @Override
    protected void initContent() {
        mTvTitle.setText("返费详情");
        // Footer shown under the list; the handler and onError remove it once there is nothing
        // more to load.
        footView = LayoutInflater.from(mContext).inflate(R.layout.listitem_footer, null);
        mAdapter = new ReturningWorkersAdapter(mContext, mArrayList);
        mListView.setAdapter(mAdapter);
        /*获取数据*/
        getReturningWorkers();
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread after a load; once the last page is reached (for example
            // page 3 of pagecount 3) the footer is removed, and the footer count check skips the
            // removal when no footer is attached.
            if (page >= pageCount) {
                if (mListView.getFooterViewsCount() > 0) {
                    mListView.removeFooterView(footView);
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void setListener() {
        mIbBack.setOnClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnRvcListener(this);
        mRlLoding.setOnClickListener(this);
        mRlLodingNoData.setOnClickListener(this);
        mRlLodingNoNet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_Imback: {
                finish();
            }
            break;
            case R.id.loadingRl: {
                onRefresh();
            }
            break;
            case R.id.loadingNodataRl: {
                onRefresh();
            }
            break;
            case R.id.loadingNoNetRl: {
                onRefresh();
            }
            break;
            default:
                break;
        }

    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the success callback clear the old rows before adding the
        // fresh ones.
        page = 1;
        getReturningWorkers();
    }

    @Override
    public void OnScrollUp(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last row counts as visible when the first visible index plus the visible count
        // reaches the total, e.g. 10 + 5 == 15; an empty list never qualifies.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            isLastRow = true;
        } else {
            isLastRow = false;
        }
    }

    @Override
    public void OnScrollDown(AbsListView view, int scrollState) {
        // Loads only when the scroll has come to rest on the last row; with pageCount 3 and page 2
        // loaded this requests page 3, and the handler message then removes the footer since page
        // now equals pageCount.
        if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (!isLoading) {
                if (page < pageCount) {
                    page += 1;
                    getReturningWorkers();
                    handler.sendEmptyMessage(1);
                }
                // Cleared so the same resting position does not trigger another page until the
                // user scrolls again.
                isLastRow = false;
            }
        }
    }

    /**
     * 获取返费详情列表数据
     */
    private void getReturningWorkers(){
        isLoading = true;
        RequestManager.getInstance(mContext).getReturningWorkers(getIntent().getStringExtra("OnTheListId"), page, pageSize, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                isLoading = false;
                // Any state other than 1 is treated as a failed page.
                switch (result.optInt("state")) {
                    case 1:
                        pageCount = result.optInt("pagecount");
                        // Page 1 replaces the whole list; later pages are appended to it by
                        // getList.
                        if (page == 1) {
                            mArrayList.clear();
                        }
                        new WorkRecord().getList(result, mArrayList);
                        break;
                    default:
                        // Steps page back so the next scroll asks for the same page again; page 1
                        // is never lowered.
                        if (page > 1) {
                            page -= 1;
                        }
                        break;
                }
                // An empty list after the response shows the loading overlay and lets
                // Utils.setNodata pick which layer to show based on page.
                if (mArrayList.size() == 0) {
                    mRlLodingInclude.setVisibility(View.VISIBLE);
                    Utils.setNodata(mContext, page, mRlLoding, mRlLodingNoData, mRlLodingNoNet);
                    mtvModataNotice.setText(mContext.getResources().getString(R.string.myrec_nodata));
                } else {
                    mRlLodingInclude.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mRlLoding.setVisibility(View.GONE);
                    handler.sendEmptyMessage(1);
                }
                // Ends the pull-to-refresh indicator and redraws in both the empty and non-empty
                // cases.
                mListView.onRefreshComplete();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onReLogin() {
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError(String error) {
                // Same overlay as the empty case but with the loading-failure text; the footer is
                // removed so the list stops showing it after a failed page.
                mRlLodingInclude.setVisibility(View.VISIBLE);
                Utils.setNodata(mContext, page, mRlLoding, mRlLodingNoData, mRlLodingNoNet);
                mtvModataNotice.setText(mContext.getResources().getString(R.string.loading_nodata));
                isLoading = false;
                if (page > 1) {
                    page -= 1;
                }
                mListView.onRefreshComplete();
                mListView.removeFooterView(footView);
            }
        });
    }
}
