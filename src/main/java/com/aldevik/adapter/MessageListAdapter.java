/*
 * Shows messages grouped by day, with a header above the first message of each group and a
 * checkbox on each row while delete mode is on. Labels for today and yesterday are computed once
 * in the constructor and compared with each message's time index. Checkbox changes are written
 * straight into each MessageInfo's flag.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.MessageInfo;

import java.util.ArrayList;
import java.util.Calendar;

public class MessageListAdapter extends BaseAdapter
{

	/** 是否删除 */
	private boolean delete;
	/** 删除按钮 */
	Button mBtnDelete;

	/** 上下文 */
	Context context;
	/** 消息集合 */
	ArrayList<MessageInfo> msgList = new ArrayList<MessageInfo>();


	/** 今天的日期标签（MM-dd） */
	private String today ="";

	/** 昨天的日期标签（MM-dd） */
	private String yestoday = "";


	/**
	 * 构造函数
	 * @param context
	 * @param needList
	 */
	public MessageListAdapter(Context context,ArrayList<MessageInfo> needList)
	{
		this.context = context;
		msgList = needList;


		//获取当天日期  设置今天标签； 
		Calendar c = Calendar.getInstance();
		String month = "";
		// Calendar.MONTH counts from 0, so 1 is added. Values below 10 get a leading zero so both
		// parts always have two digits; a month index of 2 becomes 03.
		if(c.get(Calendar.MONTH)+1<10){
			month  = "0"+(c.get(Calendar.MONTH)+1);
		}else{
			month = ""+(c.get(Calendar.MONTH)+1);
		}


		if(c.get(Calendar.DAY_OF_MONTH)>=10){
			today  = month+"-"+(c.get(Calendar.DAY_OF_MONTH));
		}else{
			today =  month+"-"+"0"+(c.get(Calendar.DAY_OF_MONTH));
		}

		//昨天可能在上个月，按日历推算前一天
		c.add(Calendar.DAY_OF_MONTH, -1);
		if(c.get(Calendar.MONTH)+1<10){
			month  = "0"+(c.get(Calendar.MONTH)+1);
		}else{
			month = ""+(c.get(Calendar.MONTH)+1);
		}
		if(c.get(Calendar.DAY_OF_MONTH)>=10){
			yestoday = month+"-"+(c.get(Calendar.DAY_OF_MONTH));
		}else{
			yestoday = month+"-"+"0"+(c.get(Calendar.DAY_OF_MONTH));
		}
	}

	@Override
	public int getCount()
	{
		return msgList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MessageViewHolder holder;


		// New rows inflate message_item and cache their child views in a MessageViewHolder stored
		// as the view tag; recycled rows reuse that holder.
		if (convertView == null)
		{
			holder = new MessageViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.message_item, null);
			holder.mcontent = (TextView) convertView.findViewById(R.id.message_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_item_workTime);
			holder.mTVindex = (TextView) convertView.findViewById(R.id.tv_evaluate_list_date);
			holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_messageItem);

			convertView.setTag(holder);
		}
		else
		{
			holder = (MessageViewHolder) convertView.getTag();
		}

		final MessageInfo msg = msgList.get(position);
		if (delete)
		{
			holder.mCheckBox.setVisibility(View.VISIBLE);


			setCheck(holder.mCheckBox,msg.isFlag(),position);
		}
		else
		{
			holder.mCheckBox.setVisibility(View.GONE);
		}

		//设置每一条时间索引
		if(position ==0){
			holder.mTVindex.setVisibility(View.VISIBLE);


			setIndexTime(holder.mTVindex,holder.time,msg);

		}else{
			String temp = msgList.get(position-1).getTimeIndex();
			if(msg.getTimeIndex().equals(temp)){
				holder.mTVindex.setVisibility(View.GONE);
				// Rows without a header still set the time colour, because a recycled view may
				// carry the colour of a different group.
				if(today.equals(msg.getTimeIndex())){
					holder.time.setTextColor(context.getResources().getColor(R.color.theme_blue));
				}else{
					holder.time.setTextColor(context.getResources().getColor(R.color.come_black));
				}
			}else{
				holder.mTVindex.setVisibility(View.VISIBLE);

				setIndexTime(holder.mTVindex,holder.time,msg);
			}

		}
		holder.mcontent.setText(msg.getContent());
		holder.time.setText(msg.getTime());
		return convertView;
	}


	/**
	 * 设置勾选状态并监听勾选变化
	 *
	 * @param box
	 * @param checked
	 * @param position
	 */
	private void  setCheck(CheckBox box,boolean checked,final int position){
		// The old listener is removed first, so setChecked on a recycled box does not fire it and
		// write this row's state into another message.
		box.setOnCheckedChangeListener(null);
		box.setChecked(checked);

		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				MessageInfo msgInfo = (MessageInfo) msgList.get(position);
				if (buttonView.isChecked()) {
					msgInfo.setFlag(true);
				} else {

					msgInfo.setFlag(false);
				}

			}
		});
	}


	/**
	 * 设置时间索引标签
	 * @param indexView
	 * @param timeView
	 * @param msg
	 */
	private void setIndexTime(TextView indexView,TextView timeView,MessageInfo msg){
		// The header reads 今天 or 昨天 when the index matches those labels and shows the raw index
		// otherwise. The time colour follows the same choice and is blue only for today.
		if(today.equals(msg.getTimeIndex())){
			indexView.setText("今天");
			indexView.setTextColor(context.getResources().getColor(R.color.theme_blue));
			timeView.setTextColor(context.getResources().getColor(R.color.theme_blue));
		}else if(yestoday.equals(msg.getTimeIndex())){
			indexView.setText("昨天");
			indexView.setTextColor(context.getResources().getColor(R.color.come_black));
			timeView.setTextColor(context.getResources().getColor(R.color.come_black));
		}else{
			indexView.setText(msg.getTimeIndex());
			indexView.setTextColor(context.getResources().getColor(R.color.come_black));
			timeView.setTextColor(context.getResources().getColor(R.color.come_black));
		}

	}


	/**
	 * 
	 *
	 * @param isDelete 是否可以删除
	 */
	public void setDelete(boolean isDelete)
	{
		delete = isDelete;
		// Redraws all rows so the checkboxes appear or disappear together.
		this.notifyDataSetChanged();
	}


	/** 设置删除按钮 */
	public void setdeleteBtn(Button deleteBtn)
	{
		mBtnDelete = deleteBtn;
	}
}
