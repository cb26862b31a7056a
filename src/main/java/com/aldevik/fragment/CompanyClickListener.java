/*
 * Reacts to the company filter menu on CheckListFragment. A non-null view is a pick: the given id
 * becomes comId, the label shows the chosen company, and the list is refreshed. Either a pick or
 * the "dismiss" message removes the menu fragment in a transaction and resets the arrow.
 */
package com.aldevik.fragment;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.CountItem;
import com.aldevik.tool.ClickCallback;

class CompanyClickListener implements ClickCallback {
    final CheckListFragment checkListFragment;

    CompanyClickListener(CheckListFragment checkListFragment) {
        this.checkListFragment = checkListFragment;
    }

    @Override
    public void onRvcClick(View view, String string) {
        if (view != null) {
            checkListFragment.comId = string;
            // The view's tag must be an Integer index into arrayListCom; a name containing this
            // marker text shows the fixed label instead of the name.
            if (((CountItem) this.checkListFragment.arrayListCom.get((Integer) view.getTag())).getCompany().contains("所有")) {
                this.checkListFragment.mTvCom.setText("企业");
            } else {
                this.checkListFragment.mTvCom.setText(((CountItem) this.checkListFragment.arrayListCom.get(((Integer) view.getTag()).intValue())).getCompany());
            }
            // The label keeps the selected index as its tag.
            this.checkListFragment.mTvCom.setTag(view.getTag());
            this.checkListFragment.mLvCheckList.setRefreshing(this.checkListFragment.footView);
            this.checkListFragment.onRefresh();
            this.checkListFragment.ft = this.checkListFragment.fm.beginTransaction();
            this.checkListFragment.ft.remove(this.checkListFragment.mFragmentMenuCom);
            // Nulling the menu field and the arrow's tag marks the menu as closed.
            this.checkListFragment.mFragmentMenuCom = null;
            this.checkListFragment.ft.commit();
            this.checkListFragment.mTvComFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            this.checkListFragment.mTvComFlag.setTag(null);
        } else if (view == null && string.equals("dismiss")) {
            this.checkListFragment.ft = this.checkListFragment.fm.beginTransaction();
            this.checkListFragment.ft.remove(this.checkListFragment.mFragmentMenuCom);
            this.checkListFragment.mFragmentMenuCom = null;
            this.checkListFragment.ft.commit();
            this.checkListFragment.mTvComFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            this.checkListFragment.mTvComFlag.setTag(null);
        }
    }
}
