/*
 * Shows a paged, pull-to-refresh list of workers for a bill, with a total count, a male/female
 * ratio and an age range, filtered by a channel id and a store id that may start from intent
 * extras. getLookBillWorker sends the current channel, store, page and intent values through
 * RequestManager, and its callback does four things: it rebuilds the channel and per-channel store
 * lists, fills the rows, updates the summary and switches between the list and the loading,
 * no-data and error layouts. Scrolling to the bottom and stopping there loads the next page while
 * page is below pageCount. Refresh or choosing a store resets page to 1. The channel and store
 * pickers share mLvDisplay, and click() applies what was chosen.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.LookBillAllWorkerAdapter;
import com.aldevik.adapter.LookBillAllWorkerItemAdapter;
import com.aldevik.bean.LookBillAllWorkerInfo;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Utils;
import com.aldevik.view.pullFreshListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ Description:查看账单--所有工人
 */
public class LookBillAllWorkerActivity extends BindActivity implements View.OnClickListener ,pullFreshListView.OnRefreshListener,pullFreshListView.OnRvcListener{

	@Bind(id=R.id.alook_bill_all_worker_lv) @OnItemClick 										    private pullFreshListView mListView;//列表视图
	@Bind(id=R.id.title_Imback) @OnClick																		private ImageButton mIbBack;//返回键
	@Bind(id=R.id.alook_bill_all_worker_layout)                                                                 private RelativeLayout mLayoutContent;//内容主体布局
	@Bind(id=R.id.loadingRl) @OnClick 																		private RelativeLayout mRlLoading;//查询中显示的内容
	@Bind(id=R.id.loadingNodataRl) @OnClick 																  	private RelativeLayout mRlLoadingNoData;//没有记录显示的内容
	@Bind(id=R.id.loadingNoNetRl) @OnClick 																	private RelativeLayout mRlLoadingNoNet;//状态为服务器出错显示的内容
	@Bind(id=R.id.loadingInclude) @OnClick 																  	private RelativeLayout mRlLodingInclude;//查询中，没有记录，服务器出错三个状态均以这个布局显示
	@Bind(id=R.id.tishi0) 																						private TextView mTvDataRemind;//提示信息
	@Bind(id=R.id.alook_bill_all_worker__ll_all) @OnClick                                                    private LinearLayout mLlAll;//当前渠道下的全部门店
	@Bind(id=R.id.alook_bill_all_worker_ll_channel) @OnClick 							                       	private LinearLayout mLlChannel;//所有渠道
	@Bind(id=R.id.look_bill_all_workder_lv_display) 				 												private ListView mLvDisplay;
	@Bind(id=R.id.look_bill_all_worker_tv_man_num) 							                                   	    private TextView mTvManNumber;//总数
	@Bind(id=R.id.look_bill_all_worker_tv_sex) 							                                        private TextView mTvSexBiLi;//男女比例
	@Bind(id=R.id.alook_bill_all_worker_tv_age) 						                                  		private TextView mTvAge;//年龄
	@Bind(id=R.id.alook_bill_all_worker_tv_all_name) 							                                 	private TextView mTvAllName;//全部
	@Bind(id=R.id.alook_bill_all_worker_tv_channel_name)                      									private TextView mTvChannelName;//渠道名称

	/**
	 * Backing rows for mAdapter; a response for page 1 clears it first.
	 */
	private ArrayList<LookBillAllWorkerInfo> mArrayList = new ArrayList<LookBillAllWorkerInfo>();
	private LookBillAllWorkerAdapter mAdapter;
	/**
	 * Set by OnScrollUp when the last item is on screen; OnScrollDown reads it and then resets it.
	 */
	private boolean isLastRow = false;
	/**
	 * True from the start of a request; while it is true, OnScrollDown will not ask for another
	 * page.
	 */
	private boolean isLoading = false;
	/**
	 * page counts from 1 and is sent with pageSize 10 on every request.
	 */
	private int page = 1, pageSize = 10;
	/**
	 * Total pages from the last response's pagecount; the next page is only requested while page
	 * is below it.
	 */
	private int pageCount;
	/**
	 * Current channel filter, replaced by channelType when the launching intent sets flag.
	 */
	private String channleId="0";
	private String ServiceId = "0";
	private View footView;
	/**
	 * Channels from the last response, shown by the channel picker (adapter type 0).
	 */
	private List<Channel> mChannels = new ArrayList<Channel>();
	/**
	 * Store lists keyed by channel id; the store picker (adapter type 1) reads the list for
	 * channleId.
	 */
	private Map<String,List<Channel>> mChannelItems = new HashMap<String,List<Channel>>();
	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_look_bill_all_workers;
	}

	@Override
	protected void initContent() {
		// Footer row inflated once; it is removed on refresh, on error, and once the last page is
		// reached.
		footView = LayoutInflater.from(mContext).inflate(R.layout.listitem_footer, null);
		// Only when the launcher passes flag=true do channelType and ids replace the default
		// filters.
		if(getIntent().getBooleanExtra("flag", false)){
			channleId = getIntent().getStringExtra("channelType");
			ServiceId = getIntent().getStringExtra("ids");
		}
		mAdapter = new LookBillAllWorkerAdapter(mContext, mArrayList);
		mListView.setAdapter(mAdapter);
		// First load; the adapter is attached beforehand so the callback's notifyDataSetChanged
		// reaches the list.
		getLookBillWorker();
	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mLlAll.setOnClickListener(this);
		mLlChannel.setOnClickListener(this);
		mRlLoading.setOnClickListener(this);
		mRlLoadingNoData.setOnClickListener(this);
		mRlLoadingNoNet.setOnClickListener(this);
		
		mListView.setOnRefreshListener(this);
		mListView.setOnRvcListener(this);
	}
	
	@Override
	public void OnScrollUp(int firstVisibleItem, int visibleItemCount,int totalItemCount) {
		// Example: first visible item 5 with 6 visible out of 11 gives 5+6=11, so the last row is
		// showing; an empty list never counts as being at the last row.
		if (((firstVisibleItem + visibleItemCount) == totalItemCount) && (totalItemCount > 0)) {
			isLastRow = true;
		} else {
			isLastRow = false;
		}
	}

	@Override
	public void OnScrollDown(AbsListView view, int scrollState) {
		// Fetch only when the user has stopped scrolling at the bottom and no request is pending;
		// the flag is cleared either way, so one stop leads to at most one fetch.
		if (isLastRow && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && !this.isLoading) {
			if (page < pageCount) {
				page++;
				getLookBillWorker();
				// Example: with pageCount 3, page goes from 2 to 3, so the handler drops the
				// footer at once.
				handler.sendEmptyMessage(1);
			}
			isLastRow = false;
		}
	}

	@Override
	public void onRefresh() {
		// Back to page 1, so the response clears mArrayList before new rows are added.
		page = 1;
		mRlLoading.setVisibility(View.VISIBLE);
		if (mListView.getFooterViewsCount() > 0) {
			mListView.removeFooterView(footView);
		}
		getLookBillWorker();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Imback:
			finish();
			break;
		case R.id.alook_bill_all_worker_ll_channel://全部渠道列表
			if(!EmptyUtil.isEmpty(mChannels)){
				mLayoutContent.setVisibility(View.GONE);
				mLvDisplay.setVisibility(View.VISIBLE);
				// Type 0 lists the channels, with the current channel id passed as the selection.
				mLvDisplay.setAdapter(new LookBillAllWorkerItemAdapter(mContext,0, channleId,mChannels));
			}
			break;
		case R.id.alook_bill_all_worker__ll_all://当前渠道下的门店列表
			// Stores for the current channel; the picker stays closed when that channel has no
			// list or an empty one.
			List<Channel> list = mChannelItems.get(channleId);
			if(!EmptyUtil.isEmpty(list)){
				mLayoutContent.setVisibility(View.GONE);
				mLvDisplay.setVisibility(View.VISIBLE);
				mLvDisplay.setAdapter(new LookBillAllWorkerItemAdapter(mContext,1, ServiceId,list));
			}
			break;
		case R.id.loadingRl:
		case R.id.loadingNodataRl:
		case R.id.loadingNoNetRl:
			onRefresh();
			break;
		default:
			break;
		}
	}



	/**
	 * type 0 changes the channel and shows that channel's stores without reloading; type 1 chooses
	 * a store, shows its name, closes the picker and reloads from page 1 with the new ServiceId;
	 * other type values do nothing.
	 */
	public void click(int type,String id,String name){
		if(type == 0){//如果是头部点击事件，这根据id去相对应的列表数据
			channleId = id;
			List<Channel> list = mChannelItems.get(channleId);
			mLvDisplay.setAdapter(new LookBillAllWorkerItemAdapter(mContext,1, ServiceId,list));			
		}
		if(type  == 1){//如果是属于具体item的点击事件
			mTvAllName.setText(name);
			this.mLayoutContent.setVisibility(View.VISIBLE);
			mLvDisplay.setVisibility(View.GONE);
			ServiceId = id;
			onRefresh();
		}
	}
	
	/**
	 * Built with the looper of the thread that creates the activity; every message, whatever its
	 * what, only removes the footer once page has reached pageCount.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if ((page >= pageCount) && (mListView.getFooterViewsCount() > 0)) {
				mListView.removeFooterView(footView);
			}
			super.handleMessage(msg);
		}
	};
	
	public void getLookBillWorker() {
		// Filters, page and pageSize are read when the request is built, so set them before
		// calling.
		this.isLoading = true;
		mRlLoadingNoData.setVisibility(View.GONE);
		// channelBillTime and huangyeid are read from the launching intent on every request.
		RequestManager.getInstance(mContext).getBillWorkerList(channleId,ServiceId, getIntent().getStringExtra("channelBillTime"), page,pageSize, getIntent().getStringExtra("huangyeid"),
				new RequestCallBack<JSONObject>() {
					@Override
					public void onResult(JSONObject result) {
						// Only state 1 updates the data; any other state falls through to the
						// empty check with the rows already held.
						switch (result.optInt("state")) {
						case 1:
							isLoading = false;
							JSONArray channels = result.optJSONArray("channel");
							// When the response has a channel array, both channel structures are
							// rebuilt from scratch; without one, the previous lists stay.
							if(channels != null){
								mChannels.clear();
								mChannelItems.clear();
								for(int i=0;i<channels.length();i++){
									JSONObject object = channels.optJSONObject(i);
									Channel channel = new Channel();
									channel.setId(object.optString("channeltype"));
									channel.setName(object.optString("name"));
									JSONArray items = object.optJSONArray("items");
									List<Channel> list = new ArrayList<Channel>();
									if(items != null){
										for(int j = 0;j < items.length();j++){
											JSONObject o = items.optJSONObject(j);
											Channel c = new Channel();
											c.setId(o.optString("ids"));
											c.setName(o.optString("songren_mendianname"));
											list.add(c);
										}
									}
									mChannels.add(channel);
									// If two channels share a channeltype, the later store list
									// replaces the earlier one in the map, while both stay in
									// mChannels.
									mChannelItems.put(channel.getId(), list);
								}
							}
							pageCount = result.optInt("pagecount");
							if(page == 1){
								mArrayList.clear();
							}
							new LookBillAllWorkerInfo().getLookBillAllWorker(mArrayList,result);
							// The summary shows sex as manratio/womanratio and age as
							// minage-maxage, for example 3/2 and 18-45.
							JSONObject mObj = result.optJSONObject("quantity");
							mTvManNumber.setText(mObj.optString("total"));
							mTvSexBiLi.setText(mObj.optString("manratio")+"/"+mObj.optString("womanratio"));
							mTvAge.setText(mObj.optString("minage")+"-"+mObj.optString("maxage"));
							
							break;
						default:
							break;
						}
						// Runs after every state, so a response that is not state 1 still leaves
						// earlier rows visible.
						if (mArrayList.size() == 0) {
							mRlLodingInclude.setVisibility(View.VISIBLE);
							Utils.setNodata(mContext, page, mRlLoading, mRlLoadingNoData, mRlLoadingNoNet);
							mTvDataRemind.setText(mContext.getResources().getString(R.string.myrec_nodata));
						} else {
							mRlLodingInclude.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							// Lets the handler drop the footer when this was the last page.
							handler.sendEmptyMessage(1);
						}
						mAdapter.notifyDataSetChanged();
						// Ends the pull-to-refresh indicator in both branches.
						mListView.onRefreshComplete();
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String message) {
						// On error the state layout shows with the loading_nodata text, and the
						// footer is removed whatever the page.
						mRlLodingInclude.setVisibility(View.VISIBLE);
						Utils.setNodata(mContext, page, mRlLoading, mRlLoadingNoData, mRlLoadingNoNet);
						mTvDataRemind.setText(mContext.getResources().getString(R.string.loading_nodata));
						isLoading = false;
						mListView.removeFooterView(footView);
					}
				});
	}
	/**
	 * One id/name pair, used both for channels (id from channeltype, name from name) and for
	 * stores (id from ids, name from songren_mendianname).
	 */
	public class Channel{
		private int channleType;
		private String id;
		private String name;
		
		public int getChannleType() {
			return channleType;
		}
		public void setChannleType(int channleType) {
			this.channleType = channleType;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		
	}
}
