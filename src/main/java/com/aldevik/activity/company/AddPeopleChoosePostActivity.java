/*
 * Lists the posts of the company passed in the "company" extra, reading them from DataManager's
 * cached mPosts under the company id. A RESULT_OK from any child screen, or a new intent arriving
 * while this screen is open, marks that the caller should refresh. When a new intent has arrived,
 * leaving the screen also opens CompanyActivity for the same company before finishing.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.aldevik.R;
import com.aldevik.adapter.AddPeopleChoosePostAdapter;
import com.aldevik.bean.Company;
import com.aldevik.manager.DataManager;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;

public class AddPeopleChoosePostActivity extends BindActivity implements View.OnClickListener {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is ignored, so a RESULT_OK from any child screen sets the flag.
		if (resultCode == Activity.RESULT_OK) {
			mRefresh = true;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mRefresh = true;
		mNewIntent = true;
	}

	@Override
	public void onBackPressed() {
		if (mRefresh) {
			setResult(Activity.RESULT_OK);
		}
		// After a new intent, the screen below may not be the company page, so CompanyActivity is
		// started explicitly with the current company.
		if (mNewIntent) {
			Intent intent = new Intent(mContext, CompanyActivity.class);
			intent.putExtra("company", mCompany);
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_add_people_choose_post;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initContent() {
		mCompany = getIntent().getParcelableExtra("company");
		// Requires the "company" extra. The adapter gets whatever DataManager currently holds for
		// that company id, looked up once when the screen is created.
		mLvDisplay.setAdapter(new AddPeopleChoosePostAdapter(mContext, mCompany, DataManager.getInstance(mContext).mPosts.get(mCompany.getId())));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Same exit logic as onBackPressed, repeated for the toolbar back icon.
			case R.id.add_people_choose_post_iv_back:
				if (mRefresh) {
					setResult(Activity.RESULT_OK);
				}
				if (mNewIntent) {
					Intent intent = new Intent(mContext, CompanyActivity.class);
					intent.putExtra("company", mCompany);
					startActivity(intent);
				}
				finish();
				break;

			default:
				break;
		}
	}

	private boolean         mRefresh;
	private boolean         mNewIntent;
	@Bind(id = R.id.add_people_choose_post_iv_back)
	@OnClick
	private ImageView       mIvBack;
	@Bind(id = R.id.add_people_choose_post_lv_display)
	private ListView        mLvDisplay;

	private Company         mCompany;
}
