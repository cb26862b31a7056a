/*
 * Shows FeedbackInfo entries read-only: service station, time, question, an optional answer, and a
 * state label with an icon. The row has no click handling.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.info.FeedbackInfo;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

public class FeedBackAdapter extends BaseViewHolderAdapter<FeedbackInfo> {

	public FeedBackAdapter(Context context, List<FeedbackInfo> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_feedbakc;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, FeedbackInfo item, int position) {
		ViewHolder holder = (FeedBackAdapter.ViewHolder) viewholder;
		holder.mTvServiceName.setText(item.getServiceStation());
		holder.mTvTime.setText(item.getTime());
		holder.mTvQuestion.setText(item.getQuestion());
		// TextUtils.isEmpty is true for both null and "", so either one hides the answer. The
		// visibility is set in both branches so that recycled rows are reset.
		if (TextUtils.isEmpty(item.getAnswer())) {
			holder.mTvAnswer.setVisibility(View.GONE);
		} else {
			holder.mTvAnswer.setVisibility(View.VISIBLE);
			holder.mTvAnswer.setText(item.getAnswer());
		}
		// States 0, 1 and 2 each set both the label and the icon. Any other value sets neither, so
		// the views keep whatever they last showed.
		if (item.getState() == 0) {
			holder.mTvState.setText("尚未查看");
			holder.mIvState.setImageResource(R.drawable.ic_feed_back_no_look);
		} else if (item.getState() == 1) {
			holder.mTvState.setText("已采纳");
			holder.mIvState.setImageResource(R.drawable.ic_feed_back_taked);
		} else if (item.getState() == 2) {
			holder.mTvState.setText("已查看");
			holder.mIvState.setImageResource(R.drawable.ic_feed_back_looded);
		}
	}

	class ViewHolder {
		@Id(id = R.id.feed_ba_serviceName)
		private TextView mTvServiceName;
		@Id(id = R.id.feed_back_time)
		private TextView mTvTime;
		@Id(id = R.id.feed_back_question)
		private TextView mTvQuestion;
		@Id(id = R.id.feed_back_answer)
		private TextView mTvAnswer;
		@Id(id = R.id.feed_back_stateimg)
		private ImageView mIvState;
		@Id(id = R.id.feed_back_state)
		private TextView mTvState;

	}

}
