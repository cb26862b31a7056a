/*
 * Shows a company's people in three tabbed lists (current members, interview passed, interview not
 * passed) and lets the user delete the selected people or move them to passed or not passed.
 * initContent builds one ChangePeopleStateFragment per list, gives each the company and a type
 * code 0, 1 or 2, and adds all three hidden to one container; changeTab then shows the one for the
 * current tab. A button click reads the selection from the fragment of the current tab into
 * mPeoples and asks for confirmation, plus a reason for not passed. It then runs an AsyncTask that
 * writes through DBManager off the main thread and, when done, refreshes the lists the change can
 * affect.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.Company;
import com.aldevik.bean.People;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.CustomDialog.ContentType;
import com.aldevik.dialog.CustomDialog.OnCustomDialogClickListener;
import com.aldevik.dialog.CustomDialog.Type;
import com.aldevik.view.LoadingDialog;
import com.aldevik.fragment.ChangePeopleStateFragment;
import com.aldevik.manager.DBManager;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.utils.EmptyUtil;

public class ChangePeopleStateActivity extends BindActivity implements
		View.OnClickListener {

	/**
	 * Which list is on screen; stored in mTab and read by the click handler and both tasks to pick
	 * the fragment to act on.
	 */
	private enum Tab {
		/**
		 * 面试流程-已有工友成员
		 */
		PEOPLE,
		/**
		 * 面试流程-面试通过成员
		 */
		PASSED,
		/**
		 * 面试流程-面试未通过成员
		 */
		NO_PASSED;
	}

	/**
	 * Starts null, so the first changeTab(Tab.PEOPLE) call in initContent passes the inequality
	 * check and sets up every view.
	 */
	private Tab mTab;

	@Bind(id = R.id.change_people_state_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.change_people_state_layout_people)
	@OnClick
	private LinearLayout mLayoutPeople;
	@Bind(id = R.id.change_people_state_layout_passed)
	@OnClick
	private LinearLayout mLayoutPassed;
	@Bind(id = R.id.change_people_state_layout_no_passed)
	@OnClick
	private LinearLayout mLayoutNoPassed;
	@Bind(id = R.id.change_people_state_v_people)
	private View mVPeople;
	@Bind(id = R.id.change_people_state_v_passed)
	private View mVPassed;
	@Bind(id = R.id.change_people_state_v_no_passed)
	private View mVNoPassed;
	@Bind(id = R.id.change_people_state_btn_delete)
	@OnClick
	private Button mBtnDelete;
	@Bind(id = R.id.change_people_state_btn_passed)
	@OnClick
	private Button mBtnPassed;
	@Bind(id = R.id.change_people_state_btn_no_passed)
	@OnClick
	private Button mBtnNoPassed;

	/**
	 * Created once in initContent; the rest of the activity reaches them only through these
	 * fields, never by tag lookup.
	 */
	private ChangePeopleStateFragment mPeopleFragment;
	private ChangePeopleStateFragment mPassedFragment;
	private ChangePeopleStateFragment mNoPassedFragment;

	private Company mCompany;

	private LoadingDialog mLoadingDialog;

	/**
	 * Selection captured when a button is clicked; the dialog callbacks read it later, so they act
	 * on what was chosen at the last button press.
	 */
	private People[] mPeoples;

	private DeletePeoplesAsyncTask mDeletePeoplesAsyncTask;

	private UpdatePeoplesTypeAsyncTask mUpdatePeoplesTypeAsyncTask;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_change_people_state;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		mCompany = getIntent().getParcelableExtra("company");

		Bundle peopleBundle = new Bundle();
		peopleBundle.putParcelable("company", mCompany);
		// The type code tells each fragment which list to load; 0, 1 and 2 line up with PEOPLE,
		// PASSED and NO_PASSED, and 1 and 2 are also the values UpdatePeoplesTypeAsyncTask writes.
		peopleBundle.putInt("type", 0);
		mPeopleFragment = new ChangePeopleStateFragment();
		mPeopleFragment.setArguments(peopleBundle);

		Bundle passedBundle = new Bundle();
		passedBundle.putParcelable("company", mCompany);
		passedBundle.putInt("type", 1);
		mPassedFragment = new ChangePeopleStateFragment();
		mPassedFragment.setArguments(passedBundle);

		Bundle noPassedBundle = new Bundle();
		noPassedBundle.putParcelable("company", mCompany);
		noPassedBundle.putInt("type", 2);
		mNoPassedFragment = new ChangePeopleStateFragment();
		mNoPassedFragment.setArguments(noPassedBundle);

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Fragments restored after recreation are replaced by the new ones.
		for (String tag : new String[] { "people", "passed", "no_passed" }) {
			// Without this removal the container would hold two fragments per tag after
			// recreation, and the restored ones would never be hidden because the fields point at
			// the new ones.
			Fragment restored = manager.findFragmentByTag(tag);
			if (restored != null) {
				transaction.remove(restored);
			}
		}
		transaction.add(R.id.change_people_state_layout_container,
				mPeopleFragment, "people");
		transaction.add(R.id.change_people_state_layout_container,
				mPassedFragment, "passed");
		transaction.add(R.id.change_people_state_layout_container,
				mNoPassedFragment, "no_passed");
		// All three start hidden so that changeTab shows exactly one of them.
		transaction.hide(mPeopleFragment);
		transaction.hide(mPassedFragment);
		transaction.hide(mNoPassedFragment);
		// Allowing state loss lets this commit go through even after state has been saved, at the
		// cost of the change being left out of the saved state.
		transaction.commitAllowingStateLoss();

		// Committed after the transaction above, so the show and hide in changeTab apply to the
		// fragments just added.
		changeTab(Tab.PEOPLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_people_state_iv_back:
			finish();
			break;
		case R.id.change_people_state_layout_people:
			changeTab(Tab.PEOPLE);
			break;
		case R.id.change_people_state_layout_passed:
			changeTab(Tab.PASSED);
			break;
		case R.id.change_people_state_layout_no_passed:
			changeTab(Tab.NO_PASSED);
			break;
		case R.id.change_people_state_btn_delete:
		case R.id.change_people_state_btn_passed:
		case R.id.change_people_state_btn_no_passed:
			// Reset first so a selection from an earlier click cannot carry over.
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
			// Only a null result stops here; any non-null array, whatever its length, goes on to
			// the confirmation dialog.
			if (mPeoples == null) {
				Toast.makeText(mContext, "请勾选需要操作的工友", Toast.LENGTH_SHORT)
						.show();
			} else {
				CustomDialog dialog = new CustomDialog(mContext);
				// The same click id picks the dialog text and the action; every branch first
				// confirms with the right-hand button.
				switch (v.getId()) {
				case R.id.change_people_state_btn_delete:
					dialog.init("提示", "删除选择的工友吗?", "取消", "确定",
							new OnCustomDialogClickListener() {
								@Override
								public void onClick(CustomDialog dialog,
										Type type) {
									dialog.dismiss();
									// RIGHT is the second of the two button labels given to init;
									// only it starts the work, and the other button just closes
									// the dialog.
									if (type == CustomDialog.Type.RIGHT) {
										mDeletePeoplesAsyncTask = new DeletePeoplesAsyncTask();
										mDeletePeoplesAsyncTask
												.execute(mPeoples);
									}
								}
							}).show();
					break;
				case R.id.change_people_state_btn_passed:
					dialog.init("提示", "操作选择的工友面试通过吗?", "取消", "确定",
							new OnCustomDialogClickListener() {
								@Override
								public void onClick(CustomDialog dialog,
										Type type) {
									dialog.dismiss();
									if (type == CustomDialog.Type.RIGHT) {
										// Type 1 with an empty remark marks the selection as
										// passed.
										mUpdatePeoplesTypeAsyncTask = new UpdatePeoplesTypeAsyncTask(
												1, "");
										mUpdatePeoplesTypeAsyncTask
												.execute(mPeoples);
									}
								}
							}).show();
					break;
				case R.id.change_people_state_btn_no_passed:
					dialog.init("提示", "操作选择的工友未面试通过吗?", "取消", "确定",
							new OnCustomDialogClickListener() {
								@Override
								public void onClick(CustomDialog dialog,
										Type type) {
									dialog.dismiss();
									if (type == CustomDialog.Type.RIGHT) {
										// A second dialog with an edit field collects the reason,
										// and the update runs only if this one is confirmed too.
										CustomDialog reasonDialog = new CustomDialog(
												mContext,
												ContentType.EDITTEXT);
										reasonDialog.init("提示", "请输入面试未通过原因", "取消",
												"确定",
												new OnCustomDialogClickListener() {

													@Override
													public void onClick(
															CustomDialog dialog,
															Type type) {
														dialog.dismiss();
														if (type == CustomDialog.Type.RIGHT) {
															// Type 2 marks not passed; a blank reason is stored
															// as an empty string, otherwise the text exactly as
															// typed.
															mUpdatePeoplesTypeAsyncTask = new UpdatePeoplesTypeAsyncTask(
																	2,
																	EmptyUtil
																			.isEmpty(dialog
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
				}
			}
			break;
		}
	}

	/**
	 * Does nothing when the tab is already current, so tapping the same header twice commits no
	 * transaction. Otherwise it marks the header and its indicator, shows one fragment and hides
	 * the other two in one transaction, and sets the action buttons: delete is always visible, and
	 * each result tab hides the button for its own state.
	 */
	private void changeTab(Tab tab) {
		if (mTab != tab) {
			mTab = tab;

			mLayoutPeople.setSelected(mTab == Tab.PEOPLE);
			// INVISIBLE rather than GONE keeps each indicator's space, so the headers do not shift
			// when the tab changes.
			mVPeople.setVisibility(mTab == Tab.PEOPLE ? View.VISIBLE
					: View.INVISIBLE);

			mLayoutPassed.setSelected(mTab == Tab.PASSED);
			mVPassed.setVisibility(mTab == Tab.PASSED ? View.VISIBLE
					: View.INVISIBLE);

			mLayoutNoPassed.setSelected(mTab == Tab.NO_PASSED);
			mVNoPassed.setVisibility(mTab == Tab.NO_PASSED ? View.VISIBLE
					: View.INVISIBLE);

			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			switch (mTab) {
			case PEOPLE:
				transaction.show(mPeopleFragment);
				transaction.hide(mPassedFragment);
				transaction.hide(mNoPassedFragment);
				mBtnDelete.setVisibility(View.VISIBLE);
				mBtnPassed.setVisibility(View.VISIBLE);
				mBtnNoPassed.setVisibility(View.VISIBLE);
				break;
			case PASSED:
				transaction.show(mPassedFragment);
				transaction.hide(mPeopleFragment);
				transaction.hide(mNoPassedFragment);
				mBtnDelete.setVisibility(View.VISIBLE);
				mBtnPassed.setVisibility(View.GONE);
				mBtnNoPassed.setVisibility(View.VISIBLE);
				break;
			case NO_PASSED:
				transaction.show(mNoPassedFragment);
				transaction.hide(mPeopleFragment);
				transaction.hide(mPassedFragment);
				mBtnDelete.setVisibility(View.VISIBLE);
				mBtnPassed.setVisibility(View.VISIBLE);
				mBtnNoPassed.setVisibility(View.GONE);
				break;
			}
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Shows the loading dialog on the main thread, deletes the given people through DBManager on a
	 * background thread, then refreshes only the current tab's fragment, the one the selection was
	 * taken from.
	 */
	private class DeletePeoplesAsyncTask extends AsyncTask<People, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected Void doInBackground(People... params) {
			// The varargs array is the mPeoples array given to execute.
			DBManager.getInstance(mContext).deletePeoples(params);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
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
			}
		}
	}

	/**
	 * Carries the target type and remark into doInBackground, where all selected people get the
	 * same values.
	 */
	private class UpdatePeoplesTypeAsyncTask extends
			AsyncTask<People, Void, Void> {

		private int mType;
		private String mRemarks;

		public UpdatePeoplesTypeAsyncTask(int type, String remarks) {
			super();
			this.mType = type;
			this.mRemarks = remarks;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected Void doInBackground(People... params) {
			DBManager.getInstance(mContext).updatePeoplesType(mType, mRemarks,
					params);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
			// Refreshes the source and destination lists. From PEOPLE, type 1 refreshes people and
			// passed, and type 2 refreshes people and not passed. From PASSED or NO_PASSED both
			// result lists refresh, since one loses the people and the other gains them; for
			// example, marking people on the passed tab as not passed moves them from the passed
			// list to the not-passed list.
			switch (mTab) {
			case PEOPLE:
				mPeopleFragment.refresh();
				if (mType == 1) {
					mPassedFragment.refresh();
				}
				if (mType == 2) {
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
			}
		}
	}

}
