/*
 * Lists the user's withdrawal records page by page, with pull-to-refresh and load-more on scroll.
 * getWithdrawalNet fetches the current page; a page-1 reply clears mArrayList, which the adapter
 * shares, before that page's records go in, and the total record count is shown. Stopping a scroll
 * at the bottom raises page and fetches the next one while a footer view shows, and the handler
 * removes that footer once page reaches pageCount. Refresh, or a tap on any of the three empty or
 * error panels, resets page to 1 and fetches again.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.WithdrawalAdapter;
import com.aldevik.bean.WithdrawalInfo;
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

public class WithdrawalRecordActivity extends BindActivity implements View.OnClickListener, pullFreshListView.OnRefreshListener, pullFreshListView.OnRvcListener {

    @Bind(id = R.id.title_Imback)
    @OnClick
    private ImageButton mIbBack;

    @Bind(id = R.id.title_Content)
    private TextView mTvTitle;

    // 体现记录条目总数
    @Bind(id = R.id.withdrawal_count)
    private TextView mTvRecordCount;

    @Bind(id = R.id.withdrawal_listview)
    @OnItemClick
    private pullFreshListView mListView;


    //无数据显示
    @Bind(id = R.id.loadingInclude)
    private RelativeLayout mRlLoadingInclude;
    @Bind(id = R.id.loadingRl)
    @OnClick
    private RelativeLayout mRlLoading;
    @Bind(id = R.id.loadingNodataRl)
    @OnClick
    private RelativeLayout mRlLoadingNodata;
    @Bind(id = R.id.tishi0)
    private TextView mtvModataNotice;
    @Bind(id = R.id.loadingNoNetRl)
    @OnClick
    private RelativeLayout mRlLoadingNoNetRl;


    private WithdrawalAdapter mAdapter;

    private View mFootView;

    /**
     * One-based page number sent to the server; raised by load-more and reset by refresh.
     */
    private int page = 1;

    private int pageSize = 10;

    /**
     * Total pages from the last successful reply; it is 0 until then, which keeps load-more from
     * firing.
     */
    private int pageCount;

    private String mRecordCount;

    /**
     * Set by OnScrollUp when the last item is on screen and read by OnScrollDown.
     */
    private boolean isLastRow = false;

    /**
     * Set only when a load-more fetch starts and cleared by onResult or onError, so a second idle
     * event does not send a duplicate request; a refresh fetch leaves it untouched.
     */
    private boolean isLoading = false;

    private ArrayList<WithdrawalInfo> mArrayList = new ArrayList<WithdrawalInfo>();

    /**
     * Removes the footer once no pages remain: with pageCount 3, page 3 removes it and page 2
     * keeps it. Messages are handled on the main thread after the current callback returns.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (page >= pageCount) {
                if (mListView.getFooterViewsCount() > 0) {
                    mListView.removeFooterView(mFootView);
                }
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
        return R.layout.activity_withdrawalrdcord;
    }

    @Override
    protected void initContent() {
        mTvTitle.setText("提现记录");
        // Inflated once and reused each time the load-more footer is added or removed.
        mFootView = LayoutInflater.from(mContext).inflate(R.layout.listitem_footer, null);
        // The request goes out before the adapter is set; the adapter wraps the same mArrayList,
        // so a reply that comes later still shows up.
        getWithdrawalNet();
        //listview适配器
        mAdapter = new WithdrawalAdapter(mContext, mArrayList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mIbBack.setOnClickListener(this);
        mRlLoading.setOnClickListener(this);
        mRlLoadingNodata.setOnClickListener(this);
        mRlLoadingNoNetRl.setOnClickListener(this);
        mListView.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_Imback:
                finish();

                break;

            case R.id.loadingRl:
            case R.id.loadingNodataRl:
            case R.id.loadingNoNetRl:
                onRefresh();
                break;
        }
    }

    private void RefreshDealDetail() {

        page = 1;
        // Notifies before any data changes; the list is only cleared when the page-1 reply
        // arrives.
        mAdapter.notifyDataSetChanged();
        getWithdrawalNet();

    }

    @Override
    public void onRefresh() {
        RefreshDealDetail();
    }

    //获得提现记录
    private void getWithdrawalNet() {
        RequestManager.getInstance(mContext).getWithdrawalRecord(page, pageSize, null, null, null, null, null, null, new RequestCallBack<JSONObject>() {

            @Override
            public void onError(String msg) {
                mRlLoadingInclude.setVisibility(View.VISIBLE);
                Utils.setNodata(mContext, page, mRlLoading,
                        mRlLoadingNodata, mRlLoadingNoNetRl);
                mtvModataNotice.setText(mContext.getResources().getString(
                        R.string.myrec_nodata));
                isLoading = false;
                // Any error also drops the footer, so the list is not left showing a loading row.
                mListView.removeFooterView(mFootView);
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onResult(JSONObject jsonObject) {
                isLoading = false;
                switch (jsonObject.optInt("state")) {
                    case 1:
                        // optInt yields 0 when pagecount is missing, which turns load-more off.
                        pageCount = jsonObject.optInt("pagecount");
                        mRecordCount = jsonObject.optString("recordcount");
                        mTvRecordCount.setText(Html
                                .fromHtml("共<font color='#fa0000'>"
                                        + mRecordCount + "</font>条交易信息"));
                        // Page 1 replaces the list; later pages keep the items already loaded.
                        if (page == 1) {
                            mArrayList.clear();
                        }
                        new WithdrawalInfo().getDealJson(mArrayList, jsonObject);
                        // The adapter over the same list is notified on every successful page.
                        mAdapter.notifyDataSetChanged();
                        break;
                }

                // Runs for every reply, including a state other than 1, so an empty list after any
                // reply shows the no-data panel and hides the list.
                if (mArrayList.size() == 0) {
                    mRlLoadingInclude.setVisibility(View.VISIBLE);
                    Utils.setNodata(mContext, page, mRlLoading,
                            mRlLoadingNodata, mRlLoadingNoNetRl);
                    mtvModataNotice.setText(mContext.getResources().getString(
                            R.string.myrec_nodata));
                    mListView.setVisibility(View.GONE);
                } else {
                    mRlLoadingInclude.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // Lets the handler drop the footer if this was the last page.
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    @Override
    public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
                           int totalItemCount) {
        // 是否滑动到底部
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && totalItemCount > 0) {
            isLastRow = true;
        } else {
            isLastRow = false;
        }
    }

    @Override
    public void OnScrollDown(AbsListView view, int scrollStatus) {
        if (isLastRow) {
            // Fires only once the scroll has come to rest and no fetch is in flight.
            if (scrollStatus == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
                if (page < pageCount) {
                    page++;
                    // Removing any existing footer first keeps it from being added twice.
                    if (mListView.getFooterViewsCount() > 0) {
                        mListView.removeFooterView(mFootView);
                    }
                    mListView.addFooterView(mFootView);
                    isLoading = true;
                    getWithdrawalNet();
                    // Sent just after the request starts, so it checks the page just raised: when
                    // page now equals pageCount, the footer just added is removed before that last
                    // page arrives.
                    handler.sendEmptyMessage(1);
                }
                // Cleared whether or not a page was fetched, so another scroll to the bottom is
                // needed to load more.
                isLastRow = false;
            }
        }
    }

}
