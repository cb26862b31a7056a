/*
 * Shows counts of workers in each status as a pull-to-refresh menu list. initViews builds the list
 * once with zero counts, then each resume or pull asks the server for fresh counts.
 * WorkerCountCallback rebuilds mArrayList through initList and notifies the adapter, which holds
 * that same list instance. Each entry opens ApplyListActivity and carries a status number.
 */
package com.aldevik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldevik.R;
import com.aldevik.activity.ApplyListActivity;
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

/**
 * 工友动态模块
 */
public class WorkerStatusFragment extends BaseFragment implements OnRefreshListener {
	pullFreshListView mLvZp;
	SettingListAdapter mAdapterItem;
	/**
	 * The adapter is given this same list, so it must be cleared and refilled in place, never
	 * replaced.
	 */
	ArrayList<MenuItem2> mArrayList = new ArrayList<MenuItem2>();

	// 初始化conetnt
	final void initList(JSONObject obj) {
		// Clearing first stops entries from piling up across refreshes. Missing keys give a count
		// of 0 through optInt. The six fixed entries carry -1 for all workers and 1 to 5 for each
		// status.
		mArrayList.clear();
		MenuItem2 item = new MenuItem2(R.drawable.peixunjilu, "所有工友",obj.optInt("allcount"), new Intent(context,ApplyListActivity.class), -1);
		mArrayList.add(item);
		item = new MenuItem2(R.drawable.baoming, "已报名工友",obj.optInt("baoming"), new Intent(context,ApplyListActivity.class), 1);
		mArrayList.add(item);
		item = new MenuItem2(R.drawable.qiandao, "面试通过",obj.optInt("interview"), new Intent(context, ApplyListActivity.class), 2);
		mArrayList.add(item);
		item = new MenuItem2(R.drawable.my_worker_on_the_job, "在职工友",obj.optInt("entry"), new Intent(context,ApplyListActivity.class), 3);
		mArrayList.add(item);
		item = new MenuItem2(R.drawable.my_worker_off_job, "离职工友",obj.optInt("quit"), new Intent(context,ApplyListActivity.class), 4);
		mArrayList.add(item);
		item = new MenuItem2(R.drawable.my_worker_not_join, "未成功入职工友",obj.optInt("fail"), new Intent(context,ApplyListActivity.class), 5);
		mArrayList.add(item);
		// The price-change entry (status 6) is added only when its count is nonzero, so the list
		// has six or seven entries.
		if (obj.optInt("isprice") != 0) {
			item = new MenuItem2(R.drawable.bei__talk, "改价待回复工友",obj.optInt("isprice"), new Intent(context,ApplyListActivity.class), 6);
			mArrayList.add(item);
		}
	}

	@Override
	protected void initViews(View v) { 
		// An empty object yields six zero-count entries, so the list has rows before the first
		// reply arrives.
		initList(new JSONObject());
		mLvZp = (pullFreshListView) v.findViewById(R.id.pull_member_shne_list);

		mAdapterItem = new SettingListAdapter(context, R.layout.item_usercenter_setting, mArrayList);
		mAdapterItem.setFrom(1);
		mLvZp.setAdapter(mAdapterItem);
		mLvZp.setOnRefreshListener(this);
		super.initViews(v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_worker_status,
				container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onRefresh() {
		getCountFromNet();
	}

	@Override
	public void onResume() {
		// Counts reload on every resume, so returning from ApplyListActivity shows fresh numbers.
		getCountFromNet();
		super.onResume();
	}

	private void getCountFromNet() {
		RequestParams params = new RequestParams();
		// A GET that carries only the token, with a 60-second timeout; no loading dialog is passed
		// here.
		params.setUrl(ApiUrls.GET_WORKER_COUNT).setRequestMode(RequestMode.GET).addParams("token", sp.getString("token")).setTimeout(60 * 1000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(
				JobListFragment.class,
				new RequestAsyncTask(context, params , new WorkerCountCallback(this),null));
	}
}
