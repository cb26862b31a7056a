/*
 * Lists the user's channels with counts by kind, and links to screens for creating or adding
 * channels. getMyChannelNet fills the shared mArrayList through MyChannelInfo and writes four
 * counts from "countItems". It then shows either the list or a no-data panel. The list is fetched
 * in initContent and again in each onResume, so it is reloaded after returning from the other
 * screens. Tapping any loading panel retries the request.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.MyChannelAdapter;
import com.aldevik.bean.MyChannelInfo;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Utils;
import com.aldevik.view.pullFreshListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyChannelActivity extends BindActivity implements View.OnClickListener {
	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;
	@Bind(id = R.id.my_channel_tv_right)
	@OnClick
	private TextView mTvRight;
	@Bind(id = R.id.my_channel_btn_add)
	@OnClick
	private Button mBtnAdd;// 添加渠道
	@Bind(id = R.id.my_channel_tv_num)
	private TextView mTvChannelNum;
	@Bind(id = R.id.my_channel_tv_job_channel)
	private TextView mTvJobChannelNum;
	@Bind(id = R.id.my_channel_tv_private_channel)
	private TextView mTvPrivateNum;
	@Bind(id = R.id.my_channel_tv__salesman_channel)
	private TextView mTvSalesmanNum;
	@Bind(id = R.id.my_channel_lv)
	@OnItemClick
	private pullFreshListView mListView;

	/**
	 * Handed to the adapter once in initContent; later replies change this same list and then
	 * notify the adapter.
	 */
	private ArrayList<MyChannelInfo> mArrayList = new ArrayList<MyChannelInfo>();
	private MyChannelAdapter mAdapter;

	@Bind(id = R.id.loadingRl)
	@OnClick
	private RelativeLayout mRlLoading;
	@Bind(id = R.id.loadingNodataRl)
	@OnClick
	private RelativeLayout mRlLoadingNodata;
	@Bind(id = R.id.loadingNoNetRl)
	@OnClick
	private RelativeLayout mRlLoadingNoNet;
	@Bind(id = R.id.loadingInclude)
	@OnClick
	private RelativeLayout mRlLodingInclude;
	@Bind(id = R.id.tishi0)
	private TextView mtvModataNotice;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_my_channel;
	}

	@Override
	protected void initContent() {
		mAdapter = new MyChannelAdapter(mContext, mArrayList);
		mListView.setAdapter(mAdapter);
		getMyChannelNet();
	}

	@Override
	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mTvRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Imback:
			finish();
			break;
		case R.id.my_channel_tv_right:// 新增渠道
			startActivity(new Intent(mContext, NewChannelActivity.class));
			break;
		case R.id.my_channel_btn_add:// 添加渠道
			startActivity(new Intent(mContext, MeAddChannelActivity.class));
			break;
		// 正在加载的提示
		case R.id.loadingRl:
		case R.id.loadingNodataRl:
		case R.id.loadingNoNetRl:
			onRefresh();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getMyChannelNet();
	}

	private void onRefresh() {
		getMyChannelNet();
		// The loading panel is shown while the retry request is in flight.
		mRlLoading.setVisibility(View.VISIBLE);
	}

	public void getMyChannelNet() {
		// Hides the no-data panel before each request so a stale "empty" state is not left
		// showing.
		mRlLoadingNodata.setVisibility(View.GONE);
		RequestManager.getInstance(mContext).getMyChannel(new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject result) {
				switch (result.optInt("state")) {
				case 1:// 成功
					MyChannelInfo mMyChannelInfo = new MyChannelInfo();
					// The list and the reply go to getMychannelNet, the only call in this file
					// that changes mArrayList.
					mMyChannelInfo.getMychannelNet(mArrayList, result);

					// The four counts come from "countItems" as strings and are shown as given.
					JSONObject mObj = result.optJSONObject("countItems");

					mTvJobChannelNum.setText(mObj.optString("zhiduoduo_channel_count"));
					mTvPrivateNum.setText(mObj.optString("private_channel_count"));
					mTvSalesmanNum.setText(mObj.optString("worker_channel_count"));
					mTvChannelNum.setText(mObj.optString("total_count"));
					break;
				default:

					break;
				}
				// This runs for every state, so a failed reply with an empty list still shows the
				// no-data panel and notice.
				if (mArrayList.size() == 0) {
					mRlLodingInclude.setVisibility(View.VISIBLE);
					// Utils.setNodata receives the three state panels to switch between, with mode
					// 1.
					Utils.setNodata(mContext, 1, mRlLoading, mRlLoadingNodata, mRlLoadingNoNet);
					mtvModataNotice.setText(mContext.getResources().getString(R.string.myrec_nodata));

				} else {
					mRlLodingInclude.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
				// The adapter is notified and the pull-to-refresh is ended after every reply,
				// whatever the state.
				mAdapter.notifyDataSetChanged();
				mListView.onRefreshComplete();

			}

			@Override
			public void onReLogin() {
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onError(String arg0) {
				// On a network error only a toast appears; panels, list and pull-to-refresh are
				// left as they were.
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
			}
		});
	}
}
