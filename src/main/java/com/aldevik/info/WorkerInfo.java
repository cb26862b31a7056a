/*
 * Holds one worker row and builds such rows from the "items" array of a JSON response through
 * getWorkerList, which appends them to a caller's list. Most fields come straight from optString
 * or optInt, while timeS is a date slice chosen by state. zpMoney and manageMoney come from
 * AppUtils.getManagerAndZpMoney, which receives both the JSON entry and the partly filled row.
 * getWorkerList does not itself set phoneS, stateS, idcards, manageMoneyId, manageMoneyDouble,
 * check or the money list; those are left to setters.
 */
package com.aldevik.info;

import com.aldevik.tool.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkerInfo {
    private int age;
    private String name;
    private String sex;
    private String timeS;
    private String stateS;
    private String phoneS;
    private String id;//baomingid
    private String userid;
    private String cause;
    private int state;
    private String zpMoney;
    /**
     * Filled from the isprice key as an int, so it is 0 when that key is absent.
     */
    private int changePrice;
    private String manageMoney;
    private String entryTime;
    private String quitTime;
    /**
     * Created empty with each instance and never reassigned. setMoneyInfoList adds to it and
     * getMoneyInfoList hands out this same list, so changes made through either are seen by every
     * holder of the reference.
     */
    private ArrayList<SlotInfo> moneyInfoList = new ArrayList<>();
    private String company;
    private String fanfei_type;
    /**
     * Read from iszhiying with optInt, so an absent or non-numeric value gives 0.
     */
    private int isZiying;
    private String fuwuname;
    private String manageMoneyId;
    private String fuwumendianid;
    private String fuwuuserid;
    /**
     * Kept separately from the string manageMoney, and nothing in this class keeps the two in
     * step.
     */
    private double manageMoneyDouble;

    public int getAge() {
        return age;
    }

    public String getCause() {
        return cause;
    }

    public int getChangePrice() {
        return changePrice;
    }

    public String getCompany() {
        return company;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public String getFanfei_type() {
        return fanfei_type;
    }

    public String getFuwumendianid() {
        return fuwumendianid;
    }

    public String getFuwuname() {
        return fuwuname;
    }

    public String getFuwuuserid() {
        return fuwuuserid;
    }

    public String getId() {
        return id;
    }

    /**
     * Only setIdcards assigns this, because getWorkerList reads no idcards key.
     */
    private String idcards;

    public String getIdcards() {
        return idcards;
    }

    public int getIsZiying() {
        return isZiying;
    }

    public String getManageMoney() {
        return manageMoney;
    }

    public double getManageMoneyDouble() {
        return manageMoneyDouble;
    }

    public String getManageMoneyId() {
        return manageMoneyId;
    }

    public ArrayList<SlotInfo> getMoneyInfoList() {
        return moneyInfoList;
    }

    public String getName() {
        return name;
    }

    public String getPhoneS() {
        return phoneS;
    }

    public String getQuitTime() {
        return quitTime;
    }

    public String getSex() {
        return sex;
    }

    public int getState() {
        return state;
    }

    public String getStateS() {
        return stateS;
    }

    public String getTimeS() {
        return timeS;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Appends to list. Only JSONException is caught and printed, leaving earlier rows in place. A
     * time value shorter than 11 characters is kept whole instead of being cut.
     */
    public void getWorkerList(ArrayList<WorkerInfo> list, JSONObject response){
        try {
            JSONArray array = response.getJSONArray("items");
            for (int i=0;i<array.length();i++){
                WorkerInfo info= new WorkerInfo();
                JSONObject object = array.getJSONObject(i);
                // optInt gives 0 for a missing or non-numeric age, so a stored 0 cannot be told
                // apart from no age.
                info.setAge(object.optInt("age"));
                info.setName(object.optString("truename"));
                info.setSex(object.optString("sex"));
                // States 4 and 7 show the ruzhitime value; every other state shows updatetime. The
                // first 11 characters of "yyyy-MM-dd HH:mm:ss" are "yyyy-MM-dd " with a trailing
                // space. A missing key yields "", and a shorter value is kept whole.
                if(object.optInt("state")==4 || object.optInt("state")==7){
                    info.setTimeS(datePart(object.optString("ruzhitime")));
                }else{
                    info.setTimeS(datePart(object.optString("updatetime")));
                }
                info.setId(object.optString("baomingid"));
                info.setUserid(object.optString("userid"));
                info.setCause(object.optString("remarks"));
                // state is read again here as an int. A missing state gives 0, which also sent the
                // time above down the updatetime branch.
                info.setState(object.optInt("state"));
                info.setCompany(object.optString("company"));
                info.setFanfei_type(object.optString("fanfei_type"));
                info.setFuwuname(object.optString("fuwuname"));
                // By this point info already holds the fields set above, and the call passes both
                // the raw entry and that row. Element 0 of the result becomes zpMoney and element
                // 1 becomes manageMoney.
                String zpAndMoney[] = AppUtils.getManagerAndZpMoney(object, info);
                info.setZpMoney(zpAndMoney[0]);
                info.setManageMoney(zpAndMoney[1]);
                // entryTime keeps the full ruzhitime string, while timeS above holds at most its
                // first 11 characters, and only for states 4 and 7.
                info.setEntryTime(object.optString("ruzhitime"));
                info.setQuitTime(object.optString("lizhitime"));
                info.setChangePrice(object.optInt("isprice"));
                info.setIsZiying(object.optInt("iszhiying"));
                info.setFuwumendianid(object.optString("fuwumendianid"));
                info.setFuwuuserid(object.optString("fuwuuserid"));
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Math.min keeps the end index within the string, so substring never runs past its length. A
     * 19-character "yyyy-MM-dd HH:mm:ss" gives end index 11, while a 5-character value gives end
     * index 5.
     */
    private static String datePart(String time) {
        return time.substring(0, Math.min(11, time.length()));
    }

    public String getZpMoney() {
        return zpMoney;
    }

    public boolean isCheck() {
        return check;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setChangePrice(int changePrice) {
        this.changePrice = changePrice;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public void setFanfei_type(String fanfei_type) {
        this.fanfei_type = fanfei_type;
    }

    public void setFuwumendianid(String fuwumendianid) {
        this.fuwumendianid = fuwumendianid;
    }

    public void setFuwuname(String fuwuname) {
        this.fuwuname = fuwuname;
    }

    public void setFuwuuserid(String fuwuuserid) {
        this.fuwuuserid = fuwuuserid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdcards(String idcards) {
        this.idcards = idcards;
    }

    public void setIsZiying(int isZiying) {
        this.isZiying = isZiying;
    }

    public void setManageMoney(String manageMoney) {
        this.manageMoney = manageMoney;
    }

    public void setManageMoneyDouble(double manageMoneyDouble) {
        this.manageMoneyDouble = manageMoneyDouble;
    }

    public void setManageMoneyId(String manageMoneyId) {
        this.manageMoneyId = manageMoneyId;
    }

    /**
     * Appends to the existing list rather than replacing it, so calling this twice with the same
     * three items leaves six. Passing null throws from addAll.
     */
    public void setMoneyInfoList(ArrayList<SlotInfo> moneyList) {
        this.moneyInfoList.addAll(moneyList);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneS(String phoneS) {
        this.phoneS = phoneS;
    }

    public void setQuitTime(String quitTime) {
        this.quitTime = quitTime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateS(String stateS) {
        this.stateS = stateS;
    }

    public void setTimeS(String timeS) {
        this.timeS = timeS;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setZpMoney(String zpMoney) {
        this.zpMoney = zpMoney;
    }

    /**
     * getWorkerList does not set this directly, so a parsed row starts with false until setCheck
     * is called.
     */
    private boolean check;//是否被选中
}
