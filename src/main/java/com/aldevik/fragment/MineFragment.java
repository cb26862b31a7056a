/*
 * Shows the user's profile page: name, avatar, phone, three sub-score rating bars with an average,
 * a collapsible ranking section, and rows that open other activities. context is taken from the
 * host activity in onCreate. onCreateView finds the views and wires the clicks. Each onResume
 * calls initContent, which sends a GET request with the stored token. MineInfoCallBack then writes
 * the response into the package-visible view fields, so those views must exist before the response
 * arrives.
 */
package com.aldevik.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.AboutActivity;
import com.aldevik.activity.AccountManageActivity;
import com.aldevik.activity.BaseInfoActivity;
import com.aldevik.activity.EvaluateActivity;
import com.aldevik.activity.FeedBackActivity;
import com.aldevik.activity.WebViewActivity;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.LogoutHelper;
import com.aldevik.view.CircularImage;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

public class MineFragment extends BaseFragment implements OnClickListener {

	/**
	 * Host activity, set in onCreate; used for intents, the request task and image loading in
	 * MineInfoCallBack.
	 */
	Context context;
	private TextView mTvtitle;
	private ImageButton mIbBack;
	private TextView mTvExit;

	CircularImage userhead_iv;// 头像
	TextView user_name;// 用户名
	TextView user_DLtime;// 登陆多少次等提示
	TextView user_phone;// 当前手机号
	private TextView mTVManagerAccount;// 子账户或密码修改文。

	/**
	 * Filled in initViews at the same index as linearIds, so slots 0 to 5 receive the six rows.
	 */
	private LinearLayout[] liearLayout = new LinearLayout[7];
	/**
	 * Rows routed to onClick; each id here has its own case in the switch.
	 */
	private int[] linearIds = {R.id.ll_mine_base_info, R.id.ll_mine_account_manageid, R.id.ll_mine_evaluateid, R.id.ll_mine_help, R.id.ll_mine_feedback, R.id.ll_mine_about };

	/**
	 * Speed, install, service and average bars, set from point1, point2, point3 and average in the
	 * info response.
	 */
	RatingBar mRbSudu,mRbAnzhi,mRbFuwu,mRbAve;
	TextView mTvSuduScore,mTvAnzhiScore,mTvFuwuScore,mTvScoreAve;
	TextView mTvSuduLev,mTvAnzhiLev,mTvFuwuLev,mTvLevAve;
	/**
	 * Shows the level names and, when clicked, opens the score explanation page.
	 */
	TextView mTvZhaopinLev;

	/**
	 * Tapping this row toggles mLlLevRoot; its tag records the state, with null meaning collapsed.
	 */
	private RelativeLayout mRllevrel;
	private LinearLayout mLlLevRoot;
	private ImageView mIvLevFlag;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// context is assigned before super.onCreate, so it is ready before any view or request
		// code runs.
		context = getActivity();
		super.onCreate(savedInstanceState);
	}


	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_mine, container, false);
		// initViews must run before setListener, which calls methods on the views it finds.
		initViews(view);
		setListener();
		return view;
	};


	// 得到用户信息
	private void getInfoMe() {
		// GET to the user info endpoint with the stored token and a 60000 ms timeout;
		// MineInfoCallBack handles the reply.
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.GET_ME_INFO)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.setTimeout(60 * 1000);

		// AdFragment.class is the key passed to the manager, and the null last argument means no
		// loading dialog is given to the task.
		mHttpManager.asyncRequest(
				AdFragment.class,
				new RequestAsyncTask(context, params, new MineInfoCallBack(this),
						null));
	}

	@Override
	protected void initViews(View view) {
		// Wires one row per id; a missing id would throw on setOnClickListener.
		for (int i = 0; i < linearIds.length; i++) {
			liearLayout[i] = (LinearLayout) view.findViewById(linearIds[i]);
			liearLayout[i].setOnClickListener(this);
		}

		mTvtitle = (TextView) view.findViewById(R.id.tv_title);
		mIbBack = (ImageButton) view.findViewById(R.id.ibtn_back);

		mTvExit = (TextView) view.findViewById(R.id.mine_exitBtn);

		user_name = (TextView) view.findViewById(R.id.user_head_name);
		user_DLtime = (TextView) view.findViewById(R.id.user_head_DLtime);
		user_phone = (TextView) view.findViewById(R.id.user_phone);
		userhead_iv = (CircularImage) view.findViewById(R.id.userhead_iv);
		mTVManagerAccount = (TextView) view.findViewById(R.id.mine_account_manageline);

		mIbBack.setVisibility(View.GONE);


		mRbSudu = (RatingBar) view.findViewById(R.id.rb_sudu);
		mRbAnzhi = (RatingBar) view.findViewById(R.id.rb_anzhi);
		mRbFuwu = (RatingBar) view.findViewById(R.id.rb_fuwu);
		mRbAve = (RatingBar) view.findViewById(R.id.rb_all);

		mTvSuduScore = (TextView) view.findViewById(R.id.mine_sudu_score);
		mTvAnzhiScore = (TextView) view.findViewById(R.id.mine_anzhi_score);
		mTvFuwuScore = (TextView) view.findViewById(R.id.mine_fuwu_score);
		mTvScoreAve = (TextView) view.findViewById(R.id.mine_score_ave);

		mTvSuduLev = (TextView) view.findViewById(R.id.mine_sudu_lev);
		mTvAnzhiLev = (TextView) view.findViewById(R.id.mine_anzhi_lev);
		mTvFuwuLev = (TextView) view.findViewById(R.id.mine_fuwu_lev);
		mTvLevAve = (TextView) view.findViewById(R.id.mine_lev_ave);

		mTvZhaopinLev = (TextView) view.findViewById(R.id.mine_zhaopin_lev);

		mIvLevFlag = (ImageView) view.findViewById(R.id.mine_util_flag);
		mRllevrel = (RelativeLayout) view.findViewById(R.id.mine_util_rel);
		mLlLevRoot = (LinearLayout) view.findViewById(R.id.mine_level_root_ll);

	}

	protected void setListener() {
		mIbBack.setOnClickListener(this);
		mTvExit.setOnClickListener(this);
		userhead_iv.setOnClickListener(this);
		mTvZhaopinLev.setOnClickListener(this);
		mRllevrel.setOnClickListener(this);
	}

	/**
	 * Runs on every resume, so the profile is fetched again each time the fragment comes back.
	 */
	protected void initContent() {
		mTvtitle.setText("我的");
		getInfoMe();
	}

	@Override
	public void onResume() {
		initContent();
		// The stored "owner" flag sets the row label: owners see "account management", others see
		// "password change".
		if (sp.getBoolean("owner")) {
			mTVManagerAccount.setText("账户管理");
		} else {
			mTVManagerAccount.setText("密码修改");
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_base_info:
			this.startActivity(new Intent(context, BaseInfoActivity.class));
			break;
		case R.id.ll_mine_account_manageid:
			this.startActivity(new Intent(context, AccountManageActivity.class));
			break;
		case R.id.ll_mine_evaluateid:
			startActivity(new Intent(context, EvaluateActivity.class)) ;
			break;
		case R.id.ll_mine_help:
			// WebViewActivity gets its page title and address as extras; here it shows the help
			// center.
			this.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", "帮助中心").putExtra("url", ApiUrls.COMMON_HELP));
			break;
		case R.id.ll_mine_feedback:
			this.startActivity(new Intent(context, FeedBackActivity.class));
			break;
		case R.id.ll_mine_about:
			this.startActivity(new Intent(context, AboutActivity.class));
			break;
		case R.id.mine_exitBtn:
			// Logout is delegated to LogoutHelper with the shared preferences.
			LogoutHelper lh = new LogoutHelper();
			lh.cancle(context, sp);
			break;
		case R.id.mine_util_rel:
			// The flag icon is made visible on every tap. The first tap sets tag "1", shows the
			// open icon and expands the section, and the next tap clears the tag and collapses it.
			mIvLevFlag.setVisibility(View.VISIBLE);
			if (mRllevrel.getTag()==null) {
				mRllevrel.setTag("1");
				mIvLevFlag.setImageResource(R.drawable.minerank_btn_show);
				mLlLevRoot.setVisibility(View.VISIBLE);
			}
			else{
				mRllevrel.setTag(null);
				mIvLevFlag.setImageResource(R.drawable.minerank_btn_hide);
				mLlLevRoot.setVisibility(View.GONE);
			}
			break;
		case R.id.mine_zhaopin_lev:
			this.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", "积分说明").putExtra("url", ApiUrls.COMMON_SCORE_INTRO));
			break;
		default:
			break;
		}

	}

}
