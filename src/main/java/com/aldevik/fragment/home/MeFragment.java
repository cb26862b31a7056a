/*
 * Builds the profile tab. It shows or hides the account rows according to the cached user type,
 * shows the cached avatar and name, then asks the server for profile data that overwrites those
 * views. Row taps open the matching activity through one shared click handler. The exit row wipes
 * the stored login state and restarts at CLogActivity. The annotated fields are used as bound
 * views, and mContext and mActivity come from BindFragment; initContent, setListener and the
 * request callback all depend on them.
 */
package com.aldevik.fragment.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.CLogActivity;
import com.aldevik.activity.MeAboutActivity;
import com.aldevik.activity.MeAuthenticationActivity;
import com.aldevik.activity.MeBaseActivity;
import com.aldevik.activity.MeFeedBackActivity;
import com.aldevik.activity.MePsdManagerActivity;
import com.aldevik.activity.MeSubAccountManagerActivity;
import com.aldevik.activity.MyChannelActivity;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.CircularImage;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.fragment.BindFragment;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.json.JSONObject;

public class MeFragment extends BindFragment implements View.OnClickListener {
	@Bind(id = R.id.title_Content)
	private TextView mTvTitle;
	@Bind(id = R.id.me_tv_user_name)
	private TextView mTvName;
	@Bind(id = R.id.me_tv_user_msg)
	private TextView mTvMsg;

	@Bind(id = R.id.me_tv_exittv)
	@OnClick
	private TextView mTvExit;
	@Bind(id = R.id.me_ll_son_manager)
	@OnClick
	private LinearLayout mLlAccountManager;
	@Bind(id = R.id.me_ll_authentication)
	@OnClick
	private LinearLayout mLlAuthentication;
	@Bind(id = R.id.me_ll_channel)
	@OnClick
	private LinearLayout mLlChannel;
	@Bind(id = R.id.me_ll_feedback)
	@OnClick
	private LinearLayout mLlFeedback;
	@Bind(id = R.id.me_ll_updata_psd)
	@OnClick
	private LinearLayout mLlUpdatePsd;
	@Bind(id = R.id.me_ll_we)
	@OnClick
	private LinearLayout mLlWe;
	@Bind(id = R.id.me_rl_info)
	@OnClick
	private RelativeLayout mRlInfo;
	/**
	 * The back button is bound here, but initContent hides it and setListener never gives it a
	 * listener, so this screen has no back action.
	 */
	@Bind(id = R.id.title_Imback)
	@OnClick
	private ImageButton mIbBack;
	@Bind(id = R.id.me_iv_head)
	private CircularImage mImHead;

	@Override
	protected Fragment getFragment() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_me;
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("我的");
		// Only the exact string "2" hides the sub-account and authentication rows and their two
		// divider lines. Any other value shows all four again. The comparison calls equals on the
		// stored user type.
		if (DataManager.getInstance(mContext).getUserType().equals("2")) {
			mLlAccountManager.setVisibility(View.GONE);
			mLlAuthentication.setVisibility(View.GONE);
			findViewById(R.id.me_line).setVisibility(View.GONE);
			findViewById(R.id.layout_line).setVisibility(View.GONE);
		} else {
			mLlAccountManager.setVisibility(View.VISIBLE);
			mLlAuthentication.setVisibility(View.VISIBLE);
			findViewById(R.id.me_line).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_line).setVisibility(View.VISIBLE);
		}
		mIbBack.setVisibility(View.GONE);
		// The cached face URL and name appear at once. getMeNet replaces them later, but only if
		// the server answers with state 1.
		ImageManager.getInstance(mContext).showBaseInfohead(mImHead,
				DataManager.getInstance(mContext).getFaceUrl());
		mTvName.setText(DataManager.getInstance(mContext).getName());
		getMeNet();
	}

	@Override
	protected void setListener() {
		mTvExit.setOnClickListener(this);
		mLlAccountManager.setOnClickListener(this);
		mLlAuthentication.setOnClickListener(this);
		mLlChannel.setOnClickListener(this);
		mLlFeedback.setOnClickListener(this);
		mLlUpdatePsd.setOnClickListener(this);
		mLlWe.setOnClickListener(this);
		mRlInfo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every row registered in setListener lands here and is matched by view id. An id not
		// listed falls through to default and does nothing.
		switch (v.getId()) {
		case R.id.me_rl_info:
			startActivity(new Intent(mContext, MeBaseActivity.class));
			break;
		case R.id.me_ll_son_manager:
			startActivity(new Intent(mContext,
					MeSubAccountManagerActivity.class));
			break;
		case R.id.me_ll_updata_psd:
			startActivity(new Intent(mContext, MePsdManagerActivity.class));
			break;
		case R.id.me_ll_authentication:
			startActivity(new Intent(mContext, MeAuthenticationActivity.class));
			break;
		case R.id.me_ll_feedback:
			startActivity(new Intent(mContext, MeFeedBackActivity.class));
			break;
		case R.id.me_ll_channel:
			startActivity(new Intent(mContext, MyChannelActivity.class));
			break;
		case R.id.me_ll_we:
			startActivity(new Intent(mContext, MeAboutActivity.class));
			break;
		// The stored token and user info are removed, and both managers are cleared, before the
		// login screen starts. The new screen therefore begins with no session left over.
		case R.id.me_tv_exittv:
			SharedPreferenceUtil.remove(this.mContext, "sp_token");
			SharedPreferenceUtil.remove(this.mContext, "sp_user_info");
			DataManager.getInstance(mContext).clear();
			RequestManager.getInstance(mContext).clear();
			Intent intent = new Intent(mContext, CLogActivity.class);
			// CLEAR_TOP together with NEW_TASK puts CLogActivity on top, and finishing mActivity
			// drops the host screen, so Back does not return to the profile.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			mActivity.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 网络获取 个人信息
	 */
	private void getMeNet() {
		RequestManager.getInstance(mContext).getMeBaseInfo(
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						// Only state 1 changes anything. Every other state leaves the cached name,
						// avatar and message as they are.
						switch (result.optInt("state")) {
						case 1:
							JSONObject obj = result.optJSONObject("items");
							// The greeting joins truename, a space, times and the suffix 好. For
							// example, truename "A" with times "B" gives "A B好".
							mTvName.setText(obj.optString("truename") + " "
									+ obj.optString("times") + "好");
							ImageManager.getInstance(mContext).showBaseInfohead(
									mImHead, obj.optString("face"));
							String s = obj.optString("msg");
							String valid_time = obj.optString("valid_time");
							// A non-empty valid_time wins over msg. For example, valid_time ""
							// with msg "hi" shows "hi".
							mTvMsg.setText(!EmptyUtil.isEmpty(valid_time) ? valid_time
									: s);
							// These two values are kept on the shared DataManager instance so that
							// other screens can read them. mNotifyApplyOpen is true only when
							// isopen is exactly 1.
							DataManager.getInstance(mContext).mOfficial = obj
									.optString("sys");
							DataManager.getInstance(mContext).mNotifyApplyOpen = obj.optInt("isopen") == 1;
							break;
						default:
							break;
						}
					}

					@Override
					public void onReLogin() {
						// ReLogin.reLogin handles the server's request to sign in again; this
						// fragment's views are left untouched.
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String error) {
						// Any request failure shows the same long toast. The error text passed in
						// is not displayed.
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
					}
				});
	}
}
