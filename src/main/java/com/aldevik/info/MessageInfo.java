/*
 * Turns the "items" array of a JSON response into MessageInfo rows appended to a caller's list.
 * Each row carries the id, the content, a formatted time and the "MM-dd" part of updatetime. It
 * also carries today's and yesterday's dates in that same "MM-dd" shape and the user name SpHelper
 * returns for "name". getMsgList builds a new MessageInfo per entry and leaves the instance it is
 * called on unchanged, and @Table maps the class to the MessageSystem table.
 */
package com.aldevik.info;

import com.aldevik.tool.AppUtils;
import com.aldevik.tool.SpHelper;
import com.tool.libirary.db.annotation.Table;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "MessageSystem")
public class MessageInfo {
    private String id;
    private String time;
    private String content;
    private String systemTodayTime;
    private String systemYestodayTime;
    /**
     * Holds characters 5 to 9 of the trimmed updatetime, which for "yyyy-MM-dd HH:mm:ss" is
     * "MM-dd", so it compares as a plain string with systemTodayTime and systemYestodayTime.
     */
    private String timeIndex;
    /**
     * getMsgList does not set this, so it stays false until setFlag is called.
     */
    private boolean flag;
    private String userName;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    /**
     * getJSONArray throws when "items" is missing, and the empty catch swallows it, so dataList is
     * left unchanged. A failure on a later entry ends the loop but keeps the rows already added,
     * for example an updatetime shorter than 10 characters in substring.
     */
    public void getMsgList(JSONObject response, ArrayList<MessageInfo> dataList,SpHelper spHelper){
        try {
            JSONArray array = response.getJSONArray("items");
            for (int i=0;i<array.length();i++){
                MessageInfo info = new MessageInfo();
                info.setId(array.getJSONObject(i).optString("id"));
                info.setContent(array.getJSONObject(i).optString("content"));
                // trim drops leading spaces, which would otherwise shift the 5..10 slice away from
                // the month and day.
                String time = array.getJSONObject(i).optString("updatetime").trim();
                info.setTime(AppUtils.getTimeMonthDay(time, "HH:MM"));
                info.setTimeIndex(time.substring(5,10));
                Calendar ca = Calendar.getInstance();
                String today;
                // Calendar.MONTH counts from zero, hence the +1, and a month below 10 gets a
                // leading zero, so month index 2 gives "03". The day is padded the same way on the
                // next line, so day 7 gives "07".
                if (ca.get(Calendar.MONTH)+1<10){
                    today="0"+(ca.get(Calendar.MONTH) + 1);
                }else{
                    today=""+(ca.get(Calendar.MONTH) + 1);
                }
                info.setSystemTodayTime(today+"-"+(ca.get(Calendar.DATE) >= 10  ? ca.get(Calendar.DATE) : "0"+ca.get(Calendar.DATE)));
                // yesterday may fall in the previous month, so let the calendar roll over
                Calendar yesterday = Calendar.getInstance();
                yesterday.add(Calendar.DATE, -1);
                String yesterdayMonth = yesterday.get(Calendar.MONTH) + 1 < 10 ? "0" + (yesterday.get(Calendar.MONTH) + 1) : "" + (yesterday.get(Calendar.MONTH) + 1);
                info.setSystemYestodayTime(yesterdayMonth+"-"+ (yesterday.get(Calendar.DATE) >= 10 ? yesterday.get(Calendar.DATE) : "0"+yesterday.get(Calendar.DATE)));
                info.setUserName(spHelper.getString("name"));
                dataList.add(info);
            }
        }catch (Exception e){

        }
    }

    public String getSystemTodayTime() {
        return systemTodayTime;
    }

    public String getSystemYestodayTime() {
        return systemYestodayTime;
    }

    public String getTime() {
        return time;
    }

    public String getTimeIndex() {
        return timeIndex;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSystemTodayTime(String systemTodayTime) {
        this.systemTodayTime = systemTodayTime;
    }

    public void setSystemYestodayTime(String systemYestodayTime) {
        this.systemYestodayTime = systemYestodayTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeIndex(String timeIndex) {
        this.timeIndex = timeIndex;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
