/*
 * Removes the list's loading footer in DealDetailsActivity once the current page has reached the
 * total page count reported by the last reply.
 */
package com.aldevik.finance;

import android.os.Handler;
import android.os.Message;

class DealFooterHandler extends Handler
{
final DealDetailsActivity activity;


	     DealFooterHandler(DealDetailsActivity demoActivity)
	     {
		
		 this.activity=demoActivity;
	     }
	 @Override
        public void handleMessage(Message msg)
        {
         // last page reached: drop the loading footer
              if(activity.page>=activity.pageCount)
              {
                  
             // The check skips the removal when no footer is attached.
             if(activity.PfListView.getFooterViewsCount() > 0)
             {
                 activity.PfListView.removeFooterView(activity.footView);
             }
         }
         super.handleMessage(msg);
            
        }
}
