/*
 * Reacts to the sender filter menu on CheckListFragment. A non-null view is a pick: the given id
 * becomes sendid, the label shows the chosen entry's name, and the list is refreshed. Either a
 * pick or the "dismiss" message removes the sender menu fragment in a transaction and resets its
 * arrow.
 */
package com.aldevik.fragment;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.CountItem;
import com.aldevik.tool.ClickCallback;

class SendClickListener implements ClickCallback {
    final CheckListFragment checkListFragment;

    SendClickListener(CheckListFragment checkListFragment) {
        this.checkListFragment = checkListFragment;
    }

    @Override
    public void onRvcClick(View view, String string) {
        if (view != null) {
            this.checkListFragment.sendid = string;
            // The view's tag must be an Integer index into arrayListSend; a name containing the
            // marker text shows the fixed label instead.
            if (((CountItem) this.checkListFragment.arrayListSend.get((Integer) view.getTag())).getCompany().contains("所有")) {
                this.checkListFragment.mTvSend.setText("经纪人");
            } else {
                this.checkListFragment.mTvSend.setText(((CountItem) this.checkListFragment.arrayListSend.get(((Integer) view.getTag()).intValue())).getCompany());
            }
            // The label keeps the selected index as its tag.
            this.checkListFragment.mTvSend.setTag(view.getTag());
            this.checkListFragment.mLvCheckList.setRefreshing(this.checkListFragment.footView);
            this.checkListFragment.onRefresh();
            this.checkListFragment.ft = this.checkListFragment.fm.beginTransaction();
            this.checkListFragment.ft.remove(this.checkListFragment.mFragmentMenuSend);
            // Nulling the menu field and the arrow's tag marks the sender menu as closed.
            this.checkListFragment.mFragmentMenuSend = null;
            this.checkListFragment.ft.commit();
            this.checkListFragment.mTvSendFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            this.checkListFragment.mTvSendFlag.setTag(null);
        } else if (view == null && string.equals("dismiss")) {
            this.checkListFragment.ft = this.checkListFragment.fm.beginTransaction();
            this.checkListFragment.ft.remove(this.checkListFragment.mFragmentMenuSend);
            this.checkListFragment.mFragmentMenuSend = null;
            this.checkListFragment.ft.commit();
            this.checkListFragment.mTvSendFlag.setBackgroundResource(R.drawable.ic_menu_arrow_closed);
            this.checkListFragment.mTvSendFlag.setTag(null);
        }
    }
}
