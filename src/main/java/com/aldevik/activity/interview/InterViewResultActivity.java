/*
 * Shows the stored interview results for one company and, on finish, uploads the company's locally
 * stored people as one JSON report. The query task loads per-channel results from the local
 * database into the list. The finish button then does one of three things: it offers to record
 * people when the list is empty, it warns about unhandled people, or it goes straight to the
 * submit task. The submit task builds the JSON and two history lists in the background and uploads
 * the JSON. The delete/insert task then removes those people from the database and stores one
 * history list, chosen by the upload outcome.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.InterViewResultAdapter;
import com.aldevik.bean.Company;
import com.aldevik.bean.InterViewResult;
import com.aldevik.bean.People;
import com.aldevik.bean.PeopleHistory;
import com.aldevik.bean.PeopleSuccessHistory;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 面试结果
 * 
 */
public class InterViewResultActivity extends BindActivity implements View.OnClickListener{

	@Bind(id = R.id.interview_result_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.interview_result_lv_display)
	private ListView mLvDisplay;
	@Bind(id = R.id.interview_result_tv_finish)
	@OnClick
	private TextView mTvFinish;

	/**
	 * Read from the "company" extra; its id keys every database query and the post lookup, so this
	 * screen depends on that extra being present.
	 */
	private Company mCompany;
	/**
	 * Filled only in the query task's onPostExecute and handed to the adapter; the finish button
	 * reads it to pick which dialog to show.
	 */
	private List<InterViewResult> mInterViewResults = new ArrayList<InterViewResult>();

	private QueryInterViewResultsAsyncTask mQueryInterViewResultsAsyncTask;
	private SubmitInterViewResultsAsyncTask mSubmitInterViewResultsAsyncTask;
	private LoadingDialog mLoadingDialog;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_interview_result;
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void initContent() {
		// Created before the query task starts because the task's onPreExecute shows it at once.
		mLoadingDialog = new LoadingDialog(mContext);
		
		mCompany = getIntent().getParcelableExtra("company");
		mQueryInterViewResultsAsyncTask = new QueryInterViewResultsAsyncTask();
		mQueryInterViewResultsAsyncTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interview_result_iv_back:
			this.finish();
			break;
		case R.id.interview_result_tv_finish:
			// An empty list means no people were recorded, so the dialog's right button sends the
			// user off to record people instead of submitting.
			if (EmptyUtil.isEmpty(mInterViewResults)) {
				CustomDialog dialog = new CustomDialog(mContext);
				dialog.init("提示", "还没有录入工友信息", "取消", "录入", new CustomDialog.OnCustomDialogClickListener() {
					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type) {
						dialog.dismiss();
						if (type == CustomDialog.Type.RIGHT) {
							// With exactly one post for this company the post choice is skipped
							// and that post goes straight to channel choice; otherwise the user
							// picks a post first.
							if (DataManager.getInstance(mContext).mPosts.get(mCompany.getId()).size() == 1) {
								Intent intent = new Intent(mContext, ChooseChannelActivity.class);
								intent.putExtra("company", mCompany);
								intent.putExtra("post", DataManager.getInstance(mContext).mPosts.get(mCompany.getId()).get(0));
								startActivity(intent);
							} else {
								Intent intent = new Intent(mContext, ChooseCompanyPostActivity.class);
								intent.putExtra("company", mCompany);
								startActivity(intent);
							}
							InterViewResultActivity.this.finish();
						}
					}
				}).show();
			} else {
				// Sums unhandled people over all channels; for example, channels with 2 and 3
				// unhandled give 5 and raise the warning, while a total of 0 submits at once.
				int count = 0;
				for (InterViewResult interViewResult : mInterViewResults) {
					count = count + interViewResult.getPeopleCount();
				}
				if (count > 0) {
					CustomDialog dialog = new CustomDialog(mContext);
					dialog.init("提示", Html.fromHtml("本次面试还有" + "<font color=#FA0000>" + count + "人</font>" 
							+ "尚未处理面试结果!<br><br><font color=#FA0000>您之后可以在面试历史记录中继续处理</font>"), "返回处理", "完成本次面试", new CustomDialog.OnCustomDialogClickListener() {
						@Override
						public void onClick(CustomDialog dialog, CustomDialog.Type type) {
							dialog.dismiss();
							// Left button returns to changing people states and closes this
							// screen; right button submits even though some people are unhandled.
							if (type == CustomDialog.Type.LEFT) {
								Intent intent = new Intent(mContext, ChangePeopleStateActivity.class);
								intent.putExtra("company", mCompany);
								startActivity(intent);
								InterViewResultActivity.this.finish();
							}
							if (type == CustomDialog.Type.RIGHT) {
								mSubmitInterViewResultsAsyncTask = new SubmitInterViewResultsAsyncTask();
								mSubmitInterViewResultsAsyncTask.execute();
							}
						}
					}).show();
				} else {
					mSubmitInterViewResultsAsyncTask = new SubmitInterViewResultsAsyncTask();
					mSubmitInterViewResultsAsyncTask.execute();
				}
			}
			break;
		default:
			break;
		}
	}
	
	private class QueryInterViewResultsAsyncTask extends AsyncTask<Void, Void, List<InterViewResult>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected List<InterViewResult> doInBackground(Void... params) {
			// Runs off the main thread; a null or empty result leaves the list empty in
			// onPostExecute.
			List<InterViewResult> interViewResults = DBManager.getInstance(mContext).queryInterViewResultChannels(mCompany.getId());
			return interViewResults;
		}
		
		@Override
		protected void onPostExecute(List<InterViewResult> result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			mInterViewResults.clear();
			if (!EmptyUtil.isEmpty(result)) mInterViewResults.addAll(result);
			mLvDisplay.setAdapter(new InterViewResultAdapter(mContext, mCompany, mInterViewResults));
		}

	}
	
	private class SubmitInterViewResultsAsyncTask extends AsyncTask<Void, Void, String> {

		/**
		 * Filled in doInBackground and read later by the upload callbacks, which pass all three
		 * lists on. Both history lists get one entry per person, and only one of them is stored
		 * afterwards.
		 */
		private List<People> mList = new ArrayList<People>();
		private List<PeopleHistory> mHistories = new ArrayList<PeopleHistory>();
		private List<PeopleSuccessHistory> mSuccessHistories = new ArrayList<PeopleSuccessHistory>();
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			mList = DBManager.getInstance(mContext).queryPeoples(mCompany.getId());
			// A single millisecond timestamp is shared by every history entry from this run; the
			// JSON gets it in whole seconds, e.g. 12345678 ms becomes 12345.
			String time = System.currentTimeMillis() + "";
			// No people means no JSON; returning null makes onPostExecute show the
			// generation-failed toast.
			if (!EmptyUtil.isEmpty(mList)) {
				try {
					List<String> channelNames = new ArrayList<String>();
					JSONObject json = new JSONObject();
					JSONObject company = new JSONObject();
					JSONObject count = new JSONObject();
					JSONArray channels = new JSONArray();
					JSONArray peoples = new JSONArray();
					String companyId = null, companyName = null;
					int peopleCount = 0, passedCount = 0, noPassedCount = 0;
					for (People people : mList) {
						mHistories.add(new PeopleHistory(people, time));
						mSuccessHistories.add(new PeopleSuccessHistory(people, time));
						// Channels are deduplicated by name: for people on channels A, A, B only
						// the first A and the B add an entry, giving two channel objects.
						if (!channelNames.contains(people.getChannelName())) {
							channelNames.add(people.getChannelName());
							JSONObject object = new JSONObject();
							object.put("id", people.getChannelId());
							object.put("name", people.getChannelName());
							object.put("phone", people.getChannelPhone());
							object.put("type", people.getChannelType());
							channels.put(object);
						}
						// Overwritten on each pass, so the company object ends up with the last
						// person's company values.
						companyId = people.getCompanyId();
						companyName = people.getCompanyName();
						// Type 0 is counted as untreated, 1 as passed and 2 as noPassed; any other
						// value stays out of the counts but is still sent in the person entry.
						switch (people.getType()) {
						case 0:
							peopleCount++;
							break;
						case 1:
							passedCount++;
							break;
						case 2:
							noPassedCount++;
							break;
						}
						JSONObject object = new JSONObject();
						object.put("name", people.getName());
						object.put("idCard", people.getIdCard());
						object.put("phone", people.getPhone());
						// Sex 0 is sent as the first string and every other value as the second.
						object.put("sex", people.getSex() == 0 ? "男" : "女");
						object.put("type", people.getType());
						object.put("remarks", people.getRemarks());
						object.put("companyId", people.getCompanyId());
						object.put("companyName", people.getCompanyName());
						object.put("postId", people.getPostId());
						object.put("postName", people.getPostName());
						object.put("postRecruitId", people.getPostRecruitId());
						object.put("postHistoryRecruitId", people.getPostHistoryRecruitId());
						object.put("channelId", people.getChannelId());
						object.put("channelMobile", people.getChannelPhone());
						object.put("channelName", people.getChannelName());
						object.put("channelType", people.getChannelType());
						object.put("day1", people.getDay1());
						object.put("day2", people.getDay2());
						object.put("day3", people.getDay3());
						object.put("pay1", people.getPay1());
						object.put("pay2", people.getPay2());
						object.put("pay3", people.getPay3());
						object.put("womenDay1", people.getWomenDay1());
						object.put("womenDay2", people.getWomenDay2());
						object.put("womenDay3", people.getWomenDay3());
						object.put("womenPay1", people.getWomenPay1());
						object.put("womenPay2", people.getWomenPay2());
						object.put("womenPay3", people.getWomenPay3());
						object.put("managerMoney", people.getManagerMoney());
						object.put("managerMonth", people.getManagerMonth());
						object.put("addPay1", people.getAddPay1());
						object.put("addPay2", people.getAddPay2());
						object.put("addPay3", people.getAddPay3());
						object.put("addWomenPay1", people.getAddWomenPay1());
						object.put("addWomenPay2", people.getAddWomenPay2());
						object.put("addWomenPay3", people.getAddWomenPay3());
						object.put("addManagerMoney", people.getAddManagerMoney());
						peoples.put(object);
					}
					company.put("companyId", companyId);
					company.put("companyName", companyName);
					count.put("untreated", peopleCount);
					count.put("passed", passedCount);
					count.put("noPassed", noPassedCount);
					json.put("channels", channels);
					json.put("peoples", peoples);
					json.put("company", company);
					json.put("count", count);
					json.put("time", Long.parseLong(time) / 1000);
					return json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed here because no upload follows; on the upload path it stays
			// up until the delete/insert task or re-login dismisses it.
			if (EmptyUtil.isEmpty(result)) {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "生成面试结果失败", Toast.LENGTH_SHORT).show();
			} else {
				RequestManager.getInstance(mContext).uploadInterViewResult(result, new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject result) {
						// State 1 counts as success: people are deleted and success histories
						// stored. Any other state shows the server message and takes the failure
						// path, which stores plain histories.
						if (result.optInt("state") == 1) {
							new DeleteInsertPeopleAsyncTask(mList, mHistories, mSuccessHistories, false).execute();
						} else {
							Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
							new DeleteInsertPeopleAsyncTask(mList, mHistories, mSuccessHistories, true).execute();
						}
					}
					
					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}
					
					@Override
					public void onError(String error) {
						// A network error takes the same failure path as a rejected upload.
						new DeleteInsertPeopleAsyncTask(SubmitInterViewResultsAsyncTask.this.mList, mHistories, mSuccessHistories, true).execute();
					}
				});
			}
		}

	}
	
	/**
	 * Deletes the submitted people in both outcomes, then stores success histories when insert is
	 * false (upload accepted) or plain histories when insert is true, and finally closes the
	 * activity.
	 */
	private class DeleteInsertPeopleAsyncTask extends AsyncTask<Void, Void, Void> {

		/**
		 * These defaults are replaced by the constructor arguments.
		 */
		private List<People> mList = new ArrayList<People>();
		private List<PeopleHistory> mHistories = new ArrayList<PeopleHistory>();
		private List<PeopleSuccessHistory> mSuccessHistories = new ArrayList<PeopleSuccessHistory>();
		private boolean mInsert;
		
		public DeleteInsertPeopleAsyncTask(List<People> list, List<PeopleHistory> histories, List<PeopleSuccessHistory> successHistories, boolean insert) {
			mList = list;
			mHistories = histories;
			mSuccessHistories = successHistories;
			mInsert = insert;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The array is sized to the list so deletePeoples receives exactly the submitted
			// people.
			People[] peoples = new People[mList.size()];
			mList.toArray(peoples);
			DBManager.getInstance(mContext).deletePeoples(peoples);
			if (!EmptyUtil.isEmpty(mSuccessHistories) && !mInsert) {
				DBManager.getInstance(mContext).insertPeopleSuccessHistories(mSuccessHistories);
			}
			if (!EmptyUtil.isEmpty(mHistories) && mInsert) {
				DBManager.getInstance(mContext).insertPeopleHistories(mHistories);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			// Insert true marks the failure path, so the toast points the user to re-uploading
			// from history.
			if (mInsert) {
				Toast.makeText(mContext, "上传面试结果失败,可在历史记录中重新上传", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "上传面试结果成功", Toast.LENGTH_SHORT).show();
			}
			// The activity closes after either outcome.
			InterViewResultActivity.this.finish();
		}
	}
}
