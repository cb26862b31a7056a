/*
 * Handles the replies to FeedbackFragment's paged feedback request by writing into that fragment's
 * fields. onStart shows the covering loader for a first load, onComplete merges one page of
 * entries and chooses between the includeAll no-data container and the list, and onFail shows the
 * no-network notice, steps the page back and hides the list.
 */
package com.aldevik.fragment;

import android.view.View;

import com.aldevik.R;
import com.aldevik.tool.AppUtils;
import com.aldevik.info.FeedbackInfo;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackCallBack extends RequestCallBack{
final FeedbackFragment fragment;


	     FeedbackCallBack(FeedbackFragment demoActivity)
	     {
		
		 this.fragment=demoActivity;
	     }

      //请求有反馈数据后执行的方法  
      @Override  
      public void onComplete(String result) {  
          try  
          {  
              JSONObject json=new JSONObject(result);  
              // Cleared once the reply parses, so scrolling can trigger the next page even when
              // the state is not 1.
              fragment.isLoading = false;
              switch(json.optInt("state"))
              {
                  case 1:
                  {
                       // Only state 1 updates pageCount and the list; any other state leaves both
                       // as they were.
                       fragment.pageCount = json.optInt("pagecount");
                       // Page 1 replaces the list and later pages append, so a pull-to-refresh,
                       // which resets page to 1, starts clean.
                       if(fragment.page==1)
                       {
                           fragment.mListFeed.clear();
                           
                       }
                       new FeedbackInfo().getFeedInfos(fragment.mListFeed, json);
                  }
                  break;
              
              }

              // Empty means no entries exist at all, because earlier pages would still be in the
              // list; the message used is no_recommend, not no_data.
              if(fragment.mListFeed.size() == 0)
              {
            	  fragment.includeAll.setVisibility(View.VISIBLE);
            	  fragment.mLvtake.setVisibility(View.GONE);
                  AppUtils.setNodata(fragment.context, fragment.page, fragment.loadingRl,fragment.loadingNodataRl,fragment.loadingNoNetRl);
                  fragment.mtvModataNotice.setText(fragment.context.getResources().getString(R.string.no_recommend));
              }else
              {
            	  fragment.includeAll.setVisibility(View.GONE);
            	  fragment.mLvtake.setVisibility(View.VISIBLE);
              } 
              fragment.mLvtake.onRefreshComplete();
              fragment.  mAdaptersug.  notifyDataSetChanged();
              // Message 1 lets FeedbackFooterHandler compare page with the fresh pageCount and
              // drop the footer on the last page.
              fragment.handler.sendEmptyMessage(1);
          }catch (JSONException e) {  
              e.printStackTrace();  
          } 
          super.onComplete(result);  
      }  
      //请求失败后执行的方法  
      @Override  
      public void onFail() {
    	  AppUtils.setNodata(fragment.context, fragment.page, fragment.loadingRl,fragment.loadingNodataRl,fragment.loadingNoNetRl);
          fragment.mtvModataNotice.setText(fragment.context.getResources().getString(R.string.no_net));
          fragment.isLoading = false;
          // This undoes the page++ done in OnScrollDown: a failed page 3 returns to 2, and the
          // next scroll to the end requests 3 again.
          if (fragment.page > 1) {
              fragment.page--;
          }
          fragment.mLvtake.removeFooterView(fragment.footView);
          fragment.mLvtake.setVisibility(View.GONE);
          super.onFail();
      }
      //开始请求时执行的方法  
      @Override  
      public void onStart() { 
    	  // The test applies only to a first load into an empty list, so loading later pages does
    	  // not hide rows already shown.
    	  if(fragment.page == 1 && fragment.mListFeed.size() == 0)
          {
              fragment.mLvtake.setVisibility(View.GONE);
              fragment. includeAll.setVisibility(View.VISIBLE);
              fragment.loadingRl.setVisibility(View.VISIBLE);
              fragment.loadingNodataRl.setVisibility(View.GONE);
              fragment.loadingNoNetRl.setVisibility(View.GONE);
          }
          super.onStart();  
      }  
}
