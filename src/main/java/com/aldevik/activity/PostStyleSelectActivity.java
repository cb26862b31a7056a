/*
 * Shows post types as a two-level list backed by two ListViews and their item adapters. Data comes
 * from the network when the stored day-of-month has changed. Otherwise it comes from the local
 * repository, with the network as a fallback if the repository is empty. initContent attaches
 * click listeners to adapters created in setListener, so setListener must run before it. Back
 * returns from the second list to the first before it closes the screen.
 */
package com.aldevik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.ClickableItemAdapter;
import com.aldevik.database.InfoRepository;
import com.aldevik.info.PostInfo;
import com.aldevik.tool.ApiUrls;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 选择岗位类型
 */
public class PostStyleSelectActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton mImback;
	ListView mLvFirst;
	ClickableItemAdapter mAdapterFirst;
	/**
	 * First-level items, filled by the repository or the network callback; mAdapterFirst wraps
	 * this same list.
	 */
	ArrayList<PostInfo> mlist1 = new ArrayList<PostInfo>();
	ListView mLvSec;
	ClickableItemAdapter mAdapterSec;
	ArrayList<PostInfo> mlist2 = new ArrayList<PostInfo>();
	private TextView mTvTitle;
	InfoRepository dbManager;
	String pcode = "";
	String pName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poststyle_list);
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("岗位类型");
		dbManager = InfoRepository.getInstance();
		// isToday also stores the current day, so a second call on the same day returns false.
		if (isToday()) {
			getPostFromNet();
		} else {
			dbManager.getAllPostInfoList(mlist1);
			if (mlist1.size() == 0) {
				getPostFromNet();
			}
		}

		mAdapterFirst.SetClickListener(new PostStyleFirstLevelClickListener(this));
		mAdapterSec.SetClickListener(new PostStyleSecondLevelClickListener(this));
		// Marks the second adapter as the non-first level.
		mAdapterSec.setFirst(false);
		mLvFirst.setAdapter(mAdapterFirst);
		mLvSec.setAdapter(mAdapterSec);

	}

	@Override
	protected void initViews() {
		mLvFirst = (ListView) findViewById(R.id.lv_first);
		mLvSec = (ListView) findViewById(R.id.lv_sec);
		mImback = (ImageButton) findViewById(R.id.tv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);

	}

	/**
	 * 从网上获取岗位信息
	 */
	private void getPostFromNet() {
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.POST_STYLES).setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token")).setTimeout(60000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(
				CityActivity.class, new RequestAsyncTask(context, params, new PostStyleListCallback(this), mLoadingDialog));

	}

	/**
	 * Returns true when the current day-of-month differs from the stored one, and stores the new
	 * day. With 5 stored and today being the 6th, it stores 6 and returns true. Only the day
	 * number is compared, so the 6th of another month counts as unchanged.
	 */
	private boolean isToday() {
		// 记录最近查询岗位类型的日期
		Calendar ca = Calendar.getInstance();
		int day = ca.get(Calendar.DAY_OF_MONTH);// 获取月份中的某一天
		if (day != sp.getInt("isTodayPost")) {
			sp.putInt("isTodayPost", day);
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void onBackPressed() {
		// Finishes only from the first list; from the second list it shows the first again and
		// hides the second.
		if (mLvFirst.getVisibility() == View.VISIBLE) {
			finish();
		} else {
			mLvFirst.setVisibility(View.VISIBLE);
			mLvSec.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListener() {
		mImback.setOnClickListener(this);
		// Both adapters wrap the field lists, so filling mlist1 or mlist2 changes what they show.
		mAdapterFirst = new ClickableItemAdapter(context,
				R.layout.simple_list_item_single_choice, mlist1);
		mAdapterSec = new ClickableItemAdapter(context,
				R.layout.simple_list_item_single_choice, mlist2);
		mLvFirst.setAdapter(mAdapterFirst);
		mLvSec.setAdapter(mAdapterSec);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			onBackPressed();
			break;
		}

	}

}
