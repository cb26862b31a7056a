/*
 * Handles any message by removing the list footer once pageAll has reached pageCountAll; the
 * message content is not read.
 */
package com.aldevik.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final CheckListFragment checkListFragment ;
    RefreshHandler(CheckListFragment checkListFragment){
    	this.checkListFragment = checkListFragment;
    	 
     }
    @Override
    public void handleMessage(Message message){
  	  if(checkListFragment.pageAll>=checkListFragment.pageCountAll)
  		checkListFragment.mLvCheckList.removeFooterView(checkListFragment.footView);
     super.handleMessage(message);
    }
}
