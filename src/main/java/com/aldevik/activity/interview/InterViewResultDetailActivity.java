/*
 * Shows one channel's interview result for a company. The header is filled straight from the
 * "interviewResult" extra, and the people list is loaded from the local database in a background
 * task. initContent reads both the "company" and "interviewResult" extras first because the header
 * and the query depend on them. The loading dialog stays up only while the query runs.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.InterViewResultDetailAdapter;
import com.aldevik.bean.Company;
import com.aldevik.bean.InterViewResult;
import com.aldevik.bean.People;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.DBManager;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 面试结果详情
 * 
 */
public class InterViewResultDetailActivity extends BindActivity implements View.OnClickListener{

	@Bind(id = R.id.interview_result_detail_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.interview_result_detail_tv_name)
	private TextView mTvName;
	@Bind(id = R.id.interview_result_detail_tv_private)
	private TextView mTvPrivate;
	@Bind(id = R.id.interview_result_detail_tv_new)
	private TextView mTvNew;
	@Bind(id = R.id.interview_result_detail_tv_total_count)
	private TextView mTvTotalCount;
	@Bind(id = R.id.interview_result_detail_tv_people_count)
	private TextView mTvPeopleCount;
	@Bind(id = R.id.interview_result_detail_tv_passed_count)
	private TextView mTvPassedCount;
	@Bind(id = R.id.interview_result_detail_tv_no_passed_count)
	private TextView mTvNoPassedCount;
	@Bind(id = R.id.interview_result_detail_lv_display)
	private ListView mLvDisplay;
	
	private Company mCompany;
	/**
	 * Supplies the channel name used to filter people and every header count; the counts come from
	 * this extra and are not recomputed from the loaded list.
	 */
	private InterViewResult mInterViewResult;
	private List<People> mPeoples = new ArrayList<People>();

	private QueryPeopleAsyncTask mQueryPeopleAsyncTask;
	private LoadingDialog mLoadingDialog;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_interview_result_detail;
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
		
		mCompany = getIntent().getParcelableExtra("company");
		mInterViewResult = getIntent().getParcelableExtra("interviewResult");
		mTvName.setText(mInterViewResult.getChannelName());
		// The private marker shows only for channel type 1, and the new marker only when the
		// online value is 0.
		mTvPrivate.setVisibility(mInterViewResult.getChannelType() == 1 ? View.VISIBLE : View.GONE);
		mTvNew.setVisibility(mInterViewResult.getChannelOnline() == 0 ? View.VISIBLE : View.GONE);
		// Total and unconfirmed counts are rendered as HTML so the number gets its own colour; the
		// passed and failed counts are plain text.
		mTvTotalCount.setText(Html.fromHtml("共" + "<font color=#00ADEB>" + mInterViewResult.getTotalCount() + "</font>" + "人"));
		mTvPeopleCount.setText(Html.fromHtml("未确认 : " + "<font color=#FA0000>" + mInterViewResult.getPeopleCount() + "</font>" +  "人"));
		mTvPassedCount.setText("通过 : " + mInterViewResult.getPassedCount() + "人");
		mTvNoPassedCount.setText("未通过 : " + mInterViewResult.getNoPassedCount() + "人");
		mQueryPeopleAsyncTask = new QueryPeopleAsyncTask();
		mQueryPeopleAsyncTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interview_result_detail_iv_back:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	private class QueryPeopleAsyncTask extends AsyncTask<Void, Void, List<People>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

		@Override
		protected List<People> doInBackground(Void... params) {
			// People are matched by company id and channel name, not by a channel id.
			List<People> peoples = DBManager.getInstance(mContext).queryPeoples(mCompany.getId(), mInterViewResult.getChannelName());
			return peoples;
		}
		
		@Override
		protected void onPostExecute(List<People> result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			mPeoples.clear();
			// A null or empty result leaves an empty list behind the adapter.
			if (!EmptyUtil.isEmpty(result)) mPeoples.addAll(result);
			// A fresh adapter is set on each load rather than notifying an existing one.
			mLvDisplay.setAdapter(new InterViewResultDetailAdapter(mContext, mPeoples));
		}

	}

}
