/*
 * Holds one payment row and parses two JSON response shapes into rows appended to a caller's list.
 * getDetailList reads paymoney, songren_mendianname, users_num, company_name and a slice of
 * addtime, while getList reads only money, str and datetime. Both parsers store the amount in
 * repayMoneyInt, not moneyInt, which only the four-argument constructor and setMoneyInt fill.
 * Neither parser sets id, stateStr or check.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentRecord {
    private String sendNameStr;
    private String time;
    private String moneyInt;
    private String repayMoneyInt;
    private String people;
    private String stateStr;
    private String id;
    /**
     * Neither parser touches this, so it stays false until setCheck is called.
     */
    private boolean check;
    private String companyStr;

    public PaymentRecord() {
    }

    public PaymentRecord(String stateStr, String sendNameStr, String people) {
        this.stateStr = stateStr;
        this.sendNameStr = sendNameStr;
        this.people = people;
    }

    public PaymentRecord(String sendNameStr, String people, String moneyInt,String companyStr) {
        this.sendNameStr = sendNameStr;
        this.people = people;
        this.moneyInt = moneyInt;
        this.companyStr = companyStr;
    }

    public String getCompanyStr() {
        return companyStr;
    }

    /**
     * optJSONArray returns null when "items" is absent or is not an array, and the method then
     * returns with list unchanged. Any exception inside the loop is swallowed and ends it, keeping
     * the rows already added.
     */
    public void getDetailList(JSONObject response, ArrayList<PaymentRecord> list) {
        try {
            JSONArray array = response.optJSONArray("items");
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                PaymentRecord info = new PaymentRecord();
                info.setRepayMoneyInt(array.getJSONObject(i).optString("paymoney"));
                info.setSendNameStr(array.getJSONObject(i).optString("songren_mendianname"));
                info.setPeople(array.getJSONObject(i).optString("users_num"));
                info.setCompanyStr(array.getJSONObject(i).optString("company_name"));
                // substring(5,11) keeps six characters from index 5, which for "yyyy-MM-dd
                // HH:mm:ss" is "MM-dd" plus the space after it. An addtime shorter than 11
                // characters throws before this row is added, and that includes the "" that
                // optString gives for a missing key.
                info.setTime(array.getJSONObject(i).optString("addtime").substring(5,11));
                list.add(info);
            }
        } catch (Exception e) {
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Uses the same null check and swallowed exceptions as getDetailList, but datetime is stored
     * whole, with no slicing.
     */
    public void getList(JSONObject response, ArrayList<PaymentRecord> list) {
        try {
            JSONArray array = response.optJSONArray("items");
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                PaymentRecord info = new PaymentRecord();
                info.setRepayMoneyInt(array.getJSONObject(i).optString("money"));
                info.setSendNameStr(array.getJSONObject(i).optString("str"));
                info.setTime(array.getJSONObject(i).optString("datetime"));
                list.add(info);
            }
        } catch (Exception e) {

        }
    }

    public String getMoneyInt() {
        return moneyInt;
    }

    public String getPeople() {
        return people;
    }

    public String getRepayMoneyInt() {
        return repayMoneyInt;
    }

    public String getSendNameStr() {
        return sendNameStr;
    }

    public String getStateStr() {
        return stateStr;
    }

    public String getTime() {
        return time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCompanyStr(String companyStr) {
        this.companyStr = companyStr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoneyInt(String moneyInt) {
        this.moneyInt = moneyInt;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public void setRepayMoneyInt(String repayMoneyInt) {
        this.repayMoneyInt = repayMoneyInt;
    }

    public void setSendNameStr(String sendNameStr) {
        this.sendNameStr = sendNameStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
