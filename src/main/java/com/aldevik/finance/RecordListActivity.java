/*
 * Shows a pull-to-refresh list of five transaction categories, each with a count fetched from the
 * server. initViews fills the list with zero counts and binds the adapter. onResume and
 * pull-to-refresh both call getCountFromNet, whose success callback rebuilds mArrayList from the
 * reply's data object and then notifies the adapter. initList changes mArrayList in place, and
 * that is the same list instance handed to SettingListAdapter.
 */
package com.aldevik.finance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseActivity;
import com.aldevik.activity.BaseApplication;
import com.aldevik.adapter.SettingListAdapter;
import com.aldevik.info.MenuItem2;
import com.aldevik.tool.ApiUrls;
import com.aldevik.view.OnRefreshListener;
import com.aldevik.view.pullFreshListView;
import com.tool.libirary.http.AsyncRequestCallback;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class RecordListActivity extends BaseActivity implements OnRefreshListener{
	
	pullFreshListView mLvRecord;
	SettingListAdapter mAdapterItem;
	/**
	 * Backing list for SettingListAdapter; initList clears and refills it.
	 */
	ArrayList<MenuItem2> mArrayList = new ArrayList<MenuItem2>();
	private ImageButton mIbBack;
	private TextView mTvtitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_received_list);
	}
	
	/**
	 * Fetches the category counts with the stored token and a 60-second timeout. On success or
	 * error the list's refresh indicator is ended.
	 */
	private void getCountFromNet() {
		RequestParams params = new RequestParams();
		String url = ApiUrls.RECORD_LIST;
		params.setUrl(url).setRequestMode(RequestMode.GET)
			.addParams("token", sp.getString("token"))
			.setTimeout(60 * 1000);
		RequestAsyncTask task =new RequestAsyncTask(context, params, new AsyncRequestCallback() {
			@Override
			public void onSuccess(JSONObject result) {
				// A reply without a data object leaves the current rows unchanged, but the refresh
				// is still ended and the list still scrolls to the top.
				JSONObject data= result.optJSONObject("data");
				if (data!=null) {
					initList(data);
					mAdapterItem.notifyDataSetChanged();
				}
				mLvRecord.onRefreshComplete();
				mLvRecord.setSelection(0);
			}

			@Override
			public void onError(int errorCode) {
				mLvRecord.onRefreshComplete();
			}
		}, null);
		BaseApplication.getInstance().mHttpManager.asyncRequest(FinanceFragment.class, task);
	}
	
	/**
	 * Rebuilds the five rows in a fixed order, each opening DealDetailsActivity and carrying its
	 * own integer; these integers are not in display order (0, 3, 5, 1, 2). optInt returns 0 for a
	 * missing key, so any absent count shows as 0.
	 */
	final void initList(JSONObject json){
		mArrayList.clear();
		mArrayList.add(new MenuItem2(R.drawable.ic_record_all,"所有",json.optInt("allcount"),new Intent(context, DealDetailsActivity.class),0));
		mArrayList.add(new MenuItem2(R.drawable.ic_record_fanfei,"返费",json.optInt("fanfei"),new Intent(context, DealDetailsActivity.class),3));
		mArrayList.add(new MenuItem2(R.drawable.ic_record_cancel_fanfei,"撤销返费",json.optInt("cancelfanfei"),new Intent(context, DealDetailsActivity.class),5));
		mArrayList.add(new MenuItem2(R.drawable.ic_record_chongzhi,"充值",json.optInt("chongzhi"),new Intent(context, DealDetailsActivity.class),1));
		mArrayList.add(new MenuItem2(R.drawable.ic_record_tixian,"提现",json.optInt("tixian"),new Intent(context, DealDetailsActivity.class),2));
		
	}

	@SuppressLint("NewApi")
	@Override
	protected void initContent() {
		mTvtitle.setText("交易记录");
	}
	@SuppressLint("NewApi")
	@Override
	protected void initViews() {
		// Called with an empty object so all five categories appear with count 0 before the first
		// reply arrives.
		initList(new JSONObject());
		mLvRecord = (pullFreshListView) findViewById(R.id.lv_financerecord);
		mAdapterItem = new SettingListAdapter(context, R.layout.list_item_frozen, mArrayList);
		mIbBack = (ImageButton) findViewById(R.id.comtitle_ib_back);
		mTvtitle = (TextView) findViewById(R.id.comtitle_ctv_title);
		mLvRecord.setAdapter(mAdapterItem);
		mLvRecord.setOnRefreshListener(this);
	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	@Override
	public void onRefresh() {
		getCountFromNet();
	}
	@Override
	protected void onResume() {
		getCountFromNet();
		super.onResume();
	}

}
