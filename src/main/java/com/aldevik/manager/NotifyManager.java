/*
 * Posts and removes new-worker notifications, recording each posted id in a static list so they
 * can all be cancelled together. showNewPeople fills in a default title and text, chooses the tap
 * target by whether a login token is stored, and posts under the given id. cancel(Context) walks
 * the recorded ids and then clears the list.
 */
package com.aldevik.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.aldevik.R;
import com.aldevik.activity.CLogActivity;
import com.aldevik.activity.company.PushPeopleActivity;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class NotifyManager {

	/**
	 * Created lazily on the first post; ids are appended even when repeated, so the same id may
	 * appear more than once.
	 */
	public static List<Integer> mIds;
	
	public static void showNewPeople(Context context,int id,int recruitId,String title,String text){
		
		if(mIds == null){
			mIds = new ArrayList<Integer>();
		}
		
		mIds.add(id);
		
		if(EmptyUtil.isEmpty(title)){
			
			title = context.getResources().getString(R.string.app_name);
		}
		
		if(EmptyUtil.isEmpty(text)){
			
			text = "新工友提醒";
		}
		
		NotificationManager mNotificationManager = 
				(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification mNotification = new Notification(R.drawable.logo, title, System.currentTimeMillis());
		// The assignment replaces any other flags, and auto-cancel removes the notification when
		// it is tapped.
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotification.defaults |= Notification.DEFAULT_SOUND;// 调用系统默认声音
		mNotification.defaults |= Notification.DEFAULT_VIBRATE;// 调用系统默认震动
		// 获取PendingIntent
		PendingIntent mContentIntent=null;
		
		// The id also serves as the PendingIntent request code; with FLAG_UPDATE_CURRENT, a later
		// post with the same id replaces both the shown notification and the earlier intent's
		// extras.
		if(EmptyUtil.isEmpty(SharedPreferenceUtil.getSharedStringData(context, "sp_token"))){//如果没有登录账号
			Intent it=new Intent(context, CLogActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContentIntent = PendingIntent.getActivity(context, id, it, PendingIntent.FLAG_UPDATE_CURRENT);
			
		}else{
			Intent intent = new Intent(context,PushPeopleActivity.class);
			// The id is also sent as the userId extra, so the notification id and the user id are
			// the same value.
			intent.putExtra("userId", id+"");
			intent.putExtra("recruitId", recruitId+"");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//清空页面
			mContentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		
		//设置属性值
		mNotification.setLatestEventInfo(context, title, text, mContentIntent);
		//用mNotificationManager的notify方法通知用户生成标题栏消息通知
		mNotificationManager.notify(id, mNotification);
	}
	
	public static void cancel(Context context){
		
		// Does nothing until an id has been recorded; the list is cleared after cancelling so
		// later calls do not repeat those ids.
		if(!EmptyUtil.isEmpty(mIds)){
			
			for(int id : mIds){
				
				cancel(context, id);
			}
			
			mIds.clear();
		}
	}
	
	public static void cancel(Context context,int id){
		
		NotificationManager mNotificationManager = 
				(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		mNotificationManager.cancel(id);
	}
}
