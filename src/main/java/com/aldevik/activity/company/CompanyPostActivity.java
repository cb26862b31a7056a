/*
 * Lists the posts of the company passed in the "company" extra. It looks that company's id up in
 * DataManager's mPosts and gives the result to a CompanyPostAdapter; the back button closes the
 * screen.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.aldevik.R;
import com.aldevik.adapter.CompanyPostAdapter;
import com.aldevik.bean.Company;
import com.aldevik.manager.DataManager;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;

/**
 * 项目名称：我叫超联 
 * 类描述：企业岗位列表界面 
 * 类名称：com.aldevik.activity.company.CompanyPostActivity
 *
 */
public class CompanyPostActivity extends BindActivity implements
		View.OnClickListener {

	@Bind(id = R.id.company_post_lv_display)
	private ListView mLvDisplay;

	@Bind(id = R.id.company_post_iv_back)
	@OnClick
	private ImageView mIvBack;

	private Company mCompany;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_company_post;
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initContent() {
		// 接收数据
		mCompany = getIntent().getParcelableExtra("company");
		// The company must be present in the intent, since its id is the lookup key; whatever
		// mPosts holds for that key goes straight to the adapter.
		CompanyPostAdapter companyAdapter = new CompanyPostAdapter(mContext,
				DataManager.getInstance(mContext).mPosts.get(mCompany.getId()));
		mLvDisplay.setAdapter(companyAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_post_iv_back: // 返回
			finish();
			break;
		default:
			break;
		}
	}

}
