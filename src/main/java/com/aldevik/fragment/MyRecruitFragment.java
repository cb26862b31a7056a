/*
 * Shows seven counters of the user's recruitment posts in a pull-to-refresh list. Each counter
 * opens ZpmeListActivity, and the draft counter opens DraftBoxActivity. Counts are fetched on
 * every onResume and on pull-to-refresh. RecruitCountCallBack then calls initList with the reply
 * and notifies mAdapterItem.
 */
package com.aldevik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseApplication;
import com.aldevik.activity.DraftBoxActivity;
import com.aldevik.activity.ZpmeListActivity;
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
 * 我的招聘界面
 * 
 * 
 */
public class MyRecruitFragment extends BaseFragment implements
		OnRefreshListener {

	/**
	 * The adapter holds this same list object, so initList refills it in place rather than
	 * replacing it.
	 */
	ArrayList<MenuItem2> mArrayList = new ArrayList<MenuItem2>();

	private TextView mTvTitle;
	pullFreshListView mLvZp;
	SettingListAdapter mAdapterItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myrecruit, container,
				false);
		initViews(view);
		return view;

	}

	@Override
	protected void initViews(View view) {
		// Building the list from an empty JSONObject makes every count 0, because optInt returns 0
		// for missing keys. The rows can then show before the first reply arrives.
		JSONObject js = new JSONObject();
		initList(js);
		mLvZp = (pullFreshListView) view.findViewById(R.id.lvzpall);
		mTvTitle = (TextView) view.findViewById(R.id.tv_title);
		view.findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
		mAdapterItem = new SettingListAdapter(context,
				R.layout.my_recruit_list_item, mArrayList);
		mLvZp.setAdapter(mAdapterItem);
		mLvZp.setOnRefreshListener(this);
		mTvTitle.setText("我的招聘");
		super.initViews(view);
	}

	@Override
	public void onResume() {
		// Refetching here keeps the counts current each time the page comes back, for example
		// after returning from ZpmeListActivity.
		getCountFromNet();
		super.onResume();
	}

	@Override
	public void onRefresh() {
		getCountFromNet();
	}

	private void getCountFromNet() {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.setUrl(ApiUrls.GET_ZHAOPIN_COUNTS)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.setTimeout(60000);
		// A null dialog means no loading dialog appears. On failure the callback only ends the
		// refresh indicator.
		BaseApplication.getInstance().mHttpManager.asyncRequest(JobListFragment.class,new RequestAsyncTask(
				context, mRequestParams, new RecruitCountCallBack(MyRecruitFragment.this), null));
	}

	/**
	 * The list is cleared and re-added in a fixed order. Each row takes its count from one reply
	 * key, for example allcount for the first row. The last constructor argument passed to
	 * MenuItem2 differs per row.
	 */
	final void initList(JSONObject js) { // 我的招聘对象的成员变量
		mArrayList.clear();
		mArrayList
				.add(new MenuItem2(R.drawable.item_my_recruit0, "我的所有招聘", js
						.optInt("allcount"),
						new Intent(context, ZpmeListActivity.class), -1));
		mArrayList.add(new MenuItem2(R.drawable.item_my_recruit3, "正在招聘", js
				.optInt("count"), new Intent(context, ZpmeListActivity.class),
				1));
		mArrayList.add(new MenuItem2(R.drawable.item_my_recruit4, "暂停招聘", js
				.optInt("stopcount"), new Intent(context, ZpmeListActivity.class), 3));
		mArrayList.add(new MenuItem2(R.drawable.item_my_recruit5, "过期招聘", js
				.optInt("overcount"), new Intent(context, ZpmeListActivity.class), 4));
		
		mArrayList.add(new MenuItem2(R.drawable.item_my_recruit1, "审核中招聘", js
				.optInt("auditcount"), new Intent(context, ZpmeListActivity.class), 0));
		mArrayList.add(new MenuItem2(R.drawable.item_my_recruit2, "未通过招聘", js
				.optInt("nopasscount"), new Intent(context, ZpmeListActivity.class), 2));
		// Unlike the other six rows, this one opens DraftBoxActivity.
		mArrayList.add(new MenuItem2(R.drawable.store_draft_icon, "草稿箱", js
				.optInt("boxcount"),
				new Intent(context, DraftBoxActivity.class), 5));
	}
}
