/*
 * Serves as the interview hub for one company received in the intent. Each onResume starts two
 * background tasks. One shows the interview-history count as a badge that hides at zero, and the
 * other fills in the total, passed and not-passed people counts. Clicks open the history, handle,
 * search and result screens with the company attached. Adding an interview skips post selection
 * when the company has exactly one post.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.Company;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.DataManager;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;

/**
 * 面试
 */

public class InterViewActivity extends BindActivity implements View.OnClickListener {

	@Bind(id = R.id.interview_iv_back)
	@OnClick
	private ImageView mIvBack;

	@Bind(id = R.id.interview_tv_history)
	@OnClick
	private TextView mTvHistory;

	@Bind(id = R.id.interview_btn_insert)
	@OnClick
	private Button mBtnInsert;

	@Bind(id = R.id.interview_btn_handle)
	@OnClick
	private Button mBtnHandle;

	@Bind(id = R.id.interview_btn_search)
	@OnClick
	private Button mBtnSearch;

	@Bind(id = R.id.interview_btn_finish)
	@OnClick
	private Button mBtnFinish;
	
	@Bind(id = R.id.interview_layout_total_count)
	@OnClick
	private LinearLayout mLayoutTotalCount;
	
	@Bind(id = R.id.interview_layout_passed_count)
	@OnClick
	private LinearLayout mLayoutPassedCount;
	
	@Bind(id = R.id.interview_layout_no_passed_count)
	@OnClick
	private LinearLayout mLayoutNoPassedCount;

	@Bind(id = R.id.interview_tv_count)
	private TextView mTvCount;
	
	@Bind(id = R.id.interview_tv_total_count)
	private TextView mTvTotalCount;
	
	@Bind(id = R.id.interview_tv_passed_count)
	private TextView mTvPassedCount;
	
	@Bind(id = R.id.interview_tv_no_passed_count)
	private TextView mTvNoPassedCount;

	private Company mCompany;
	/**
	 * New task objects are made on every resume, since an AsyncTask instance can execute only
	 * once.
	 */
	private GetCountAsyncTask mGetCountAsyncTask;
	private GetPeopleCountAsyncTask mGetPeopleCountAsyncTask;

	@Override
	protected void onResume() {
		// Running the queries here rather than once at creation refreshes the counts after
		// returning from any screen opened below.
		super.onResume();
		mGetPeopleCountAsyncTask = new GetPeopleCountAsyncTask();
		mGetPeopleCountAsyncTask.execute();
		mGetCountAsyncTask = new GetCountAsyncTask();
		mGetCountAsyncTask.execute();
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_interview;
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initContent() {
		// The people-count task and every click target read this company, so the intent must carry
		// it.
		mCompany = getIntent().getParcelableExtra("company");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interview_iv_back:
			finish();
			break;
		case R.id.interview_tv_history:
			Intent historyIntent = new Intent(mContext, InterViewHistoryActivity.class);
			historyIntent.putExtra("company", mCompany);
			startActivity(historyIntent);
			break;
		case R.id.interview_btn_insert:
			// With exactly one post, the channel screen gets that post directly; with zero or
			// several posts, such as three, the post chooser opens instead.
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
			break;
		case R.id.interview_btn_handle:
			Intent changePeopleStateIntent = new Intent(mContext, ChangePeopleStateActivity.class);
			changePeopleStateIntent.putExtra("company", mCompany);
			startActivity(changePeopleStateIntent);
			break;
		case R.id.interview_btn_search:
			Intent searchChangePeopleStateIntent = new Intent(mContext, SearchChangePeopleStateActivity.class);
			searchChangePeopleStateIntent.putExtra("company", mCompany);
			startActivity(searchChangePeopleStateIntent);
			break;
		case R.id.interview_btn_finish:
			Intent resultIntent = new Intent(mContext, InterViewResultActivity.class);
			resultIntent.putExtra("company", mCompany);
			startActivity(resultIntent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 取得面试记录的人数
	 * 
	 */
	private class GetCountAsyncTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			// Runs off the UI thread; onPostExecute then applies the result on the UI thread.
			return DBManager.getInstance(mContext).queryInterViewHistoryCount();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// A zero count hides the badge instead of showing 0.
			if (result == 0) {
				mTvCount.setVisibility(View.GONE);
			} else {
				mTvCount.setVisibility(View.VISIBLE);
				// Concatenating with an empty string turns the count into text; passing the int
				// directly would make setText treat it as a resource id.
				mTvCount.setText(result + "");
			}
		}
	}
	
	/**
	 * 取得人员数量信息
	 * 
	 */
	private class GetPeopleCountAsyncTask extends AsyncTask<Void, Void, Integer[]> {

		@Override
		protected Integer[] doInBackground(Void... params) {
			return DBManager.getInstance(mContext).queryPeopleCount(mCompany.getId());
		}

		@Override
		protected void onPostExecute(Integer[] result) {
			super.onPostExecute(result);
			// The array is read as total, passed and not passed in slots 0 to 2, so the query must
			// return at least three entries.
			mTvTotalCount.setText(result[0] + "");
			mTvPassedCount.setText(result[1] + "");
			mTvNoPassedCount.setText(result[2] + "");
		}
	}
}
