/*
 * Removes the list footer of FinanceStatementActivity whenever its current page has reached the
 * reported page count.
 */
package com.aldevik.finance;

import android.os.Handler;
import android.os.Message;

class StatementFooterHandler extends Handler
{
final FinanceStatementActivity activity;


	     StatementFooterHandler(FinanceStatementActivity demoActivity)
	     {
		
		 this.activity=demoActivity;
	     }

    @Override
         public void handleMessage(Message msg)
         {
          // last page reached: drop the loading footer
               if(activity.pageAll>=activity.pageCountAll)
               {
            	  activity.mLvreturn.removeFooterView(activity.footView);
          }
          super.handleMessage(msg);
         }
    
    }
