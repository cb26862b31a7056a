/*
 * Handles the replies to BillActivity's paged bill request by writing straight into that
 * activity's fields. onStart shows the loading layout for a first load, onComplete merges one page
 * of bills into the shared list and chooses between the no-data layout and the list, and onFail
 * rolls the page number back and shows the no-network notice.
 */
package com.aldevik.finance;

import android.view.View;

import com.aldevik.R;
import com.aldevik.info.BillInfo;
import com.aldevik.info.CountItem;
import com.aldevik.tool.AppUtils;
import com.tool.libirary.http.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BillListCallBack extends RequestCallBack{
final BillActivity activity;


	     BillListCallBack(BillActivity demoActivity)
	     {
		
		 this.activity=demoActivity;
	     }

    
     //请求有反馈数据后执行的方法  
     @Override  
     public void onComplete(String result) { 
        try  
         {  
          JSONObject json=new JSONObject(result);               
          // The flag is cleared as soon as the reply parses, so scrolling may ask for another page
          // even when the state is not 1.
          activity.isLoadingAll=false;
          switch(json.optInt("state"))
          {
         
		 case 1:
         {
       	// Only state 1 carries data; any other state leaves the list and page count as they are
       	// and falls through to the empty check.
       	activity.pageCountAll = json.optInt("pagecount");
          // Page 1 replaces everything: old rows are dropped and the date list is rebuilt from
          // "dateitems" with keys "k" and "v". Later pages only append.
          if(activity.pageAll==1)
          {
          activity.mArrayList.clear(); 
          new CountItem().getInfos(json.optJSONArray("dateitems"), activity.mListTime, "k","v");
          } 
          new BillInfo().getBillJson(json, activity.mArrayList);
         }
         break;
		   
	
         }
         
         if(activity.mArrayList.size() == 0)
         {
             AppUtils.setNodata(activity.context, activity.pageAll, activity.loadingRl,activity.loadingNodataRl,activity.loadingNoNetRl);
             activity.mtvModataNotice.setText(activity.context.getResources().getString(R.string.no_data));
         }else
         {
             activity.loadingRl.setVisibility(View.GONE);
             activity.loadingNodataRl.setVisibility(View.GONE);
             activity.loadingNoNetRl.setVisibility(View.GONE);
             activity.handler.sendEmptyMessage(1);
         }
         activity.mPfListView.onRefreshComplete();
         activity.mAdapter.notifyDataSetChanged();
         }
         catch (JSONException e) {  
             e.printStackTrace();  
         } 
                
         super.onComplete(result);  
     }
     //请求失败后执行的方法  
     @Override 
     public void onFail() { 
    	 AppUtils.setNodata(activity.context, activity.pageAll, activity.loadingRl,activity.loadingNodataRl,activity.loadingNoNetRl);
         activity.mtvModataNotice.setText(activity.context.getResources().getString(R.string.no_net));
         activity.isLoadingAll = false;
         // This undoes the increment made before the request, so the failed page is asked for
         // again. If page 3 fails, pageAll drops to 2, and the next scroll raises it back to 3.
         // Page 1 is never lowered.
         if (activity.pageAll > 1) {
             activity.pageAll--;
         }
         activity.mPfListView.removeFooterView(activity.footView);
         activity.mPfListView.onRefreshComplete();
         super.onFail();
     }
     //开始请求时执行的方法  
     @Override  
     public void onStart() { 
    	 // The full-screen loader is used only while nothing is listed, so loading a later page
    	 // leaves the rows already shown visible.
    	 if(activity.mArrayList.isEmpty())
         {
             activity.loadingRl.setVisibility(View.VISIBLE);
             activity.loadingNodataRl.setVisibility(View.GONE);
             activity.loadingNoNetRl.setVisibility(View.GONE);
         }
    	 
         super.onStart();  
     }  

}
