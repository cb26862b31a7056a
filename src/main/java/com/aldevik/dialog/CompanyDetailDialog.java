package com.aldevik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aldevik.R;
import com.aldevik.activity.release_recruit.ReleaseRecruitActivity;
import com.aldevik.bean.Company;
import com.aldevik.bean.CompanyInfo;
import com.aldevik.bean.Post;

/**
 * Picks which part of a recruitment to edit: company (type 4), post requirements (type 3, request
 * code 1, whose result carries the edited post), return fee (type 2) or title (type 5). The
 * context must be the Activity that receives the result.
 */
public class CompanyDetailDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private Company mCompany;
	private Post mPost;
	private CompanyInfo mCompanyInfo;

	public CompanyDetailDialog(Context context, Company company, Post post, CompanyInfo companyInfo) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_company_detail);
		mContext = context;
		mCompany = company;
		mPost = post;
		mCompanyInfo = companyInfo;
		findViewById(R.id.dialog_company_detail_layout_company).setOnClickListener(this);
		findViewById(R.id.dialog_company_detail_layout_post).setOnClickListener(this);
		findViewById(R.id.dialog_company_detail_layout_return_fee).setOnClickListener(this);
		findViewById(R.id.dialog_company_detail_layout_title).setOnClickListener(this);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		int type = 0;
		switch (v.getId()) {
		case R.id.dialog_company_detail_layout_company:
			type = 4;
			break;
		case R.id.dialog_company_detail_layout_post:
			type = 3;
			break;
		case R.id.dialog_company_detail_layout_return_fee:
			type = 2;
			break;
		case R.id.dialog_company_detail_layout_title:
			type = 5;
			break;
		default:
			return;
		}
		dismiss();
		Intent intent = new Intent(mContext, ReleaseRecruitActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("company", mCompany);
		intent.putExtra("post", mPost);
		intent.putExtra("companyInfo", mCompanyInfo);
		((Activity) mContext).startActivityForResult(intent, type == 3 ? 1 : 0);
	}
}
