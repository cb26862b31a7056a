/*
 * Shows one interview-success history entry, read from the intent extra "history", with its date,
 * company name, headcount and detail rows, and uploads that entry's results. On start, the header
 * is filled from the entry. A background task then loads the detail rows for the entry's date and
 * company, sums their counts back into the entry and binds the list. The upload button starts a
 * second task that builds a JSON payload from the entry's people and sends it through the request
 * manager. Both tasks share one loading dialog, shown before work and dismissed on every result
 * path.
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
import com.aldevik.adapter.InterViewSuccessHistoryDetailAdapter;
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
import com.alnonor.libirary.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterViewSuccessHistoryDetailActivity extends BindActivity
		implements View.OnClickListener {

	@Bind(id = R.id.interview_success_history_detail_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.interview_success_history_detail_tv_date)
	private TextView mTvDate;
	@Bind(id = R.id.interview_success_history_detail_tv_total_count)
	private TextView mTvTotalCount;
	@Bind(id = R.id.interview_success_history_detail_tv_name)
	@OnClick
	private TextView mTvName;
	@Bind(id = R.id.interview_success_history_detail_lv_display)
	private ListView mLvDisplay;
	@Bind(id = R.id.interview_success_history_detail_btn_upload)
	@OnClick
	private Button mBtnUpload;
	/**
	 * Read from the intent in initContent. The same object is given to the detail adapter, and the
	 * detail query writes its summed total back into it.
	 */
	private InterViewHistory mHistory;
	private List<InterViewHistoryDetail> mHistoryDetails = new ArrayList<>();
	private QueryInterViewHistoryDetailsAsyncTask mQueryInterViewHistoryDetailsAsyncTask;
	private SubmitInterViewResultsAsyncTask mSubmitInterViewResultsAsyncTask;
	private LoadingDialog mLoadingDialog;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_interview_success_history_detail;
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initContent() {
		// Created before any task runs, because both tasks show it in onPreExecute.
		mLoadingDialog = new LoadingDialog(mContext);
		mHistory = getIntent().getParcelableExtra("history");
		// For type 0, the date holds a number that is formatted as yyyy-MM-dd. For other types,
		// the date string is shown unchanged.
		mTvDate.setText(mHistory.getType() == 0 ? TimeUtil
				.getFormatTimeFromTimestamp(Long.parseLong(mHistory.getDate()),
						"yyyy-MM-dd") : mHistory.getDate());
		// This first headcount comes from the intent entry. It is replaced once the detail query
		// finishes. The Html markup colours only the number.
		mTvTotalCount.setText(Html.fromHtml("共<font color=#00ADEB>"
				+ mHistory.getTotalCount() + "</font>人"));
		mTvName.setText(mHistory.getCompanyName());
		mQueryInterViewHistoryDetailsAsyncTask = new QueryInterViewHistoryDetailsAsyncTask();
		mQueryInterViewHistoryDetailsAsyncTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interview_success_history_detail_iv_back:
			finish();
			break;
		case R.id.interview_success_history_detail_btn_upload:
			// A new task per click, because an AsyncTask instance executes only once. A click
			// while an upload is still running starts another upload.
			mSubmitInterViewResultsAsyncTask = new SubmitInterViewResultsAsyncTask();
			mSubmitInterViewResultsAsyncTask.execute();
			break;
		default:
			break;
		}
	}

	private class QueryInterViewHistoryDetailsAsyncTask extends
			AsyncTask<Void, Void, List<InterViewHistoryDetail>> {

		/**
		 * Sum of the detail rows' counts. It is a per-instance field starting at 0, and a new
		 * instance is made for each query.
		 */
		private int mTotalCount;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected List<InterViewHistoryDetail> doInBackground(Void... params) {
			List<InterViewHistoryDetail> list = DBManager
					.getInstance(mContext)
					.queryInterViewSuccessHistoryDetails(mHistory.getDate(),
							mHistory.getCompanyId());
			// For example, rows with totals 2, 3 and 5 give 10. A null or empty list leaves the
			// sum at 0.
			if (!EmptyUtil.isEmpty(list)) {
				for (InterViewHistoryDetail bean : list) {
					mTotalCount += bean.getTotalCount();
				}
			}
			// Returned as is, even when null; onPostExecute guards with its own empty check.
			return list;
		}

		@Override
		protected void onPostExecute(List<InterViewHistoryDetail> result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			// Cleared before adding, so the list holds only this query's rows.
			mHistoryDetails.clear();
			if (!EmptyUtil.isEmpty(result)) {
				mHistoryDetails.addAll(result);
			}
			mLvDisplay.setAdapter(new InterViewSuccessHistoryDetailAdapter(
					mContext, mHistory, mHistoryDetails));
			// The summed value overwrites the entry's count, so with no detail rows the header
			// shows 0 whatever count the intent carried.
			mHistory.setTotalCount(mTotalCount);
			mTvTotalCount.setText(Html.fromHtml("共<font color=#00ADEB>"
					+ mHistory.getTotalCount() + "</font>人"));
		}
	}

	private class SubmitInterViewResultsAsyncTask extends
			AsyncTask<Void, Void, String> {

		private List<PeopleSuccessHistory> mList = new ArrayList<>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Loads every person stored for this entry's date and company. A null or empty result
			// skips building and returns null.
			mList = DBManager.getInstance(mContext)
					.querySuccessHistoryPeoples(mHistory.getDate(),
							mHistory.getCompanyId());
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
						// Channels are made unique by name: the first person carrying a name fixes
						// that channel's id, phone and type.
						if (!channelNames.contains(bean.getChannelName())) {
							channelNames.add(bean.getChannelName());
							JSONObject channelJson = new JSONObject();
							channelJson.put("id", bean.getChannelId());
							channelJson.put("name", bean.getChannelName());
							channelJson.put("phone", bean.getChannelPhone());
							channelJson.put("type", bean.getChannelType());
							channelJsons.put(channelJson);
						}
						// Reassigned on every person, so the company block reflects the last
						// person in the list.
						companyId = bean.getCompanyId();
						companyName = bean.getCompanyName();
						// Types 0, 1 and 2 increment untreated, passed and noPassed. Other types
						// are counted nowhere but are still sent in peoples; for example, types 2,
						// 2, 7 give 0, 0, 2.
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
						// One of two fixed labels: the first for getSex() == 0, the second for
						// every other value.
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
					// Integer division by 1000 drops the last three digits, for example
					// 1500000123456 becomes 1500000123.
					obj.put("time", Long.parseLong(mHistory.getDate()) / 1000);
					return obj.toString();
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed here only when there is nothing to send. Otherwise one of
			// the three callbacks dismisses it after the request ends.
			if (EmptyUtil.isEmpty(result)) {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "生成面试结果失败", Toast.LENGTH_SHORT).show();
			} else {
				RequestManager.getInstance(mContext).uploadInterViewResult(
						result, new RequestCallBack<JSONObject>() {

							@Override
							public void onResult(JSONObject obj) {
								mLoadingDialog.dismiss();
								// Only state 1 is success. A missing state reads as 0 through
								// optInt, so the server's msg is shown instead.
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
								// The dialog is closed first, then ReLogin takes over for a
								// session that needs a new login.
								mLoadingDialog.dismiss();
								ReLogin.reLogin(mContext);
							}

							@Override
							public void onError(String msg) {
								// The callback's msg is ignored and a fixed network-error message
								// is shown.
								mLoadingDialog.dismiss();
								Toast.makeText(mContext, "网络错误",
										Toast.LENGTH_SHORT).show();
							}
						});
			}
		}
	}
}
