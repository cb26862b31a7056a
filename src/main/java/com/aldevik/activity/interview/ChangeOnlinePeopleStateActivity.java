/*
 * Shows the people linked to an interview history record in a list with a letter index, lets the
 * user select some or all of them, and sends a status change for the selection to the server.
 * initContent reads the company, history and detail extras, builds a floating letter overlay and
 * loads the people, and each load replaces the adapter with a new one over the shared mPeoples
 * list. The action buttons take the selection from the adapter, confirm it through CustomDialog
 * and call changePeopleState. A successful change sets mRefresh and reloads the list, and mRefresh
 * decides whether going back returns RESULT_OK.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.ChangeOnlinePeopleStateAdapter;
import com.aldevik.bean.Company;
import com.aldevik.bean.InterViewHistory;
import com.aldevik.bean.InterViewHistoryDetail;
import com.aldevik.bean.PeopleHistory;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.MyLetterListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeOnlinePeopleStateActivity extends BindActivity implements
		View.OnClickListener, MyLetterListView.OnTouchingLetterChangedListener {

	@Bind(id = R.id.change_online_people_state_tv_count)
	private TextView mTvCount;

	@Bind(id = R.id.change_online_people_state_lv_letter)
	private MyLetterListView mLvLetter;

	@Bind(id = R.id.change_online_people_state_lv_display)
	private ListView mLvDisplay;

	@Bind(id = R.id.change_online_people_state_layout_select_all)
	@OnClick
	private LinearLayout mLayoutSelectAll;

	@Bind(id = R.id.change_online_people_state_btn_delete)
	@OnClick
	private Button mBtnDelete;
	@Bind(id = R.id.change_online_people_state_btn_passed)
	@OnClick
	private Button mBtnPassed;
	@Bind(id = R.id.change_online_people_state_btn_no_passed)
	@OnClick
	private Button mBtnNoPassed;
	@Bind(id = R.id.change_online_people_state_iv_back)
	@OnClick
	private ImageView mIvBack;

	private LoadingDialog mLoadingDialog;
	private Handler mHandler = new Handler();
	private OverlayThread mOverlayThread;
	private TextView mOverlay;
	private WindowManager mWindowManager;
	private List<PeopleHistory> mPeoples = new ArrayList<PeopleHistory>();
	private ChangeOnlinePeopleStateAdapter mAdapter;
	private Company mCompany;
	private InterViewHistory mHistory;
	private InterViewHistoryDetail mDetail;
	/**
	 * Selection taken when an action button is clicked; the dialog callbacks read this field later
	 * instead of asking the adapter again.
	 */
	private PeopleHistory[] mSelectedPeoples;
	
	/**
	 * Set after any successful state change and never cleared here; both back paths turn it into
	 * RESULT_OK, so the caller gets RESULT_OK only after at least one change went through.
	 */
	private boolean mRefresh;
	@Override
	public void onBackPressed() {
		if(mRefresh)
			setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void onDestroy() {
		// The overlay was added straight to the WindowManager and is not part of the activity
		// layout, so it and its pending hide runnable are removed here to avoid leaking the window
		// after finish.
		if (mOverlayThread != null)
			mHandler.removeCallbacks(mOverlayThread);
		if (mOverlay != null)
			mWindowManager.removeView(mOverlay);
		super.onDestroy();
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_change_online_people_state;
	}

	@Override
	protected void setListener() {
		mLvLetter.setOnTouchingLetterChangedListener(this);
	}

	@Override
	protected void initContent() {
		// Order matters: the dialog and overlay must exist before getHistoryPeople, which shows
		// the dialog at once, and the extras must be read first because the request uses mHistory
		// and mDetail.
		mLoadingDialog = new LoadingDialog(mContext);
		initOverlay();
		mCompany = getIntent().getParcelableExtra("company");
		mHistory = getIntent().getParcelableExtra("history");
		mDetail = getIntent().getParcelableExtra("detail");
		getHistoryPeople();
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Only letters found in the adapter's alpha indexer move the list; touching a letter with
		// no people does nothing.
		if (mAdapter != null && !EmptyUtil.isEmpty(s)
				&& mAdapter.getAlphaIndexer().containsKey(s)) {
			// The same indexed position moves the list and picks the overlay text from
			// getSections.
			int position = mAdapter.getAlphaIndexer().get(s);
			mLvDisplay.setSelection(position);
			mOverlay.setText(mAdapter.getSections()[position]);
			mOverlay.setVisibility(View.VISIBLE);
			// Removing the pending hide before posting it again restarts the delay, so the overlay
			// stays up until 1500 ms after the last letter change.
			mHandler.removeCallbacks(mOverlayThread);
			mHandler.postDelayed(mOverlayThread, 1500);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_online_people_state_iv_back:
			if(mRefresh)
				setResult(RESULT_OK);
			finish();
			break;
		case R.id.change_online_people_state_layout_select_all:
			// The layout's own selected state drives the toggle; with no adapter or an empty list
			// the click does nothing.
			if (mAdapter != null && !EmptyUtil.isEmpty(mPeoples)) {
				if (mLayoutSelectAll.isSelected()) {
					mAdapter.removeAll();
					mLayoutSelectAll.setSelected(false);
				} else {
					mAdapter.selectAll();
					mLayoutSelectAll.setSelected(true);
				}
			}
			break;
		case R.id.change_online_people_state_btn_delete:
		case R.id.change_online_people_state_btn_passed:
		case R.id.change_online_people_state_btn_no_passed:
			// The delete, passed and no_passed buttons share this path and differ only in the
			// dialog and status they use.
			mSelectedPeoples = null;
			mSelectedPeoples = getSelectedPeople();
			// The check stops only on a null result, which getSelectedPeople returns while no
			// adapter exists yet.
			if (mSelectedPeoples == null) {
				Toast.makeText(mContext, "\u8bf7\u52fe\u9009\u9700\u8981\u64cd\u4f5c\u7684\u5de5\u53cb", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the RIGHT button of each dialog goes on; delete sends status 3 and passed sends
			// 1, both with null remarks.
			final CustomDialog dialog = new CustomDialog(mContext);
			switch (v.getId()) {
			case R.id.change_online_people_state_btn_delete:
				dialog.init("\u63d0\u793a", "\u5220\u9664\u9009\u62e9\u7684\u5de5\u53cb\u5417?", "\u53d6\u6d88", "\u786e\u5b9a",
						new CustomDialog.OnCustomDialogClickListener() {

							@Override
							public void onClick(CustomDialog dialog, CustomDialog.Type type) {
								dialog.dismiss();
								if (type == CustomDialog.Type.RIGHT) {
									changePeopleState(mSelectedPeoples, 3,null);
								}
							}
						}).show();
				break;
			case R.id.change_online_people_state_btn_passed:
				dialog.init("\u63d0\u793a", "\u64cd\u4f5c\u9009\u62e9\u7684\u5de5\u53cb\u9762\u8bd5\u901a\u8fc7\u5417?", "\u53d6\u6d88", "\u786e\u5b9a",
						new CustomDialog.OnCustomDialogClickListener() {

							@Override
							public void onClick(CustomDialog dialog, CustomDialog.Type type) {
								dialog.dismiss();
								if (type == CustomDialog.Type.RIGHT) {
									changePeopleState(mSelectedPeoples, 1,null);
								}
							}
						}).show();
				break;
			case R.id.change_online_people_state_btn_no_passed:
				dialog.init("\u63d0\u793a", "\u64cd\u4f5c\u9009\u62e9\u7684\u5de5\u53cb\u672a\u9762\u8bd5\u901a\u8fc7\u5417?", "\u53d6\u6d88", "\u786e\u5b9a",
						new CustomDialog.OnCustomDialogClickListener() {

							@Override
							public void onClick(CustomDialog dialog, CustomDialog.Type type) {
								dialog.dismiss();
								if (type == CustomDialog.Type.RIGHT) {
									// The no_passed path opens a second dialog with an edit text,
									// and its text is sent as remarks with status 2, or "" when
									// the input is empty.
									final CustomDialog dialog1 = new CustomDialog(mContext,CustomDialog.ContentType.EDITTEXT);
									dialog1.init("\u63d0\u793a", "\u8bf7\u8f93\u5165\u9762\u8bd5\u672a\u901a\u8fc7\u539f\u56e0", "\u53d6\u6d88", "\u786e\u5b9a",
											new CustomDialog.OnCustomDialogClickListener() {

												@Override
												public void onClick(CustomDialog dialog, CustomDialog.Type type) {
													dialog.dismiss();
													if (type == CustomDialog.Type.RIGHT) {
														changePeopleState(mSelectedPeoples, 2,EmptyUtil.isEmpty(dialog.getEtContent())?"":dialog.getEtContent());
													}
												}
											}).show();
								}
							}
						}).show();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化overlay
	 */
	private void initOverlay() {
		// The overlay is its own TYPE_APPLICATION window, not focusable or touchable, so it floats
		// over the list while touches still reach the letter bar; it starts INVISIBLE.
		mWindowManager = (WindowManager) mActivity
				.getWindowManager();
		mOverlayThread = new OverlayThread();
		mOverlay = (TextView) LayoutInflater.from(mContext).inflate(
				R.layout.include_contacts_overlay, null);
		mOverlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager.addView(mOverlay, lp);
	}

	/**
	 * 更改全选的状态按钮
	 * @param isSelectedAll
	 */
	public void changeSelect(boolean isSelectedAll) {
		// Sets the select-all look without calling selectAll or removeAll on the adapter.
		mLayoutSelectAll.setSelected(isSelectedAll);
	}
	
	/**
	 * 获取选择的工友
	 */
	public PeopleHistory[] getSelectedPeople() {
		// Returns null until the first load has built an adapter.
		return mAdapter!=null?mAdapter.getSelectedPeople():null;
	}

	/**
	 * Posted to mHandler, so it runs on the main thread and may change the overlay view.
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			mOverlay.setVisibility(View.GONE);
		}

	}
	
	public void refresh() {
		// Select-all is cleared because the reload below builds a new adapter.
		mLayoutSelectAll.setSelected(false);
		getHistoryPeople();
	}

	/**
	 * 获取面试工友
	 */
	private void getHistoryPeople() {
		mLoadingDialog.show();
		// Sends channel id "0" when no detail extra was passed.
		RequestManager.getInstance(mContext).getInterviewHistoryPeople(
				mHistory.getId(), mDetail == null ? "0" : mDetail.getChannelId(), 1,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						mLoadingDialog.dismiss();
						// The list is cleared before the state check, so a response whose state is
						// not 1 leaves an empty list and shows the server's msg; onError and
						// onReLogin leave the old list and adapter in place.
						mPeoples.clear();
						if (result.optInt("state") == 1) {
							JSONArray items = result.optJSONArray("items");
							if (items != null) {
								List<PeopleHistory> objects = new ArrayList<PeopleHistory>();
								for (int i = 0; i < items.length(); i++) {
									JSONObject item = items.optJSONObject(i);
									PeopleHistory p = new PeopleHistory();
									p.setUserId(item.optString("id"));
									p.setPostId(item.optString("zhaopinid"));
									p.setPostName(item.optString("jobname"));
									p.setName(item.optString("truename"));
									p.setIdCard(item.optString("idcard"));
									p.setPinYinSort(item.optString("sort"));
									objects.add(p);
								}
								// Parsed people are copied into mPeoples only when at least one
								// item was read.
								if (!EmptyUtil.isEmpty(objects)) {
									mPeoples.addAll(objects);
								}
							}
						}else
							Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();

						// A new adapter is built on every load, in both branches, and is given
						// this activity and the shared mPeoples list; the old adapter and its
						// selection are dropped.
						mAdapter = new ChangeOnlinePeopleStateAdapter(mContext, ChangeOnlinePeopleStateActivity.this, mPeoples);
						mLvDisplay.setAdapter(mAdapter);
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String error) {
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 更改一个或多个人员的面试状态
	 * @param status
	 *  1.修改为面试通过
	 *  2.修改为面试未通过
	 *  3.删除
	 */
	private void changePeopleState(PeopleHistory[] peoples, final int status,String remarks) {
		// Joins the user ids with commas, for example "12" and "34" give "12,34," and then "12,34"
		// once the trailing comma is removed; an empty array gives "".
		StringBuffer jobIds = new StringBuffer();
		for(PeopleHistory p:peoples){
			jobIds.append(p.getUserId());
			jobIds.append(",");
		}
		//删除多余的","
		if(jobIds.length()>0)
			jobIds.deleteCharAt(jobIds.length()-1);
		
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).changeInterviewPeopleState(jobIds.toString(), status, remarks,
			new RequestCallBack<JSONObject>() {

				@Override
				public void onResult(JSONObject result) {
					mLoadingDialog.dismiss();
					// On success the list is reloaded through refresh; on any other state the
					// server's msg is shown and the current list and selection stay.
					if (result.optInt("state") == 1) {
						mRefresh = true;
						// Status 3 gets its own toast, while statuses 1 and 2 share one.
						if(status == 3)
							Toast.makeText(mContext, "\u5220\u9664\u6210\u529f", Toast.LENGTH_SHORT).show();
						else
							Toast.makeText(mContext, "\u4fee\u6539\u6210\u529f", Toast.LENGTH_SHORT).show();
						refresh();
					}else
						Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onReLogin() {
					mLoadingDialog.dismiss();
					ReLogin.reLogin(mContext);
				}

				@Override
				public void onError(String error) {
					mLoadingDialog.dismiss();
					Toast.makeText(mContext, "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT).show();
				}
			});
	}
}
