/*
 * Handles the company filter menu of FinanceStatementActivity. A picked row sets the company id
 * and label, starts a reload and closes the menu fragment. A null view with the id "dismiss" only
 * closes the menu. All state lives in the activity's fields, which this listener writes directly.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.CountItem;
import com.aldevik.tool.ClickCallback;

class CompanyMenuListener implements ClickCallback {
  final FinanceStatementActivity activity;
  CompanyMenuListener(FinanceStatementActivity activity) {
    this.activity = activity;
  }
  
  public void onRvcClick(View view, String id) {
      if (view != null) {
          // The id must be an integer string, or parseInt throws. The view's tag is an Integer
          // position into arrayListCom.
          this.activity.comId = Integer.parseInt(id);
          // An entry whose company name contains 所有 falls back to the generic label 对方 instead of
          // its own name.
          if (((CountItem)this.activity.arrayListCom.get(((Integer)view.getTag()).intValue())).getCompany().contains("所有")) {
              this.activity.mTvCompany.setText("对方");
          } else {
               this.activity.mTvCompany.setText(((CountItem)this.activity.arrayListCom.get(((Integer)view.getTag()).intValue())).getCompany());
          }
          this.activity.mTvCompany.setTag(view.getTag());
          this.activity.mLvreturn.setRefreshing(this.activity.footView);
          this.activity.onRefresh();
          // Removing the fragment and nulling its field go together, so the activity no longer
          // holds a menu. The right arrow and the cleared tag restore the closed look.
          this.activity.transaction = this.activity.fm.beginTransaction();
          this.activity.transaction.remove(this.activity.mFragmentMenuCom);
          this.activity.mFragmentMenuCom = null;
          this.activity.transaction.commit();
          this.activity.mTvCompanyFlag.setBackgroundResource(R.drawable.ic_arrow_right);
          this.activity.mTvCompanyFlag.setTag(null);
    }else{
      if (view == null){
        if (id.equals("dismiss")) {
            this.activity.transaction = this.activity.fm.beginTransaction();
            this.activity.transaction.remove(this.activity.mFragmentMenuCom);
            this.activity.mFragmentMenuCom = null;
            this.activity.transaction.commit();
            this.activity.mTvCompanyFlag.setBackgroundResource(R.drawable.ic_arrow_right);
            this.activity.mTvCompanyFlag.setTag(null);
        }
      }
    }
  }
}
