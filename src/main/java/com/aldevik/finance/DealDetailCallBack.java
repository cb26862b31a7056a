/*
 * Handles the replies to the paged deal-detail request of DealDetailsActivity. On success it
 * updates the page count and the record total, rebuilds the three filter lists on page 1, and
 * appends the page's deals to mListDeal. It then shows either the include_all loading/no-data
 * container or the list, and pings the activity's handler with message 1. A failure shows the
 * no-network notice and steps the page number back so the same page can be requested again.
 */
package com.aldevik.finance;

import android.text.Html;
import android.view.View;

import com.aldevik.R;
import com.aldevik.info.DealDetailInfo;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONObject;

class DealDetailCallBack extends RequestCallBack{
final DealDetailsActivity activity;


	     DealDetailCallBack(DealDetailsActivity demoActivity)
	     {
		
		 this.activity=demoActivity;
	     }

      //请求有反馈数据后执行的方法  
      @Override  
      public void onComplete(String result) {  
          // super.onComplete runs before parsing here, so it runs even when the JSON is malformed.
          super.onComplete(result);  
          try {  
              JSONObject json=new JSONObject(result);
              activity.isLoading = false;
              switch(json.optInt("state"))
              {
             
        	 case 1:
             {
            	
           	activity.pageCount = json.optInt("pagecount");
           	// recordcount is kept as the raw string from the reply and goes into the HTML count
           	// line unchanged. For example, "12" renders as "共12条交易信息" with the number in red.
           	activity.recordcount = json.optString("recordcount");
           	
           	activity.mTvCount.setText(Html.fromHtml("共<font color='#fa0000'>"+activity.recordcount+"</font>条交易信息"));
           	
              // The lists of counterparties, dates and states feed the filter menus, so they are
              // rebuilt only with the first page. Later pages add deals only.
              if(activity.page==1)
              {
              activity.mListDeal.clear(); 
              new DealDetailInfo().JsonsendRen(activity.arrayListSend, json);
              new DealDetailInfo().Jsondate(activity.mListTime, json);
              new DealDetailInfo().JsonDealState(activity.arrayState, json);
             
              }
              new DealDetailInfo().getDealJson(activity.mListDeal, json);
             }
             break;
    		
       
              }
              
              // The include_all container holds the loading, no-data and no-network layouts; it
              // covers the list only when there is nothing to show.
              if(activity.mListDeal.size() == 0)
              {
              	activity.findViewById(R.id.include_all).setVisibility(View.VISIBLE);
                  AppUtils.setNodata(activity.context, activity.page, activity.loadingRl,activity.loadingNodataRl,activity.loadingNoNetRl);
                  activity.mtvModataNotice.setText(activity.context.getResources().getString(R.string.no_data));
              }else
              {
              	activity.findViewById(R.id.include_all).setVisibility(View.GONE);
                  activity.PfListView.setVisibility(View.VISIBLE);               
              }
              
              activity.PfListView.onRefreshComplete();
              activity.mAdapter.notifyDataSetChanged();
              // The message goes out after every parsed reply, so the handler can compare page
              // with the new pageCount.
              activity.handler.sendEmptyMessage(1);
              }
              
              catch (Exception e) {  
                  e.printStackTrace();  
              } 
              
      }  
      //请求失败后执行的方法  
      @Override 
      public void onFail() { 
    	  AppUtils.setNodata(activity.context, activity.page, activity.loadingRl,activity.loadingNodataRl,activity.loadingNoNetRl);
          activity.mtvModataNotice.setText(activity.context.getResources().getString(R.string.no_net));
          activity.isLoading = false;
          // If page 2 fails it goes back to 1, and the next scroll asks for page 2 again.
          if (activity.page > 1) {
              activity.page--;
          }
          activity.PfListView.removeFooterView(activity.footView);
          activity.PfListView.onRefreshComplete();
          super.onFail();
      }
      //开始请求时执行的方法  
      @Override  
      public void onStart() { 
    	  // The covering loader is shown only for a first load into an empty list; paging and
    	  // refreshes over existing rows keep the list visible.
    	  if(activity.page == 1 && activity.mListDeal.size() == 0)
          {
    		  activity. findViewById(R.id.include_all).setVisibility(View.VISIBLE);
              activity.PfListView.setVisibility(View.GONE);
              activity.loadingRl.setVisibility(View.VISIBLE);
              activity.loadingNodataRl.setVisibility(View.GONE);
              activity.loadingNoNetRl.setVisibility(View.GONE);
          }
          super.onStart();  
      }  	
	
}
