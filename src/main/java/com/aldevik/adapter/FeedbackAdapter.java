/*
 * Binds a list of feedback entries to list-view rows, inflating each row once and keeping its
 * child views in a holder stored as the row's tag, so recycled rows skip the lookups. Each row
 * shows the station, time and question, an answer only when one exists, and a status text with an
 * icon chosen from the state code.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.FeedbackInfo;

import java.util.ArrayList;

/**
 * 意见反馈列表: 每行一条问题, 有回复时显示回复, 以及查看状态
 */
public class FeedbackAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied, so edits to this list appear after notifyDataSetChanged.
	 */
	private ArrayList<FeedbackInfo> list;

	public FeedbackAdapter(Context context, ArrayList<FeedbackInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedbackViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_feedback, parent, false);
			holder = new FeedbackViewHolder(this);
			holder.serviceName = (TextView) convertView.findViewById(R.id.feed_ba_serviceName);
			holder.time = (TextView) convertView.findViewById(R.id.feed_back_time);
			holder.question = (TextView) convertView.findViewById(R.id.feed_back_question);
			holder.answer = (TextView) convertView.findViewById(R.id.feed_back_answer);
			holder.state = (TextView) convertView.findViewById(R.id.feed_back_state);
			holder.mIvStateImg = (ImageView) convertView.findViewById(R.id.feed_back_stateimg);
			convertView.setTag(holder);
		} else {
			holder = (FeedbackViewHolder) convertView.getTag();
		}
		// Every field is set again here because a recycled row still shows the previous entry's
		// values.
		FeedbackInfo info = list.get(position);
		holder.serviceName.setText(info.getServiceStation());
		holder.time.setText(info.getTime());
		holder.question.setText(info.getQuestion());
		// Both branches set visibility, so a recycled row hides an old answer; null counts as
		// empty.
		if (TextUtils.isEmpty(info.getAnswer())) {
			holder.answer.setVisibility(View.GONE);
		} else {
			holder.answer.setVisibility(View.VISIBLE);
			holder.answer.setText(info.getAnswer());
		}
		// States 0, 1 and 2 mean not viewed, adopted and viewed; any other value leaves the status
		// text and icon as they were.
		if (info.getState() == 0) {
			holder.state.setText("尚未查看");
			holder.mIvStateImg.setImageResource(R.drawable.ic_feed_back_no_look);
		} else if (info.getState() == 1) {
			holder.state.setText("已采纳");
			holder.mIvStateImg.setImageResource(R.drawable.ic_feed_back_taked);
		} else if (info.getState() == 2) {
			holder.state.setText("已查看");
			holder.mIvStateImg.setImageResource(R.drawable.ic_feed_back_looded);
		}
		return convertView;
	}
}
