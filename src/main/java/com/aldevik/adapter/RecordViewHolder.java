/*
 * Holds one record row's text views so RecordAdapter can reuse them when a view is recycled.
 */
package com.aldevik.adapter;

import android.widget.TextView;

public class RecordViewHolder {
	TextView time;
	TextView name;
	TextView station;
	TextView content;
	final RecordAdapter adapter;
	
	public RecordViewHolder(RecordAdapter recordAdapter)
    {
        adapter = recordAdapter;
    }
}
