/*
 * Holds six row views plus its owning FeedbackAdapter, with no behaviour of its own.
 */
package com.aldevik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FeedbackViewHolder {
	final FeedbackAdapter adapter;
	TextView serviceName;
	TextView time;
	TextView question;
	TextView answer;
	TextView state;
	ImageView mIvStateImg;

	FeedbackViewHolder(FeedbackAdapter adapter) {
		this.adapter = adapter;
	}
}
