/*
 * Despite its name, this is an activity that lists the user's own evaluations as a paged
 * pull-to-refresh list. initViews finds the views and builds the adapter, initContent starts the
 * first request, and setListener wires clicks and list callbacks. Scrolling to the last row while
 * idle asks for the next page, and pull-to-refresh or a loading-layout click restarts from page 1.
 * MyEvaluateCallBack handles the replies, and message 1 goes to MyEvaluateHandler after each
 * next-page request.
 */
package com.aldevik.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.activity.BaseApplication;
import com.aldevik.adapter.EvaluateListAdapter;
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

public class FragmentMyEvaluate extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnScrollListener,OnStateListener {

    EvaluateListAdapter mAdapter;
    pullFreshListView mListView;
    View footView;
    RelativeLayout loadingRl,loadingNodataRl,loadingNoNetRl;
    TextView mtvModataNotice;
    TextView mTvEvaluateNum;
    /**
     * The total page count comes from the server; until a reply sets it, it is 0 and blocks
     * paging.
     */
    int pageCountAll;
    int recordcount;
    ArrayList<EvaluationInfo> mArrayMyEvaluate = new ArrayList<EvaluationInfo>();
    private boolean isLastRowAll = false;
    /**
     * True while a request is in flight; OnScrollDown returns early so a second page request is
     * not started.
     */
    boolean isLoadingAll = false;
    int pageAll = 1;
    /**
     * The page size sent as "pagesize"; each request asks for 10 rows.
     */
    private int count = 10;
    private ImageView mIvback;
    private TextView mTvtitle;

    @Override
    public void OnScrollDown(AbsListView view, int scrollState) {
        // Paging starts only when OnScrollUp has seen the last row and the list has stopped
        // scrolling.
        if(isLastRowAll && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            if(isLoadingAll)
            {
                return;
            }
            // With pageAll 1 and pageCountAll 3, pageAll becomes 2 and page 2 is requested. Once
            // pageAll reaches 3, scrolling to the end requests nothing more.
            if(pageAll < pageCountAll)
            {
                pageAll++;
                // The footer is not attached in initViews and onRefresh removes it, so it is added
                // here only when missing, before a further page is requested.
                if(mListView.getFooterViewsCount() <= 0)
                {
                    mListView.addFooterView(footView);
                }
                getAllZpFromNet();
                handler.sendEmptyMessage(1);
            }
            // The flag is reset whether or not a page was requested, so the next request needs a
            // fresh scroll to the end.
            isLastRowAll = false;
        }
    }

    @Override
    public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The last row counts as reached when first plus visible equals the total. For example,
        // with first 15, 5 visible and 20 rows the sum is 20, so it is true. An empty list is
        // excluded.
        if(firstVisibleItem+visibleItemCount == totalItemCount && totalItemCount > 0)
        {
            isLastRowAll = true;
        }else
        {
            isLastRowAll = false;
        }
    }
    Handler handler = new MyEvaluateHandler(this);
    
    /**
     * Sends a GET for the current pageAll with the stored token, type 1, the page size and a
     * 60-second timeout, and marks loading first so scroll events do not send another request
     * meanwhile.
     */
    private void getAllZpFromNet()
    {
        isLoadingAll = true;
        
        RequestParams params = new RequestParams();
        params.setUrl(ApiUrls.I_COMMENT_LIST).setRequestMode(RequestMode.GET)
        .addParams("token", sp.getString("token"))
        .addParams("type", 1)
        .addParams("page", pageAll)
        .addParams("pagesize", count)
        .setTimeout(60000);
        // EvaluateFragment.class is passed as the first argument to asyncRequest, and
        // MyEvaluateCallBack receives the reply.
        BaseApplication.getInstance().mHttpManager.asyncRequest(EvaluateFragment.class, new RequestAsyncTask(context, params,new MyEvaluateCallBack(this),null));
        
    }
    
    
    @Override
    protected void initContent() {
         // initContent starts the first load from page 1 and sets the screen title.
         getAllZpFromNet();
         mTvtitle.setText("我的评价");
    }

    @Override
    protected void initViews() {
        // This screen reuses a shared top layout, include_fragment_top, and makes its fragment
        // container visible to show the list.
        findViewById(R.id.fl_fragment_activity).setVisibility(View.VISIBLE);
        mTvEvaluateNum = (TextView) findViewById(R.id.tv_recruit_seek_have_favorite);
        mTvtitle = (TextView) findViewById(R.id.tv_title);
        mIvback = (ImageView) findViewById(R.id.iv_back);
        mListView = (pullFreshListView) findViewById(R.id.lv_fragement_take);
        loadingRl = (RelativeLayout) findViewById(R.id.loading_rl);
        loadingNodataRl = (RelativeLayout) findViewById(R.id.loading_nodata_rl);
        loadingNoNetRl = (RelativeLayout) findViewById(R.id.loading_nonet_rl);
        mtvModataNotice = (TextView) findViewById(R.id.tv_nodata_notice);
        
        
        
        // The footer is inflated here but attached only in OnScrollDown, when a further page is
        // requested.
        footView = LayoutInflater.from(context).inflate(R.layout.footview, null);
         mAdapter= new EvaluateListAdapter(context, R.layout.item_myevaluate, mArrayMyEvaluate);
         mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            // The back arrow simply closes the activity.
            finish();
            break;
        case R.id.loading_rl:
        case R.id.loading_nodata_rl:
       case R.id.loading_nonet_rl:
            onRefresh();
            break;
            
        default:
            break;
        }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_fragment_top);
        // context must point at this activity before initViews inflates the footer and builds the
        // adapter with it.
        context = this;
    }

    @Override
    public void onRefresh() {
        // The footer is dropped and pageAll is reset to 1, so the reload starts from the first
        // page without a footer.
        if(mListView.getFooterViewsCount() > 0)
        {
            mListView.removeFooterView(footView);
        }
        pageAll = 1;
        getAllZpFromNet();
    }

    @Override
    protected void setListener() {
        mIvback.setOnClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnRvcListener(this);
        // All three loading layouts act as retry buttons through onClick.
        loadingRl.setOnClickListener(this);
        loadingNodataRl.setOnClickListener(this);
        loadingNoNetRl.setOnClickListener(this);
    }

	@Override
	public void state(boolean flag) {
	}
}
