/*
 * Handles the agent filter menu of FinanceStatementActivity. A picked row stores its id in sendid
 * as a string, sets the label, reloads and closes the menu fragment. A null view with "dismiss"
 * only closes the menu.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.CountItem;
import com.aldevik.tool.ClickCallback;

class SendMenuListener implements ClickCallback {
  final FinanceStatementActivity activity;
  
  SendMenuListener(FinanceStatementActivity activity) {
      this.activity = activity;
  }
  
  public void onRvcClick(View view, String id) {
      if (view != null) {
        this.activity.sendid = id;
        // The view's tag is an Integer position into arrayListSend. An entry whose name contains
        // 所有 shows the generic label 経纪人 instead of its own name.
        if (((CountItem)this.activity.arrayListSend.get(((Integer)view.getTag()).intValue())).getCompany().contains("所有")) {
          this.activity.mTvSend.setText("经纪人");
        } else {
          this.activity.mTvSend.setText(((CountItem)this.activity.arrayListSend.get(((Integer)view.getTag()).intValue())).getCompany());
        }
        this.activity.mTvSend.setTag(view.getTag());
        this.activity.mLvreturn.setRefreshing(this.activity.footView);
        this.activity.onRefresh();
        // Removing the fragment and nulling its field together leave no open menu. The right arrow
        // and the cleared tag show the closed state.
        this.activity.transaction = this.activity.fm.beginTransaction();
        this.activity.transaction.remove(this.activity.mFragmentSend);
        this.activity.mFragmentSend = null;
        this.activity.transaction.commit();
        this.activity.mTvSendFlag.setBackgroundResource(R.drawable.ic_arrow_right);
        this.activity.mTvSendFlag.setTag(null);
      }else{
          if (view == null){
            if (id.equals("dismiss")) {
            this.activity.transaction = this.activity.fm.beginTransaction();
            this.activity.transaction.remove(this.activity.mFragmentSend);
            this.activity.mFragmentSend = null;
            this.activity.transaction.commit();
            this.activity.mTvSendFlag.setBackgroundResource(R.drawable.ic_arrow_right);
            this.activity.mTvSendFlag.setTag(null);
            }
          }
      }
  }
}
