/*
 * Removes the deleted posting's row from the adapter's list at the position captured when the row
 * was bound, then refreshes. It reaches the adapter through the confirm and delete listeners.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.tool.ClickCallback;

class DeleteCallback2 implements ClickCallback {
    final ConfirmDeleteListener2 confirmListener;
    private final int position;

    DeleteCallback2(ConfirmDeleteListener2 confirmListener, int position) {
        this.confirmListener = confirmListener;
        this.position = position;
    }

    @Override
    public void onRvcClick(View view, String data) {

        confirmListener.deleteListener.adapter.list.remove(position);
        confirmListener.deleteListener.adapter.notifyDataSetChanged();
    }
}
