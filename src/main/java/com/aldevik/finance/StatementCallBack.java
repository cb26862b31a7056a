/*
 * Receives the reply to a FinanceStatementActivity statement request and writes it into that
 * activity's fields and views. onStart shows a loading overlay for a blank first page. onComplete
 * parses totals, paging data and rows, and onFail shows the no-data state and steps the page back.
 * After each parsed reply, a message to the activity's handler lets it check whether more pages
 * remain.
 */
package com.aldevik.finance;

import android.text.Html;
import android.view.View;

import com.aldevik.R;
import com.aldevik.info.CountItem;
import com.aldevik.info.UserInfo2;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class StatementCallBack extends RequestCallBack {
    final FinanceStatementActivity activity;
    StatementCallBack(FinanceStatementActivity activity) {
        this.activity = activity;
    }
    
    public void onComplete(String str) {
        try {
          JSONObject jo = new JSONObject(str);
          // The loading flag is cleared once the reply parses, and in the catch when it does not, so
          // another page can always be requested.
          this.activity.isLoadingAll = false;
          // Both totals are shown for every reply that parses, whatever its state.
          this.activity.paytotal = jo.optString("paytotal");
          this.activity.pingtaitotal = jo.optString("pingtaitotal");
          this.activity.mTvInMoney.setText(this.activity.paytotal);
          this.activity.mTvOutMoney.setText(this.activity.pingtaitotal);
          // Only state 1 updates paging, filters and rows. Any other state leaves the list as it
          // was and goes on to the empty check.
          switch (jo.optInt("state")) {
            case 1:
              this.activity.pageCountAll = jo.optInt("pagecount");
              this.activity.recordcount = jo.optString("recordcount");
              this.activity.mTvCount.setText(Html.fromHtml("共" + "<font color='#fa0000'>" + this.activity.recordcount + "</font>" + "条返费信息"));
              // Page 1 starts a new result set: old rows are dropped and the three filter menus
              // are refilled from this reply. Later pages only append rows.
              if (this.activity.pageAll == 1) {
                  this.activity.mDataDetailsList.clear();
                  new CountItem().getInfos(jo.optJSONArray("companyitems"), this.activity.arrayListCom, "id", "companyname");
                  new CountItem().getInfos(jo.optJSONArray("dateitems"), this.activity.mListTime, "k", "v");
                  new CountItem().getInfos(jo.optJSONArray("songrenitems"), this.activity.arrayListSend, "id", "mendianname");
              }
              new UserInfo2().getList(jo, this.activity.mDataDetailsList);
              break;
          }
            // An empty list after the update picks the statement-specific no-data notice;
            // otherwise all three overlays are hidden.
            if (this.activity.mDataDetailsList.size() == 0) {
              AppUtils.setNodata(activity.context, this.activity.pageAll, this.activity.loadingRl, this.activity.loadingNodataRl, this.activity.loadingNoNetRl);
              this.activity.mtvModataNotice.setText(activity.context.getResources().getString(R.string.nodata_notice_fangong));
            } else {
              this.activity.loadingRl.setVisibility(View.GONE);
              this.activity.loadingNodataRl.setVisibility(View.GONE);
              this.activity.loadingNoNetRl.setVisibility(View.GONE);
            }
            this.activity.mLvreturn.onRefreshComplete();
            this.activity.mDetailsAdapter.notifyDataSetChanged();
            this.activity.handler.sendEmptyMessage(1);
        } catch (JSONException e) {
          e.printStackTrace();
          this.activity.isLoadingAll = false;
          this.activity.mLvreturn.onRefreshComplete();
        }
        super.onComplete(str);
    }

    public void onStart() {
      // The loading overlay appears only for a first page with no rows yet. Later pages, and
      // refreshes over existing rows, keep showing the list.
      if ((this.activity.pageAll == 1) && (this.activity.mDataDetailsList.size() == 0)) {
        this.activity.loadingRl.setVisibility(View.VISIBLE);
        this.activity.loadingNodataRl.setVisibility(View.GONE);
        this.activity.loadingNoNetRl.setVisibility(View.GONE);
      }
      super.onStart();
    }
    
    public void onFail() {
      AppUtils.setNodata(activity.context, this.activity.pageAll, this.activity.loadingRl, this.activity.loadingNodataRl, this.activity.loadingNoNetRl);
      this.activity.mtvModataNotice.setText(activity.context.getResources().getString(R.string.nodata_notice));
      this.activity.isLoadingAll = false;
      // A failed page above 1 is stepped back, for example 3 becomes 2. Page 1 stays, so this
      // never takes pageAll below 1.
      if (this.activity.pageAll > 1) {
        this.activity.pageAll--;
      }
      this.activity.mLvreturn.onRefreshComplete();
      super.onFail();
  }
  }
