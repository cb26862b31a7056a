/*
 * Lists EnrollPassedTime entries, one row per date, showing a head count, a man/woman split and an
 * age range. Tapping a row opens EnrollPassedChannelActivity for a result. It passes that row's
 * date together with the post and type given to the constructor, and every row passes the same
 * post and type.
 */
package com.aldevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.company.EnrollPassedChannelActivity;
import com.aldevik.bean.EnrollPassedTime;
import com.aldevik.bean.Post;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class EnrollPassedTimeAdapter extends BaseViewHolderAdapter<EnrollPassedTime> {

	/**
	 * Passed unchanged as the "post" extra from every row tap.
	 */
	private Post mPost;
	
	private int mType;
	
	public EnrollPassedTimeAdapter(Context context, List<EnrollPassedTime> datas, Post post, int type) {
		super(context, datas);
		mPost = post;
		mType = type;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_enroll_passed_time;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}
	
	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final EnrollPassedTime entity, int position) {
		
		ViewHolder holder = (ViewHolder) viewholder;
		
		holder.mTvDate.setText(entity.getDate());
		// The count is wrapped in an HTML font tag so only the number is colored. For example,
		// count 12 renders 共, then a colored 12, then 人.
		holder.mTvCount.setText(Html.fromHtml("共<font color=#00ADEB>" + entity.getCount() + "</font>人"));
		// Men and women joined by a slash: 3 and 5 give "3/5". Age follows the same idea, so min
		// 18 and max 40 give "18-40".
		holder.mTvSex.setText(entity.getManCount() + "/" + entity.getWomenCount());
		holder.mTvAge.setText(entity.getMinAge() + "-" + entity.getMaxAge());
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Started for result with request code 1, so the host activity's onActivityResult
				// receives the outcome. mContext is cast to Activity, so the adapter needs an
				// Activity context.
				Intent intent = new Intent(mContext, EnrollPassedChannelActivity.class);
				intent.putExtra("post", mPost);
				intent.putExtra("type", mType);
				intent.putExtra("date", entity.getDate());
				((Activity)mContext).startActivityForResult(intent, 1);
			}
		});
	}

	class ViewHolder {
		@Id(id=R.id.listitem_enroll_passed_time_tv_date)
		TextView mTvDate;
		@Id(id=R.id.listitem_enroll_passed_time_tv_count)
		TextView mTvCount;
		@Id(id=R.id.listitem_enroll_passed_time_tv_sex)
		TextView mTvSex;
		@Id(id=R.id.listitem_enroll_passed_time_tv_age)
		TextView mTvAge;
	}
}
