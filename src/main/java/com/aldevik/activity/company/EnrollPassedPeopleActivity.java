/*
 * Shows the workers of one recruiting channel for one post, loading them from the server ten per
 * page, and lets the user mark selected workers as lost, as having passed the interview, or as
 * having joined. initContent reads the post, date, type and channel from the launching intent and
 * calls getPeople. Pull-to-refresh and every successful batch action restart at page 1, and
 * scrolling to the bottom asks for the next page. The flags mIsPullRefresh, mIsGetting and
 * mIsSuccess pass loading state between these calls. Once an action succeeds, mRefresh makes
 * leaving the screen return RESULT_OK to the caller.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.EnrollPassedPeopleAdapter;
import com.aldevik.bean.CompanyPeople;
import com.aldevik.bean.Post;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.DateDialog;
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
import com.alnonor.libirary.utils.IntentUtil;
import com.alnonor.libirary.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 面试验证工友的页面，包含面试通过和已入职
 * 
 */
public class EnrollPassedPeopleActivity extends BindActivity implements
		View.OnClickListener, RefreshListView.OnRefreshListener,
		HandyListView.OnScrollToBottomListener {

	@Bind(id = R.id.enroll_passed_people_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.enroll_passed_people_tv_search)
	@OnClick
	private TextView mTvSearch;
	@Bind(id = R.id.enroll_passed_people_tv_title)
	private TextView mTvTitle;
	@Bind(id = R.id.enroll_passed_people_tv_name)
	private TextView mTvName;
	@Bind(id = R.id.enroll_passed_people_layout_call)
	@OnClick
	private LinearLayout mLayoutCall;
	@Bind(id = R.id.enroll_passed_people_tv_phone)
	private TextView mTvPhone;
	@Bind(id = R.id.enroll_passed_people_lv_display)
	private RefreshListView mLvDisplay;
	@Bind(id = R.id.enroll_passed_people_btn_1)
	@OnClick
	private Button mBtn1;
	@Bind(id = R.id.enroll_passed_people_btn_2)
	@OnClick
	private Button mBtn2;

	/**
	 * Replaced with a new dialog each time a prompt is shown, so it only ever refers to the latest
	 * one.
	 */
	private CustomDialog mCustomDialog;
	private LoadingDialog mLoadingDialog;

	/** 上个页面传过来的岗位 */
	private Post mPost;
	/** 入职时间 */
	private String mDate;
	/** 界面的类型，面试通过、已入职 */
	private int mType;
	/** 渠道id */
	private String mChannelId;
	/** 渠道名称 */
	private String mChannelName;
	/** 渠道类型 */
	private int mChannelType;
	/** 渠道联系方式 */
	private String mChannelMobile;
	/** 当前页 */
	private int mPage = 1;
	/** 最大页 */
	private int mMaxPage = 1;
	/** 是否是下拉刷新 */
	private boolean mIsPullRefresh = false;
	/** 是否正在获取数据 */
	private boolean mIsGetting = false;
	/** 数据是否获取成功 */
	private boolean mIsSuccess = false;

	/**
	 * Stays null until the first page arrives, so both action buttons do nothing before then.
	 */
	private EnrollPassedPeopleAdapter mAdapter;
	/**
	 * The adapter is built over this same list, so page 1 clears it and later pages append to it,
	 * followed by notifyDataSetChanged.
	 */
	private List<CompanyPeople> mPeoples = new ArrayList<CompanyPeople>();

	/**
	 * Loading footer shown under the list while more pages remain; getPeople attaches it on page 1
	 * and removes it on the last page.
	 */
	private View mFoot;
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;

	/** 是否刷新 */
	private boolean mRefresh;

	/**
	 * Once set to true, leaving the screen reports RESULT_OK so the caller can reload its own
	 * data.
	 */
	public void setRefresh(boolean refresh) {
		this.mRefresh = refresh;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the search screen launched from onClick; RESULT_OK from it marks the
		// data changed and reloads from page 1.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				setRefresh(true);
				onRefresh();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Only sets a result if an action or the search screen changed something; otherwise the
		// caller gets the default result.
		if (mRefresh) {
			setResult(Activity.RESULT_OK);
		}
		finish();
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_enroll_passed_people;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Inflated here but only attached to the list once the first page has loaded.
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
		// 加载动画
		mFootAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
		// Started once here; the footer keeps spinning whenever it is attached.
		mIvFootLoading.startAnimation(mFootAnimation);

		// getPeople reads mPost.getRecruitId() without a null check, so the launching intent must
		// carry "post".
		mPost = getIntent().getParcelableExtra("post");
		mDate = getIntent().getStringExtra("date");
		// A missing "type" gives 0; the button label below and the btn_2 handler both branch on
		// this value.
		mType = getIntent().getIntExtra("type", 0);

		mChannelId = getIntent().getStringExtra("channelId");
		mChannelName = getIntent().getStringExtra("channelName");
		mChannelType = getIntent().getIntExtra("channelType", 0);
		mChannelMobile = getIntent().getStringExtra("channelMobile");

		mTvTitle.setText("渠道工友详情");
		mTvName.setText(mChannelName);
		mTvPhone.setText(mChannelMobile);
		mBtn1.setText("流失");
		if (mType == 1) {
			mBtn2.setText("面试通过");
		} else {
			mBtn2.setText("入职");
		}

		// 获取数据
		getPeople();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退出页面
		case R.id.enroll_passed_people_iv_back:
			// Same exit path as onBackPressed.
			if (mRefresh) {
				setResult(Activity.RESULT_OK);
			}
			finish();
			break;
		// 进入搜索页面
		case R.id.enroll_passed_people_tv_search:
			Intent intent = new Intent(mContext, SearchPeopleActivity.class);
			// Code 0 is matched in onActivityResult.
			startActivityForResult(intent, 0);
			break;
		// 拨打电话
		case R.id.enroll_passed_people_layout_call:
			mCustomDialog = new CustomDialog(mContext);
			// Only the right-hand button places the call.
			mCustomDialog.init("提示", "拨打电话" + mChannelMobile + "吗?", "取消", "拨打",
					new CustomDialog.OnCustomDialogClickListener() {

						@Override
						public void onClick(CustomDialog dialog, CustomDialog.Type type) {
							dialog.dismiss();
							if (type == CustomDialog.Type.RIGHT) {
								IntentUtil.intentToCall(mContext, mChannelMobile);
							}
						}
					}).show();
			break;
		// 流失
		case R.id.enroll_passed_people_btn_1:
			// selected is captured at click time and read again when the final dialog is
			// confirmed.
			if (mAdapter != null) {
				final Map<String, CompanyPeople> selected = mAdapter
						.getSelected();
				// With nothing ticked, a toast is shown and no dialog opens.
				if (EmptyUtil.isEmpty(selected)) {
					Toast.makeText(mContext, "请勾选需要操作的工友",
							Toast.LENGTH_SHORT).show();
					break;
				}
				mCustomDialog = new CustomDialog(mContext);
				// Two steps: confirm the loss, then enter a reason in an edit-text dialog; empty
				// input is sent as "".
				mCustomDialog.init("提示", "操作选择的工友流失吗?", "取消", "确定",
						new CustomDialog.OnCustomDialogClickListener() {

							@Override
							public void onClick(CustomDialog dialog, CustomDialog.Type type) {
								dialog.dismiss();
								if (type == CustomDialog.Type.RIGHT) {
									mCustomDialog = new CustomDialog(mContext,
											CustomDialog.ContentType.EDITTEXT);
									mCustomDialog
											.init("提示", "请输入面试未通过原因", "取消",
													"确定",
													new CustomDialog.OnCustomDialogClickListener() {

														@Override
														public void onClick(
																CustomDialog dialog,
																CustomDialog.Type type) {
															dialog.dismiss();
															if (type == CustomDialog.Type.RIGHT) {
																joinFail(
																		selected
																				.values(),
																		EmptyUtil
																				.isEmpty(dialog.getEtContent()) ? ""
																				: dialog.getEtContent());
															}
														}
													}).show();
								}
							}
						}).show();
			}
			break;
		// 面试通过、入职
		case R.id.enroll_passed_people_btn_2:
			if (mAdapter != null) {
				final Map<String, CompanyPeople> selected = mAdapter
						.getSelected();
				if (EmptyUtil.isEmpty(selected)) {
					Toast.makeText(mContext, "请勾选需要操作的工友",
							Toast.LENGTH_SHORT).show();
					break;
				}
				// Type 1 confirms and calls interviewPass; type 2 asks for a join date and calls
				// join; any other type does nothing here.
				if (mType == 1) {
					mCustomDialog = new CustomDialog(mContext);
					mCustomDialog.init("提示", "操作选择的工友面试通过吗?", "取消", "确定",
							new CustomDialog.OnCustomDialogClickListener() {

								@Override
								public void onClick(CustomDialog dialog,
										CustomDialog.Type type) {
									dialog.dismiss();
									if (type == CustomDialog.Type.RIGHT) {
										interviewPass(selected.values());
									}
								}
							}).show();
				}
				if (mType == 2) {
					DateDialog dateDialog = new DateDialog(mContext);
					dateDialog.setTitle("选择入职时间");
					dateDialog
							.setOnDateClickListener(new DateDialog.OnDateClickListener() {

								@Override
								public void onClick(int year, int month, int day) {
									// Builds year-month-day with month and day padded to two
									// digits, so month 3 and day 7 give "-03-07" while month 11
									// stays "11".
									join(selected.values(),
											new StringBuilder()
													.append(year)
													.append("-")
													.append(month < 10 ? "0"
															+ month : month)
													.append("-")
													.append(day < 10 ? "0" + day
															: day).toString());
								}
							});
					dateDialog.show();
				}

			}
			break;
		default:
			break;
		}
	}

	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		// Also called after successful actions and search results, not just pulls, so the flag
		// makes getPeople skip the loading dialog and end with onRefreshComplete.
		mIsPullRefresh = true;
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getPeople();
	}

	/** 上拉获取更多 */
	@Override
	public void onScrollToBottom() {
		// Ignores the scroll while a refresh or another fetch is in flight, so requests never
		// overlap.
		if (mIsPullRefresh || mIsGetting) {
			return;
		}
		// The page only advances after a successful fetch; after a failure the same page is
		// requested again, e.g. page 2 of 5 fails and the next scroll asks for page 2 again.
		if (mPage < mMaxPage) {
			if (mIsSuccess) {
				mPage++;
			}
			getPeople();
		}
	}

	/**
	 * 获取工友的接口
	 */
	private void getPeople() {
		// The blocking dialog is used only for a first page that was not started by a pull; later
		// pages rely on the footer spinner.
		if (!mIsPullRefresh && mPage == 1) {
			mLoadingDialog.show();
		}
		mIsGetting = true;
		// Requests page mPage with a page size of 10, filtered by post, type, date and channel.
		RequestManager.getInstance(mContext).getPeople(
				mPost.getRecruitId(),
				mType,
				null,
				null,
				0,
				mDate,
				mChannelId,
				null,
				mPage,
				10,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						// State 1 means success; anything else shows the server's msg.
						if (result.optInt("state") == 1) {
							List<CompanyPeople> peoples = new ArrayList<CompanyPeople>();

							try {
								// A missing "pagecount" gives 0, which makes the check further
								// down treat the current page as the last.
								mMaxPage = result.optInt("pagecount");
							} catch (Exception e) {
								mMaxPage = 1;
							}

							// 添加新增的item
							JSONArray array = result.optJSONArray("items");
							if (array != null) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject o = array.optJSONObject(i);
									CompanyPeople people = new CompanyPeople();
									people.toObject(o);
									peoples.add(people);
								}
							}

							// 第一次进入添加，需要清空现有数据
							if (mPage == 1) {
								mPeoples.clear();
							}
							mPeoples.addAll(peoples);

							// The footer is removed first so it is only ever attached once, and it
							// is added before setAdapter, which older ListView versions require.
							if (mPage == 1) {
								// 清空现有数据，重新添加加载更多
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								mLvDisplay.addFooterView(mFoot);
								mAdapter = new EnrollPassedPeopleAdapter(
										mContext, mPeoples);
								mLvDisplay.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}
							// With pagecount 3, the response for page 3 removes the footer, and
							// onScrollToBottom then stops asking for more.
							if (mPage >= mMaxPage) {
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
							}

							mIsSuccess = true;

						} else {
							mIsSuccess = false;
							Toast.makeText(mContext, result.optString("msg"),
									Toast.LENGTH_SHORT).show();
						}

						// Clears the in-flight flag and closes whichever indicator this fetch
						// used: the pull header or the dialog.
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
						// Closes the dialog and hands control to ReLogin.
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String error) {
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
						// mPage stays unchanged, so the next scroll retries the page that failed.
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
	 * 工友流失接口
	 * 
	 * @param peoples
	 *            工友
	 * @param remarks
	 *            流失原因
	 */
	private void joinFail(Collection<CompanyPeople> peoples, String remarks) {
		// Joins enroll ids with commas and removes the trailing comma, e.g. ids 12 and 15 give
		// "12,15".
		StringBuffer buffer = new StringBuffer();
		for (CompanyPeople people : peoples) {
			buffer.append(people.getEnrollId());
			buffer.append(",");
		}
		if (buffer.length() > 0) {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).peopleJoinFail(buffer.toString(),
				remarks, new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						mLoadingDialog.dismiss();
						if (result.optInt("state") == 1) {
							// On success, marks the data changed and reloads from page 1 so the
							// lost workers are no longer listed.
							setRefresh(true);
							Toast.makeText(mContext, "流失成功", Toast.LENGTH_SHORT)
									.show();
							onRefresh();
						} else {
							Toast.makeText(mContext, result.optString("msg"),
									Toast.LENGTH_SHORT).show();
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
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * 面试通过接口
	 * 
	 * @param peoples
	 *            工友
	 */
	private void interviewPass(Collection<CompanyPeople> peoples) {
		// Same comma-joined id list as joinFail.
		StringBuffer buffer = new StringBuffer();
		for (CompanyPeople people : peoples) {
			buffer.append(people.getEnrollId());
			buffer.append(",");
		}
		if (buffer.length() > 0) {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		mLoadingDialog.show();
		// The pass date sent is today's date, formatted yyyy-MM-dd by TimeUtil.
		RequestManager.getInstance(mContext).peopleInterViewPass(
				buffer.toString(), TimeUtil.getCurrentTime("yyyy-MM-dd"),
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						mLoadingDialog.dismiss();
						if (result.optInt("state") == 1) {
							// Marks the data changed and reloads the list from page 1.
							setRefresh(true);
							Toast.makeText(mContext, "面试通过成功",
									Toast.LENGTH_SHORT).show();
							onRefresh();
						} else {
							Toast.makeText(mContext, result.optString("msg"),
									Toast.LENGTH_SHORT).show();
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
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * 工友入职接口
	 * 
	 * @param peoples
	 *            工友
	 * @param time
	 *            入职时间
	 */
	private void join(Collection<CompanyPeople> peoples, String time) {
		// Same comma-joined id list as joinFail; time is the padded date built in onClick.
		StringBuffer buffer = new StringBuffer();
		for (CompanyPeople people : peoples) {
			buffer.append(people.getEnrollId());
			buffer.append(",");
		}
		if (buffer.length() > 0) {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).peopleJoin(buffer.toString(),
				time, new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						mLoadingDialog.dismiss();
						if (result.optInt("state") == 1) {
							// Marks the data changed and reloads the list from page 1.
							setRefresh(true);
							Toast.makeText(mContext, "入职成功", Toast.LENGTH_SHORT)
									.show();
							onRefresh();
						} else {
							Toast.makeText(mContext, result.optString("msg"),
									Toast.LENGTH_SHORT).show();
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
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

}
