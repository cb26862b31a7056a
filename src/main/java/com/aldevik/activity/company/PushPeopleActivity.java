/*
 * Shows a paged, pull-to-refresh list of the workers pushed for one recruitment and lets the user
 * mark the checked ones as lost (with a typed reason) or as having passed the interview. getPeople
 * fetches one page using the userId and recruitId from the intent. Its callback either rebuilds
 * the adapter on page 1 or appends to the shared list on later pages, and it attaches or removes
 * the footer spinner. onRefresh and onScrollToBottom drive paging through the shared fields mPage,
 * mMaxPage, mIsGetting, mIsPullRefresh and mIsSuccess. Both actions send the selected enroll ids
 * as one comma-joined string and call onRefresh on success to reload from page 1.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.PushPeopleAdapter;
import com.aldevik.bean.CompanyPeople;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.HandyListView;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推送工友页面
 */
public class PushPeopleActivity extends BindActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener {

	@Bind(id = R.id.push_people_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.push_people_lv_display)
	private RefreshListView mLvDisplay;
	@Bind(id = R.id.push_people_btn_1)
	@OnClick
	private Button mBtn1;
	@Bind(id = R.id.push_people_btn_2)
	@OnClick
	private Button mBtn2;
	private LoadingDialog mLoadingDialog;
	private int mPage = 1; // 当前页数
	/**
	 * Taken from the response's "pagecount"; paging stops once mPage reaches it.
	 */
	private int mMaxPage = 1; // 总页数
	private boolean mIsPullRefresh = false; // 是否为下拉刷新的标识
	private boolean mIsGetting = false; // 是否正在请求数据的标识
	/**
	 * onScrollToBottom only advances mPage when this is true, so a page that failed is requested
	 * again rather than skipped.
	 */
	private boolean mIsSuccess = false; // 上次请求是否成功
	private View mFoot;
	private Animation mFootAnimation;
	private ImageView mIvFootLoading;
	private List<CompanyPeople> mPeoples = new ArrayList<CompanyPeople>();
	private PushPeopleAdapter mAdapter;
	private String mUserId;
	private String mRecruitId;	
	private CustomDialog mCustomDialog;
	
	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_push_people;
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		// The footer is only inflated here; getPeople attaches it when page 1 arrives and removes
		// it on the last page.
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
		// Started once; the spinner is visible whenever the footer is attached.
		mIvFootLoading.startAnimation(mFootAnimation);
		mUserId = getIntent().getStringExtra("userId");
		mRecruitId = getIntent().getStringExtra("recruitId");
		mBtn1.setText("流失");
		mBtn2.setText("面试通过");
		// First load: mIsPullRefresh is false and mPage is 1, so getPeople shows the blocking
		// loading dialog.
		getPeople();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.push_people_iv_back:
			finish();
			break;
		case R.id.push_people_btn_1://流失
			if (mAdapter != null) {
				// The listeners below capture this map and read values() only when the final
				// confirm button is pressed.
				final Map<String, CompanyPeople> selected = mAdapter.getSelected();
				if (EmptyUtil.isEmpty(selected)) {
					Toast.makeText(mContext, "请勾选需要操作的工友", Toast.LENGTH_SHORT).show();
					break;
				}
				mCustomDialog = new CustomDialog(mContext);
				mCustomDialog.init("提示", "操作选择的工友流失吗?", "取消", "确定", new CustomDialog.OnCustomDialogClickListener() {
					
					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type) {
						dialog.dismiss();
						if (type == CustomDialog.Type.RIGHT) {//加载输入流失原因的弹窗
							// The second dialog takes a typed reason; confirming passes the text,
							// or "" when nothing was entered, to joinFail.
							mCustomDialog = new CustomDialog(mContext, CustomDialog.ContentType.EDITTEXT);
							mCustomDialog.init("提示", "请输入面试未通过原因", "取消", "确定", new CustomDialog.OnCustomDialogClickListener() {
								
								@Override
								public void onClick(CustomDialog dialog, CustomDialog.Type type) {
									dialog.dismiss();
									if (type == CustomDialog.Type.RIGHT) {
										joinFail(selected.values(), EmptyUtil.isEmpty(dialog.getEtContent()) ? "" : dialog.getEtContent());
									}
								}
							}).show();
						}
					}
				}).show();
			}
			break;
		case R.id.push_people_btn_2:
			if (mAdapter != null) {
				final Map<String, CompanyPeople> selected = mAdapter.getSelected();
				if (EmptyUtil.isEmpty(selected)) {
					Toast.makeText(mContext, "请勾选需要操作的工友", Toast.LENGTH_SHORT).show();
					break;
				}
				mCustomDialog = new CustomDialog(mContext);
				mCustomDialog.init("提示", "操作选择的工友面试通过吗?", "取消", "确定", new CustomDialog.OnCustomDialogClickListener() {
					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type) {
						dialog.dismiss();
						if (type == CustomDialog.Type.RIGHT) {
							interviewPass(selected.values());
						}
					}
				}).show();
			}
			
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onRefresh() {
		mIsPullRefresh = true;
		// The footer is removed before reloading so no spinner shows under a stale list; page 1's
		// result attaches it again.
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getPeople();
	}
	
	@Override
	public void onScrollToBottom() {
		// Loads only when no pull refresh or request is running and pages remain. Example: mPage
		// 2, mMaxPage 3 and the last call succeeded asks for page 3; after a failure page 2 is
		// asked for again.
		if (!mIsPullRefresh && !mIsGetting && mPage < mMaxPage) {
			if (mIsSuccess) {
				mPage++;
			}
			getPeople();
		}
	}
	
	
	/**
	 * 获取推送的工友 
	 */
	private void getPeople() {
		// The blocking dialog is used only for a first-page load not started by a pull; later
		// pages rely on the footer spinner.
		if (!mIsPullRefresh && mPage == 1) {
			mLoadingDialog.show();
		}
		mIsGetting = true;
		RequestManager.getInstance(mContext).getPushPeople(mRecruitId, mUserId, mPage, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject result) {
				if (result.optInt("state") == 1) {
					List<CompanyPeople> peoples = new ArrayList<CompanyPeople>();
					try {
						// optInt returns 0 when the key is missing, and a value of 0 makes the
						// mPage >= mMaxPage check below true, so the footer is removed.
						mMaxPage = result.optInt("pagecount");
					} catch (Exception e) {
						mMaxPage = 1;
					}
					JSONArray array = result.optJSONArray("items");
					if (array != null) {
						JSONObject object = null;
						for (int i = 0; i < array.length(); i++) {
							object = array.optJSONObject(i);
							CompanyPeople companyPeople = new CompanyPeople();
							companyPeople.toObject(object);
							peoples.add(companyPeople);
						}
					}
					// Page 1 replaces the list contents; later pages append to it.
					if (mPage == 1) {
						mPeoples.clear();
					}
					mPeoples.addAll(peoples);

					if (mPage == 1) {
						if (mLvDisplay.getFooterViewsCount() > 0) {
							mLvDisplay.removeFooterView(mFoot);
						}
						// The footer is added before setAdapter because older ListView
						// implementations only accept footers in that order.
						mLvDisplay.addFooterView(mFoot);
						mAdapter = new PushPeopleAdapter(mContext, mPeoples);
						mLvDisplay.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
					// On the last page the footer is dropped. Example: with pagecount 2, it is
					// removed after page 2 loads.
					if (mPage >= mMaxPage) {
						if (mLvDisplay.getFooterViewsCount() > 0) {
							mLvDisplay.removeFooterView(mFoot);
						}
					}
					mIsSuccess = true;
				} else {
					mIsSuccess = false;
					Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
				}
				mIsGetting = false;
				// Ends whichever indicator this load used: the pull-refresh header or the loading
				// dialog.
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
	 * 工友流失
	 * @param peoples 选中的工友
	 * @param reason 流失原因
	 */
	private void joinFail(Collection<CompanyPeople> peoples, String reason) {
		// Joins the enroll ids with commas and drops the trailing one. For example, ids 12 and 15
		// give "12,15".
		StringBuffer buffer = new StringBuffer();
		for (CompanyPeople people : peoples) {
			buffer.append(people.getEnrollId()).append(",");
		}
		if (buffer.length() > 0) {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).peopleJoinFail(buffer.toString(), reason, new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				if (result.optInt("state") == 1) {
					Toast.makeText(mContext, "流失成功", Toast.LENGTH_SHORT).show();
					// Reloads from page 1 so the list reflects the processed workers.
					onRefresh();
				} else {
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
	
	
	/**
	 * 面试通过
	 * @param peoples 选中的工友
	 */
	private void interviewPass(Collection<CompanyPeople> peoples) {
		StringBuffer buffer = new StringBuffer();
		for (CompanyPeople people : peoples) {
			buffer.append(people.getEnrollId()).append(",");
		}
		if (buffer.length() > 0) {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		mLoadingDialog.show();
		// The ids are sent together with today's date formatted as yyyy-MM-dd.
		RequestManager.getInstance(mContext).peopleInterViewPass(buffer.toString(), TimeUtil.getCurrentTime("yyyy-MM-dd")
				, new RequestCallBack<JSONObject>() {
					
					@Override
					public void onResult(JSONObject result) {
						mLoadingDialog.dismiss();
						if (result.optInt("state") == 1) {
							Toast.makeText(mContext, "面试通过成功", Toast.LENGTH_SHORT).show();
							onRefresh();
						} else {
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
