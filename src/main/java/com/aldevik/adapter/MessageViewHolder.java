/*
 * Holds the checkbox and text views of one message row so MessageListAdapter can reuse them, and
 * keeps a link back to that adapter.
 */
package com.aldevik.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class MessageViewHolder {
    CheckBox mCheckBox;
    private LinearLayout mLlMessage;
    TextView mTVindex;
    TextView mcontent;
    TextView time;
    final MessageListAdapter adapter;

    MessageViewHolder(MessageListAdapter messageListAdapter) {
        this.adapter = messageListAdapter;
    }
}
