/*
 * Lists the company's posts through a return-fee adapter and lets the user confirm, which opens
 * the interview screen for the same company and closes this one. The post list comes from the
 * DataManager lookup by company id. When a screen started with request code 0 returns RESULT_OK,
 * the adapter is notified so the list redraws.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.aldevik.R;
import com.aldevik.adapter.InterViewReturnFeeAdapter;
import com.aldevik.bean.Company;
import com.aldevik.manager.DataManager;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;

/**
 * @Description: 面试输入返费
 * 
 */
public class InterViewReturnFeeActivity extends BindActivity implements View.OnClickListener{

	@Bind(id = R.id.interview_return_fee_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.interview_return_fee_lv_display)
	private ListView mLvDisplay;
	@Bind(id = R.id.interview_return_fee_btn_back)
	@OnClick
	private Button mBtnBack;
	@Bind(id = R.id.interview_return_fee_btn_ok)
	@OnClick
	private Button mBtnOk;
	
	private Company mCompany;
	private InterViewReturnFeeAdapter mAdapter;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				// Any other request code or result leaves the list as it is.
				if (mAdapter != null) mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_interview_return_fee;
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
		mCompany = getIntent().getParcelableExtra("company");
		// The "company" extra must be present because its id selects the post list shown.
		mAdapter = new InterViewReturnFeeAdapter(mContext, mCompany, DataManager.getInstance(mContext).mPosts.get(mCompany.getId()));
		mLvDisplay.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interview_return_fee_iv_back:
			this.finish();
			break;
		// The bottom back button behaves exactly like the top back icon and closes without opening
		// anything.
		case R.id.interview_return_fee_btn_back:
			this.finish();
			break;
		case R.id.interview_return_fee_btn_ok:
			// Confirm forwards the same company to the interview screen and closes this one.
			Intent intent = new Intent(mContext, InterViewActivity.class);
			intent.putExtra("company", mCompany);
			startActivity(intent);
			this.finish();
			break;
		default:
			break;
		}
	}
}
