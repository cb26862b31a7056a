/*
 * Shows a paged list for one user, either dynamics (type 1) or records (type 2), chosen by intent
 * extras and fetched 20 items per page. Pull-to-refresh resets the page counters and reloads page
 * 1, while scrolling to the bottom asks for the next page. Scroll loads are skipped while a
 * refresh or another load is running. Each successful response either rebuilds the adapter (page
 * 1) or appends and notifies (later pages), and the footer spinner stays only while more pages
 * remain. In record mode an add dialog posts a new record and, on success, triggers a refresh.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.PeopleDetailDynamicAdapter;
import com.aldevik.adapter.PeopleDetailRecordAdapter;
import com.aldevik.bean.Dynamic;
import com.aldevik.bean.Record;
import com.aldevik.dialog.AddRecordDialog;
import com.aldevik.dialog.AddRecordDialog.OnAddRecordClickListener;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.HandyListView.OnScrollToBottomListener;
import com.aldevik.view.RefreshListView;
import com.aldevik.view.RefreshListView.OnRefreshListener;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PeopleDetailMoreActivity extends BindActivity implements
		OnClickListener, OnRefreshListener, OnScrollToBottomListener {

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_people_detail_more;
	}

	@Bind(id = R.id.people_detail_more_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.people_detail_more_tv_title)
	private TextView mTvTitle;
	@Bind(id = R.id.people_detail_more_tv_add)
	@OnClick
	private TextView mTvAdd;

	@Bind(id = R.id.people_detail_more_lv_display)
	private RefreshListView mLvDisplay;

	private ImageView mIvFootLoading;

	private LoadingDialog mLoadingDialog;

	/**
	 * Footer with a spinning image, inflated once in initViews and added or removed as paging goes
	 * on; its animation is started once in initContent.
	 */
	private View mFoot;
	private Animation mFootAnimation;

	/**
	 * mPage is the page last requested and mMaxPage is the server's "pagecount". Both start at 1,
	 * so no scroll load happens before the first response sets the real count.
	 */
	private int mPage = 1;
	private int mMaxPage = 1;

	/**
	 * mIsPullRefresh decides whether completion ends the pull animation or dismisses the loading
	 * dialog; mIsGetting blocks overlapping scroll loads.
	 */
	private boolean mIsPullRefresh = false;
	private boolean mIsGetting = false;
	/**
	 * onScrollToBottom advances mPage only after a success, so a failed page is requested again
	 * with the same number instead of being skipped.
	 */
	private boolean mIsSuccess = false;

	private String mUserId;
	private int mType;

	private List<Dynamic> mDynamics = new ArrayList<Dynamic>();
	private List<Record> mRecords = new ArrayList<Record>();

	private PeopleDetailDynamicAdapter mPeopleDetailDynamicAdapter;
	private PeopleDetailRecordAdapter mPeopleDetailRecordAdapter;

	@Override
	protected void initViews() {
		super.initViews();
		// Inflated here, before initContent starts its animation and before any load adds it to
		// the list.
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
		mIvFootLoading.startAnimation(mFootAnimation);

		mUserId = getIntent().getStringExtra("userId");
		// Defaults to 1 (dynamics) when the extra is missing; any value other than 1 or 2 sets no
		// title and loads nothing.
		mType = getIntent().getIntExtra("type", 1);
		switch (mType) {
		case 1:
			mTvTitle.setText("动态轨迹");
			mTvAdd.setVisibility(View.GONE);
			getDynamic();
			break;
		case 2:
			mTvTitle.setText("备注记录");
			mTvAdd.setVisibility(View.VISIBLE);
			getRecord();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.people_detail_more_iv_back:
			finish();
			break;
		case R.id.people_detail_more_tv_add:
			final AddRecordDialog dialog = new AddRecordDialog(mContext);
			dialog.setOnAddRecordClickListener(new OnAddRecordClickListener() {
				@Override
				public void onClick(String content) {
					// The dialog stays open on empty input and is dismissed only when content is
					// sent.
					if (EmptyUtil.isEmpty(content)) {
						Toast.makeText(mContext, "您还没有填写备注信息呢", Toast.LENGTH_SHORT).show();
					} else {
						dialog.dismiss();
						addRecord(content);
					}
				}
			});
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Setting this first makes the fetch skip the loading dialog and makes onScrollToBottom
		// ignore scrolls until the refresh finishes.
		mIsPullRefresh = true;
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		// Resetting both to 1 sends the response down the page-1 branch, which clears the list and
		// rebuilds the adapter.
		mPage = 1;
		mMaxPage = 1;
		switch (mType) {
		case 1:
			getDynamic();
			break;
		case 2:
			getRecord();
			break;
		default:
			break;
		}
	}

	@Override
	public void onScrollToBottom() {
		if (!mIsPullRefresh && !mIsGetting) {
			// Example: with pagecount 3 and page 2 loaded successfully, mPage becomes 3 and that
			// page is requested; once page 3 is loaded nothing more is asked for.
			if (mPage < mMaxPage) {
				if (mIsSuccess) {
					mPage++;
				}
				switch (mType) {
				case 1:
					getDynamic();
					break;
				case 2:
					getRecord();
					break;
				default:
					break;
				}
			}
		}
	}

	private void getDynamic() {
		// The blocking dialog appears only for the first page of a load that is not a refresh;
		// later pages rely on the footer spinner, and refreshes rely on the pull header.
		if (!mIsPullRefresh && mPage == 1) {
			mLoadingDialog.show();
		}
		mIsGetting = true;
		RequestManager.getInstance(mContext).getPeopleDynamic(mUserId, mPage,
				20, new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						if (result.optInt("state") == 1) {
							List<Dynamic> dynamics = new ArrayList<Dynamic>();

							try {
								// optInt returns 0 when "pagecount" is absent, which makes mPage
								// >= mMaxPage true below and removes the footer.
								mMaxPage = result.optInt("pagecount");
							} catch (Exception e) {
								mMaxPage = 1;
							}

							JSONArray array = result.optJSONArray("items");
							if (array != null) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject o = array.optJSONObject(i);
									Dynamic dynamic = new Dynamic();
									dynamic.toObject(o);
									dynamics.add(dynamic);
								}
							}
							// Page 1 replaces the list; later pages append to it.
							if (mPage == 1) {
								mDynamics.clear();
							}
							mDynamics.addAll(dynamics);
							// The footer is removed before it is added so it never appears twice,
							// and it is added before setAdapter, which older ListView versions
							// require.
							if (mPage == 1) {
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								mLvDisplay.addFooterView(mFoot);
								mPeopleDetailDynamicAdapter = new PeopleDetailDynamicAdapter(
										mContext, mDynamics);
								mLvDisplay.setAdapter(mPeopleDetailDynamicAdapter);
							} else {
								mPeopleDetailDynamicAdapter
										.notifyDataSetChanged();
							}
							// On the last page the footer is removed, showing that nothing more
							// will load.
							if (mPage >= mMaxPage) {
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
							}
							mIsSuccess = true;
						} else {
							mIsSuccess = false;
							Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT)
									.show();
						}
						// This clearing runs after both branches of this callback, so a failed
						// state does not leave scroll loading locked.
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
						// Only the dialog is dismissed here; mIsGetting and the refresh state keep
						// their values.
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String error) {
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
						// A failure leaves mPage unchanged and mIsSuccess false, so the next
						// scroll to the bottom requests the same page again.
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
	 * Mirrors getDynamic with the record request, Record items and the record adapter; the paging,
	 * footer and flag handling are the same.
	 */
	private void getRecord() {
		if (!mIsPullRefresh && mPage == 1) {
			mLoadingDialog.show();
		}
		mIsGetting = true;
		RequestManager.getInstance(mContext).getPeopleRecord(mUserId, mPage,
				20, new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						if (result.optInt("state") == 1) {
							List<Record> records = new ArrayList<Record>();

							try {
								mMaxPage = result.optInt("pagecount");
							} catch (Exception e) {
								mMaxPage = 1;
							}

							JSONArray array = result.optJSONArray("items");
							if (array != null) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject o = array.optJSONObject(i);
									Record record = new Record();
									record.toObject(o);
									records.add(record);
								}
							}
							if (mPage == 1) {
								mRecords.clear();
							}
							mRecords.addAll(records);
							if (mPage == 1) {
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								mLvDisplay.addFooterView(mFoot);
								mPeopleDetailRecordAdapter = new PeopleDetailRecordAdapter(
										mContext, mRecords);
								mLvDisplay.setAdapter(mPeopleDetailRecordAdapter);
							} else {
								mPeopleDetailRecordAdapter
										.notifyDataSetChanged();
							}
							if (mPage >= mMaxPage) {
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
							}
							mIsSuccess = true;
						} else {
							mIsSuccess = false;
							Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT)
									.show();
						}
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
	 * The server's "msg" is shown whatever the state; only state 1 reloads page 1 through
	 * onRefresh so the new record appears, and that reload skips the loading dialog because
	 * onRefresh sets mIsPullRefresh.
	 */
	private void addRecord(String content) {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).addPeopleRecord(mUserId, content,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT)
								.show();
						if (response.optInt("state") == 1) {
							onRefresh();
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
