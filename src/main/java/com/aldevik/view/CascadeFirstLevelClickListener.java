/*
 * Handles first-level clicks of CL_CascadingMenuView. It stores the position in mpos. An entry
 * named "所有" reports its group's first child, renamed to "所有", with group and child 0. Any other
 * entry loads its children into the second level through addSecondData.
 */
package com.aldevik.view;

import android.view.View;

import com.aldevik.adapter.OnItemClickListener;
import com.aldevik.info.MenuItem;

import java.util.ArrayList;

class CascadeFirstLevelClickListener implements OnItemClickListener {
    final CL_CascadingMenuView menuView;

    CascadeFirstLevelClickListener(CL_CascadingMenuView cL_CascadingMenuView) {
        this.menuView = cL_CascadingMenuView;
    }

    @Override
    public void onItemClick(View view, int positon) {
        this.menuView.mpos = positon;
        if (((MenuItem) this.menuView.menuItems.get(this.menuView.mpos)).getName().equals("所有")) {
            // Renames the shared child object itself, so the change stays in childrenItems for
            // later displays.
            MenuItem item = (MenuItem) ((ArrayList) this.menuView.childrenItems.get(positon)).get(0);
            item.setName("所有");
            if (this.menuView.mOnSelectListener != null) {
                // Group and child are both reported as 0 whatever position was clicked.
                this.menuView.mOnSelectListener.getValue(item, 0, 0);
            }
        } else {
            this.menuView.addSecondData(positon);
        }
    }
}
