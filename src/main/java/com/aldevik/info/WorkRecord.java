/*
 * Holds one row of a worker's job record and builds rows from the "items" array of a JSON response
 * through getList, which appends to and returns the caller's list. Every field is a string,
 * including age, money and day. Each is taken with optString, so a missing key becomes an empty
 * string.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkRecord {
    private String name;
    private String sex;
    private String outDate;
    private String inDate;
    private String age;
    private String money;
    private String day;
    private String pingtaiPay;
    private String paytype;

    public WorkRecord() {
    }

    /**
     * Parameter order differs from field order: age comes before inDate and outDate. getList
     * passes ruzhi_time as inDate and lizhi_time as outDate, followed by pay, day, pingtaipay and
     * paytype.
     */
    public WorkRecord(String name, String sex, String age, String inDate, String outDate, String money,
                      String day,String pingtaiPay,String paytype) {
        this.name = name;
        this.sex = sex;
        this.age = age;
        this.inDate = inDate;
        this.outDate = outDate;
        this.money = money;
        this.day = day;
        this.pingtaiPay = pingtaiPay;
        this.paytype = paytype;
    }

    public String getAge() {
        return age;
    }

    public String getDay() {
        return day;
    }

    public String getInDate() {
        return inDate;
    }

    /**
     * A missing "items" key throws from getJSONArray, and the exception is printed and the
     * unchanged list returned. A failure partway keeps the earlier rows. In both cases the return
     * value alone does not show that anything went wrong.
     */
    public ArrayList<WorkRecord> getList(JSONObject response,ArrayList<WorkRecord> list){
        try {
            JSONArray array = response.getJSONArray("items");
            for (int i=0;i<array.length();i++){
                JSONObject object = array.getJSONObject(i);
                list.add(new WorkRecord(object.optString("truename"), object.optString("sex"), object.optString("age"),
                        object.optString("ruzhi_time"), object.optString("lizhi_time"), object.optString("pay"), object.optString("day"),
                        object.optString("pingtaipay"),object.optString("paytype")));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getOutDate() {
        return outDate;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getPingtaiPay() {
        return pingtaiPay;
    }

    public String getSex() {
        return sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setPingtaiPay(String pingtaiPay) {
        this.pingtaiPay = pingtaiPay;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
