/*
 * Holds one past recruitment record: the company, post, contact details, state and two money
 * amounts, plus a list of SlotInfo entries and a public string array. Only accessors are defined;
 * nothing here parses or computes values, so callers fill each field through the setters.
 */
package com.aldevik.info;

import java.util.ArrayList;

public class ZhaopinHistoryInfo {

    /**
     * 时间
     */
    private String time;
    /**
     * 招聘id
     */
    private String zhaopinHistoryId;
    /**
     * 公司
     */
    private String company;
    /**
     * 岗位
     */
    private String post;
    /**
     * 手机
     */
    private String mobile;
    /**
     * 身份证
     */
    private String idcardNum;
    /**
     * 状态
     */
    private int state;
    /**
     * 招聘费
     */
    private String  zpMoney;
    /**
     * 管理费
     */
    private String  manageMoney;

    /**
     * Numeric id, kept separately from the text zhaopinHistoryId.
     */
    private long id;

    /**
     * Starts empty and is never reassigned, so the getter returns the same list object for the
     * life of this record.
     */
    private ArrayList<SlotInfo> moneyInfoList = new ArrayList<SlotInfo>();


    public String getCompany() {
        return company;
    }


    public String[] getGetOut() {
        return getOut;
    }


    public long getId() {
        return id;
    }


    public String getIdcardNum() {
        return idcardNum;
    }


    public String getManageMoney() {
        return manageMoney;
    }


    public String getMobile() {
        return mobile;
    }

    public ArrayList<SlotInfo> getMoneyInfoList() {
        return moneyInfoList;
    }


    public String getPost() {
        return post;
    }


    public int getState() {
        return state;
    }


    public String getTime() {
        return time;
    }


    public String getZhaopinHistoryId() {
        return zhaopinHistoryId;
    }


    public String getZpMoney() {
        return zpMoney;
    }


    public void setCompany(String company) {
        this.company = company;
    }


    public void setGetOut(String[] getOut) {
        this.getOut = getOut;
    }


    public void setId(long id) {
        this.id = id;
    }


    public void setIdcardNum(String idcardNum) {
        this.idcardNum = idcardNum;
    }


    public void setManageMoney(String manageMoney) {
        this.manageMoney = manageMoney;
    }


    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Appends to the existing list instead of replacing it, so two calls with the same list leave
     * every entry in it twice; a null argument makes addAll throw.
     */
    public void setMoneyInfoList(ArrayList<SlotInfo> moneyInfoList) {
        this.moneyInfoList.addAll( moneyInfoList);
    }


    public void setPost(String post) {
        this.post = post;
    }


    public void setState(int state) {
        this.state = state;
    }


    public void setTime(String time) {
        this.time = time;
    }


    public void setZhaopinHistoryId(String zhaopinHistoryId) {
        this.zhaopinHistoryId = zhaopinHistoryId;
    }


    public void setZpMoney(String zpMoney) {
        this.zpMoney = zpMoney;
    }


    /**
     * Public, so it can be set directly as well as through setGetOut; the array reference is
     * stored, not copied.
     */
    public String[] getOut;
}
