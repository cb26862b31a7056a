/*
 * Applies a choice from the date filter menu of FinanceStatementActivity. A preset sets date and
 * resets the custom range, while a custom range sets both bounds and shows them in short form.
 * Either choice reloads the list and closes the menu fragment. A null view with "dismiss" only
 * closes the menu.
 */
package com.aldevik.finance;

import android.text.TextUtils;
import android.view.View;

import com.aldevik.R;
import com.aldevik.fragment.OnRvcClickListener;
import com.aldevik.info.CountItem;

class DateMenuListener implements OnRvcClickListener {
  final FinanceStatementActivity activity;
  DateMenuListener(FinanceStatementActivity activity) {
    this.activity = activity;
  }
  
  public void onRvcClick(View view, String date, String endDate) {
    if (view != null) {
      // A null endDate marks a preset entry. Its label comes from mListTime at the position held
      // in the view's tag, and both range bounds become "0".
      if (endDate == null) {
          this.activity.date = date;
          this.activity.mStrDateStar = "0";
          this.activity.mStrDateEnd = "0";
          this.activity.mTvDate.setText(((CountItem)this.activity.mListTime.get(((Integer)view.getTag()).intValue())).getCompany());
      } else {
          this.activity.mStrDateStar = date;
          this.activity.mStrDateEnd = endDate;
          if (TextUtils.isEmpty(date)) {
              date = "不限";
          } else {
              // substring(5, 10) keeps characters 5 to 9, so a yyyy-MM-dd string shows as MM-dd;
              // the same applies to endDate below. A non-empty value shorter than 10 characters
              // throws.
              date = date.substring(5, 10);
          }
          
          if (TextUtils.isEmpty(endDate)) {
              endDate = "不限";
          } else {
              endDate = endDate.substring(5, 10);
          }
          
          this.activity.mTvDate.setText(date + "至\n" + endDate);
        
      }
      this.activity.mTvDate.setTag(view.getTag());
      this.activity.mLvreturn.setRefreshing(this.activity.footView);
      this.activity.onRefresh();
      // The fragment is removed and its field nulled in one step. The down arrow and the cleared
      // tag then show the menu as closed.
      this.activity.transaction = this.activity.fm.beginTransaction();
      this.activity.transaction.remove(this.activity.mFragmentMenuDate);
      this.activity.mFragmentMenuDate = null;
      this.activity.transaction.commit();
      this.activity.mIvTimeFlag.setImageResource(R.drawable.ic_arrow_down);
      this.activity.mIvTimeFlag.setTag(null);
    }else{
      if (view == null){
        if (date.equals("dismiss")) {
        this.activity.transaction = this.activity.fm.beginTransaction();
        this.activity.transaction.remove(this.activity.mFragmentMenuDate);
        this.activity.mFragmentMenuDate = null;
        this.activity.transaction.commit();
        this.activity.mIvTimeFlag.setImageResource(R.drawable.ic_arrow_down);
        this.activity.mIvTimeFlag.setTag(null);
        }
      }
    }
  }
}
