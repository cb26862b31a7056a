/*
 * Replaces row 0 of the city list with the application's current location city and refreshes. On
 * an empty list it only inserts, so the list grows from zero rows to one.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.activity.BaseApplication;
import com.aldevik.tool.ClickCallback;

class LocationResultCallback implements ClickCallback {
    final LocateClickListener listener;

    LocationResultCallback(LocateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRvcClick(View view, String data) {
        if (!listener.adapter.list.isEmpty()) {
            listener.adapter.list.remove(0);
        }
        listener.adapter.list.add(0, BaseApplication.getInstance().locationCityInfo);
        listener.adapter.notifyDataSetChanged();
    }

}
