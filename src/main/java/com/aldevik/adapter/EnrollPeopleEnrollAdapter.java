/*
 * Presents CompanyPost rows as a single-choice list. mRecruitId holds the chosen post's id: a row
 * tap stores it and redraws, and the host reads it through getRecruitId. The detail text opens
 * CompanyDetailActivity with the post id and browse set to true.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.company.CompanyDetailActivity;
import com.aldevik.bean.CompanyPost;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class EnrollPeopleEnrollAdapter extends BaseViewHolderAdapter<CompanyPost> {

	/**
	 * Holds 0 until a row is tapped, so a post whose id is 0 shows as selected from the start.
	 */
	private int mRecruitId;
	
	public EnrollPeopleEnrollAdapter(Context context, List<CompanyPost> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_enroll_people_enroll;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}
	
	public int getRecruitId() {
		return mRecruitId;
	}
	
	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final CompanyPost entity, int position) {
		
		ViewHolder holder = (ViewHolder) viewholder;
		
		// Compared on every bind, so only rows whose id equals mRecruitId are shown as selected,
		// including recycled views.
		holder.mLayoutSelect.setSelected(mRecruitId == entity.getId());
		holder.mTvPost.setText(entity.getPostName());
		holder.mTvCompany.setText(entity.getCompanyName());
		
		holder.mTvDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CompanyDetailActivity.class);
				intent.putExtra("id", entity.getId());
				intent.putExtra("browse", true);
				mContext.startActivity(intent);
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tap replaces the choice rather than toggling it, so tapping the chosen row
				// again keeps it selected.
				mRecruitId = entity.getId();
				notifyDataSetChanged();
			}
		});
	}

	class ViewHolder {
		@Id(id=R.id.listitem_enroll_people_enroll_tv_post)
		TextView mTvPost;
		@Id(id=R.id.listitem_enroll_people_enroll_tv_company)
		TextView mTvCompany;
		@Id(id=R.id.listitem_enroll_people_enroll_tv_detail)
		TextView mTvDetail;
		@Id(id=R.id.listitem_enroll_people_enroll_layout_select)
		LinearLayout mLayoutSelect;
	}

}
