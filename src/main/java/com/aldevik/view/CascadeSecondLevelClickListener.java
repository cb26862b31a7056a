package com.aldevik.view;

import android.view.View;

import com.aldevik.adapter.OnItemClickListener;
import com.aldevik.info.MenuItem;

class CascadeSecondLevelClickListener implements OnItemClickListener {
    final CL_CascadingMenuView menuView;

    CascadeSecondLevelClickListener(CL_CascadingMenuView cL_CascadingMenuView) {
        this.menuView = cL_CascadingMenuView;
    }

    @Override
    public void onItemClick(View view, int position) {
        // childrenItem is the list last loaded by addSecondData. The group reported is mpos: the
        // start group, then the one of the last first-level click.
        MenuItem item = (MenuItem) this.menuView.childrenItem.get(position);
        if (this.menuView.mOnSelectListener != null) {
            this.menuView.mOnSelectListener.getValue(item, this.menuView.mpos, position);
        }
    }
}
