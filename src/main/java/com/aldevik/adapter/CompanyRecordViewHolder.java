/*
 * Holds the two TextViews of a company record row so getView finds them only once.
 */
package com.aldevik.adapter;

import android.widget.TextView;

public class CompanyRecordViewHolder {
	final CompanyRecordAdapter adapter;

	TextView time;
	TextView company;

	public CompanyRecordViewHolder(CompanyRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
