/*
 * Caches the five TextViews of a transfer record row so getView looks them up only when a row is
 * first inflated.
 */
package com.aldevik.adapter;

import android.widget.TextView;

public class TransferRecordViewHolder {
	final TransferRecordAdapter adapter;
	TextView time;
	TextView comFrom;
	TextView time_pad;
	TextView flag;
	TextView flag_bottom;

	public TransferRecordViewHolder(TransferRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
