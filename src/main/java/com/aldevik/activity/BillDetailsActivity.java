package com.aldevik.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.a.BillDetailsAdapter;
import com.aldevik.fragment.MenuCallBack;
import com.aldevik.fragment.MenuListFragment;
import com.aldevik.info.BillInfo;
import com.aldevik.info.CompanyInfo;
import com.aldevik.tool.JSONUtil;
import com.aldevik.tool.UITools;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.OnRvcListener;
import com.aldevik.view.OnStateListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;
import com.tool.libirary.http.RequestResponseCallback;

import java.util.ArrayList;

/**
 * Paged bill list. It is filtered by company (comId) and sender store (sendid), plus the "time"
 * and "type" intent extras.
 */
public class BillDetailsActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnRvcListener, OnStateListener{
	
	private TextView mTvtitle;
	View footView;
	ArrayList<BillInfo> mArrayList= new ArrayList<BillInfo>();
	private LinearLayout mLLSend;
	private LinearLayout mLLCom;
	public TextView mTvSendBottom,mTvComBottom;
	TextView mTvSend,mTvCom;
	TextView mTvSendFlag,mTvComFlag;
	private ImageButton mIback;
	RelativeLayout loadingRl;
	RelativeLayout loadingNodataRl;
	/**数据为空时提示*/
	TextView mtvModataNotice;
	BillDetailsAdapter mAdapter;
	RelativeLayout loadingNoNetRl;
	pullFreshListView mPfListView;
	/** 总页数*/
	int pageCountAll;
	/** 判断是否是滑动到了最下面*/
	private boolean isLastRowAll = false;
	/** 是否正在加载数据*/
	boolean isLoadingAll = false;
	/** 加载第几页*/
	int pageAll = 1;
	/** 每页条数*/
	private int count=10;
	FragmentTransaction  ft = null;
	public FragmentManager  fm = null;
	int comId;
	public MenuListFragment mFragmentMenuCom;
	public MenuListFragment mFragmentMenuSend;
	String sendid="";
	
	@Override
	public void OnScrollUp(int first, int visibleCount, int totalCount) {
		// The last row is visible when first + visibleCount == totalCount; for example 5 + 6 ==
		// 11. totalCount > 0 keeps an empty list from counting.
		if ((first + visibleCount) == totalCount && totalCount > 0) {
			isLastRowAll = true;
		} else {
			isLastRowAll = false;
		}
	}

	@Override
	public void OnScrollDown(AbsListView view, int state) {
		// 滑动到最后一行且停止滚动、当前没有正在加载时加载下一页
		if (isLastRowAll && state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoadingAll) {
			// pageCountAll comes from "pagesum" in the last non-empty response. Past that page,
			// scrolling only resets isLastRowAll.
			if (pageAll < pageCountAll) {
				pageAll++;
				// 更新底部动画
				if (mPfListView.getFooterViewsCount() <= 0) {
					mPfListView.addFooterView(footView);
				}
				getAllZpFromNet();
				// Message 1 only resets the adapter's loaded-all flag.
				handler.sendEmptyMessage(1);
			}
			isLastRowAll = false;
		}
	}

	//获取大的数据进行回调用于整个页面的显示刷新
		private void getAllZpFromNet(){
		    //设置请求路径
		    isLoadingAll = true;
			// Set before the request so scrolling cannot start a second load. Only a non-empty
			// page or an error clears it, so it stays true after an empty or unparsable result.
			RequestParams mRequestParams = new RequestParams();
			// Timeout is 60000 ms, which is 60 seconds.
			mRequestParams.setUrl(ApiUrls.FINANCE_BILL_LIST).setRequestMode(RequestMode.GET)
			.addParams("token", sp.getString("token"))
			.addParams("page", pageAll)
			.addParams("pagesize",count)
			.addParams("companyid", comId)
			.addParams("songrenmendianid", sendid)
			.addParams("datetime", getIntent().getStringExtra("time"))
			.addParams("type", getIntent().getStringExtra("type"))
			.setTimeout(60000);
		    BaseApplication.getInstance().mHttpManager.asyncRequest(BillDetailsActivity.class,new RequestAsyncTask(context,mRequestParams, new RequestResponseCallback() {
				
				@Override
				public void onExcecuteSuccess(String result) {
					//设置列表和分页显示，第一页可以刷新，往后每页可以在滚动到底部时加载更多
					int pageSum = 0; 
					ArrayList<BillInfo>  infos = new ArrayList<BillInfo>();
					infos = JSONUtil.getBillSearch(result);
					pageSum=JSONUtil.getInt(result, "pagesum");
					if (infos!=null) {
						//隐藏网络无法显示的提示图标
						mPfListView.setVisibility(View.VISIBLE);
						loadingNodataRl.setVisibility(View.GONE);
						loadingNoNetRl.setVisibility(View.GONE);
						loadingRl.setVisibility(View.GONE);
					// Each non-empty page clears mArrayList before adding its rows, so the list
					// holds only the most recent page.
					if (infos.size()>0) {
						// 清除原有数据
						mArrayList.clear();
						mAdapter.setLoadedAll(false);
						//添加底部
						mPfListView.addFooterView(footView);
						pageCountAll = pageSum;
						//刷新动画
						mPfListView.setOnRefreshComplete();
						isLoadingAll = false;
						//添加数据
						mArrayList.addAll(infos);
						//更新界面
						mAdapter.setList(mArrayList);
					}else {
						//数据为0
						mtvModataNotice.setText("亲，您暂无经营额的信息");
						mPfListView.removeFooterView(footView);
						mPfListView.setVisibility(View.GONE);
						loadingNodataRl.setVisibility(View.VISIBLE);
						loadingNoNetRl.setVisibility(View.GONE);
						loadingRl.setVisibility(View.GONE);
					}
					} else {
						//服务器返回状态错误
						if (!JSONUtil.getBoolean(result, "flag",false)) {
							UITools.showLongToast(context,JSONUtil.getString(result, "info"));
						}else {
							UITools.showLongToast(context, "服务器返回数据错误");
						}
					}
				}
				
				@Override
				public void onExcecuteFaildWithError(Exception e) {
					//加载异常，更改底部登陆的loading进度条
					isLoadingAll = false;
					// Undoes the page increment so the next scroll retries the same page; pageAll
					// never drops below 1.
					if (pageAll>1) {
						pageAll--;
					}
					Toast.makeText(context, "网络未连接，请尝试恢复网络", 0).show();
					//清空网络无法显示数据为空的listview
					if (mArrayList.size()<=0) {
						mPfListView.setVisibility(View.GONE);
						loadingNodataRl.setVisibility(View.GONE);
						loadingNoNetRl.setVisibility(View.VISIBLE);
						loadingRl.setVisibility(View.GONE);
					}
					
				}
				
				@Override
				public void onExcecuteFaildWithCancel(Context context) {
				}
				
			}, null));
		    
		}
	
		
		/**
		 * 招聘跟新UI界面
		 */
		Handler handler=new Handler(){
			
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					mAdapter.setLoadedAll(false);
					break;
				case 2:
				    getAllZpFromNet();
					break;
				case 3:
					break;
				default:
					break;
				}
			};
		};

	@Override
	public void onRefresh() {
		if (mPfListView.getFooterViewsCount() > 0) {
			mPfListView.removeFooterView(footView);
		}
		//重新加载
		pageAll = 1;
		getAllZpFromNet();		
	}
	
	@Override
	protected void initContent() {
		mTvtitle.setText("账单明细");
		getAllZpFromNet();
		mAdapter=new BillDetailsAdapter(context, R.layout.item_billdetails_list, mArrayList);
		mPfListView.setAdapter(mAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billdetails);
	}

	@Override
	protected void initViews() {
		fm = this.getSupportFragmentManager();
		mPfListView=(pullFreshListView) findViewById(R.id.lv_bill_details);
		mIback=(ImageButton) findViewById(R.id.ib_back);
		mTvtitle=(TextView) findViewById(R.id.tv_title);
		loadingRl = (RelativeLayout) findViewById(R.id.lyt_list_loading);
		loadingNodataRl = (RelativeLayout) findViewById(R.id.lyt_list_nodata);
		loadingNoNetRl = (RelativeLayout) findViewById(R.id.lyt_list_noconn);
		mtvModataNotice = (TextView) findViewById(R.id.tv_list_nodata);
		mTvSendBottom=(TextView) findViewById(R.id.tv_bill_searchsend_bottom);
		mTvComBottom=(TextView) findViewById(R.id.tv_bill_searchcom_bottom);
		mTvSend=(TextView)findViewById(R.id.tv_bill_searchsendperson);
		mTvCom=(TextView)findViewById(R.id.tv_bill_searchcompany);
		mTvSendFlag=(TextView)findViewById(R.id.tv_bill_searchsend_flag);
		mTvComFlag=(TextView)findViewById(R.id.tv_bill_searchcom_flag);
		mLLCom=(LinearLayout) findViewById(R.id.ll_bill_searchcom);
		mLLSend=(LinearLayout) findViewById(R.id.ll_bill_searchsend);
		
		 LayoutInflater inflater = LayoutInflater.from(context);
		 footView=inflater.inflate(R.layout.listview_footer, null);
	}

	@Override
	protected void setListener() {
		mIback.setOnClickListener(this);
		mPfListView.setOnRefreshListener(this);
		mPfListView.setOnRvcListener(this);
		mPfListView.setOnRvcListener(this);
		loadingRl.setOnClickListener(this);
		loadingNodataRl.setOnClickListener(this);
		loadingNoNetRl.setOnClickListener(this);
		mLLCom.setOnClickListener(this);
		mLLSend.setOnClickListener(this);
	}
	
	void setTopBar(int position){
		switch (position) {
		case 1:
			mTvSendBottom.setVisibility(View.VISIBLE);
			mTvComBottom.setVisibility(View.INVISIBLE);
			
			break;
         case 2:
        	 mTvSendBottom.setVisibility(View.INVISIBLE);
			 mTvComBottom.setVisibility(View.VISIBLE);
			 break;
		default:
			break;
		}		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			onBackPressed();
			break;
		case R.id.ll_bill_searchsend:
			showCityPopMenu();
			setTopBar(1);
			break;
		case R.id.ll_bill_searchcom:
			setTopBar(2);
			showComPopMenu();
			break;
		case R.id.lyt_list_loading:
		case R.id.lyt_list_nodata:
		case R.id.lyt_list_noconn:
			onRefresh();
			break;
		}
	}
	/**
	 * Type 1 closes the sender menu and type 2 the company menu. If that menu is already closed,
	 * it returns without committing the transaction it began.
	 */
	public  void ondismissArea(int type){
		ft = fm.beginTransaction();
		switch (type) {
		case 1:
			if (mFragmentMenuSend!=null) {
				ft.remove(mFragmentMenuSend);
				mFragmentMenuSend=null;
				mTvSendFlag.setBackgroundResource(R.drawable.sosd_ico_nor);
			}else {
				return;
			}
			break;
		case 2:
			if (mFragmentMenuCom!=null) {
				ft.remove(mFragmentMenuCom);
				mFragmentMenuCom=null;
		        mTvComFlag.setBackgroundResource(R.drawable.sosd_ico_nor);
			}else {
				return;
			}
			break;
		}
		ft.commit();
		
	}
	
	
	/**
	 * Passed to the menus by reference; nothing in this class adds entries to them.
	 */
	ArrayList<CompanyInfo> arrayListSend=new ArrayList<CompanyInfo>();
	ArrayList<CompanyInfo> arrayListCom=new ArrayList<CompanyInfo>();
	private void showCityPopMenu() {
		// Closes the company menu first so only one dropdown fills fl_bill_search. A second tap on
		// the sender bar closes the sender menu.
		ondismissArea(2);
		ft =fm.beginTransaction();
		if (mFragmentMenuSend==null) {
			mFragmentMenuSend=new MenuListFragment(2131165198, arrayListSend, new MenuCallBack() {
				
				@Override
				public void onCallBack(View view, int position, Object item) {
					mFragmentMenuSend=null;
					// Picking the entry already stored in the tag returns early without reloading.
					// The tag holds the autoboxed companyID, so equals compares two Integers.
					if (Integer.valueOf(((CompanyInfo)item).companyID).equals(mTvSend.getTag())) {
						return;
					}
					//select last price menu to load new data.
					mTvSend.setText(((CompanyInfo)item).name);
					mTvSend.setTag(((CompanyInfo)item).companyID);
					ondismissArea(1);
					// The row view's tag holds its index as a string, and only that entry gets
					// isSelect true.
					int selectPos=Integer.parseInt(view.getTag().toString());
					for (int i = 0; i < arrayListSend.size(); i++) {
						if (i==selectPos) {
							((CompanyInfo)arrayListSend.get(i)).isSelect=true;
						}else {
							((CompanyInfo)arrayListSend.get(i)).isSelect=false;
						}
					}
					sendid=((CompanyInfo)item).companyID+"";
					//reload data by selected sort.
					onRefresh();
				}
			}, mTvSend.getTag() != null ? (Integer)mTvSend.getTag():0);
			ft.replace(R.id.fl_bill_search, mFragmentMenuSend);
			mTvSendFlag.setBackgroundResource(R.drawable.sosd_ico_sel);
			
		}else {
			//close this price menu.
			ft.remove(mFragmentMenuSend);
			mFragmentMenuSend=null;
			mTvSendFlag.setBackgroundResource(R.drawable.sosd_ico_nor);
		}
		ft.commit();
	}

	private void showComPopMenu() {
		ondismissArea(1);
		ft =fm.beginTransaction();
		if (mFragmentMenuCom==null) {
			mFragmentMenuCom=new MenuListFragment(2131165198, arrayListCom, new MenuCallBack() {
				
				@Override
				public void onCallBack(View view, int position, Object item) {
					mFragmentMenuCom=null;
					if (Integer.valueOf(((CompanyInfo)item).companyID).equals(mTvCom.getTag())) {
						return;
					}
					//select last price menu to load new data.
					mTvCom.setText(((CompanyInfo)item).name);
					mTvCom.setTag(((CompanyInfo)item).companyID);
					ondismissArea(2);
					int selectPos=Integer.parseInt(view.getTag().toString());
					for (int i = 0; i < arrayListCom.size(); i++) {
						if (i==selectPos) {
							((CompanyInfo)arrayListCom.get(i)).isSelect=true;
						}else {
							((CompanyInfo)arrayListCom.get(i)).isSelect=false;
						}
					}
					comId=((CompanyInfo)item).companyID;
					// Choosing a company resets the sender filter to empty.
					sendid="";
					//reload data by selected sort.
					onRefresh();
				}
			}, mTvCom.getTag() != null ? (Integer)mTvCom.getTag():0);
			ft.replace(R.id.fl_bill_search, mFragmentMenuCom);
			mTvComFlag.setBackgroundResource(R.drawable.sosd_ico_sel);
			// The tag marks the company menu as open ("") or closed (null).
			mTvComFlag.setTag("");
			
		}else {
			//close this price menu.
			ft.remove(mFragmentMenuCom);
			mFragmentMenuCom=null;
			mTvComFlag.setTag(null);
			mTvComFlag.setBackgroundResource(R.drawable.sosd_ico_nor);
		}
		ft.commit();
	}

	@Override
	public void state(boolean state) {
		
	}
	
	@Override
	public void onBackPressed() {
		// Back closes any open dropdown first; the activity finishes only when both are closed.
		// ib_back routes through here too.
		if (mFragmentMenuCom!=null||mFragmentMenuSend!=null) {
			ondismissArea(1);
			ondismissArea(2);
		}else {
			super.onBackPressed();
		}
	}

}
