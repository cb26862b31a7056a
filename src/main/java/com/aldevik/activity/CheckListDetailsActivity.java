/*
 * Shows the staff entries of one list, identified by the "duimingdanid" extra, with agent, company
 * and amount headers taken from other extras. Rows are fetched page by page by getDetails. Each
 * request carries the keyword extra and a return status, mIntReturnStatus, which the two tabs set
 * to 1 or 0. Pull-to-refresh and the retry panels restart from page 1 through onRefresh, tab
 * clicks reload, and scrolling to the bottom loads the next page through the same paging flags.
 * When a keyword is present, the screen acts as a search result: the tabs and the search button
 * are hidden, and the title shows the keyword.
 */
package com.aldevik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.EntryStatusAdapter;
import com.aldevik.fragment.FeedbackFragment2;
import com.aldevik.info.StaffInfo;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnScrollListener;
import com.aldevik.view.OnStateListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

/**
 * 查看名单详情页
 * 
 */
public class CheckListDetailsActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener, OnScrollListener, OnStateListener {

	/**经纪人*/
	private TextView  mTvServiceFang;
	/**企业*/
	private TextView  mTvCompanyName;
	/**待返金额*/
	private TextView  mTvReturnMoney;

	pullFreshListView mlVPfresh;
	EntryStatusAdapter mAdapter;
	RelativeLayout loadingRl, loadingNodataRl, loadingNoNetRl;
	TextView mtvModataNotice;
	/**
	 * The adapter is created over this very list object in initContent.
	 */
	ArrayList<StaffInfo> mArrayListInfo = new ArrayList<StaffInfo>();
	/**
	 * Bounds paging in OnScrollDown; this file never assigns it, so no further page is requested
	 * while it is 0.
	 */
	int pageCountAll;// 所有的总页数
	private boolean isLastRowAll = false;
	boolean isLoadingAll = false;
	/**
	 * Page numbers start at 1 here, and onRefresh resets to 1.
	 */
	int pageAll = 1;
	private int count = 20; // 每一页请求数据的条数
	
    /**顶部栏，搜索结果页隐藏*/
    private LinearLayout mLlTop1;
    private TextView mTvLeft;
    private TextView mTvRight;
    /**
     * Underline drawn under the selected tab; it is loaded in initContent and used by the tv_left
     * and tv_right click cases.
     */
    private Drawable mDrawablebottom;
    /**顶部栏，搜索结果页隐藏*/
    private LinearLayout mLltop2;
    
	/** 头部 */
	private TextView mTvTitle;
	private ImageButton mIBack;
	private Context mContext;
	View footView;// 底部加载更多
	/**
	 * Set from the intent just before the first getDetails, sent as "duimingdanid" in every
	 * request and passed on to the search screen.
	 */
	private String id;
	/**搜索*/
	private Button mBtnSearch;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checklistdetails);

	}
	@Override
	public void onRefresh() {
		// Drops the load-more footer so the reloaded first page does not show it.
		if (mlVPfresh.getFooterViewsCount() > 0) {
			mlVPfresh.removeFooterView(footView);
		}
		pageAll = 1;
		getDetails();
	}
	

	/**
	 * 获取名单详情
	 */
	private void getDetails() {
		
		isLoadingAll = true;
		RequestParams params = new RequestParams();
		// keyword is null when the screen was not opened with a keyword; users_fanfei_status is 1
		// or 0 depending on the chosen tab.
		params.setUrl(ApiUrls.ZP_CHECK_LIST_DETAIL)
				.setRequestMode(RequestMode.GET)
				.addParams("token", this.sp.getString("token"))
				.addParams("page", this.pageAll)
				.addParams("pagesize", this.count)
				.addParams("duimingdanid", id)
				.addParams("keyword", this.getIntent().getStringExtra("keyword"))
				.addParams("users_fanfei_status", mIntReturnStatus)
				.setTimeout(60000);
		// The response is handed to a CheckListDetailsCallBack holding this activity, and no
		// loading dialog is passed.
		BaseApplication.getInstance().mHttpManager.asyncRequest(FeedbackFragment2.class,
				new RequestAsyncTask(context, params,
						new CheckListDetailsCallBack(this), null));
	}

	@Override
	protected void initContent() {
		// A non-empty keyword marks the search-result variant of this screen.
		String temp = this.getIntent().getStringExtra("keyword");
		if(TextUtils.isEmpty(temp)){
            this.mTvTitle.setText("名单详情");
		}else{
			// For keyword "abc" the title becomes “abc”搜索名单详情.
			this.mTvTitle.setText("“"+temp+"”搜索名单详情");
			this.mLlTop1.setVisibility(View.GONE);
			this.mLltop2.setVisibility(View.GONE);
			this.mBtnSearch.setVisibility(View.GONE);
		}
		// Sets the button text even in the search variant, where the button is hidden.
		this.mBtnSearch.setText("搜索");
		mAdapter = new EntryStatusAdapter(this.mContext, R.layout.item_check_entry, this.mArrayListInfo);
		this.mlVPfresh.setAdapter(mAdapter);
		// Loaded before any tab click can occur, since both tab cases pass it as the bottom
		// drawable.
		this.mDrawablebottom = this.getResources().getDrawable(
				R.drawable.new_line);
		this.mTvServiceFang.setText("经纪人："+this.getIntent().getStringExtra("service"));
		this.mTvCompanyName.setText("企    业："+this.getIntent().getStringExtra("com"));
		// The amount extra is placed inside HTML so that it renders in orange between the label
		// and the unit.
		this.mTvReturnMoney.setText(Html.fromHtml("待返金额：<font color='#F98200'>"+this.getIntent().getStringExtra("remoney")+"</font>元"));
		// Must be set before getDetails below, because the request reads id.
		this.id = this.getIntent().getStringExtra("duimingdanid");
		getDetails();
		
	}

	@Override
	protected void initViews() {
		// mContext is used by the adapter in initContent, so initViews must run first.
		this.mContext = this;
		this.mTvServiceFang = (TextView) this.findViewById(R.id.tv_service);
		this.mTvCompanyName = (TextView) this.findViewById(R.id.tv_company_name);
		this.mTvReturnMoney = (TextView) this.findViewById(R.id.tv_return_money);
		this.loadingRl = ((RelativeLayout) findViewById(R.id.loading));
		this.loadingNodataRl = ((RelativeLayout) findViewById(R.id.loading_nodata));
		this.loadingNoNetRl = ((RelativeLayout) findViewById(R.id.loading_no_network));
		this.mtvModataNotice = ((TextView) findViewById(R.id.tv_nodata_notice));
		footView = LayoutInflater.from(context).inflate(
				R.layout.load_more_footer, null);
		this.mlVPfresh = (pullFreshListView) this.findViewById(R.id.pull_refresh_list);
		this.mTvTitle = ((TextView) this.findViewById(R.id.fvtv_heading));
		this.mIBack =  (ImageButton) this.findViewById(R.id.fv_back);
		this.mTvLeft = ((TextView) this.findViewById(R.id.tv_left));
		this.mTvRight = (TextView) this.findViewById(R.id.tv_right);
		this.mBtnSearch = (Button) this.findViewById(R.id.fv_search);
		this.mLlTop1 = (LinearLayout) this.findViewById(R.id.ll_top1);
		this.mLltop2 = (LinearLayout) this.findViewById(R.id.ll_top2);
	}

	@Override
	protected void setListener() {
		mIBack.setOnClickListener(this);
		mlVPfresh.setOnRefreshListener(this);
		mlVPfresh.setOnRvcListener(this);
		mlVPfresh.setOnRvcListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
		this.mTvLeft.setOnClickListener(this);
		this.mTvRight.setOnClickListener(this);
		this.mBtnSearch.setOnClickListener(this);
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// Same bottom-of-list paging rule as elsewhere: last row seen, scrolling idle, no request
		// marked as running, and a page left.
		if (isLastRowAll && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (!isLoadingAll) {
				if (pageAll < pageCountAll) {// 加载下一页
					pageAll++;
					if (mlVPfresh.getFooterViewsCount() <= 0) {
						mlVPfresh.addFooterView(footView);
					}
					getDetails();
					handler.sendEmptyMessage(1);
				}
				isLastRowAll = false;// 之前刷新完的时候，就让他设置isLastRow为false
			}
		}
	}

	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Example: first 15, visible 5, total 20 reaches the bottom; an empty list never counts as
		// the bottom.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastRowAll = true;
		} else {
			isLastRowAll = false;
		}
	}

	/**
	 * 接收信息的handle
	 */
	Handler handler = new CheckListDetailsHandler(this);
    /** 返费状态，作为users_fanfei_status参数提交 */
    private int mIntReturnStatus = 1;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fv_back: // 返回
			
			finish();
			break;
		// Any of the three status panels retries by restarting from page 1.
		case R.id.loading_no_network:// 重新加载
		case R.id.loading:
		case R.id.loading_nodata:
			onRefresh();
			break;
         // 切换返费状态
		case R.id.tv_left:
			// The left tab requests status 1, moves the underline to itself and turns orange,
			// while the right tab is reset to gray.
			this.mIntReturnStatus = 1;
			this.mTvLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mDrawablebottom);
			this.mTvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			this.mTvLeft.setTextColor(this.getResources().getColor(R.color.orange));
			this.mTvRight.setTextColor(this.getResources().getColor(R.color.gray_normal));
			 this.mlVPfresh.setRefreshing(footView);
			getDetails();
			break;
			// 切换返费状态
		case R.id.tv_right:
			// The right tab mirrors the left one with status 0.
			this.mIntReturnStatus = 0;
			this.mTvLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			this.mTvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mDrawablebottom);
			this.mTvRight.setTextColor(this.getResources().getColor(R.color.orange));
			this.mTvLeft.setTextColor(this.getResources().getColor(R.color.gray_normal));
			 this.mlVPfresh.setRefreshing(footView);
			getDetails();
			break;
		case R.id.fv_search:
			// Opens the search screen with source "FragmentCheckList", tag 4 and the current list
			// id, so the search can be scoped to this list.
			this.startActivity(new Intent(this.context,SearchActivity.class).putExtra("from", "FragmentCheckList").putExtra("tag", 4).putExtra("duimingdanid", id));
            break;
		}
	}

	@Override
	public void state(boolean isFreshing) {

	}

}
