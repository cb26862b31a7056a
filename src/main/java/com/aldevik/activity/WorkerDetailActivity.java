/*
 * Fills a worker profile screen from a ResumeInfo object created with the activity and handed to
 * the loader in getWorkerInfos. initInfo then copies that object into the views. It refills the
 * work-experience list in place, formats sex and age, and passes each optional field with its
 * label id to setText. Clicks on the trace and service-record entries open those screens with the
 * worker's userid. A click on the phone number opens an ActionHelper dialog.
 */
package com.aldevik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.view.CircularImage;
import com.tool.libirary.downloadimage.ImageLoaderDownloader;

import java.util.ArrayList;

/**
 * One worker's profile, loaded through com.aldevik.tool.WorkerDetailLoader using the "userid", "state" and "from"
 * extras. Empty optional fields are hidden together with their labels.
 */
public class WorkerDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private Context mContext;

	private ImageButton mTvBack;

	private ImageView mIVhead;
	private TextView mTVName;
	private TextView mTVsexAndAge;
	private TextView mTvidentyNumber;
	private TextView mTvQQ;
	private TextView mTvnation;
	private TextView mTvmarry;
	private TextView mTvDegree;
	private TextView mTvjiguanTv;
	private TextView mTvNowHomeTv;
	private TextView mTvTeChangTv;
	private TextView mTvbiezhuTv;
	private TextView mTvExpectPost;
	private TextView mTvExpectsalary;
	private TextView mTvExpectCityTv;
	private TextView mTvphone;

	private ListView mLVworkExperience;

	private ArrayList<com.aldevik.info.WorkExperience> mArrylistWork;

	private com.aldevik.adapter.CompanyRecordAdapter mExperienceAdapter;

	private com.aldevik.info.ResumeInfo workerInfo;

	/**
	 * Both objects exist before any lifecycle call. This means the adapter in initContent and the
	 * loader in getWorkerInfos receive non-null instances.
	 */
	public WorkerDetailActivity() {
		mArrylistWork = new ArrayList<com.aldevik.info.WorkExperience>();
		workerInfo = new com.aldevik.info.ResumeInfo();
	}

	final void initInfo() {

		// The list is cleared and refilled rather than replaced, because the adapter built in
		// initContent keeps this same instance. initInfo therefore must not run before that
		// adapter exists.
		mArrylistWork.clear();
		mArrylistWork.addAll(workerInfo.getmArrylistWork());
		mExperienceAdapter.notifyDataSetChanged();
		mTVName.setText(workerInfo.getName());

		// Ages over 65 hide the number. Age "70" shows only the sex, while age "30" shows the sex,
		// a dash and 30. A null or non-numeric age makes parseInt throw NumberFormatException.
		if (Integer.parseInt(workerInfo.getAge()) > 65) {
			mTVsexAndAge.setText(workerInfo.getSex());
		} else {
			mTVsexAndAge.setText(workerInfo.getSex() + "-"
					+ workerInfo.getAge());
		}

		mTVstate.setText(workerInfo.getSignState());
		mTvidentyNumber.setText(workerInfo.getIdNums());

		ImageLoaderDownloader.getInstance(mContext).displayImage(
				workerInfo.getHeadUrl(), mIVhead,
				BaseApplication.getInstance().mHeadOptions);

		setText(workerInfo.getNational(), R.id.tv_worker_detail_nation_title,
				mTvnation);
		setText(workerInfo.getMarry(), R.id.tv_worker_detail_marry_title, mTvmarry);
		setText(workerInfo.getDegree(), R.id.tv_worker_detail_degree_title,
				mTvDegree);
		setText(workerInfo.getQQ(), R.id.tv_worker_detail_QQ_title, mTvQQ);
		setText(workerInfo.getNativePlace(),
				R.id.tv_worker_detail_native_place_title, mTvjiguanTv);
		setText(workerInfo.getNowLivePlace(), R.id.tv_worker_detail_now_place_title,
				mTvNowHomeTv);
		setText(workerInfo.getExpectPlace(),
				R.id.tv_worker_detail_expect_place_title, mTvExpectCityTv);
		setText(workerInfo.getExpectPost(),
				R.id.tv_worker_detail_expect_post_title, mTvExpectPost);
		setText(workerInfo.getExpectSalary(),
				R.id.tv_worker_detail_expect_salary_title, mTvExpectsalary);
		setText(workerInfo.getLinkTel(),
				R.id.tv_worker_detail_phone_title, mTvphone);
		setText(workerInfo.getProfSpecialty(),
				R.id.tv_worker_detail_tech_title, mTvTeChangTv);
		setText(workerInfo.getNote(),
				R.id.tv_worker_detail_note_title, mTvbiezhuTv);
	}

	private TextView mTVstate;

	// Hides the value view and its label when the value is missing
	private void setText(String string, int id, TextView view) {
		// The literal text "null" also counts as missing. A view hidden here is not shown again by
		// a later call, because the else branch only sets the text.
		if (TextUtils.isEmpty(string) || "null".equals(string)) {
			view.setVisibility(View.GONE);
			findViewById(id).setVisibility(View.GONE);
		} else {
			view.setText(string);
		}
	}

	public void getWorkerInfos() {
		// The "from" extra goes to the loader's constructor. The "userid" and "state" extras go to
		// get, with state defaulting to -1 when absent.
		new com.aldevik.tool.WorkerDetailLoader(
				mContext,
				workerInfo,
				new WorkerDetailItemClickListener(this), getIntent().getStringExtra("from")).get(getIntent()
				.getStringExtra("userid"), getIntent().getIntExtra("state", -1));

	}

	@Override
	protected void initContent() {
		mExperienceAdapter = new com.aldevik.adapter.CompanyRecordAdapter(mContext,
				mArrylistWork);

		mLVworkExperience.setAdapter(mExperienceAdapter);
		// Turning off focus in both modes keeps the experience list from taking focus from the
		// rest of the profile.
		mLVworkExperience.setFocusable(false);
		mLVworkExperience.setFocusableInTouchMode(false);
		getWorkerInfos();

	}

	@Override
	protected void initViews() {
		// mContext is set first, because initContent and initInfo pass it to the adapter, the
		// loader and the image loader.
		mContext = this;
		mTvidentyNumber = (TextView) findViewById(R.id.tv_worker_detail_id_number);
		mTvmarry = (TextView) findViewById(R.id.tv_worker_detail_marry);
		mTVName = (TextView) findViewById(R.id.tv_worker_detail_name);
		mTvnation = (TextView) findViewById(R.id.tv_worker_detail_nation);
		mTvQQ = (TextView) findViewById(R.id.tv_worker_detail_QQ);
		mTVsexAndAge = (TextView) findViewById(R.id.tv_worker_detail_age);
		mTVstate = (TextView) findViewById(R.id.tv_worker_detail_sign_state);
		// The avatar view is a CircularImage but is kept as a plain ImageView.
		mIVhead = (CircularImage) findViewById(R.id.civ_worker_detail_avatar);
		mTvjiguanTv = (TextView) findViewById(R.id.tv_worker_detail_native_place);
		mTvNowHomeTv = (TextView) findViewById(R.id.tv_worker_detail_now_place);
		mTvTeChangTv = (TextView) findViewById(R.id.tv_worker_detail_tech);
		mTvbiezhuTv = (TextView) findViewById(R.id.tv_worker_detail_note);
		mTvExpectCityTv = (TextView) findViewById(R.id.tv_worker_detail_expect_place);
		mTvExpectPost = (TextView) findViewById(R.id.tv_worker_detail_expect_post);
		mTvExpectsalary = (TextView) findViewById(R.id.tv_worker_detail_expect_salary);
		mTvphone = (TextView) findViewById(R.id.tv_worker_detail_phone);
		mLVworkExperience = (ListView) findViewById(R.id.lv_worker_detail_work_experience);
		mTvBack = (ImageButton) findViewById(R.id.ib_worker_detail_back);
		mTvDegree = (TextView) findViewById(R.id.tv_worker_detail_degree);

	}

	@Override
	protected void setListener() {

		mTvBack.setOnClickListener(this);
		mTvphone.setOnClickListener(this);
		// The trace and service-record entries are not stored as fields, so they are looked up by
		// id only to attach this listener.
		findViewById(R.id.tv_worker_detail_trace).setOnClickListener(this);
		findViewById(R.id.tv_worker_detail_service_record).setOnClickListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_worker_detail);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_worker_detail_trace:

			// TraceActivity and ServiceRecordMoreActivity send this value as the "userid" request
			// parameter.
			startActivity(new Intent(context, TraceActivity.class).putExtra(
					"userid", workerInfo.getUserid()));
			break;

		case R.id.tv_worker_detail_service_record:

			startActivity(new Intent(context, ServiceRecordMoreActivity.class)
					.putExtra("userid", workerInfo.getUserid()));

			break;
		case R.id.ib_worker_detail_back:
			finish();
			break;

		case R.id.tv_worker_detail_phone:
		// Only a non-empty number opens the dialog. The text "null" has length 4, but setText has
		// already hidden this view in that case, so it cannot be clicked.
		if (workerInfo.getLinkTel().length() != 0) {
					new com.aldevik.tool.ActionHelper().dialog(workerInfo
							.getLinkTel(), context);
				}
			break;
		default:
			break;
		}
	}
}
