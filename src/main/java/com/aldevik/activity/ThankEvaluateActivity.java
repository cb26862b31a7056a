/*
 * Thanks the user after an evaluation, using the "point", "diff" and "nextlevel" intent extras. It
 * shows the points just earned, how many more are needed for the next level, and that level's
 * name. A link to evaluate more appears only when the "left_comment_num" extra is positive. The
 * finish button returns RESULT_OK to the caller, while the back button closes the screen without
 * setting a result.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;

public class ThankEvaluateActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mTvEvaluateFen;
	private TextView mTvEvaluateFenCa;
	private TextView mTvJingJiRen;

	private ImageButton mIback;
	private TextView mTvfinishBtn;
	
	private ImageView mIvPicture;
	private LinearLayout mLLgoEvaluate;
	private TextView mTvEvaluateBtn;
	
	private int Comment_num;

	@Override
	protected void initContent() {

		mTvEvaluateFen.setText(Html.fromHtml("恭喜您！此次评价您获得了"
				+ "<font color= '#F98200'>"
				+ getIntent().getStringExtra("point") + "</font>" + "分"));

		// Needs the "diff" extra to be present. The value "0" shows the reached-level text. Any
		// other value, e.g. "15", is placed in orange in the points-still-needed sentence.
		if (getIntent().getStringExtra("diff").equals("0")) {

			mTvEvaluateFenCa.setText("恭喜您!升级到");

		} else {
			mTvEvaluateFenCa.setText(Html.fromHtml("还差"
					+ "<font color= '#F98200'>"
					+ getIntent().getStringExtra("diff") + "</font>" + "分就可以升级到"));
		}

		mTvJingJiRen.setText(getIntent().getStringExtra("nextlevel"));

	}

	@Override
	protected void initViews() {
		mIback = (ImageButton) findViewById(R.id.imbtn_back);
		mIvPicture = (ImageView) findViewById(R.id.iv_thank_evaluate_picture);
		mTvEvaluateFen = (TextView) findViewById(R.id.tv_evaluate_fen);
		mTvEvaluateFenCa = (TextView) findViewById(R.id.tv_evaluate_fen_cha);
		mTvJingJiRen = (TextView) findViewById(R.id.tv_jingjiren);
		mTvEvaluateBtn = (TextView) findViewById(R.id.tv_thank_evaluate_evaluate);
		mTvfinishBtn = (TextView) findViewById(R.id.tv_thank_evaluate_finish);
		
		mLLgoEvaluate = (LinearLayout) findViewById(R.id.ll_thank_evaluate_goto_evaluate);
		
		// A missing extra gives the default -1, so the evaluate link is hidden then as well as for
		// 0.
		Comment_num = getIntent().getIntExtra("left_comment_num", -1);
		if (Comment_num > 0) {
			
			mLLgoEvaluate.setVisibility(View.VISIBLE);
		} else {
			
			mLLgoEvaluate.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected void setListener() {

		mIback.setOnClickListener(this);
		mTvfinishBtn.setOnClickListener(this);
		mTvEvaluateBtn.setOnClickListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thanks_for_evaluation);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imbtn_back:
			finish();
			break;

		case R.id.tv_thank_evaluate_finish:
			setResult(RESULT_OK, new Intent());
			finish();
			break;

		case R.id.tv_thank_evaluate_evaluate:
			// setFlags replaces any other flags. With FLAG_ACTIVITY_CLEAR_TOP, if an
			// EvaluateActivity is already in the task, the activities above it are cleared.
			startActivity(new Intent(context, EvaluateActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			break;
		default:
			break;
		}
	}
}
