/*
 * Shows a paged, pull-to-refresh list of EnrollPeople records filtered by a state value, and lets
 * the user enroll or remove an entry through the server. When page 1 arrives, the list, adapter
 * and footer spinner are rebuilt; later pages are appended when the list scrolls to its bottom.
 * Fetches share mPage, mMaxPage, mIsGetting, mIsPullRefresh and mIsSuccess, which decide whether a
 * request may start, whether the page number advances and whether the dialog or the pull header is
 * closed afterwards. Enroll, remove, a state choice and an OK result for request code 0 all end by
 * asking the list for a manual refresh.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.EnrollPeopleAdapter;
import com.aldevik.bean.EnrollPeople;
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
 * 报名人才
 */
public class EnrollPeopleActivity extends BindActivity implements View.OnClickListener,
		RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener {

	//控件
	@Bind(id = R.id.enroll_people_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.enroll_people_layout_state)
	@OnClick
	private LinearLayout mLayoutState;
	@Bind(id = R.id.enroll_people_layout_container)
	@OnClick
	private LinearLayout mLayoutContainer;
	@Bind(id = R.id.enroll_people_layout_state1)
	@OnClick
	private LinearLayout mLayoutState1;
	@Bind(id = R.id.enroll_people_layout_state2)
	@OnClick
	private LinearLayout mLayoutState2;
	@Bind(id = R.id.enroll_people_layout_state3)
	@OnClick
	private LinearLayout mLayoutState3;
	@Bind(id = R.id.enroll_people_iv_state1)
	private ImageView mIvState1;
	@Bind(id = R.id.enroll_people_iv_state2)
	private ImageView mIvState2;
	@Bind(id = R.id.enroll_people_iv_state3)
	private ImageView mIvState3;
	@Bind(id = R.id.enroll_people_lv_display)
	private RefreshListView mLvDisplay;
	//脚的相关变量
	private View mFoot;
	/**
	 * Footer spinner shown under the list while more pages remain; mFoot is inflated in initViews
	 * and initContent starts its animation, so initContent needs initViews to have run first.
	 */
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;
	//加载对话框
	private LoadingDialog mLoadingDialog;
	//相关变量
	private int mPage = 1;// 页数
	private int mMaxPage = 1;// 最大页数
	/**
	 * Filter sent with each request: -1 for the first state option, 0 for the second, 1 for the
	 * third.
	 */
	private int mState = -1;//状态类别
	private boolean mIsPullRefresh = false;// 是否是下拉刷新
	private boolean mIsGetting = false;// 是否正在获取数据
	/**
	 * Read by onScrollToBottom: when false the page number is not advanced, so the failed page is
	 * requested again.
	 */
	private boolean mIsSuccess = false;// 获取数据是否成功
	private List<EnrollPeople> mPeoples = new ArrayList<EnrollPeople>();// 报名人才列表
	//适配器
	private EnrollPeopleAdapter mAdapter;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request code 0 reloads the list; other request codes and cancelled
		// results change nothing.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			mLvDisplay.onManualRefresh();
		}
	}

	@Override
	protected Activity getActivity() {
		return this;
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
	protected int getContentView() {
		return R.layout.activity_enroll_people;
	}

	@Override
	protected void initContent() {
		// 初始化显示列表数据
		mLoadingDialog = new LoadingDialog(mContext);
		mFootAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
		//开始加载动画
		mIvFootLoading.startAnimation(mFootAnimation);
		getEnrollPeople();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enroll_people_iv_back:
			finish();
			break;
		// The state row opens the option container, and tapping the container itself hides it
		// again.
		case R.id.enroll_people_layout_state:
			mLayoutContainer.setVisibility(View.VISIBLE);
			break;
		case R.id.enroll_people_layout_container:
			mLayoutContainer.setVisibility(View.GONE);
			break;
		// Each option marks its own row and check icon, clears the other two, closes the container
		// and asks for a reload with the new filter.
		case R.id.enroll_people_layout_state1:
			mLayoutState1.setSelected(true);
			mIvState1.setVisibility(View.VISIBLE);
			mLayoutState2.setSelected(false);
			mIvState2.setVisibility(View.INVISIBLE);
			mLayoutState3.setSelected(false);
			mIvState3.setVisibility(View.INVISIBLE);
			mLayoutContainer.setVisibility(View.GONE);
			mState = -1;
			mLvDisplay.onManualRefresh();
			break;
		case R.id.enroll_people_layout_state2:
			mLayoutState1.setSelected(false);
			mIvState1.setVisibility(View.INVISIBLE);
			mLayoutState2.setSelected(true);
			mIvState2.setVisibility(View.VISIBLE);
			mLayoutState3.setSelected(false);
			mIvState3.setVisibility(View.INVISIBLE);
			mLayoutContainer.setVisibility(View.GONE);
			mState = 0;
			mLvDisplay.onManualRefresh();
			break;
		case R.id.enroll_people_layout_state3:
			mLayoutState1.setSelected(false);
			mIvState1.setVisibility(View.INVISIBLE);
			mLayoutState2.setSelected(false);
			mIvState2.setVisibility(View.INVISIBLE);
			mLayoutState3.setSelected(true);
			mIvState3.setVisibility(View.VISIBLE);
			mLayoutContainer.setVisibility(View.GONE);
			mState = 1;
			mLvDisplay.onManualRefresh();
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
		getEnrollPeople();
	}

	@Override
	public void onScrollToBottom() {
		// No request while a refresh or fetch runs or once the last page is reached; e.g. with
		// mPage 2 and mMaxPage 3, a prior success asks for page 3, but a prior failure asks for
		// page 2 again.
		if (!mIsPullRefresh && !mIsGetting && mPage < mMaxPage) {
			if (mIsSuccess) {
				mPage++;
			}
			getEnrollPeople();
		}
	}

	/**
	 * 获取人才投递简历单列表
	 */
	private void getEnrollPeople() {
		// The blocking dialog covers only page 1 outside pull-to-refresh; later pages rely on the
		// footer spinner.
		if (!mIsPullRefresh && mPage == 1) {
			mLoadingDialog.show();
		}
		mIsGetting = true;
		RequestManager.getInstance(mContext).getEnrollPeople(mState, mPage,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						if (result.optInt("state") == 1) {
							List<EnrollPeople> peoples = new ArrayList<EnrollPeople>();
							try {
								// optInt gives 0 when "pagecount" is absent, which makes mPage >=
								// mMaxPage true below and removes the footer after the first page.
								mMaxPage = result.optInt("pagecount");
							} catch (Exception e) {
								mMaxPage = 1;
							}
							// The items array is read from "data.items" when a "data" object
							// exists, else from the top-level "items".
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
									EnrollPeople people = new EnrollPeople();
									people.toObject(o);
									peoples.add(people);
								}
							}
							// Page 1 replaces the held records, later pages append to them.
							if (mPage == 1) {
								mPeoples.clear();
							}
							mPeoples.addAll(peoples);
							// On page 1 the footer is re-added before setAdapter and a new adapter
							// is bound; later pages only notify the existing adapter, so they
							// assume a page-1 result already created it.
							if (mPage == 1) {
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								mLvDisplay.addFooterView(mFoot);
								mAdapter = new EnrollPeopleAdapter(mContext, mPeoples);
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
						// Clearing mIsGetting lets the next scroll request run; the pull header or
						// the dialog is closed according to how this fetch began.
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
	 * Sends the record's id, user id and recruit id with the dialog shown until a reply arrives;
	 * on success the list is reloaded, otherwise the server's "msg" is shown.
	 */
	public void enroll(EnrollPeople people) {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).enrollEnrollPeople(people.getId(), people.getUserId(), people.getRecruitId(), new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				if(result.optInt("state")==1){
					Toast.makeText(mContext, "报名成功", Toast.LENGTH_SHORT).show();
					mLvDisplay.onManualRefresh();
				}else{
					Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(String error) {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}
		});
	}

	/**
	 * Deletes the record by id on the server and reloads the list on success; a failure shows the
	 * server's "msg" or a network error toast.
	 */
	public void remove(EnrollPeople people) {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).removeEnrollPeople(people.getId(), new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				if(result.optInt("state")==1){
					Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
					mLvDisplay.onManualRefresh();
				}else{
					Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(String error) {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}
		});
	}

}
