/*
 * Lists the posts that DataManager keeps for the company passed in the intent under "company", and
 * hands the company and its post list to ChooseCompanyPostAdapter; the back image only finishes
 * the activity.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.aldevik.R;
import com.aldevik.adapter.ChooseCompanyPostAdapter;
import com.aldevik.bean.Company;
import com.aldevik.manager.DataManager;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;

/**
 * 选择面试公司岗位
 */

public class ChooseCompanyPostActivity extends BindActivity implements View.OnClickListener{

	@Bind(id = R.id.choose_company_post_iv_back)
	@OnClick
	private ImageView mIvBack;

	@Bind(id = R.id.choose_company_post_lv_display)
	private ListView mLvDisplay;

	private Company mCompany;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_choose_company_post;
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initContent() {
		// The starting intent must carry this extra, because its id is dereferenced in the next
		// statement.
		mCompany = getIntent().getParcelableExtra("company");

		// mPosts is keyed by company id, the same lookup InterViewActivity uses when it decides
		// whether to open this screen or skip straight to a single post.
		mLvDisplay.setAdapter(new ChooseCompanyPostAdapter(mContext, mCompany,
				DataManager.getInstance(mContext).mPosts.get(mCompany.getId())));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_company_post_iv_back:
			finish();
			break;

		default:
			break;
		}
	}
}
