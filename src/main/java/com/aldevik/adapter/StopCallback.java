/*
 * When the controller reports back on a stop request, this sets the posting's state to 0 and
 * passed to 1 in place, then refreshes so the row rebinds.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.ZhaopinItem;
import com.aldevik.tool.ClickCallback;

class StopCallback implements ClickCallback {
    final StateControlListener listener;
    private final ZhaopinItem info;

    StopCallback(StateControlListener listener, ZhaopinItem info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onRvcClick(View view, String data) {

        info.setState(0);
        info.setPassed(1);
        listener.adapter.notifyDataSetChanged();
    }

}
