/*
 * Handles taps in the first-level post-type list, where a null name marks a parent item. A tap
 * swaps to the second list, remembers the parent's code and title, and loads its children from the
 * local database into mlist2.
 */
package com.aldevik.activity;

import android.view.View;

import com.aldevik.tool.RvcClickListener;

class PostStyleFirstLevelClickListener implements RvcClickListener {
    final PostStyleSelectActivity activity;

    PostStyleFirstLevelClickListener(PostStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRvcClick(View view, String name, String title) {
        if (name == null) {
            activity.mLvFirst.setVisibility(View.GONE);
            activity.mLvSec.setVisibility(View.VISIBLE);
            // PostStyleSecondLevelClickListener later returns pcode and pName together with the
            // chosen child.
            activity.pcode = view.getTag().toString();
            activity.pName = title;
            activity.dbManager.getPostSonFromdb(activity.mlist2, view.getTag().toString());
            activity.mAdapterSec.notifyDataSetChanged();
        }
    }
}
