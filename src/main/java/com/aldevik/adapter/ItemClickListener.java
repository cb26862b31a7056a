/*
 * Reports a tap on a ClickableItemAdapter row to that adapter's click listener.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.PostInfo;

class ItemClickListener implements View.OnClickListener {

    final ClickableItemAdapter adapter;
    private final PostInfo info;

    ItemClickListener(ClickableItemAdapter adapter, PostInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The post code is stored as the tapped view's tag so the receiver can read it from v. The
        // adapter's first flag picks which argument carries the name.
        v.setTag(info.getCode());
        if (adapter.first) {
            adapter.clickListener.onRvcClick(v, null, info.getName());
        } else {
            adapter.clickListener.onRvcClick(v, info.getName(), "");
        }
    }
}
