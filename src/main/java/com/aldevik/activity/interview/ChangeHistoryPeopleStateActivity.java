/*
 * Lets the user change the state of the people in one interview history record, across three tabs:
 * all people, passed and not passed. initContent builds one ChangeHistoryPeopleStateFragment per
 * tab from the same company, history and detail intent extras, differing only in the type
 * argument. Each action button takes the selected people from the fragment of the current tab
 * (mTab) and asks for confirmation in a CustomDialog. On confirmation it runs a background task
 * that updates or deletes those people through DBManager. When the task finishes it refreshes the
 * affected fragments and sets mRefresh, which decides whether leaving the screen reports
 * RESULT_OK.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.Company;
import com.aldevik.bean.InterViewHistory;
import com.aldevik.bean.InterViewHistoryDetail;
import com.aldevik.bean.PeopleHistory;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.CustomDialog.ContentType;
import com.aldevik.dialog.CustomDialog.OnCustomDialogClickListener;
import com.aldevik.dialog.CustomDialog.Type;
import com.aldevik.view.LoadingDialog;
import com.aldevik.fragment.ChangeHistoryPeopleStateFragment;
import com.aldevik.manager.DBManager;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.utils.EmptyUtil;

/**
 * 修改历史应聘人员状态
 *
 */
public class ChangeHistoryPeopleStateActivity extends BindActivity implements
		OnClickListener {

	/**
	 * The current list; PEOPLE, PASSED and NO_PASSED pair with the fragments built with type 0, 1
	 * and 2 in initContent.
	 */
	private static enum Tab {
		PEOPLE, PASSED, NO_PASSED
	}
	
	@Bind(id = R.id.change_history_people_state_iv_back)
	@OnClick
	private ImageView mIvBack;
	
	
	@Bind(id = R.id.change_history_people_state_layout_people)
	@OnClick
	private LinearLayout mLayoutPeople;
	/**
	 * Indicator under the people tab, visible only while that tab is selected (set in changeTab);
	 * mVPassed and mVNoPassed work the same way.
	 */
	@Bind(id = R.id.change_history_people_state_v_people)
	private View mVPeople;
	@Bind(id = R.id.change_history_people_state_layout_passed)
	@OnClick
	private LinearLayout mLayoutPassed;
	@Bind(id = R.id.change_history_people_state_v_passed)
	private View mVPassed;
	@Bind(id = R.id.change_history_people_state_layout_no_passed)
	@OnClick
	private LinearLayout mLayoutNoPassed;
	@Bind(id = R.id.change_history_people_state_v_no_passed)
	private View mVNoPassed;
	
	/**
	 * Which of these three buttons show depends on the tab: changeTab hides "passed" on the PASSED
	 * tab and "not passed" on the NO_PASSED tab.
	 */
	@Bind(id = R.id.change_history_people_state_btn_delete)
	@OnClick
	private Button mBtnDelete;
	@Bind(id = R.id.change_history_people_state_btn_passed)
	@OnClick
	private Button mBtnPassed;
	@Bind(id = R.id.change_history_people_state_btn_no_passed)
	@OnClick
	private Button mBtnNoPassed;
	
	/**
	 * 应聘人员
	 */
	private ChangeHistoryPeopleStateFragment mPeopleFragment;
	/**
	 * 面试通过
	 */
	private ChangeHistoryPeopleStateFragment mPassedFragment;
	/**
	 * 面试未通过
	 */
	private ChangeHistoryPeopleStateFragment mNoPassedFragment;
	
	/**
	 * Selection captured when an action button is pressed, kept in a field so the dialog
	 * callbacks, which run later, hand this same array to the task.
	 */
	private PeopleHistory[] mPeoples;
	
	/**
	 * Starts null, so the first changeTab(Tab.PEOPLE) from initContent passes its mTab != tab
	 * check and sets up the views.
	 */
	private Tab mTab;
	/** 公司 */
	private Company mCompany;
	/** 需要修改的面试历史 */
	private InterViewHistory mHistory;
	/** 需要显示和操作的面试历史人员 */
	private InterViewHistoryDetail mDetail;
	
	private UpdatePeoplesTypeAsyncTask mUpdatePeoplesTypeAsyncTask;
	
	private DeletePeoplesAsyncTask mDeletePeoplesAsyncTask;
	
	private LoadingDialog mLoadingDialog;
	
	/**
	 * Set true once any update or delete task has finished; read only when leaving the screen.
	 */
	private boolean mRefresh;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_change_history_people_state;
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initContent() {
		// The loading dialog is shared by both task types, which show it in onPreExecute and
		// dismiss it in onPostExecute.
		mLoadingDialog = new LoadingDialog(mContext);

		mCompany = getIntent().getParcelableExtra("company");
		mHistory = getIntent().getParcelableExtra("history");
		mDetail = getIntent().getParcelableExtra("detail");

		// 应聘人员
		Bundle peopleBundle = new Bundle();
		peopleBundle.putParcelable("company", mCompany);
		peopleBundle.putParcelable("history", mHistory);
		peopleBundle.putParcelable("detail", mDetail);
		peopleBundle.putInt("type", 0);
		mPeopleFragment = new ChangeHistoryPeopleStateFragment();
		mPeopleFragment.setArguments(peopleBundle);

		// 面试通过
		Bundle passedBundle = new Bundle();
		passedBundle.putParcelable("company", mCompany);
		passedBundle.putParcelable("history", mHistory);
		passedBundle.putParcelable("detail", mDetail);
		passedBundle.putInt("type", 1);
		mPassedFragment = new ChangeHistoryPeopleStateFragment();
		mPassedFragment.setArguments(passedBundle);

		// 面试未通过
		Bundle noPassedBundle = new Bundle();
		noPassedBundle.putParcelable("company", mCompany);
		noPassedBundle.putParcelable("history", mHistory);
		noPassedBundle.putParcelable("detail", mDetail);
		noPassedBundle.putInt("type", 2);
		mNoPassedFragment = new ChangeHistoryPeopleStateFragment();
		mNoPassedFragment.setArguments(noPassedBundle);

		// 初始化面试历史人员列表fragment
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// All three fragments are added to the same container and hidden, so switching tabs only
		// shows and hides them; changeTab then commits a second transaction that shows the people
		// list.
		mFragmentTransaction.add(R.id.change_history_people_state_layout_container,
				mPeopleFragment);
		mFragmentTransaction.add(R.id.change_history_people_state_layout_container,
				mPassedFragment);
		mFragmentTransaction.add(R.id.change_history_people_state_layout_container,
				mNoPassedFragment);
		mFragmentTransaction.hide(mPeopleFragment);
		mFragmentTransaction.hide(mPassedFragment);
		mFragmentTransaction.hide(mNoPassedFragment);
		mFragmentTransaction.commitAllowingStateLoss();

		// 切换标签
		changeTab(Tab.PEOPLE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Same exit as onBackPressed: RESULT_OK only if something was changed.
		case R.id.change_history_people_state_iv_back:
			if(mRefresh){
				setResult(Activity.RESULT_OK);
			}
			finish();
			break;
		case R.id.change_history_people_state_layout_people:
			// 切换标签
			changeTab(Tab.PEOPLE);
			break;
		case R.id.change_history_people_state_layout_passed:
			// 切换标签
			changeTab(Tab.PASSED);
			break;
		case R.id.change_history_people_state_layout_no_passed:
			// 切换标签
			changeTab(Tab.NO_PASSED);
			break;
		// The three action buttons share the selection lookup and branch on the view id again
		// inside the else block.
		case R.id.change_history_people_state_btn_delete:
		case R.id.change_history_people_state_btn_passed:
		case R.id.change_history_people_state_btn_no_passed:
			// Cleared first so a selection left over from an earlier action is never reused.
			mPeoples = null;
			switch (mTab) {
			case PEOPLE:
				mPeoples = mPeopleFragment.getSelectedPeople();
				break;
			case PASSED:
				mPeoples = mPassedFragment.getSelectedPeople();
				break;
			case NO_PASSED:
				mPeoples = mNoPassedFragment.getSelectedPeople();
				break;
			default:
				break;
			}
			// A null result shows the toast and nothing else runs.
			if (mPeoples == null) {
				Toast.makeText(mContext, "请勾选需要操作的工友", Toast.LENGTH_SHORT)
						.show();
			} else {
				final CustomDialog mCustomDialog = new CustomDialog(mContext);
				switch (view.getId()) {
				case R.id.change_history_people_state_btn_delete:
					mCustomDialog.init("提示", "删除选择的工友吗?", "取消", "确定",
							new OnCustomDialogClickListener() {

								@Override
								public void onClick(CustomDialog dialog, Type type) {
									dialog.dismiss();
									// Only the right-hand button, labelled "确定" in init, starts
									// the task; the other choice just closes the dialog.
									if (type == Type.RIGHT) {
										mDeletePeoplesAsyncTask = new DeletePeoplesAsyncTask();
										mDeletePeoplesAsyncTask.execute(mPeoples);
									}
								}
							}).show();
					break;
				case R.id.change_history_people_state_btn_passed:
					mCustomDialog.init("提示", "操作选择的工友面试通过吗?", "取消", "确定",
							new OnCustomDialogClickListener() {

								@Override
								public void onClick(CustomDialog dialog, Type type) {
									dialog.dismiss();
									if (type == Type.RIGHT) {
										// Type 1 marks the people as passed; no reason is
										// recorded, so the remark is "".
										mUpdatePeoplesTypeAsyncTask = new UpdatePeoplesTypeAsyncTask(
												1, "");
										mUpdatePeoplesTypeAsyncTask
												.execute(mPeoples);
									}
								}
							}).show();
					break;
				case R.id.change_history_people_state_btn_no_passed:
					mCustomDialog.init("提示", "操作选择的工友未面试通过吗?", "取消", "确定",
							new OnCustomDialogClickListener() {

								@Override
								public void onClick(CustomDialog dialog, Type type) {
									dialog.dismiss();
									if (type == Type.RIGHT) {
										// A second dialog with an edit field collects the
										// rejection reason; choosing cancel here drops the whole
										// operation.
										final CustomDialog mCustomDialog = new CustomDialog(
												mContext, ContentType.EDITTEXT);
										mCustomDialog.init("提示", "请输入面试未通过原因",
												 "取消", "确定",
												new OnCustomDialogClickListener() {

													@Override
													public void onClick(
															CustomDialog dialog,
															Type type) {
														dialog.dismiss();
														if (type == Type.RIGHT) {
															// Type 2 marks the people as not passed, with the
															// typed reason as remark, or "" when EmptyUtil
															// reports the field empty.
															mUpdatePeoplesTypeAsyncTask = new UpdatePeoplesTypeAsyncTask(
																	2,
																	EmptyUtil.isEmpty(dialog
																			.getEtContent()) ? ""
																			: dialog.getEtContent());
															mUpdatePeoplesTypeAsyncTask
																	.execute(mPeoples);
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
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Does nothing when the tab is already selected, so clicking the current tab commits no
	 * transaction. Otherwise it updates each tab's selected state and indicator, shows one
	 * fragment and hides the other two.
	 */
	private void changeTab(Tab tab) {
		if (mTab != tab) {
			mTab = tab;

			mLayoutPeople.setSelected(mTab == Tab.PEOPLE);
			mVPeople.setVisibility(mTab == Tab.PEOPLE ? View.VISIBLE
					: View.INVISIBLE);
			mLayoutPassed.setSelected(mTab == Tab.PASSED);
			mVPassed.setVisibility(mTab == Tab.PASSED ? View.VISIBLE
					: View.INVISIBLE);
			mLayoutNoPassed.setSelected(mTab == Tab.NO_PASSED);
			mVNoPassed
					.setVisibility(mTab == Tab.NO_PASSED ? View.VISIBLE
							: View.INVISIBLE);

			FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			switch (mTab) {
			case PEOPLE:
				mFragmentTransaction.show(mPeopleFragment);
				mFragmentTransaction.hide(mPassedFragment);
				mFragmentTransaction.hide(mNoPassedFragment);
				mBtnDelete.setVisibility(View.VISIBLE);
				mBtnPassed.setVisibility(View.VISIBLE);
				mBtnNoPassed.setVisibility(View.VISIBLE);
				break;
			case PASSED:
				mFragmentTransaction.show(mPassedFragment);
				mFragmentTransaction.hide(mPeopleFragment);
				mFragmentTransaction.hide(mNoPassedFragment);
				mBtnDelete.setVisibility(View.VISIBLE);
				mBtnPassed.setVisibility(View.GONE);
				mBtnNoPassed.setVisibility(View.VISIBLE);
				break;
			case NO_PASSED:
				mFragmentTransaction.show(mNoPassedFragment);
				mFragmentTransaction.hide(mPeopleFragment);
				mFragmentTransaction.hide(mPassedFragment);
				mBtnDelete.setVisibility(View.VISIBLE);
				mBtnPassed.setVisibility(View.VISIBLE);
				mBtnNoPassed.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			mFragmentTransaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Writes a new type (1 passed, 2 not passed) and remark for the given people on a worker
	 * thread, then refreshes the lists that changed.
	 */
	private class UpdatePeoplesTypeAsyncTask extends
			AsyncTask<PeopleHistory, Void, Void> {

		private int mType;
		private String mRemarks;

		public UpdatePeoplesTypeAsyncTask(int type, String remarks) {
			mType = type;
			mRemarks = remarks;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected Void doInBackground(PeopleHistory... params) {
			// params is the mPeoples array passed to execute; this runs off the UI thread, so it
			// touches no views.
			DBManager.getInstance(mContext).updateHistoryPeoplesType(mType,
					mRemarks, params);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mRefresh = true;
			mLoadingDialog.dismiss();
			Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT)
					.show();
			// 更新修改数据的界面
			switch (mTab) {
			case PEOPLE:
				mPeopleFragment.refresh();
				if(mType == 1){
					mPassedFragment.refresh();
				}
				if(mType == 2){
					mNoPassedFragment.refresh();
				}
				break;
			case PASSED:
				mPassedFragment.refresh();
				mNoPassedFragment.refresh();
				break;
			case NO_PASSED:
				mPassedFragment.refresh();
				mNoPassedFragment.refresh();
				break;
			default:
				break;
			}
		}

	}
	
	/**
	 * Deletes the given people through DBManager on a worker thread.
	 */
	private class DeletePeoplesAsyncTask extends
			AsyncTask<PeopleHistory, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected Void doInBackground(PeopleHistory... params) {
			DBManager.getInstance(mContext).deleteHistoryPeoples(params);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mRefresh = true;
			mLoadingDialog.dismiss();
			Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT)
					.show();
			// 更新删除数据的界面
			switch (mTab) {
			case PEOPLE:
				mPeopleFragment.refresh();
				break;
			case PASSED:
				mPassedFragment.refresh();
				break;
			case NO_PASSED:
				mNoPassedFragment.refresh();
				break;
			default:
				break;
			}
		}

	}
	
	/**
	 * Finishes directly without calling super, setting RESULT_OK first only when mRefresh is true,
	 * the same as the back icon.
	 */
	@Override
	public void onBackPressed() {
		if(mRefresh){
			setResult(Activity.RESULT_OK);
		}
		finish();
	}
}
