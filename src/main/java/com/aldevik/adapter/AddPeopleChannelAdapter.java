/*
 * Lists channels by name and phone for a fixed company and post given at construction. Tapping a
 * row starts AddPeopleActivity for result with request code 2, carrying the company, the post and
 * the tapped channel as extras.
 */
package com.aldevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.company.AddPeopleActivity;
import com.aldevik.bean.AddPeopleChannel;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class AddPeopleChannelAdapter extends
		BaseViewHolderAdapter<AddPeopleChannel> {

	private Company mCompany;
	private Post mPost;

	public AddPeopleChannelAdapter(Context context,
			List<AddPeopleChannel> datas, Company company, Post post) {
		super(context, datas);

		mCompany = company;
		mPost = post;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_channel;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(
			ViewGroup parent,
			android.view.View convertView,
			Object viewholder,
			final AddPeopleChannel entity,
			int position) {
		ViewHolder holder = (ViewHolder) viewholder;

		holder.mTvName.setText(entity.getName());
		holder.mTvPhone.setText(entity.getPhone());

		// The whole row is the click target, and its listener is replaced on each bind so a
		// recycled view carries the current channel.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						AddPeopleActivity.class);
				intent.putExtra("company", mCompany);
				intent.putExtra("post", mPost);
				// mContext must be an Activity for the cast that follows; request code 2 lets the
				// host tell this result apart.
				intent.putExtra("channel", entity);
				((Activity) mContext).startActivityForResult(intent,
						2);
			}
		});
	}

	class ViewHolder {
		@Id(id = R.id.listitem_channel_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_channel_tv_phone)
		TextView mTvPhone;
	}
}
