/*
 * Holds one recruitment posting and builds such postings from a JSON response. getZhaopinList
 * walks the "items" array and passes most values to the long constructor. It then fills the money,
 * allowance, age, sex, link and self-run flag through setters and appends each item to the
 * caller's list. Some values are pre-formatted for display, such as the wage range, the place and
 * the age text. The parsing object's own getOut is overwritten for each element, so afterwards it
 * holds the money array of the last element parsed.
 */
package com.aldevik.info;

import com.aldevik.tool.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhaopinItem {
    /**
     * Both id and fid are read with optLong, so a missing key gives 0.
     */
    private long id;

    private long fid;
    /**
     * 岗位
     */
    private String title;
    /**
     * 返费
     */
    private String zpMoney;

    private String address;
    private String yuexin;
    private String tags;
    private String time;
    /**
     * Filled from the "iszhiying" key; a missing key gives 0.
     */
    private int isZiying;

    private String detailUrl;
    /**
     * The parser always creates items with this set to false; only setIscheckbox changes it.
     */
    private boolean ischeckbox;
    private String company_name;
    private String manageMoney;



    private int state;
    private int passed;
    private String rebateTimefrom;
    private String rebateTimeend;
    private int MoneyState;
    private int isMy;//是否是我发布的

    private String oldBaoMing;
    private String lookNum;//显示次数
	private int jiedancount;//接单次数

    /**
     * Not filled on the items that getZhaopinList creates, since that method writes only the
     * parsing object's own field.
     */
    public  String[] getOut;
    private String age;
    private String sex;

    private int allowance;  //无津贴：0  有津贴  ：1
    private String allowanceMoney;
    /**
     * getZhaopinList does not set this, so it stays null on parsed items.
     */
    private String allowanceTitle;




    public ZhaopinItem(){super();}
    /**
     * fid comes before id and both are long, so swapping the two arguments compiles without error.
     */
    public ZhaopinItem(long fid, long id, String title, String address,
                       String company_name, String yuexin, String tags, String time,
                       boolean ischeckbox, int state, int passed,
                       String rebateTimefrom, String rebateTimeend, int moneyState, int isMy,String oldBaoMing,String lookNum,int jiedancount) {
        super();
        this.fid=fid;
        this.id = id;
        this.title = title;
        this.address = address;
        this.company_name=company_name;
        this.yuexin = yuexin;
        this.tags = tags;
        this.time = time;
        this.ischeckbox = ischeckbox;
        this.state = state;
        this.passed = passed;
        this.rebateTimefrom = rebateTimefrom;
        this.rebateTimeend = rebateTimeend;
        this.MoneyState = moneyState;
        this.isMy = isMy;
        this.oldBaoMing=oldBaoMing;
        this.lookNum=lookNum;
        this.jiedancount=jiedancount;
    }
    /**
     * Builds the place text from "level": 2 or more gives second-third, 1 gives first-second, and
     * anything else, including a missing level read as 0, gives the first name alone; e.g. level 1
     * with firstname "A" and secondname "B" gives "A-B".
     */
    private String getAddr(JSONObject json){
        if(json.optInt("level")>=2)
            return json.optString("secondname")+"-"+ json.optString("thirdname");
        else if(json.optInt("level")==1){
            return json.optString("firstname")+"-"+ json.optString("secondname");
        }
        return json.optString("firstname");
    }

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public int getAllowance() {
        return allowance;
    }

    public String getAllowanceMoney() {
        return allowanceMoney;
    }

    public String getAllowanceTitle() {
        return allowanceTitle;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public long getFid() {
        return fid;
    }

    public String[] getGetOut() {
        return getOut;
    }

    public long getId() {
        return id;
    }

    public int getIsMy() {
        return isMy;
    }

    public int getIsZiying() {
        return isZiying;
    }

    public int getJiedancount() {
        return jiedancount;
    }

    public String getLookNum() {
        return lookNum;
    }

    public String getManageMoney() {
        return manageMoney;
    }

    public int getMoneyState() {
        return MoneyState;
    }

    public String getOldBaoMing() {
        return oldBaoMing;
    }

    public int getPassed() {
        return passed;
    }

    public String getRebateTimeend() {
        return rebateTimeend;
    }

    public String getRebateTimefrom() {
        return rebateTimefrom;
    }

    public String getSex() {
        return sex;
    }

    public int getState() {
        return state;
    }

    public String getTags() {
        return tags;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getYuexin() {
        return yuexin;
    }

    /**
     * Appends to mArraylist without clearing it. If "items" is missing or an element is not an
     * object, the stack trace is printed and the list keeps the items added before the failure.
     */
    public void getZhaopinList(ArrayList<ZhaopinItem> mArraylist, JSONObject jsonObject) {
        try {
            JSONArray itemsArray=jsonObject.getJSONArray("items");
            for(int i=0;i<itemsArray.length();i++) {
                JSONObject tmJson=itemsArray.getJSONObject(i);
                // yuexin is the two wage values joined by "-", e.g. gongzi1 "3000" and gongzi2
                // "5000" give "3000-5000". "addtime" is reformatted through
                // AppUtils.getTimeMonthDay with the pattern "MM-dd", and "remainamout" fills
                // MoneyState.
                ZhaopinItem zhaopinItem=new ZhaopinItem(tmJson.optLong("fid"), tmJson.optLong("id"), tmJson.optString("title"),
                        getAddr(tmJson),tmJson.optString("company"), tmJson.optString("gongzi1")+"-"+
                        tmJson.optString("gongzi2"),
                        tmJson.optString("tags"), AppUtils.getTimeMonthDay(tmJson.optString("addtime"),"MM-dd"),false,
                        tmJson.optInt("state"),tmJson.optInt("passed"), tmJson.optString("fanlivalidstart"),
                        tmJson.optString("fanlivalidend"),tmJson.optInt("remainamout"),tmJson.optInt("ismy"),
                        tmJson.optString("baoming"),tmJson.optString("cishu"),tmJson.optInt("jiedancount"));
                // Index 0 becomes zpMoney and index 1 becomes manageMoney, so the returned array
                // needs at least two elements; fewer makes the indexing throw, which ends the loop
                // through the catch.
                String[] getItems=AppUtils.getZpMoney(tmJson);
                // Writes to this parsing object, not to zhaopinItem, so each pass overwrites the
                // previous element's array.
                this.getOut=getItems;
                zhaopinItem.setZpMoney(getItems[0]);
                zhaopinItem.setManageMoney(getItems[1]);
                zhaopinItem.setAllowance(tmJson.optInt("isbutie"));
                zhaopinItem.setAllowanceMoney(tmJson.optString("butiemoney"));
                // optInt turns a missing age bound into 0, so age1 18 and age2 35 give "    年龄  18
                // - 35岁", while missing bounds give "    年龄  0 - 0岁".
                zhaopinItem.setAge("    年龄  "+ tmJson.optInt("age1")+" - "+tmJson.optInt("age2")+"岁");
                // The raw "sex" value is placed after a fixed label, with no mapping of codes.
                zhaopinItem.setSex("性别  "+tmJson.optString("sex"));
                zhaopinItem.setDetailUrl(tmJson.optString("url"));
                zhaopinItem.setIsZiying(tmJson.optInt("iszhiying"));
                mArraylist.add(zhaopinItem);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public String getZpMoney() {
        return zpMoney;
    }


    public boolean isIscheckbox() {
        return ischeckbox;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAllowance(int allowance) {
        this.allowance = allowance;
    }

    public void setAllowanceMoney(String allowanceMoney) {
        this.allowanceMoney = allowanceMoney;
    }

    public void setAllowanceTitle(String allowanceTitle) {
        this.allowanceTitle = allowanceTitle;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public void setGetOut(String[] getOut) {
        this.getOut = getOut;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsMy(int isMy) {
        this.isMy = isMy;
    }

    public void setIsZiying(int isZiying) {
        this.isZiying = isZiying;
    }

    public void setIscheckbox(boolean ischeckbox) {
        this.ischeckbox = ischeckbox;
    }

    public void setJiedancount(int jiedancount) {
        this.jiedancount = jiedancount;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public void setManageMoney(String manageMoney) {
        this.manageMoney = manageMoney;
    }

    public void setMoneyState(int moneyState) {
        MoneyState = moneyState;
    }

    public void setOldBaoMing(String oldBaoMing) {
        this.oldBaoMing = oldBaoMing;
    }

    public void setPassed(int passed) {
        this.passed = passed;
    }

    public void setRebateTimeend(String rebateTimeend) {
        this.rebateTimeend = rebateTimeend;
    }

    public void setRebateTimefrom(String rebateTimefrom) {
        this.rebateTimefrom = rebateTimefrom;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYuexin(String yuexin) {
        this.yuexin = yuexin;
    }

    public void setZpMoney(String zpMoney) {
        this.zpMoney = zpMoney;
    }

}
