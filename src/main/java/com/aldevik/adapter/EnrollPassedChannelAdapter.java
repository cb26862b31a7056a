/*
 * Lists the channels behind a post's enrolment figures: each row shows a channel's name,
 * headcount, phone and gender split. Each row has a call area that dials only after a confirmation
 * dialog, and tapping elsewhere opens the people list for that channel. The post, date and type
 * fixed at construction are forwarded with the channel's fields. That screen is started for a
 * result, so mContext must be an Activity.
 */
package com.aldevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.company.EnrollPassedPeopleActivity;
import com.aldevik.bean.EnrollPassedChannel;
import com.aldevik.bean.Post;
import com.aldevik.dialog.CustomDialog;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.IntentUtil;

import java.util.List;

public class EnrollPassedChannelAdapter extends BaseViewHolderAdapter<EnrollPassedChannel> {

	/**
	 * mPost, mDate and mType are never used for display; they only travel in the intent that opens
	 * the channel's people list.
	 */
	private Post mPost;
	private String mDate;
	private int mType;
	
	public EnrollPassedChannelAdapter(Context context,
			List<EnrollPassedChannel> datas, Post post, String date, int type) {
		super(context, datas);
		mPost = post;
		mDate = date;
		mType = type;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_enroll_passed_channel;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	class ViewHolder {
		@Id(id = R.id.listitem_enroll_passed_channel_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_enroll_passed_channel_tv_count)
		TextView mTvCount;
		@Id(id = R.id.listitem_enroll_passed_channel_tv_phone)
		TextView mTvPhone;
		@Id(id = R.id.listitem_enroll_passed_channel_tv_gender)
		TextView mTvGender;
		@Id(id = R.id.listitem_enroll_passed_channel_layout_call)
		LinearLayout mLayoutCall;
	}
	
	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, 
			final EnrollPassedChannel entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(entity.getChannelName());
		// Only the number is coloured, so a count of 12 reads "共12人" with 12 in blue.
		holder.mTvCount.setText(Html.fromHtml("共<font color=#00ADEB>" + entity.getCount() + "</font>人"));
		holder.mTvPhone.setText(entity.getChannelMobile());
		// For example, 7 men and 5 women render as "7男/5女".
		holder.mTvGender.setText(entity.getManCount() + "男/" + entity.getWomenCount() + "女");
		
		holder.mLayoutCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomDialog dialog = new CustomDialog(mContext);
				// The left button ("取消") only dismisses the dialog. The right button ("拨打")
				// dismisses it and then dials the channel's mobile number.
				dialog.init("提示", "拨打电话" + entity.getChannelMobile() + "吗?", "取消", "拨打", new CustomDialog.OnCustomDialogClickListener() {
					
					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type) {
						dialog.dismiss();
						if (type == CustomDialog.Type.RIGHT) {
							IntentUtil.intentToCall(mContext, entity.getChannelMobile());
						}
					}
				}).show();
			}
		});
		// The call area has its own click listener, so taps inside it open the dialog rather than
		// this screen.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, EnrollPassedPeopleActivity.class);
				intent.putExtra("post", mPost);
				intent.putExtra("date", mDate);
				intent.putExtra("type", mType);
				intent.putExtra("channelId", entity.getChannelId());
				intent.putExtra("channelName", entity.getChannelName());
				intent.putExtra("channelType", entity.getChannelType());
				// Request code 0 is the only code used here, so the activity's onActivityResult
				// cannot tell which row started the screen.
				intent.putExtra("channelMobile", entity.getChannelMobile());
				((Activity)mContext).startActivityForResult(intent, 0);
			}
		});
	}

}
