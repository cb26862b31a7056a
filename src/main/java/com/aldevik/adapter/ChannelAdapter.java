/*
 * Shows each channel's name and phone, and a tap on a row opens one of two screens for the company
 * and post given at construction.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.interview.AddChannelPeopleActivity;
import com.aldevik.activity.interview.ChangeChannelPriceActivity;
import com.aldevik.bean.Channel;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class ChannelAdapter extends BaseViewHolderAdapter<Channel>{
	
	/**
	 * Both fields are passed unchanged to whichever screen a row tap opens.
	 */
	private Company mCompany;
	private Post mPost;

	public ChannelAdapter(Context context, List<Channel> datas, Company company,Post post) {
		super(context, datas);
		this.mCompany = company;
		this.mPost = post;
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
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final Channel entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(entity.getName());
		holder.mTvPhone.setText(entity.getPhone());
		// The listener is set on the whole row view, so the entire row is the tap target.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Channels of type 3, or any channel when the post's settle type is 0, go straight
				// to adding people; every other case opens the price-change screen. Both screens
				// get the same company, post and channel extras.
				if(entity.getType()==3||mPost.getSettleType()==0){
					Intent intent = new Intent(mContext, AddChannelPeopleActivity.class);
					intent.putExtra("company", mCompany);
					intent.putExtra("post", mPost);
					intent.putExtra("channel", entity);
					mContext.startActivity(intent);
				}else{
					Intent intent = new Intent(mContext, ChangeChannelPriceActivity.class);
					intent.putExtra("company", mCompany);
					intent.putExtra("post", mPost);
					intent.putExtra("channel", entity);
					mContext.startActivity(intent);
				}
			}
		});
	}

	class ViewHolder{
		@Id(id = R.id.listitem_channel_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_channel_tv_phone)
		TextView mTvPhone;
	}
}
