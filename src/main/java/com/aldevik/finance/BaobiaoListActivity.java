/*
 * Shows a fixed menu of five statement categories, each leading to FinanceStatementActivity.
 * initViews fills the list locally and binds it to a SettingListAdapter on the pull-to-refresh
 * list. Pulling to refresh sends a GET_WORKER_COUNT request whose result goes to a
 * BaobiaoListCallBack holding this activity. The back button is handled by
 * BaobiaoBackClickListener.
 */
package com.aldevik.finance;

import android.content.Intent;
import android.os.Bundle;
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
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class BaobiaoListActivity extends BaseActivity implements
		OnRefreshListener {
	pullFreshListView mLvRecord;
	SettingListAdapter mAdapterItem;
	private ImageButton mIbBack;
	private TextView  mTvtitle;
	ArrayList<MenuItem2> mArrayList = new ArrayList<MenuItem2>(); 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baobiao_detail);
	}

	@Override
	protected void initViews() {
		
		// Called before the list view is found; it only fills mArrayList, which the adapter
		// created next wraps.
		initList(new JSONObject());
		mLvRecord = (pullFreshListView) findViewById(R.id.record_list);
		mAdapterItem = new SettingListAdapter(context,
				R.layout.item_statement, mArrayList);
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mTvtitle = (TextView) findViewById(R.id.tv_title);
		mLvRecord.setAdapter(mAdapterItem);
		mLvRecord.setOnRefreshListener(this);
	}

	/**
	 * Clears first, so repeated calls rebuild exactly five entries. The entries differ only in
	 * label and final argument: -1, 1, 3, 4, 5.
	 */
	final void initList(JSONObject jo) {
		mArrayList.clear(); 
			mArrayList
					.add(new MenuItem2(-1, "所有", 1, new Intent(
							context, FinanceStatementActivity.class)
							, -1));
			mArrayList
					.add(new MenuItem2(-1, "返费", 1, new Intent(
							context, FinanceStatementActivity.class)
							, 1));
			mArrayList
					.add(new MenuItem2(-1, "充值", 1, new Intent(
							context, FinanceStatementActivity.class)
							, 3));
			mArrayList
					.add(new MenuItem2(-1, "提现", 1, new Intent(
							context, FinanceStatementActivity.class)
							, 4));
			mArrayList
					.add(new MenuItem2(-1, "推广费用", 1, new Intent(
							context, FinanceStatementActivity.class)
							, 5));
	}

	@Override
	protected void initContent() {
		mTvtitle.setText("返费记录");
	}

	@Override
	public void onRefresh() {
		getCountFromNet();
	}

	/**
	 * GET with the stored token and a 60 s timeout, tagged with this class in the shared
	 * mHttpManager.
	 */
	private void getCountFromNet() {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.setUrl(ApiUrls.GET_WORKER_COUNT)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.setTimeout(60000);
		BaseApplication
				.getInstance()
				.mHttpManager
				.asyncRequest(
						BaobiaoListActivity.class,
						new RequestAsyncTask(context, mRequestParams,
								new BaobiaoListCallBack(this), null));
	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(new BaobiaoBackClickListener(this));
	}
}
