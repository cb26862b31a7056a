/*
 * Shows recruitment statistics for one post, grouped by channel, either as sign-ups (type 1) or as
 * interview passes (any other type). initContent reads the post, date and type from the launching
 * intent, then calls getEnrollPassedChannel. That request fills the header totals and the
 * per-channel rows in mChannels, then rebinds the list. A successful return from the search screen
 * reloads the data and sets mRefresh, which both exit paths turn into RESULT_OK so the caller can
 * reload as well.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.EnrollPassedChannelAdapter;
import com.aldevik.bean.EnrollPassedChannel;
import com.aldevik.bean.Post;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按渠道查看报名/面试通过
 */
public class EnrollPassedChannelActivity extends BindActivity implements View.OnClickListener {
	
	// 返回
	@Bind(id = R.id.enroll_passed_channel_iv_back)
	@OnClick
	private ImageView mIvBack;
	
	// 搜索
	@Bind(id = R.id.enroll_passed_channel_tv_search)
	@OnClick
	private TextView mTvSearch;
	
	// 标题
	@Bind(id = R.id.enroll_passed_channel_tv_title)
	private TextView mTvTitle;
	
	// 人数
	@Bind(id = R.id.enroll_passed_channel_tv_count)
	private TextView mTvCount;
	
	// 男/女
	@Bind(id = R.id.enroll_passed_channel_tv_sex)
	private TextView mTvSex;
	
	// 最小年龄-最大年龄
	@Bind(id = R.id.enroll_passed_channel_tv_age)
	private TextView mTvAge;
	
	// 渠道个数
	@Bind(id = R.id.enroll_passed_channel_tv_channel)
	private TextView mTvChannel;
	
	// 展示列表
	@Bind(id = R.id.enroll_passed_channel_lv_display)
	private ListView mLvDisplay;
	
	// 岗位信息
	private Post mPost;
	
	// 日期
	private String mDate;
	
	// 类型 1 报名，其他 面试通过
	private int mType;
	
	// 加载框
	private LoadingDialog mLoadingDialog;
	
	// 所有渠道
	private List<EnrollPassedChannel> mChannels = new ArrayList<EnrollPassedChannel>();
	
	// 是否刷新
	private boolean mRefresh; 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any child activity that returns RESULT_OK triggers a
		// reload; the search screen, started with request 0, is the only one launched here.
		if (resultCode == RESULT_OK) {
			mRefresh = true;
			getEnrollPassedChannel();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Once mRefresh is set it is never cleared, so every later exit still reports RESULT_OK.
		if (mRefresh) {
			setResult(RESULT_OK);
		}
		finish();
	}
	
	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_enroll_passed_channel;
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		// The intent must carry the post, because getEnrollPassedChannel calls getRecruitId on it
		// with no null check.
		mPost = getIntent().getParcelableExtra("post");
		mDate = getIntent().getStringExtra("date");
		// When the extra is missing the default is 0, which selects interview-pass mode because
		// only 1 means sign-ups.
		mType = getIntent().getIntExtra("type", 0);
		mTvTitle.setText(mType == 1 ? "报名列表-按渠道" : "面试通过-按渠道");
		
		getEnrollPassedChannel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.enroll_passed_channel_iv_back:
				if (mRefresh) {
					setResult(RESULT_OK);
				}
				finish();
				break;
				
			case R.id.enroll_passed_channel_tv_search:
				startActivityForResult(new Intent(mContext, SearchPeopleActivity.class), 0);
				break;
		}		
	}
	
	/**
	 * 获取报名通过按渠道数据接口
	 */
	private void getEnrollPassedChannel() {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getEnrollPassedChannel(mPost.getRecruitId(), mType, mDate, new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				// A state of 1 marks success; any other value shows the server's msg text instead
				// of updating the fields.
				if (result.optInt("state") == 1) {
					JSONObject counts = result.optJSONObject("statistics_items");
					if (counts != null) {
						mTvCount.setText(counts.optString("num"));
						// For example, man_num 12 and woman_num 8 display as "12/8"; missing keys
						// give empty strings on either side of the separator.
						mTvSex.setText(counts.optString("man_num") + "/" + counts.optString("woman_num"));
						mTvAge.setText(counts.optString("min_age") + "-" + counts.optString("max_age"));
						mTvChannel.setText(counts.optString("channel_num"));
					}
					JSONArray array = result.optJSONArray("items");
					if (array != null) {
						// The list is cleared only when an items array is present, so a response
						// without one keeps the rows from the previous load.
						mChannels.clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.optJSONObject(i);
							EnrollPassedChannel channel = new EnrollPassedChannel(object.optString("num"),
									object.optString("man_num"), object.optString("woman_num"), object.optString("min_age"),
									object.optString("max_age"), object.optString("fuwumendianid"), object.optString("fuwuname"),
									object.optInt("channeltype"), object.optString("mobile"));
							mChannels.add(channel);
						}
					}
				} else {
					Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
				}
				// The adapter is rebuilt even when state is not 1, so the list then shows whatever
				// mChannels already holds.
				mLvDisplay.setAdapter(new EnrollPassedChannelAdapter(mContext, mChannels, mPost, mDate, mType));
			}
			
			@Override
			public void onReLogin() {
				// Each of the three callbacks dismisses the loading dialog first, so it does not
				// stay on screen after any reply.
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}
			
			@Override
			public void onError(String error) {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
