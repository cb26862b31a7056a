/*
 * Shows a paged, pull-to-refresh list of statements with total, paid and unpaid amounts for a
 * chosen period. getAlltoBill is the single loader. It sends the period fields, keyword, page and
 * pageSize, clears the list when page is 1, appends the parsed rows and updates the three amounts.
 * TimeActivity returns the period through onActivityResult, which resets page to 1 and reloads.
 * Scrolling to the end and stopping loads the next page while page is below pageCount, and
 * onRefresh and the three loading panels reload from page 1. The handler removes the list footer
 * once page reaches pageCount.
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

/** 所有对账单 */
public class AllToBillActivity extends BindActivity implements View.OnClickListener, pullFreshListView.OnRefreshListener, pullFreshListView.OnRvcListener {

    @Bind(id = R.id.title_title)
    private TextView mTvTitle;
    @Bind(id = R.id.title_Imback)
    @OnClick
    private ImageButton mIbBack;
    @Bind(id = R.id.arrears_bill_tv_right)
    @OnClick
    private TextView mTvSearchBill;
    @Bind(id = R.id.arrears_bill_tv_month)
    private TextView mTvTopTitle;

    // 所有、已支付、未支付对账单金额
    @Bind(id = R.id.arrears_bill_tv_job_channel)
    private TextView mTvAllBill;
    @Bind(id = R.id.arrears_bill_tv_private_channel)
    private TextView mTvPaidBill;
    @Bind(id = R.id.arrears_bill_tv__salesman_channel)
    private TextView mTvNoPay;

    // 各项金额的标题
    @Bind(id = R.id.arrears_bill_tv_job_channel_title)
    private TextView mTvAllBillTitle;
    @Bind(id = R.id.arrears_bill_tv_private_channel_title)
    private TextView mTvPaidBillTitle;
    @Bind(id = R.id.arrears_bill_tv__salesman_channel_title)
    private TextView mTvNoPayTitle;
    // 修改统计周期
    @Bind(id = R.id.arrears_bill_tv_pay)
    private TextView mTvTongJiZhouQi;

    @Bind(id = R.id.loadingNodataRl)
    @OnClick
    private RelativeLayout mRlLoadingNoData;
    @Bind(id = R.id.loadingRl)
    @OnClick
    private RelativeLayout mRlLoading;
    @Bind(id = R.id.loadingNoNetRl)
    @OnClick
    private RelativeLayout mRlLoadingNoNet;
    @Bind(id = R.id.loadingInclude)
    private RelativeLayout mRlLoadingInclude;
    @Bind(id = R.id.tishi0)
    private TextView mtvModataNotice;

    @Bind(id = R.id.arrears_bill_lv)
    @OnItemClick
    private pullFreshListView mListView;
    /**
     * Footer view inflated in initContent; the handler and onRefresh remove it whenever one is
     * attached to the list.
     */
    private View mFootView;
    
    @Bind(id = R.id.arrears_bill_ll_go_pay)
    private LinearLayout mLlToPay;

    // 是否到底
    private boolean isLastRow = false;
    // 是否在加载
    private boolean isLoading = false;
    // 当前页
    private int page = 1;
    // 总页数
    private int pageCount;
    // 每页的数量
    private int pageSize = 10;

    /**
     * Backing list shared with the adapter. It is cleared in place on page 1 and appended to
     * afterwards, so the adapter always holds the same object.
     */
    private ArrayList<ArrearstoBillInfo> mArrayList = new ArrayList<ArrearstoBillInfo>();
    private ArrearsToBillAdapter mAdapter;

    /**
     * Period code sent with each request and passed to TimeActivity, 2 by default.
     * onActivityResult shows 0 as the custom start-to-end range, and 1 to 4 as a week, a month,
     * three months and a year.
     */
    private int mTimeType = 2;
    /**
     * Both are empty until TimeActivity returns a range, and both are sent with every request.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Never assigned in this class, so every list request sends an empty keyword; searching goes
     * through SearchActivity instead.
     */
    private String keyword = "";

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
        // 标题
        mTvSearchBill.setText("搜索对账单");
        mTvTopTitle.setText("最近一个月");

        // 上面的标题
        mTvAllBillTitle.setText("所有对账单");
        mTvPaidBillTitle.setText("已支付对账单");
        mTvNoPayTitle.setText("未支付对账单");
        mTvTongJiZhouQi.setText("修改统计周期");
        // 标题
        mTvTitle.setText("所有对账单");
        // 隐藏去支付
        mLlToPay.setVisibility(View.GONE);

        // Inflated without a parent because it is only ever used as a list footer.
        mFootView = LayoutInflater.from(mContext).inflate(R.layout.listitem_footer, null);
        // 网络获取到账单
        getAlltoBill();
        // The adapter wraps the same mArrayList that the loader fills, so later
        // notifyDataSetChanged calls show the loaded rows.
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
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回
        case R.id.title_Imback:
            finish();
            break;
        // 搜索对账单
        case R.id.arrears_bill_tv_right:
            // SearchActivity is started with from set to allBill and tag 1. It is not started for
            // a result, so nothing comes back here.
            startActivity(new Intent(mContext, SearchActivity.class).putExtra("from", "allBill").putExtra("tag", 1));
            break;
        // 修改统计周期
        case R.id.arrears_bill_tv_pay:
            // The current period is handed over so TimeActivity can start from it; request code 2
            // is the one matched in onActivityResult.
            Intent intentDate = new Intent(mContext, TimeActivity.class);
            intentDate.putExtra("type", mTimeType);
            intentDate.putExtra("start", startTime);
            intentDate.putExtra("end", endTime);
            startActivityForResult(intentDate, 2);
            break;
        // 重新加载
        case R.id.loadingRl:
        // All three loading panels retry the same way, through onRefresh from page 1.
        case R.id.loadingNodataRl:
        case R.id.loadingNoNetRl:
            onRefresh();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null result intent is ignored, so the current period and list stay as they are.
        if (intent != null) {
            switch (requestCode) {
            // 修改了时间统计周期返回成功
            case 2:
                if (resultCode == RESULT_OK) {
                    // type falls back to 2 when missing. start and end become null if those extras
                    // are absent, and are then sent as-is.
                    mTimeType = intent.getIntExtra("type", 2);
                    startTime = intent.getStringExtra("start");
                    endTime = intent.getStringExtra("end");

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
                    }
                    // 网络获取到账单
                    page = 1;
                    // page is reset first so the callback clears the previous period's rows
                    // instead of appending to them.
                    getAlltoBill();
                }
                break;
            }
        }
    }

    // 监听列表滚动判断是否加载更多，分页
    @Override
    public void OnScrollUp(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end counts as reached when the visible window touches the total. For example, first
        // item 5 plus 6 visible equals a total of 11. An empty list never counts as at the end.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 0)) {
            isLastRow = true;
        } else {
            isLastRow = false;
        }
    }

    @Override
    public void OnScrollDown(AbsListView view, int scrollState) {
        // 滚动到底部、停止滚动且不在加载中
        if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
            // Loads only while page is below pageCount. With pageCount 3, pages 2 and 3 load and a
            // further scroll does nothing. Together with the isLoading check, this stops
            // overlapping page requests.
            if (page < pageCount) {
                page++;
                // 获取网络数据
                getAlltoBill();
                // 检查是否需要移除页脚
                handler.sendEmptyMessage(1);
            }
            // Cleared so the next idle state needs a fresh scroll to the end before loading again.
            isLastRow = false;
        }
    }

    // 刷新
    @Override
    public void onRefresh() {
        // 回到第一页
        page = 1;
        // 设置加载
        mRlLoading.setVisibility(View.VISIBLE);
        // 移除页脚
        if (mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(mFootView);
        }
        // 获取账单
        getAlltoBill();
    }

    // 处理持续加载的视图
    private Handler handler = new Handler() {
        // Bound to the thread that creates the activity and ignores msg.what. Each message only
        // drops the footer once page has reached pageCount.
        public void handleMessage(Message msg) {
            // 已到最后一页时移除FooterView
            if (page >= pageCount) {
                if (mListView.getFooterViewsCount() > 0) {
                    mListView.removeFooterView(mFootView);
                }
            }
            super.handleMessage(msg);
        }
    };

    // 网络获取到账单
    private void getAlltoBill() {
        // Set before sending and cleared only on state 1; while set, OnScrollDown starts no
        // further page loads.
        isLoading = true;
        mRlLoadingNoData.setVisibility(View.GONE);
        RequestCallBack<JSONObject> callback = new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                switch (result.optInt("state")) {
                // 1：请求成功
                case 1:
                    isLoading = false;
                    // 总页数
                    pageCount = result.optInt("pagecount");
                    // Page 1 replaces the list and later pages append, so a refresh or a new
                    // period never mixes with old rows.
                    if (page == 1) {
                        mArrayList.clear();
                    }
                    // 添加实体集合数据到数组
                    new ArrearstoBillInfo().getAllBillList(mArrayList, result);
                    // 总额、已支付和未支付金额
                    JSONObject mObj = result.optJSONObject("moneyitems");
                    // moneyitems carries the three amounts, which are copied as strings straight
                    // into the header.
                    mTvAllBill.setText(mObj.optString("total"));
                    mTvPaidBill.setText(mObj.optString("already_pay"));
                    mTvNoPay.setText(mObj.optString("wait_pay"));

                    mAdapter.notifyDataSetChanged();
                    // 下拉刷新的
                    mListView.onRefreshComplete();
                    // break leaves only the switch, so the empty-list and footer handling below
                    // runs for every state, not just success.
                    break;
                }
                // An empty list after any result shows the include panel, with Utils.setNodata
                // given the page and the three loading panels.
                if (mArrayList.size() == 0) {
                    mRlLoadingInclude.setVisibility(View.VISIBLE);
                    Utils.setNodata(mContext, page, mRlLoading, mRlLoadingNoData, mRlLoadingNoNet);
                    mtvModataNotice.setText(mContext.getResources().getString(R.string.myrec_nodata));
                } else {
                    // A non-empty list hides the panel, shows the list and posts a message so the
                    // footer is dropped on the last page.
                    mRlLoadingInclude.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // 处理持续加载的视图
                    handler.sendEmptyMessage(1);
                }
                // 下拉刷新的
                mListView.onRefreshComplete();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onReLogin() {
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError(String error) {
                // A failed request shows the same panel and notice as an empty result, even when
                // rows from earlier pages are still loaded.
                mRlLoadingInclude.setVisibility(View.VISIBLE);
                Utils.setNodata(mContext, page, mRlLoading, mRlLoadingNoData, mRlLoadingNoNet);
                mtvModataNotice.setText(mContext.getResources().getString(R.string.myrec_nodata));
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
        };
        // 获取数据
        RequestManager.getInstance(mContext).getAllBillList(startTime, endTime, mTimeType, keyword, page, pageSize, callback);
    }
}
