/*
 * Removes FeedbackFragment's list footer once the current page has reached the page count from the
 * last reply.
 */
package com.aldevik.fragment;

import android.os.Handler;
import android.os.Message;

class FeedbackFooterHandler extends Handler
{
final FeedbackFragment fragment;


	     FeedbackFooterHandler(FeedbackFragment demoActivity)
	     {
		
		 this.fragment=demoActivity;
	     }
    
   @Override
        public void handleMessage(Message msg)
        {
         // last page reached: drop the loading footer
              if(fragment.page>=fragment.pageCount)
              {
                 fragment.mLvtake.removeFooterView(fragment.footView);
         }
         super.handleMessage(msg);
            
        }
    
    }
