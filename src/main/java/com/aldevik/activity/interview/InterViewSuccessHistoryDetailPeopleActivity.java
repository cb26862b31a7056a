/*
 * Shows one channel's people for an interview history entry and uploads that entry's results. The
 * "history" and "detail" intent extras are read in initContent, and the header first shows the
 * counts carried in "detail". QueryPeopleAsyncTask then loads the channel's people from the local
 * database, recounts them by status, fills the list and rewrites the header. The upload button
 * runs SubmitInterViewResultsAsyncTask, which builds one JSON document from every person stored
 * for the same date and company and sends it through RequestManager. Both tasks share one loading
 * dialog, shown before work starts and dismissed on each way out.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.InterViewSuceessHistoryDetailPeopleAdapter;
import com.aldevik.bean.InterViewHistory;
import com.aldevik.bean.InterViewHistoryDetail;
import com.aldevik.bean.PeopleSuccessHistory;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.DBManager;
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

public class InterViewSuccessHistoryDetailPeopleActivity extends
		BindActivity implements View.OnClickListener {

	@Bind(id = R.id.interview_success_history_detail_people_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.interview_success_history_detail_people_btn_upload)
	@OnClick
	private Button mBtnUpload;
	@Bind(id = R.id.interview_success_history_detail_people_tv_name)
	private TextView mTvName;
	@Bind(id = R.id.interview_success_history_detail_people_tv_private)
	private TextView mTvPrivate;
	@Bind(id = R.id.interview_success_history_detail_people_tv_new)
	private TextView mTvNew;
	@Bind(id = R.id.interview_success_history_detail_people_tv_total_count)
	private TextView mTvTotalCount;
	@Bind(id = R.id.interview_success_history_detail_people_tv_people_count)
	private TextView mTvPeopleCount;
	@Bind(id = R.id.interview_success_history_detail_people_tv_passed_count)
	private TextView mTvPassedCount;
	@Bind(id = R.id.interview_success_history_detail_people_tv_no_passed_count)
	private TextView mTvNoPassedCount;
	@Bind(id = R.id.interview_success_history_detail_people_lv_display)
	private ListView mLvDisplay;

	/**
	 * Supplies the date and company id that both database queries filter on.
	 */
	private InterViewHistory mHistory;
	/**
	 * Supplies the channel name for the list query and the header values; the query task
	 * overwrites its four counts.
	 */
	private InterViewHistoryDetail mDetail;

	/**
	 * The list handed to the adapter, cleared and refilled in place after each query rather than
	 * replaced.
	 */
	private List<PeopleSuccessHistory> mPeoples = new ArrayList<PeopleSuccessHistory>();

	private LoadingDialog mLoadingDialog;

	private QueryPeopleAsyncTask mQueryPeopleAsyncTask;
	private SubmitInterViewResultsAsyncTask mSubmitInterViewResultsAsyncTask;

	@Override
	protected int getContentView() {
		return R.layout.activity_interview_success_history_detail_people;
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
		mLoadingDialog = new LoadingDialog(mContext);
		// Both extras must be present: mDetail is used on the next lines and mHistory in the
		// background query.
		mHistory = getIntent().getParcelableExtra("history");
		mDetail = getIntent().getParcelableExtra("detail");

		mTvName.setText(mDetail.getChannelName());
		// Channel type 1 shows the private tag, and channel online value 0 shows the new tag.
		mTvPrivate
				.setVisibility(mDetail.getChannelType() == 1 ? View.VISIBLE
						: View.GONE);
		mTvNew.setVisibility(mDetail.getChannelOnline() == 0 ? View.VISIBLE
				: View.GONE);
		// The first two count lines go through Html.fromHtml so the number alone takes the font
		// colour; the last two are plain text.
		mTvTotalCount.setText(Html.fromHtml("共"
				+ "<font color=#00ADEB>"
				+ mDetail.getTotalCount()
				+ "</font>人"));
		mTvPeopleCount.setText(Html.fromHtml("未确认 : "
				+ "<font color=#FA0000>"
				+ mDetail.getPeopleCount()
				+ "</font>人"));
		mTvPassedCount.setText("通过 : "
				+ mDetail.getPassedCount()
				+ "人");
		mTvNoPassedCount.setText("未通过 : "
				+ mDetail.getNoPassedCount()
				+ "人");

		// Started last so the dialog and intent data are ready before onPreExecute and
		// doInBackground use them.
		mQueryPeopleAsyncTask = new QueryPeopleAsyncTask();
		mQueryPeopleAsyncTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interview_success_history_detail_people_iv_back:
			finish();
			break;
		case R.id.interview_success_history_detail_people_btn_upload:
			// A fresh task is built on each click because an AsyncTask instance can run only once.
			mSubmitInterViewResultsAsyncTask = new SubmitInterViewResultsAsyncTask();
			mSubmitInterViewResultsAsyncTask.execute();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// cancel(false) lets a running doInBackground finish, but AsyncTask then calls onCancelled
		// instead of onPostExecute, so no view is updated after the activity is destroyed.
		if (mQueryPeopleAsyncTask != null) {
			mQueryPeopleAsyncTask.cancel(false);
		}
		if (mSubmitInterViewResultsAsyncTask != null) {
			mSubmitInterViewResultsAsyncTask.cancel(false);
		}
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		super.onDestroy();
	}

	private class QueryPeopleAsyncTask extends
			AsyncTask<Void, Void, List<PeopleSuccessHistory>> {

		/**
		 * Per-task tallies that start at zero because each query uses a new instance; written in
		 * doInBackground and read in onPostExecute, which AsyncTask runs afterwards.
		 */
		private int mTotalCount;
		private int mPeopleCount;
		private int mPassedCount;
		private int mNoPassedCount;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected List<PeopleSuccessHistory> doInBackground(Void... params) {
			// Narrowed to this activity's channel by name, unlike the upload query, which takes
			// all channels.
			List<PeopleSuccessHistory> list = DBManager.getInstance(mContext)
					.querySuccessHistoryPeoples(mHistory.getDate(),
							mHistory.getCompanyId(), mDetail.getChannelName());
			if (!EmptyUtil.isEmpty(list)) {
				for (PeopleSuccessHistory people : list) {
					// Every row adds to the total, but only types 0, 1 and 2 add to a bucket;
					// types [0,1,1,2,5] give total 5, untreated 1, passed 2, not passed 1.
					mTotalCount++;
					// type 0: untreated, 1: passed, 2: not passed
					switch (people.getType()) {
					case 0:
						mPeopleCount++;
						break;
					case 1:
						mPassedCount++;
						break;
					case 2:
						mNoPassedCount++;
						break;
					}
				}
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<PeopleSuccessHistory> result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			// An empty or null result leaves the list empty, and an adapter is still set so the
			// view shows no rows.
			mPeoples.clear();
			if (!EmptyUtil.isEmpty(result)) {
				mPeoples.addAll(result);
			}
			mLvDisplay.setAdapter(new InterViewSuceessHistoryDetailPeopleAdapter(
					mContext, mPeoples));

			// The recounted figures are stored back into mDetail before rendering, replacing the
			// values that came with the intent.
			mDetail.setTotalCount(mTotalCount);
			mDetail.setPeopleCount(mPeopleCount);
			mDetail.setPassedCount(mPassedCount);
			mDetail.setNoPassedCount(mNoPassedCount);
			mTvTotalCount.setText(Html.fromHtml("共"
					+ "<font color=#00ADEB>"
					+ mDetail.getTotalCount()
					+ "</font>人"));
			mTvPeopleCount.setText(Html.fromHtml("未确认 : "
					+ "<font color=#FA0000>"
					+ mDetail.getPeopleCount()
					+ "</font>人"));
			mTvPassedCount.setText("通过 : "
					+ mDetail.getPassedCount()
					+ "人");
			mTvNoPassedCount.setText("未通过 : "
					+ mDetail.getNoPassedCount()
					+ "人");
		}

	}

	private class SubmitInterViewResultsAsyncTask extends
			AsyncTask<Void, Void, String> {
		private List<PeopleSuccessHistory> mList = new ArrayList<PeopleSuccessHistory>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Filters only by date and company, so the upload covers every channel of this history
			// entry, not just the one shown.
			mList = DBManager.getInstance(mContext).querySuccessHistoryPeoples(
					mHistory.getDate(), mHistory.getCompanyId());
			if (!EmptyUtil.isEmpty(mList)) {
				try {
					List<String> channelNames = new ArrayList<String>();
					JSONObject json = new JSONObject();
					JSONObject company = new JSONObject();
					JSONObject count = new JSONObject();
					JSONArray channels = new JSONArray();
					JSONArray peoples = new JSONArray();
					String companyId = null;
					String companyName = null;
					int peopleCount = 0;
					int passedCount = 0;
					int noPassedCount = 0;
					for (PeopleSuccessHistory people : mList) {
						// Channels are deduplicated by name, and id, phone and type come from the
						// first person seen with that name; people in channels A, B, A yield two
						// channel objects.
						if (!channelNames.contains(people.getChannelName())) {
							channelNames.add(people.getChannelName());
							JSONObject object = new JSONObject();
							object.put("id", people.getChannelId());
							object.put("name", people.getChannelName());
							object.put("phone", people.getChannelPhone());
							object.put("type", people.getChannelType());
							channels.put(object);
						}
						// Overwritten on every row, so the company block takes the last person's
						// id and name.
						companyId = people.getCompanyId();
						companyName = people.getCompanyName();

						// Tallied the same way as in the query task, but over all channels; a
						// person of any other type is still added to the peoples array.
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
						// Sex value 0 maps to the first label and any other value to the second.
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
					// The stored date string is parsed as a number and divided by 1000 with
					// integer division, so "1700000000123" becomes 1700000000.
					json.put("time",
							Long.parseLong(mHistory.getDate()) / 1000);
					return json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Null is returned for an empty or null list and after a JSONException, and
			// onPostExecute reports both as a failure to build the results.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (EmptyUtil.isEmpty(result)) {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "生成面试结果失败", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The dialog stays up during the network request and is dismissed in each of the
				// three callbacks.
				RequestManager
						.getInstance(mContext)
						.uploadInterViewResult(
								result,
								new RequestCallBack<JSONObject>() {

									@Override
									public void onResult(JSONObject result) {
										mLoadingDialog.dismiss();
										// Only a state of 1 counts as success; any other value
										// shows the server's msg text.
										if (result.optInt("state") == 1) {
											Toast.makeText(mContext, "上传面试结果成功",
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(mContext,
													result.optString("msg"),
													Toast.LENGTH_SHORT).show();
										}
									}

									@Override
									public void onReLogin() {
										mLoadingDialog.dismiss();
										// The server asked for a new login, so the user is sent
										// through ReLogin instead of seeing a message.
										ReLogin.reLogin(mContext);
									}

									@Override
									public void onError(String error) {
										mLoadingDialog.dismiss();
										Toast.makeText(mContext, "网络错误",
												Toast.LENGTH_SHORT).show();
									}
								});
			}
		}
	}

}
