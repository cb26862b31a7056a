/*
 * Shows the interview-success history list and lets one history entry's results be uploaded to the
 * server. On start, a background task reads the entries from the local database and binds them to
 * the list through a new adapter. Calling upload with an entry stores it in a field and starts a
 * second task. That task loads the entry's people for its date and company, builds one JSON
 * payload and passes it to the request manager. Both tasks share one loading dialog: it is shown
 * before the work and dismissed on every result path.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.InterViewSuccessHistoryAdapter;
import com.aldevik.bean.InterViewHistory;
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

public class InterViewSuccessHistoryActivity extends BindActivity implements View.OnClickListener {

	@Bind(id = R.id.interview_success_history_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.interview_success_history_lv_display)
	private ListView mLvDisplay;
	/**
	 * Owned by the activity. The query task clears and refills it, then hands it to a fresh
	 * adapter.
	 */
	private List<InterViewHistory> mHistories = new ArrayList<>();
	private InterViewSuccessHistoryAdapter mAdapter;
	private LoadingDialog mLoadingDialog;
	private QueryHistoryAsyncTask mQueryHistoryAsyncTask;
	private SubmitInterViewResultsAsyncTask mSubmitInterViewResultsAsyncTask;
	/**
	 * Entry chosen for upload. upload() sets it and the submit task reads it in the background, so
	 * it must be set before that task executes.
	 */
	private InterViewHistory mHistory;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_interview_success_history;
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initContent() {
		// Created before the query task starts, because the task's onPreExecute shows it.
		mLoadingDialog = new LoadingDialog(mContext);
		mQueryHistoryAsyncTask = new QueryHistoryAsyncTask();
		mQueryHistoryAsyncTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interview_success_history_iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	private class QueryHistoryAsyncTask extends AsyncTask<Void, Void, List<InterViewHistory>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected List<InterViewHistory> doInBackground(Void... params) {
			// Copies into a new list so the result is never null: a null or empty query result
			// yields an empty list.
			List<InterViewHistory> histories = new ArrayList<>();
			List<InterViewHistory> ls = DBManager.getInstance(mContext)
					.queryInterViewSuceessHistoryCompamies();
			if (!EmptyUtil.isEmpty(ls)) {
				histories.addAll(ls);
			}
			return histories;
		}

		@Override
		protected void onPostExecute(List<InterViewHistory> result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			// Clearing before adding keeps a repeated query from duplicating rows. With no result,
			// the adapter is still built and shows an empty list.
			mHistories.clear();
			if (!EmptyUtil.isEmpty(result)) {
				mHistories.addAll(result);
			}
			mAdapter = new InterViewSuccessHistoryAdapter(mContext, mHistories);
			mLvDisplay.setAdapter(mAdapter);
		}
	}

	private class SubmitInterViewResultsAsyncTask extends
			AsyncTask<Void, Void, String> {

		/**
		 * Replaced by the query result in doInBackground; the initial empty list only covers the
		 * time before that.
		 */
		private List<PeopleSuccessHistory> mList = new ArrayList<>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			mList = DBManager.getInstance(mContext)
					.querySuccessHistoryPeoples(mHistory.getDate(),
							mHistory.getCompanyId());
			// A null or empty people list skips building and returns null, which onPostExecute
			// reports as a failure.
			if (!EmptyUtil.isEmpty(mList)) {
				try {
					List<String> channelNames = new ArrayList<>();
					JSONObject obj = new JSONObject();
					JSONObject companyJson = new JSONObject();
					JSONObject countJson = new JSONObject();
					JSONArray channelJsons = new JSONArray();
					JSONArray peopleJsons = new JSONArray();
					String companyId = null, companyName = null;
					int count = 0, passCount = 0, notPassCount = 0;
					for (PeopleSuccessHistory bean : mList) {
						// Channels are kept unique by name: the first person with a given channel
						// name supplies its id, phone and type. Later people with that name add no
						// channel entry, even if their channel id differs.
						if (!channelNames.contains(bean.getChannelName())) {
							channelNames.add(bean.getChannelName());
							JSONObject channelJson = new JSONObject();
							channelJson.put("id", bean.getChannelId());
							channelJson.put("name", bean.getChannelName());
							channelJson.put("phone", bean.getChannelPhone());
							channelJson.put("type", bean.getChannelType());
							channelJsons.put(channelJson);
						}
						// Overwritten on every pass, so the company block ends up holding the last
						// person's company.
						companyId = bean.getCompanyId();
						companyName = bean.getCompanyName();
						// Types 0, 1 and 2 feed the untreated, passed and noPassed counts. Any
						// other value is still sent in peoples but counted nowhere. For example,
						// types 0, 1, 1, 5 give 1, 2, 0.
						switch (bean.getType()) {
						case 0:
							count++;
							break;
						case 1:
							passCount++;
							break;
						case 2:
							notPassCount++;
							break;
						default:
							break;
						}
						JSONObject peopleJson = new JSONObject();
						peopleJson.put("name", bean.getName());
						peopleJson.put("idCard", bean.getIdCard());
						peopleJson.put("phone", bean.getPhone());
						// Sex is sent as one of two fixed text labels: the first when getSex() is
						// 0, the second for any other value.
						peopleJson.put("sex", bean.getSex() == 0 ? "男" : "女");
						peopleJson.put("type", bean.getType());
						peopleJson.put("remarks", bean.getRemarks());
						peopleJson.put("companyId", bean.getCompanyId());
						peopleJson.put("companyName", bean.getCompanyName());
						peopleJson.put("postId", bean.getPostId());
						peopleJson.put("postName", bean.getPostName());
						peopleJson.put("postRecruitId", bean.getPostRecruitId());
						peopleJson.put("postHistoryRecruitId",
								bean.getPostHistoryRecruitId());
						peopleJson.put("channelId", bean.getChannelId());
						peopleJson.put("channelMobile", bean.getChannelPhone());
						peopleJson.put("channelName", bean.getChannelName());
						peopleJson.put("channelType", bean.getChannelType());

						peopleJson.put("day1", bean.getDay1());
						peopleJson.put("day2", bean.getDay2());
						peopleJson.put("day3", bean.getDay3());
						peopleJson.put("pay1", bean.getPay1());
						peopleJson.put("pay2", bean.getPay2());
						peopleJson.put("pay3", bean.getPay3());
						peopleJson.put("womenDay1", bean.getWomenDay1());
						peopleJson.put("womenDay2", bean.getWomenDay2());
						peopleJson.put("womenDay3", bean.getWomenDay3());
						peopleJson.put("womenPay1", bean.getWomenPay1());
						peopleJson.put("womenPay2", bean.getWomenPay2());
						peopleJson.put("womenPay3", bean.getWomenPay3());
						peopleJson.put("managerMoney", bean.getManagerMoney());
						peopleJson.put("managerMonth", bean.getManagerMonth());
						peopleJson.put("addPay1", bean.getAddPay1());
						peopleJson.put("addPay2", bean.getAddPay2());
						peopleJson.put("addPay3", bean.getAddPay3());
						peopleJson.put("addWomenPay1", bean.getAddWomenPay1());
						peopleJson.put("addWomenPay2", bean.getAddWomenPay2());
						peopleJson.put("addWomenPay3", bean.getAddWomenPay3());
						peopleJson.put("addManagerMoney",
								bean.getAddManagerMoney());
						peopleJsons.put(peopleJson);
					}
					companyJson.put("companyId", companyId);
					companyJson.put("companyName", companyName);
					countJson.put("untreated", count);
					countJson.put("passed", passCount);
					countJson.put("noPassed", notPassCount);
					obj.put("channels", channelJsons);
					obj.put("peoples", peopleJsons);
					obj.put("company", companyJson);
					obj.put("count", countJson);
					// The date string is parsed as a long and divided by 1000 with integer
					// division, so "1500000123456" becomes 1500000123.
					obj.put("time",
							Long.parseLong(mHistory.getDate()) / 1000);
					return obj.toString();
				} catch (JSONException e) {
					// On a JSON failure the trace is printed and control falls through to return
					// null.
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only on this path is the dialog dismissed here. Otherwise it stays visible until one
			// of the request callbacks closes it.
			if (EmptyUtil.isEmpty(result)) {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "生成面试结果失败", Toast.LENGTH_SHORT).show();
			} else {
				RequestManager.getInstance(mContext).uploadInterViewResult(
						result, new RequestCallBack<JSONObject>() {

							@Override
							public void onResult(JSONObject obj) {
								mLoadingDialog.dismiss();
								// Only state 1 counts as success. Any other state, including a
								// missing one (optInt yields 0), shows the server's msg text.
								if (obj.optInt("state") == 1) {
									Toast.makeText(mContext, "上传面试结果成功",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(mContext,
											obj.optString("msg"),
											Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onReLogin() {
								// The dialog is closed before handing off to ReLogin, so it does
								// not stay over the login flow.
								mLoadingDialog.dismiss();
								ReLogin.reLogin(mContext);
							}

							@Override
							public void onError(String msg) {
								mLoadingDialog.dismiss();
								// Shows a fixed message; the msg argument is not displayed.
								Toast.makeText(mContext, "网络错误",
										Toast.LENGTH_SHORT).show();
							}
						});
			}
		}
	}
	
	/**
	 * Stores the entry before executing, because doInBackground reads mHistory. A new task is
	 * created per call, since an AsyncTask instance can execute only once.
	 */
	public void upload(InterViewHistory mHistory){
		this.mHistory = mHistory;
		mSubmitInterViewResultsAsyncTask = new SubmitInterViewResultsAsyncTask();
		mSubmitInterViewResultsAsyncTask.execute();
	}
}
