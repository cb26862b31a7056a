/*
 * Shows a paged list of company posts for one person passed in by the Intent and lets the user
 * pick one and enroll that person into it. Pages load through getRecruit with the same shared
 * flags as the EnrollPeople list: page 1 rebuilds the adapter and footer, and later pages are
 * appended when the list scrolls to its bottom. The enroll button reads the chosen recruit id from
 * the adapter and sends it with the person's ids; on success the activity returns RESULT_OK and
 * finishes.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.EnrollPeopleEnrollAdapter;
import com.aldevik.bean.CompanyPost;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.HandyListView;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报名-用户信息展示
 */
public class EnrollPeopleEnrollActivity extends BindActivity implements
		View.OnClickListener, RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener {

	//控件
	@Bind(id = R.id.enroll_people_enroll_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.enroll_people_enroll_tv_name)
	private TextView mTvName;
	@Bind(id = R.id.enroll_people_enroll_lv_display)
	private RefreshListView mLvDisplay;
	@Bind(id = R.id.enroll_people_enroll_btn_enroll)
	@OnClick
	private Button mBtnEnroll;
	//脚的相关变量
	private View mFoot;
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;
	//加载对话框
	private LoadingDialog mLoadingDialog;
	//相关变量
	private int mId;//主键id
	/**
	 * The Intent extras "id" and "userId" default to 0 when absent; "name" may be null and is
	 * shown as given.
	 */
	private String mName;//个人姓名
	private int mUserId;//个人id
	private int mPage = 1;// 页数
	private int mMaxPage = 1;// 最大页数
	private boolean mIsPullRefresh = false;// 是否是下拉刷新
	private boolean mIsGetting = false;// 是否正在获取数据
	/**
	 * When false, onScrollToBottom keeps mPage, so the failed page is fetched again.
	 */
	private boolean mIsSuccess = false;// 获取数据是否成功
	private List<CompanyPost> mPosts = new ArrayList<CompanyPost>();// 企业岗位列表
	//适配器
	private EnrollPeopleEnrollAdapter mAdapter;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_enroll_people_enroll;
	}

	@Override
	protected void initViews() {
		super.initViews();
		mFoot = View.inflate(mContext, R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		mFootAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
		//开始加载动画
		mIvFootLoading.startAnimation(mFootAnimation);
		//获取传递参数
		mId = getIntent().getIntExtra("id",0);
		mUserId = getIntent().getIntExtra("userId",0);
		mName = getIntent().getStringExtra("name");
		//设置显示姓名
		mTvName.setText(mName);
		getRecruit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enroll_people_enroll_iv_back:
			finish();
			break;
		case R.id.enroll_people_enroll_btn_enroll:
			// A recruit id of 0, also used when no page has loaded yet and no adapter exists,
			// counts as no selection and only shows a prompt.
			int recruitId = mAdapter==null?0:mAdapter.getRecruitId();
			if(recruitId==0){
				Toast.makeText(mContext, "请选择报名企业", Toast.LENGTH_SHORT).show();
			}else{
				enroll(recruitId);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// 正在刷新
		mIsPullRefresh = true;
		// 代表中间出现网络问题未获取满数据
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		// 刷新数据
		mPage = 1;// 页数
		mMaxPage = 1;// 最大页数
		getRecruit();
	}

	@Override
	public void onScrollToBottom() {
		// The page advances only after a success; e.g. with mPage 1 and mMaxPage 2 the next scroll
		// loads page 2, and if page 2 failed the following scroll asks for page 2 again.
		if (!mIsPullRefresh && !mIsGetting && mPage < mMaxPage) {
			if (mIsSuccess) {
				mPage++;
			}
			getRecruit();
		}
	}

	/**
	 * 获取我的企业列表
	 */
	private void getRecruit() {
		// Unlike the EnrollPeople list, every fetch outside pull-to-refresh shows the blocking
		// dialog, later pages included.
		if (!mIsPullRefresh) {
			mLoadingDialog.show();
		}
		mIsGetting = true;
		RequestManager.getInstance(mContext).getMyRecruit(mPage, new RequestCallBack<JSONObject>() {
					
					@Override
					public void onResult(JSONObject result) {
						if (result.optInt("state") == 1) {
							List<CompanyPost> posts = new ArrayList<CompanyPost>();
							try {
								// A missing "pagecount" gives 0 from optInt, so page 1 then counts
								// as the last page.
								mMaxPage = result.optInt("pagecount");
							} catch (Exception e) {
								mMaxPage = 1;
							}
							// Items come from "data.items" when "data" is an object, else from the
							// top-level "items".
							JSONObject data = result.optJSONObject("data");
							JSONArray array = null;
							if(data == null){
								array = result.optJSONArray("items");
							}else{
								array = data.optJSONArray("items");
							}
							if (array != null) {
								JSONObject o;
								for (int i = 0; i < array.length(); i++) {
									o = array.optJSONObject(i);
									CompanyPost post = new CompanyPost();
									post.toObject(o);
									posts.add(post);
								}
							}
							if (mPage == 1) {
								mPosts.clear();
							}
							mPosts.addAll(posts);
							// Page 1 binds a new adapter over mPosts; later pages only notify the
							// existing one, which a page-1 result must already have created.
							if (mPage == 1) {
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								mLvDisplay.addFooterView(mFoot);
								mAdapter = new EnrollPeopleEnrollAdapter(mContext, mPosts);
								mLvDisplay.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}
							// 已获取全部数据，删除底部加载进度圈
							if (mPage >= mMaxPage) {
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
							}
							mIsSuccess = true;
						} else {
							mIsSuccess = false;
							String message = result.optString("msg");
							Toast.makeText(mContext, message, Toast.LENGTH_SHORT)
									.show();
						}
						// Clearing mIsGetting allows the next page request; the pull header or the
						// dialog is closed depending on how the fetch began.
						mIsGetting = false;
						if (mIsPullRefresh) {
							mIsPullRefresh = false;
							mLvDisplay.onRefreshComplete();
						} else {
							mLoadingDialog.dismiss();
						}
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String error) {
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
						mIsSuccess = false;
						mIsGetting = false;
						if (mIsPullRefresh) {
							mIsPullRefresh = false;
							mLvDisplay.onRefreshComplete();
						} else {
							mLoadingDialog.dismiss();
						}
					}
				});
	}
	/**
	 * 投递简历
	 * @param recruitId
	 */
	private void enroll(int recruitId){
		// Uses mId and mUserId from the Intent together with the chosen recruit id.
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).enrollEnrollPeople(mId, mUserId, recruitId, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				if(result.optInt("state")==1){
					Toast.makeText(mContext, "报名成功", Toast.LENGTH_SHORT).show();
					// EnrollPeopleActivity reloads its list when it gets an OK result for request
					// code 0.
					setResult(RESULT_OK);
					finish();
				}else{
					Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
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
