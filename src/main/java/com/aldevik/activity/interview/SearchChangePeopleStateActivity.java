/*
 * Lets the user search, within one company passed in the intent, for people and change their
 * interview status. On start, the company's saved search records load into the history list.
 * Typing shows that history; submitting a search saves a new record and fills a second list with
 * matching people. Selected people can then be deleted, marked passed (type 1) or marked not
 * passed (type 2, with a reason). Each database step runs in its own AsyncTask that shows the
 * shared loading dialog first and hides it at the end, and results reach the adapters through the
 * shared lists mSearchRecords and mPeoples.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.SearchChangePeopleStateAdapter;
import com.aldevik.adapter.SearchChangePeopleStateRecordAdapter;
import com.aldevik.bean.Company;
import com.aldevik.bean.InterViewSearchRecord;
import com.aldevik.bean.People;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.CustomDialog.ContentType;
import com.aldevik.dialog.CustomDialog.OnCustomDialogClickListener;
import com.aldevik.dialog.CustomDialog.Type;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.DataManager;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchChangePeopleStateActivity extends BindActivity implements
		OnClickListener, TextWatcher {

	@Bind(id = R.id.search_change_people_state_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.search_change_people_state_et_input)
	private DeleteEditText mEtInput;
	@Bind(id = R.id.search_change_people_state_btn_voice)
	@OnClick
	private Button mBtnVoice;
	@Bind(id = R.id.search_change_people_state_btn_scan)
	@OnClick
	private Button mBtnScan;
	@Bind(id = R.id.search_change_people_state_btn_search)
	@OnClick
	private Button mBtnSearch;
	@Bind(id = R.id.search_change_people_state_layout_record)
	private LinearLayout mLayoutRecord;
	@Bind(id = R.id.search_change_people_state_layout_title)
	private LinearLayout mLayoutTitle;
	@Bind(id = R.id.search_change_people_state_lv_record)
	private ListView mLvRecord;
	@Bind(id = R.id.search_change_people_state_layout_clear)
	@OnClick
	private LinearLayout mLayoutClear;
	@Bind(id = R.id.search_change_people_state_layout_content)
	private LinearLayout mLayoutContent;
	@Bind(id = R.id.search_change_people_state_btn_delete)
	@OnClick
	private Button mBtnDelete;
	@Bind(id = R.id.search_change_people_state_btn_passed)
	@OnClick
	private Button mBtnPassed;
	@Bind(id = R.id.search_change_people_state_btn_no_passed)
	@OnClick
	private Button mBtnNoPassed;
	@Bind(id = R.id.search_change_people_state_lv_display)
	private ListView mLvDisplay;

	/**
	 * Search history shown in mLvRecord; new searches are added at the front so the latest appears
	 * first.
	 */
	private List<InterViewSearchRecord> mSearchRecords = new ArrayList<InterViewSearchRecord>();
	/**
	 * People matched by the latest search; it is cleared and refilled in place and read again by
	 * the update and delete tasks.
	 */
	private List<People> mPeoples = new ArrayList<People>();
	/**
	 * Kept as a field because the confirm dialog callbacks run later and pass this array to the
	 * update or delete task.
	 */
	private People[] mSelectedPeoples;
	/**
	 * Read from the "company" intent extra; its id scopes every record query, insert and delete.
	 */
	private Company mCompany;
	private QueryRecordsAsyncTask mQueryRecordsAsyncTask;
	private DeleteRecordsAsyncTask mDeleteRecordsAsyncTask;
	private UpdatePeoplesTypeAsyncTask mUpdatePeoplesTypeAsyncTask;
	private DeletePeoplesAsyncTask mDeletePeoplesAsyncTask;
	private QuerySearchPeopleAsyncTask mQuerySearchPeopleAsyncTask;
	private SearchChangePeopleStateAdapter mAdapter;
	private SearchChangePeopleStateRecordAdapter mSearchChangePeopleStateRecordAdapter;
	private LoadingDialog mLoadingDialog;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_search_change_people_state;
	}

	@Override
	protected void setListener() {
		mEtInput.addTextChangedListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		// The company must be read before the records task starts, because that task queries by
		// its id.
		mCompany = getIntent().getParcelableExtra("company");
		mQueryRecordsAsyncTask = new QueryRecordsAsyncTask();
		mQueryRecordsAsyncTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_change_people_state_iv_back:
			finish();
			break;
		case R.id.search_change_people_state_btn_search:
			// Blank input stops here with a toast, so no empty record is saved or searched.
			String content = mEtInput.getText().toString().trim();
			if (EmptyUtil.isEmpty(content)) {
				Toast.makeText(mContext, "请填写搜索内容", Toast.LENGTH_SHORT).show();
				return;
			}
			// Any search still running is cancelled so that an older result cannot replace the
			// newer one.
			if (mQuerySearchPeopleAsyncTask != null) {
				mQuerySearchPeopleAsyncTask.cancel(true);
			}
			// Strip punctuation from the search content
			content = content
					.replaceAll(
							"[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]",
							"");
			// The record stores who searched, which company and the cleaned text; it is both saved
			// to history and used as the query.
			InterViewSearchRecord record = new InterViewSearchRecord();
			record.setUserId(DataManager.getInstance(mContext).getUserId());
			record.setCompanyId(mCompany.getId());
			record.setContent(content);
			querySearchPeople(record, true);
			break;
		case R.id.search_change_people_state_layout_clear:
			mDeleteRecordsAsyncTask = new DeleteRecordsAsyncTask();
			mDeleteRecordsAsyncTask.execute();
			break;
		case R.id.search_change_people_state_btn_delete:
		case R.id.search_change_people_state_btn_passed:
		case R.id.search_change_people_state_btn_no_passed:
			// Reset first so a selection left from an earlier press is not reused; with no results
			// adapter or a null selection, the toast is shown and no dialog opens.
			mSelectedPeoples = null;
			if (null != mAdapter) {
				mSelectedPeoples = mAdapter.getSelectedPeople();
			}
			if (null == mSelectedPeoples) {
				Toast.makeText(mContext, "请勾选需要操作的工友", Toast.LENGTH_SHORT).show();
				return;
			}
			CustomDialog dialog = new CustomDialog(mContext);
			switch (v.getId()) {
			case R.id.search_change_people_state_btn_delete:
				// Each branch asks for confirmation first; the action runs only when the
				// right-hand button (Type.RIGHT) is pressed.
				dialog.init("提示", "删除选择的工友吗?", "取消", "确定",
						new OnCustomDialogClickListener() {

					@Override
					public void onClick(CustomDialog dialog, Type type) {
						dialog.dismiss();
						if (type == Type.RIGHT) {
							mDeletePeoplesAsyncTask = new DeletePeoplesAsyncTask();
							mDeletePeoplesAsyncTask
							.execute(mSelectedPeoples);
						}
					}
				}).show();
				break;
			case R.id.search_change_people_state_btn_passed:
				dialog.init("提示", "操作选择的工友面试通过吗?", "取消", "确定",
						new OnCustomDialogClickListener() {

					@Override
					public void onClick(CustomDialog dialog, Type type) {
						dialog.dismiss();
						if (type == Type.RIGHT) {
							// Type 1 with empty remarks marks the selected people as passed.
							mUpdatePeoplesTypeAsyncTask = new UpdatePeoplesTypeAsyncTask(
									1, "");
							mUpdatePeoplesTypeAsyncTask
							.execute(mSelectedPeoples);
						}
					}
				}).show();
				break;
			case R.id.search_change_people_state_btn_no_passed:
				dialog.init("提示", "操作选择的工友未面试通过吗?", "取消", "确定",
						new OnCustomDialogClickListener() {

					@Override
					public void onClick(CustomDialog dialog, Type type) {
						dialog.dismiss();
						if (type == Type.RIGHT) {
							// Not passed needs a second dialog with a text field so a reason can
							// be entered before anything changes.
							CustomDialog dialog2 = new CustomDialog(mContext,
									ContentType.EDITTEXT);
							dialog2.init("提示", "请输入面试未通过原因", "取消", "确定",
									new OnCustomDialogClickListener() {

								@Override
								public void onClick(
										CustomDialog dialog, Type type) {
									dialog.dismiss();
									if (type == Type.RIGHT) {
										// Type 2 stores the typed reason; a blank field is stored
										// as an empty string.
										mUpdatePeoplesTypeAsyncTask = new UpdatePeoplesTypeAsyncTask(
												2,
												EmptyUtil.isEmpty(dialog.getEtContent()) ? ""
														: dialog.getEtContent());
										mUpdatePeoplesTypeAsyncTask
										.execute(mSelectedPeoples);
									}
								}
							}).show();
						}
					}
				}).show();
				break;
			}
			break;
		}
	}

	/**
	 * Loads the company's saved search records and rebuilds the history list; the title and the
	 * clear control show only when at least one record exists.
	 */
	private class QueryRecordsAsyncTask extends
	AsyncTask<Void, Void, List<InterViewSearchRecord>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected List<InterViewSearchRecord> doInBackground(Void... params) {
			return DBManager.getInstance(mContext)
					.queryInterViewSearchRecords(mCompany.getId());
		}

		@Override
		protected void onPostExecute(List<InterViewSearchRecord> result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			mSearchRecords.clear();
			if (!EmptyUtil.isEmpty(result)) {
				mSearchRecords.addAll(result);
				mLayoutTitle.setVisibility(View.VISIBLE);
				mLayoutClear.setVisibility(View.VISIBLE);
			} else {
				mLayoutTitle.setVisibility(View.GONE);
				mLayoutClear.setVisibility(View.GONE);
			}
			// The adapter wraps the same mSearchRecords list, so querySearchPeople can later add
			// to it and only call notifyDataSetChanged.
			mSearchChangePeopleStateRecordAdapter = new SearchChangePeopleStateRecordAdapter(
					mContext, mSearchRecords);
			mLvRecord.setAdapter(mSearchChangePeopleStateRecordAdapter);
		}

	}

	/**
	 * Deletes all search records for the company, then empties the history list and hides its
	 * title and clear control.
	 */
	private class DeleteRecordsAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			DBManager.getInstance(mContext).deleteInterViewSearchRecord(
					mCompany.getId());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			mSearchRecords.clear();
			mLayoutTitle.setVisibility(View.GONE);
			mLayoutClear.setVisibility(View.GONE);
			mSearchChangePeopleStateRecordAdapter = new SearchChangePeopleStateRecordAdapter(
					mContext, mSearchRecords);
			mLvRecord.setAdapter(mSearchChangePeopleStateRecordAdapter);
		}

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any change to the input switches back to the history panel and hides the results panel
		// until the next search finishes.
		mLayoutRecord.setVisibility(View.VISIBLE);
		mLayoutContent.setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * With insert true, the record goes to the front of the history list now and is written to the
	 * database in the background before the query. With insert false, the record is only queried
	 * and the history stays as it is.
	 */
	public void querySearchPeople(InterViewSearchRecord record, boolean insert) {
		if (insert) {
			mSearchRecords.add(0, record);
			if (null != mSearchChangePeopleStateRecordAdapter) {
				mSearchChangePeopleStateRecordAdapter.notifyDataSetChanged();
			}
		}
		mQuerySearchPeopleAsyncTask = new QuerySearchPeopleAsyncTask(insert);
		mQuerySearchPeopleAsyncTask.execute(record);
	}

	/**
	 * Runs the search and then shows the results panel. It also refreshes the history list, since
	 * the search may finish before the records task has created its adapter.
	 */
	private class QuerySearchPeopleAsyncTask extends
	AsyncTask<InterViewSearchRecord, Void, List<People>> {

		private boolean mInsert;

		public QuerySearchPeopleAsyncTask(boolean insert) {
			mInsert = insert;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected List<People> doInBackground(InterViewSearchRecord... params) {
			// The insert comes before the query in the same background call, so the saved record
			// is stored before the matches are read.
			if (mInsert) {
				DBManager.getInstance(mContext).insertInterViewSearchRecord(
						params[0]);
			}
			return DBManager.getInstance(mContext)
					.queryInterViewSearchRecordPeoples(params[0]);
		}

		@Override
		protected void onPostExecute(List<People> result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			// If the records task has not yet set an adapter, one is created here over the same
			// mSearchRecords list.
			if (null == mSearchChangePeopleStateRecordAdapter) {
				mSearchChangePeopleStateRecordAdapter = new SearchChangePeopleStateRecordAdapter(
						mContext, mSearchRecords);
				mLvRecord.setAdapter(mSearchChangePeopleStateRecordAdapter);
			} else {
				mSearchChangePeopleStateRecordAdapter.notifyDataSetChanged();
			}
			if (EmptyUtil.isEmpty(mSearchRecords)) {
				mLayoutTitle.setVisibility(View.GONE);
				mLayoutClear.setVisibility(View.GONE);
			} else {
				mLayoutTitle.setVisibility(View.VISIBLE);
				mLayoutClear.setVisibility(View.VISIBLE);
			}
			mPeoples.clear();
			if (!EmptyUtil.isEmpty(result)) {
				mPeoples.addAll(result);
			}
			// A new results adapter is built for each search, so selections from earlier results
			// are dropped.
			mAdapter = new SearchChangePeopleStateAdapter(mContext, mPeoples);
			mLvDisplay.setAdapter(mAdapter);
			mLayoutRecord.setVisibility(View.GONE);
			mLayoutContent.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Writes the new type and remarks for the selected people to the database, then applies the
	 * same values to the matching entries in mPeoples so the list updates without a new query.
	 */
	private class UpdatePeoplesTypeAsyncTask extends
	AsyncTask<People, Void, Void> {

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
		protected Void doInBackground(People... params) {
			DBManager.getInstance(mContext).updatePeoplesType(mType, mRemarks,
					params);
			for (People people : mPeoples) {
				// Selection is looked up by the key postId + "-" + idCard; for example, postId 12
				// and idCard "A9" give "12-A9", and only people whose key is selected are changed.
				if (mAdapter.getSelecteds().containsKey(
						people.getPostId() + "-" + people.getIdCard())) {
					people.setType(mType);
					people.setRemarks(mRemarks);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
			// Selections are cleared only after the loop above has used them to find the people to
			// update.
			mAdapter.clearSelecteds();
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Deletes the selected people from the database, then removes them from the shown list using
	 * the same selection keys.
	 */
	private class DeletePeoplesAsyncTask extends AsyncTask<People, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected Void doInBackground(People... params) {
			DBManager.getInstance(mContext).deletePeoples(params);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// An Iterator is used so entries can be removed while looping; removing through the
			// list itself inside a for-each loop would throw ConcurrentModificationException.
			Iterator<People> iterator = mPeoples.iterator();
			while (iterator.hasNext()) {
				People people = iterator.next();
				if (mAdapter.getSelecteds().containsKey(
						people.getPostId() + "-" + people.getIdCard())) {
					iterator.remove();
				}
			}
			mLoadingDialog.dismiss();
			Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
			// Clearing must come after the removal loop, since that loop reads the selection to
			// decide which people to remove.
			mAdapter.clearSelecteds();
			mAdapter.notifyDataSetChanged();
		}

	}

}
