/*
 * Rates one record, whose id comes from the "id" intent extra, on three RatingBars and shows the
 * record's details from other intent extras. Each rating listener stores its value in poi1–poi3
 * and echoes it in a score TextView. The confirm button sends the three scores to COMMENT_LIST,
 * and EvaluateCallBack handles the reply. Any result carrying data is passed up to the caller with
 * INTENT_WAITEVALUATE before the screen closes.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.tool.Constants;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

public class EvaluateIngActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mTvTilte;
	private ImageButton mIBack;
	private TextView mTvSure;

	private TextView mTvServiceMenDian;
	private TextView mTvServiceMans;
	private TextView mTvCompanyName;
	private TextView mTvRemoney;
	TextView mTvScore1;
	TextView mTvscore2;
	TextView mTvscore3;
	private RatingBar mRbardingDan;
	private RatingBar mRbarSongRen;
	private RatingBar mRbarService;
	/**
	 * Replaced in initViews by the "id" extra, which is null if the extra is missing.
	 */
	private String EvaluateId = "";
	/**
	 * Each score stays 0 until the matching RatingBar listener fires, so a bar the user never
	 * touches sends 0.0.
	 */
	float poi1;
	float poi2;
	float poi3;

	@Override
	protected void setListener() {

		mIBack.setOnClickListener(this);
		mTvSure.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		EvaluateId = getIntent().getStringExtra("id");
		mIBack = (ImageButton) findViewById(R.id.im_back);
		mTvTilte = (TextView) findViewById(R.id.tv_title);
		mTvSure = (TextView) findViewById(R.id.tv_sure_evaluate);
		mTvServiceMenDian = (TextView) findViewById(R.id.tv_servicemadian);
		mTvServiceMans = (TextView) findViewById(R.id.tv_serviceMans);
		mTvCompanyName = (TextView) findViewById(R.id.tv_companyname);
		mTvRemoney = (TextView) findViewById(R.id.tv_remoney);
		mTvScore1 = (TextView) findViewById(R.id.tv_score1);
		mTvscore2 = (TextView) findViewById(R.id.tv_score2);
		mTvscore3 = (TextView) findViewById(R.id.tv_score3);
		mRbardingDan = (RatingBar) findViewById(R.id.rb_dingdan);
		mRbarSongRen = (RatingBar) findViewById(R.id.rb_songren);
		mRbarService = (RatingBar) findViewById(R.id.rb_service);
		mRbardingDan
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratinbar,
							float rating, boolean fromUser) {
						poi1 = rating;
						// Float concatenation shows one decimal; for example, 3.5 becomes "3.5"
						// and 4 becomes "4.0".
						mTvScore1.setText(rating + "");
					}
				});
		mRbarSongRen
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratinbar,
							float rating, boolean fromUser) {
						poi2 = rating;
						mTvscore2.setText(rating + "");
					}
				});
		mRbarService
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratinbar,
							float rating, boolean fromUser) {
						poi3 = rating;
						mTvscore3.setText(rating + "");
					}
				});
	}

	@Override
	protected void initContent() {
		mTvTilte.setText("评价");
		mTvServiceMenDian.setText(getIntent().getStringExtra("serviceMandian"));
		mTvServiceMans.setText(getIntent().getStringExtra("serviceMans"));
		// The extra is inserted into the HTML unescaped. Only the value is coloured; the label
		// keeps the default colour.
		mTvCompanyName.setText(Html
				.fromHtml("企    业：" + "<font color='#333333'>"
						+ getIntent().getStringExtra("company") + "</font>"));
		// Example: pople "5" and remoney "200" render as "返    费：5人返200元", with 200 in a separate
		// highlight colour.
		mTvRemoney.setText(Html
				.fromHtml("返    费："
						+ "<font color = '#333333'>"
						+ getIntent().getStringExtra("pople")
						+ "人返"
						+ "</font>"
						+ "<font color ='#F98200'>"
						+ getIntent().getStringExtra("remoney")
						+ "</font>"
						+ "<font color = '#333333'>元</font>"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate_ing);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_back:
			finish();
			break;
		// There is no default branch, so clicks on other ids are ignored.
		case R.id.tv_sure_evaluate:
			getFromData();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned result with non-null data, whatever its request or result code, is passed
		// up as INTENT_WAITEVALUATE and this screen closes.
		if (data != null) {
			setResult(Constants.INTENT_WAITEVALUATE, data);
			finish();
		}
	}

	private void getFromData() {
		RequestParams params = new RequestParams();
		// Sends a GET request with the stored token, the record id, the three float scores and
		// type 1, with a 60-second timeout.
		params.setUrl(com.aldevik.tool.ApiUrls.COMMENT_LIST)
				.setRequestMode(RequestMode.GET)
				.addParams("token", sp.getString("token"))
				.addParams("id", EvaluateId).addParams("point1", poi1)
				.addParams("point2", poi2).addParams("point3", poi3)
				.addParams("type", 1).setTimeout(60 * 1000);
		// Registered under EvaluateActivity.class, and the shared mLoadingDialog is passed along
		// with the callback.
		BaseApplication.getInstance().mHttpManager.asyncRequest(
				EvaluateActivity.class, new RequestAsyncTask(context, params,
						new EvaluateCallBack(this), mLoadingDialog));
	}
}
