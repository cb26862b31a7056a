/*
 * Applies an area choice on the job list: shows the refreshing footer, stores result as cityid,
 * reloads all jobs and then closes the area menu through ondismissArea(1).
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.tool.ClickCallback;

class ZpmeListAreaSelectListener implements ClickCallback {
    final ZpmeListActivity activity;

    ZpmeListAreaSelectListener(ZpmeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRvcClick(View itemView, String result) {
        activity.mLvZP.setRefreshing(activity.footView);
        activity.cityid = result;
        activity.refreshZpAll();
        activity.ondismissArea(1);
    }
}
