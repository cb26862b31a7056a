/*
 * Keeps each message's flag in step with its checkbox and restyles the adapter's delete button to
 * match. While any message is flagged, the button shows the red 确定删除 style; once none are flagged,
 * it returns to the white 取消 style.
 */
package com.aldevik.adapter;

import android.widget.CompoundButton;

import com.aldevik.R;
import com.aldevik.info.MessageInfo;

class MessageCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final int pos;
    final MessageListAdapter adapter;

    MessageCheckListener(MessageListAdapter messageListAdapter, int pos) {
        this.adapter = messageListAdapter;
        this.pos = pos;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((MessageInfo)adapter.msgList.get(this.pos)).setFlag(isChecked);
        // The button may be absent, in which case only the flag changes.
        if (adapter.mBtnDelete != null) {
            if (isChecked) {
                adapter.mBtnDelete.setText("确定删除");
                adapter.mBtnDelete.setTextColor(adapter.context.getResources().getColor(R.color.white));
                adapter.mBtnDelete.setBackgroundResource(R.drawable.red_btn_selector);
                return;
            } else {
                // Unchecking one row keeps the red style if any other message is still flagged.
                // The loop returns at the first flagged message and falls through to the 取消 style
                // only when none are.
                for (int i = 0; i < adapter.msgList.size(); i++) {
                    if (((MessageInfo) adapter.msgList.get(i)).isFlag()) {
                        adapter.mBtnDelete.setText("确定删除");
                        adapter.mBtnDelete.setTextColor(adapter.context.getResources().getColor(R.color.white));
                        adapter.mBtnDelete.setBackgroundResource(R.drawable.red_btn_selector);
                        return;
                    }
                }
                adapter.mBtnDelete.setText("取消");
                adapter.mBtnDelete.setTextColor(adapter.context.getResources().getColor(R.color.black));
                adapter.mBtnDelete.setBackgroundResource(R.drawable.default_white_selector);
                return;
            }
        }
    }
}
