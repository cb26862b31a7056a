/*
 * Shows a paged, pull-to-refresh list of trade records for one deal, whose id comes from the
 * intent extra "passed", with three dropdown filters for agent, contact status and date. Choosing
 * a filter item stores its value in sendid, stateId or the date fields, then onRefresh resets page
 * to 1 and getDealDetails sends one request carrying every filter. A page-1 response also rebuilds
 * the option lists the three panels show. Scrolling to the bottom while idle requests the next
 * page, and the handler drops the footer once the last page is reached. Opening one panel first
 * closes the other two through ondismissArea, and tapping an open panel's button again closes it.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.DealDetailAdapter;
import com.aldevik.bean.DealDetailInfo;
import com.aldevik.info.CountItem;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Utils;
import com.aldevik.view.FragmentSelectDate;
import com.aldevik.view.FramentTopPop;
import com.aldevik.view.OnRvcClickListener;
import com.aldevik.view.pullFreshListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONObject;

//我的招聘—交易详情
public class DealDetailsActivity extends BindActivity implements View.OnClickListener,
        pullFreshListView.OnRefreshListener, pullFreshListView.OnRvcListener {
    /**
     * Container for the loading views; shown when the list has no rows after a response and hidden
     * once it has any.
     */
    @Bind(id = R.id.loadingInclude)
    private RelativeLayout mRlLodingInclude;
    //TopBar控件
    @Bind(id = R.id.send_btn_layout)
    @OnClick
    private LinearLayout mLlSend;
    @Bind(id = R.id.dealdetail_btn_layout)
    @OnClick
    private LinearLayout mLlState;
    @Bind(id = R.id.date_btn_layout)
    @OnClick
    private LinearLayout mllDate;
    /**
     * Arrow for the agent panel: set to ic_top while the panel is open and ic_dwon when it is
     * closed.
     */
    @Bind(id = R.id.send_downbtn)
    private TextView mTvSendFlag;
    /**
     * Underline under the agent tab; setTopBar makes exactly one of the three underlines visible.
     */
    @Bind(id = R.id.send_bottomblue)
    private TextView mTvSendBottom;
    /**
     * Shows the chosen agent's name; its tag holds the chosen item's index, which is passed back
     * to the panel so the same row is preselected next time.
     */
    @Bind(id = R.id.send_tv)
    private TextView mTvSendName;
    @Bind(id = R.id.myzpstate_downbtn)
    private TextView mTvStateFlag;
    @Bind(id = R.id.dealdetail_btnstate_bottomblue)
    private TextView mTvStateBottom;
    /**
     * Same role as mTvSendName, for the contact status panel.
     */
    @Bind(id = R.id.myzpstate_tv)
    private TextView mTvStateName;
    @Bind(id = R.id.date_downtv)
    private TextView mTvDateFlag;
    @Bind(id = R.id.date_bottomblue)
    private TextView mTvDateBottom;
    /**
     * Its tag holds the index of the last chosen date option, used to preselect that option when
     * the date panel is rebuilt.
     */
    @Bind(id = R.id.date_tv)
    private TextView mTvDateName;
    //其它控件
    @Bind(id = R.id.title_Imback)
    @OnClick
    private ImageButton mIbBack;
    @Bind(id = R.id.title_Content)
    private TextView mTvTitle;
    @Bind(id = R.id.dealdetail_lv)
    @OnItemClick
    private pullFreshListView mListView;
    @Bind(id = R.id.loadingRl)
    @OnClick
    private RelativeLayout mRlLoding;                     // 加载
    @Bind(id = R.id.loadingNodataRl)
    @OnClick
    private RelativeLayout mRlLodingNoData;// 加载无数据
    @Bind(id = R.id.loadingNoNetRl)
    @OnClick
    private RelativeLayout mRlLodingNoNet;            // 加载无网络
    @Bind(id = R.id.tishi0)
    private TextView mTvNoticeNate;
    @Bind(id = R.id.dealdetailsNum)
    private TextView mTvRecordNum;     //共多少条交易信息
    private DealDetailAdapter mAdapter;
    /**
     * Shared with mAdapter. It is cleared only when a page-1 response arrives, so old rows stay
     * visible while a refresh is in flight.
     */
    private ArrayList<DealDetailInfo> mArrayList = new ArrayList<DealDetailInfo>();
    /**
     * page is 1-based. pageCount comes from "pagecount" in the last successful response and stays
     * 0 until then, so no extra page can be requested before the first response.
     */
    private int page = 1, pageCount;
    private int pageSize = 10;
    /**
     * Set by OnScrollUp and read by OnScrollDown, which only loads more once the last row was
     * visible.
     */
    private boolean isLastRow = false;
    /**
     * True from the start of a request until onResult or onError; it stops OnScrollDown from
     * starting a second page request meanwhile.
     */
    private boolean isLoading = false;
    private View mFootView;
    /**
     * Replaced in initContent by the "passed" extra, or -1 when the extra is missing.
     */
    private int dealId = 0;
    private String sendid = "";
    /**
     * Agent options filled from page-1 responses and handed to the agent panel; the item's index
     * is taken from the tapped view's tag.
     */
    private ArrayList<CountItem> ArrayListSend = new ArrayList<CountItem>();
    //经纪人
    public FramentTopPop mFragmentSend;
    /**
     * Sent as the status filter until a status is chosen.
     */
    private String stateId = "-1";
    private ArrayList<CountItem> ArrayListState = new ArrayList<CountItem>();
    //联系状态
    private FramentTopPop mFragmentState;
    //发布时间
    public FragmentSelectDate mFragmentMenuDate;
    /**
     * Set only when a preset date option (no end time) is chosen.
     */
    private String date = "";
    private ArrayList<CountItem> ArrayListDate = new ArrayList<CountItem>();
    /**
     * Both "0" for a preset option and the range ends for a custom range; null until any date
     * choice is made.
     */
    private String mStrDateStar, mStrDateEnd;
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        //返回
            case R.id.title_Imback:
                finish();
                break;
            //经纪人筛选
            case R.id.send_btn_layout:
                setTopBar(0);
                ShowmFragmentSend();
                break;
            
            //联系状态筛选
            case R.id.dealdetail_btn_layout:
                ShowmFragmentState();
                setTopBar(1);
                break;
            
            //发布时间筛选
            case R.id.date_btn_layout:
                setTopBar(2);
                showDatePopMenu();
                break;
            
            //正在加载
            case R.id.loadingRl:
            case R.id.loadingNodataRl:
            case R.id.loadingNoNetRl:
                reFreshDetails();
                break;
        }
        
    }
    
    @Override
    protected Activity getActivity() {
        return this;
    }
    
    @Override
    protected int getContentView() {
        return R.layout.activity_deal_details;
    }
    
    @Override
    protected void initContent() {
        // fm is assigned here because every panel method begins a transaction on it.
        mTvTitle.setText(getIntent().getStringExtra("ZpTitle"));
        dealId = getIntent().getIntExtra("passed", -1);
        fm = getSupportFragmentManager();
        getDealDetails();
        // Footer is inflated once and added or removed as paging starts and ends.
        mFootView = LayoutInflater.from(mContext).inflate(R.layout.listitem_footer, null);
        mAdapter = new DealDetailAdapter(mContext, mArrayList);
        mListView.setAdapter(mAdapter);
    }
    
    @Override
    protected void setListener() {
        mIbBack.setOnClickListener(this);
        mRlLoding.setOnClickListener(this);
        mRlLodingNoData.setOnClickListener(this);
        mRlLodingNoNet.setOnClickListener(this);
        mllDate.setOnClickListener(this);
        mLlSend.setOnClickListener(this);
        mLlState.setOnClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnRvcListener(this);
        
    }
    
    /**
     * Marks the bottom as reached when the last visible row is the last item. For example, first 5
     * + visible 6 == total 11 gives true. The totalItemCount > 0 check keeps an empty list from
     * counting as the bottom.
     */
    @Override
    public void OnScrollUp(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //判断是否滚动到底部
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            isLastRow = true;
        } else {
            isLastRow = false;
        }
        
    }
    
    /**
     * Loads the next page only when scrolling stops at the bottom, no request is running and page
     * < pageCount. For example, page 2 of 3 becomes page 3 and is requested. The footer is removed
     * before it is added so it never appears twice.
     */
    @Override
    public void OnScrollDown(AbsListView view, int scrollState) {
        if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (!isLoading) {
                if (page < pageCount) {
                    page = page + 1;
                    if (mListView.getFooterViewsCount() > 0) {
                        mListView.removeFooterView(mFootView);
                    }
                    mListView.addFooterView(mFootView);
                    getDealDetails();
                    // If the page just requested is the last one (page 3 of 3), this message
                    // removes the footer again as soon as it is handled.
                    handler.sendEmptyMessage(1);
                }
                // Reset so another scroll must reach the bottom before the next page loads.
                isLastRow = false;
            }
        }
    }
    
    //最后一页时移除底部加载视图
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
    public void onRefresh() {
        reFreshDetails();
    }
    
    //经纪人筛选
    private void ShowmFragmentSend() {
        ondismissArea(1);
        ondismissArea(2);
        ft = fm.beginTransaction();
        if (mFragmentSend == null) {
            mFragmentSend = new FramentTopPop(mContext, R.id.title, ArrayListSend, new OnRvcClickListener() {
                
                @Override
                public void onRvcClick(View v, String startTime) {
                    // A non-null view means an item was picked: its tag is the Integer index into
                    // ArrayListSend and startTime carries the value stored in sendid. A null view
                    // with "dismiss" closes the panel and leaves the filter unchanged.
                    if (v != null) {
                        sendid = startTime;
                        //“所有”显示为“经纪人”
                        if (ArrayListSend.get((Integer) v.getTag()).getCompany().contains("所有")) {
                            mTvSendName.setText("经纪人");
                        } else {
                            mTvSendName.setText(ArrayListSend.get((Integer) v.getTag()).getCompany());
                        }
                        mTvSendName.setTag(v.getTag());
                        // The list is put into its refreshing state, then reloaded from page 1
                        // with the new sendid.
                        mListView.setRefreshing(mFootView);
                        onRefresh();
                        // A fresh transaction is needed because the one that showed the panel was
                        // already committed.
                        ft = fm.beginTransaction();
                        ft.remove(mFragmentSend);
                        mFragmentSend = null;
                        ft.commit();
                        mTvSendFlag.setBackgroundResource(R.drawable.ic_dwon);
                        mTvSendFlag.setTag(null);
                    } else if (v == null && startTime.equals("dismiss")) {
                        ft = fm.beginTransaction();
                        ft.remove(mFragmentSend);
                        mFragmentSend = null;
                        ft.commit();
                        mTvSendFlag.setBackgroundResource(R.drawable.ic_dwon);
                        mTvSendFlag.setTag(null);
                    }
                }
            }, mTvSendName.getTag() != null ? (Integer) mTvSendName.getTag() : 0, true);
            // replace swaps out whatever fragment is in the container for this panel.
            ft.replace(R.id.dealdetailliner, mFragmentSend);
            mTvSendFlag.setBackgroundResource(R.drawable.ic_top);
            mTvSendFlag.setTag(null);
        } else {
            ft.remove(mFragmentSend);
            mFragmentSend = null;
            mTvSendFlag.setTag(null);
            mTvSendFlag.setBackgroundResource(R.drawable.ic_dwon);
        }
        ft.commit();
    }
    
    //联系状态筛选
    private void ShowmFragmentState() {
        ondismissArea(0);
        ondismissArea(2);
        ft = fm.beginTransaction();
        if (mFragmentState == null) {
            mFragmentState = new FramentTopPop(mContext, R.id.title, ArrayListState, new OnRvcClickListener() {
                
                @Override
                public void onRvcClick(View v, String startTime) {
                    if (v != null) {
                        stateId = startTime;
                        //“所有”显示为“状态”
                        if (ArrayListState.get((Integer) v.getTag()).getCompany().contains("所有")) {
                            mTvStateName.setText("状态");
                        } else {
                            mTvStateName.setText(ArrayListState.get((Integer) v.getTag()).getCompany());
                        }
                        mTvStateName.setTag(v.getTag());
                        mListView.setRefreshing(mFootView);
                        onRefresh();
                        ft = fm.beginTransaction();
                        ft.remove(mFragmentState);
                        mFragmentState = null;
                        ft.commit();
                        mTvStateFlag.setBackgroundResource(R.drawable.ic_dwon);
                        mTvStateFlag.setTag(null);
                    } else if (v == null && startTime.equals("dismiss")) {
                        ft = fm.beginTransaction();
                        ft.remove(mFragmentState);
                        mFragmentState = null;
                        ft.commit();
                        mTvStateFlag.setBackgroundResource(R.drawable.ic_dwon);
                        mTvStateFlag.setTag(null);
                    }
                }
            }, mTvStateName.getTag() != null ? (Integer) mTvStateName.getTag() : 0, true);
            ft.replace(R.id.dealdetailliner, mFragmentState);
            mTvStateFlag.setBackgroundResource(R.drawable.ic_top);
            mTvStateFlag.setTag(null);
        } else {
            ft.remove(mFragmentState);
            mFragmentState = null;
            mTvStateFlag.setTag(null);
            mTvStateFlag.setBackgroundResource(R.drawable.ic_dwon);
        }
        ft.commit();
    }
    
    //发布时间筛选
    private void showDatePopMenu() {
        ondismissArea(0);
        ondismissArea(1);
        ft = fm.beginTransaction();
        if (mFragmentMenuDate == null) {
            FragmentSelectDate.OnRvcClickListener2 mListener2 = new FragmentSelectDate.OnRvcClickListener2() {
                
                @Override
                public void onRvcClick(View v, String startTime, String endTime) {
                    // When endTime is null a preset option was picked: startTime goes into date
                    // and both range ends become "0". Otherwise a custom range is stored and date
                    // keeps its previous value.
                    if (v != null) {
                        if (endTime == null) {
                            date = startTime;
                            mStrDateStar = "0";
                            mStrDateEnd = "0";
                        } else {
                            
                            mStrDateStar = startTime;
                            mStrDateEnd = endTime;
                        }
                        
                        mTvDateName.setTag(v.getTag());
                        mListView.setRefreshing(mFootView);
                        onRefresh();
                        ft = fm.beginTransaction();
                        ft.remove(mFragmentMenuDate);
                        mFragmentMenuDate = null;
                        ft.commit();
                        mTvDateFlag.setBackgroundResource(R.drawable.ic_dwon);
                        mTvDateFlag.setTag(null);
                    } else if (v == null && startTime.equals("dismiss")) {
                        ft = fm.beginTransaction();
                        ft.remove(mFragmentMenuDate);
                        mFragmentMenuDate = null;
                        ft.commit();
                        mTvDateFlag.setBackgroundResource(R.drawable.ic_dwon);
                        mTvDateFlag.setTag(null);
                    }
                }
            };
            mFragmentMenuDate =
                    new FragmentSelectDate(ArrayListDate, mTvDateName.getTag() != null ? (Integer) mTvDateName.getTag() : 0, mListener2);
            ft.replace(R.id.dealdetailliner, mFragmentMenuDate);
            mTvDateFlag.setTag("");
            mTvDateFlag.setBackgroundResource(R.drawable.ic_top);
        } else {
            ft.remove(mFragmentMenuDate);
            mFragmentMenuDate = null;
            mTvDateFlag.setTag(null);
            mTvDateFlag.setBackgroundResource(R.drawable.ic_dwon);
        }
        ft.commit();
    }
    
    //消失页面
    private void ondismissArea(int index) {
        ft = fm.beginTransaction();
        switch (index) {
            case 0:
                if (mFragmentSend != null) {
                    ft.remove(mFragmentSend);
                    mFragmentSend = null;
                    mTvSendFlag.setBackgroundResource(R.drawable.ic_dwon);
                } else {
                    return;
                }
                break;
            case 1:
                if (mFragmentState != null) {
                    ft.remove(mFragmentState);
                    mFragmentState = null;
                    mTvStateFlag.setBackgroundResource(R.drawable.ic_dwon);
                    
                } else {
                    return;
                }
                break;
            case 2:
                if (mFragmentMenuDate != null) {
                    ft.remove(mFragmentMenuDate);
                    mFragmentMenuDate = null;
                    mTvDateFlag.setBackgroundResource(R.drawable.ic_dwon);
                } else {
                    return;
                }
                break;
        }
        ft.commit();
    }
    
    //top下划线切换
    private void setTopBar(int index) {
        switch (index) {
            case 0:
                mTvSendBottom.setVisibility(View.VISIBLE);
                mTvStateBottom.setVisibility(View.INVISIBLE);
                mTvDateBottom.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mTvSendBottom.setVisibility(View.INVISIBLE);
                mTvStateBottom.setVisibility(View.VISIBLE);
                mTvDateBottom.setVisibility(View.INVISIBLE);
                
                break;
            case 2:
                mTvSendBottom.setVisibility(View.INVISIBLE);
                mTvStateBottom.setVisibility(View.INVISIBLE);
                mTvDateBottom.setVisibility(View.VISIBLE);
                break;
        }
    }
    
    /**
     * ft is shared and reassigned by each panel method and callback before use, so each one always
     * commits the transaction it just began.
     */
    private FragmentTransaction ft = null;
    public FragmentManager fm = null;
    
    /**
     * Only page is reset here. The list is emptied when the page-1 response arrives, and
     * notifyDataSetChanged redraws the current rows while the loading view shows.
     */
    private void reFreshDetails() {
        page = 1;
        mAdapter.notifyDataSetChanged();
        mRlLoding.setVisibility(View.VISIBLE);
        getDealDetails();
    }
    
    /**
     * Sends one request with the page, page size and all filter values; the callback updates the
     * list, the count and the loading views on completion.
     */
    private void getDealDetails() {
        isLoading = true;
        mRlLodingNoData.setVisibility(View.GONE);
        RequestManager.getInstance(mContext).getTradRecordList(page, pageSize, stateId, dealId, sendid, mStrDateStar, mStrDateEnd,
                date, new RequestCallBack<JSONObject>() {
                    @Override
                    public void onResult(JSONObject jsonObject) {
                        isLoading = false;
                        // The server's "msg" is shown whatever the state value is.
                        Toast.makeText(DealDetailsActivity.this.mContext, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        // Only state 1 changes the data; any other state leaves the list and
                        // pageCount as they were.
                        switch (jsonObject.optInt("state")) {
                            case 1:
                                pageCount = jsonObject.optInt("pagecount");
                                // Builds the record count with the number in red.
                                mTvRecordNum.setText(Html.fromHtml("共" + "<font color='#fa0000'>" + jsonObject.optString("recordcount") + "</font>"
                                        + "条交易信息"));
                                // A page-1 response replaces the rows and rebuilds the three
                                // filter option lists; later pages only append rows.
                                if (page == 1) {
                                    mArrayList.clear();
                                    new DealDetailInfo().JsonsendRen(ArrayListSend, jsonObject);
                                    new DealDetailInfo().Jsondate(ArrayListDate, jsonObject);
                                    new DealDetailInfo().JsonDealState(ArrayListState, jsonObject);
                                }
                                new DealDetailInfo().getDealJson(mArrayList, jsonObject);
                                break;
                            
                            default:
                                break;
                        }
                        // With no rows, Utils.setNodata is given the page to choose among the
                        // loading, no-data and no-network views, and the no-records text is set.
                        if (mArrayList.size() == 0) {
                            mRlLodingInclude.setVisibility(View.VISIBLE);
                            Utils.setNodata(mContext, page, mRlLoding, mRlLodingNoData, mRlLodingNoNet);
                            mTvNoticeNate.setText(mContext.getResources().getString(R.string.myrec_nodata));
                        } else if (mArrayList.size() > 0) {
                            mRlLodingInclude.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }
                        mListView.onRefreshComplete();
                        mAdapter.notifyDataSetChanged();
                        // Removes the footer if this response brought the last page.
                        handler.sendEmptyMessage(1);
                    }
                    
                    @Override
                    public void onReLogin() {
                        // Re-login handling is left to ReLogin.
                        ReLogin.reLogin(mContext);
                    }
                    
                    @Override
                    public void onError(String s) {
                        // Shows the failure views with the loading_nodata text.
                        Utils.setNodata(mContext, page, mRlLoding, mRlLodingNoData, mRlLodingNoNet);
                        mTvNoticeNate.setText(mContext.getResources().getString(R.string.loading_nodata));
                        isLoading = false;
                        // Steps page back so the failed page is requested again. For example, page
                        // 3 failing returns page to 2, and the next bottom scroll requests 3
                        // again.
                        if (page > 1) {
                            page = page - 1;
                        }
                        mListView.onRefreshComplete();
                        // The footer goes even when more pages remain; the next paging step adds
                        // it back.
                        mListView.removeFooterView(mFootView);
                    }
                });
        
    }
    
}
