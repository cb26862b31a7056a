/*
 * When the controller reports back on a restart request, this sets the posting's state to 1 in
 * place and refreshes, so the row rebinds from the new state.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.ZhaopinItem;
import com.aldevik.tool.ClickCallback;

class RestartCallback implements ClickCallback {
    final StateControlListener listener;
    private final ZhaopinItem info;

    RestartCallback(StateControlListener listener, ZhaopinItem info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onRvcClick(View view, String data) {

        info.setState(1);
        listener.adapter.notifyDataSetChanged();

    }

}
