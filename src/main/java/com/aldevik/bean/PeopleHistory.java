/*
 * Holds a copy of one person's record together with a time string, for storage under a named table
 * and for passing between Android components as a Parcelable. The constructor taking a People
 * copies all 44 person fields, and the caller supplies time. writeToParcel writes all 45 fields in
 * declaration order. CREATOR.createFromParcel rebuilds an instance through the no-argument
 * constructor and the setters, reading in that same order. Parcel stores bare values with no field
 * names, so the write sequence and the read sequence must change together. The accessors in
 * between are plain reads and writes with no checks.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tool.libirary.db.annotation.Ignore;
import com.tool.libirary.db.annotation.Table;

/**
 * The db library's Table annotation ties this class to the name people_history. Implementing
 * Parcelable lets an instance be put into an Intent or Bundle and rebuilt on the other side.
 */
@Table(name = "people_history")
public class PeopleHistory implements Parcelable {

    /**
     * Identity and contact strings may be null. Parcel.writeString and readString carry a null
     * through unchanged, so a null survives a round trip.
     */
    private String userId;
    private String name;
    private String idCard;
    private String phone;
    /**
     * sex and type are ints, but postSex further down is a String. The class never converts
     * between these forms; each value is stored exactly as People returns it.
     */
    private int sex;
    private int type;
    private String remarks;
    private String pinYin;
    private String pinYinSort;
    /**
     * The company, post and channel fields are copied straight from People. Nothing here checks
     * that an id matches its name.
     */
    private String companyId;
    private String companyName;
    private String postId;
    private String postRecruitId;
    private String postHistoryRecruitId;
    private String postName;
    private String postSex;
    private String channelId;
    private String channelName;
    private String channelPhone;
    private int channelType;
    private int channelOnline;

    /**
     * There are three numbered day and pay pairs. The class gives them no meaning, range or unit
     * and keeps whatever ints People reports, negatives and zero included.
     */
    private int day1;
    private int day2;
    private int day3;
    private int pay1;
    private int pay2;
    private int pay3;

    /**
     * These six fields mirror the day and pay fields above one for one. In the Parcel they are
     * written right after pay3, in the same 1, 2, 3 order.
     */
    private int womenDay1;
    private int womenDay2;
    private int womenDay3;
    private int womenPay1;
    private int womenPay2;
    private int womenPay3;

    /**
     * The four manager values are plain ints. No relation between them is enforced, so
     * managerMonth, managerDate and managerDay can hold any combination.
     */
    private int managerMoney;
    private int managerMonth;
    private int managerDate;
    private int managerDay;

    /**
     * This group pairs with pay1 to pay3, womenPay1 to womenPay3 and managerMoney, seven fields in
     * the same relative order. Nothing here adds them to those fields; each is stored separately.
     */
    private int addPay1;
    private int addPay2;
    private int addPay3;
    private int addWomenPay1;
    private int addWomenPay2;
    private int addWomenPay3;
    private int addManagerMoney;

    /**
     * This is the only field not taken from People. It is also the last value written to and read
     * from the Parcel.
     */
    private String time; // 时间段

    /**
     * Leaves every String null and every int 0. createFromParcel relies on this constructor and
     * then fills each field through its setter.
     */
    public PeopleHistory() {
        // 默认构造函数
    }

    /**
     * Takes a snapshot of people at call time. The fields are Strings and ints, so later setter
     * calls on that People object do not change this copy. A null people throws
     * NullPointerException at the first getter. A null time is stored as null.
     */
    public PeopleHistory(People people, String time) {
        this.userId = people.getUserId();
        this.name = people.getName();
        this.idCard = people.getIdCard();
        this.phone  = people.getPhone();
        this.sex = people.getSex();
        this.type = people.getType();
        this.remarks    = people.getRemarks();
        this.pinYin     = people.getPinYin();
        this.pinYinSort = people.getPinYinSort();

        this.companyId   = people.getCompanyId();
        this.companyName = people.getCompanyName();

        this.postId        = people.getPostId();
        this.postRecruitId = people.getPostRecruitId();
        this.postHistoryRecruitId = people.getPostHistoryRecruitId();

        this.postName  = people.getPostName();
        this.postSex   = people.getPostSex();
        this.channelId = people.getChannelId();
        this.channelName  = people.getChannelName();
        this.channelPhone = people.getChannelPhone();
        this.channelType  = people.getChannelType();
        this.channelOnline = people.getChannelOnline();

        // The three day and pay pairs keep their positions, so day1 here still pairs with pay1, as
        // it does on People.
        this.day1 = people.getDay1();
        this.day2 = people.getDay2();
        this.day3 = people.getDay3();

        this.pay1 = people.getPay1();
        this.pay2 = people.getPay2();
        this.pay3 = people.getPay3();

        this.womenDay1 = people.getWomenDay1();
        this.womenDay2 = people.getWomenDay2();
        this.womenDay3 = people.getWomenDay3();
        this.womenPay1 = people.getWomenPay1();
        this.womenPay2 = people.getWomenPay2();
        this.womenPay3 = people.getWomenPay3();

        this.managerMoney = people.getManagerMoney();
        this.managerMonth = people.getManagerMonth();
        this.managerDate  = people.getManagerDate();
        this.managerDay   = people.getManagerDay();

        // The add values are copied apart from the base pay values above. A People whose pay1 is
        // 100 and addPay1 is 20 gives 100 and 20 here, not a combined 120.
        this.addPay1      = people.getAddPay1();
        this.addPay2      = people.getAddPay2();
        this.addPay3      = people.getAddPay3();
        this.addWomenPay1 = people.getAddWomenPay1();
        this.addWomenPay2 = people.getAddWomenPay2();
        this.addWomenPay3 = people.getAddWomenPay3();
        this.addManagerMoney = people.getAddManagerMoney();

        // time is assigned last, after all the People values. It does not depend on them.
        this.time = time;
    }

    /**
     * The accessors below do no validation or conversion. createFromParcel calls the setters in
     * Parcel order, so renaming a setter means updating that reader too.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getPinYinSort() {
        return pinYinSort;
    }

    public void setPinYinSort(String pinYinSort) {
        this.pinYinSort = pinYinSort;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostRecruitId() {
        return postRecruitId;
    }

    public void setPostRecruitId(String postRecruitId) {
        this.postRecruitId = postRecruitId;
    }

    public String getPostHistoryRecruitId() {
        return postHistoryRecruitId;
    }

    public void setPostHistoryRecruitId(String postHistoryRecruitId) {
        this.postHistoryRecruitId = postHistoryRecruitId;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getPostSex() {
        return postSex;
    }

    public void setPostSex(String postSex) {
        this.postSex = postSex;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelPhone() {
        return channelPhone;
    }

    public void setChannelPhone(String channelPhone) {
        this.channelPhone = channelPhone;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getChannelOnline() {
        return channelOnline;
    }

    public void setChannelOnline(int channelOnline) {
        this.channelOnline = channelOnline;
    }

    public int getDay1() {
        return day1;
    }

    public void setDay1(int day1) {
        this.day1 = day1;
    }

    public int getDay2() {
        return day2;
    }

    public void setDay2(int day2) {
        this.day2 = day2;
    }

    public int getDay3() {
        return day3;
    }

    public void setDay3(int day3) {
        this.day3 = day3;
    }

    public int getPay1() {
        return pay1;
    }

    public void setPay1(int pay1) {
        this.pay1 = pay1;
    }

    public int getPay2() {
        return pay2;
    }

    public void setPay2(int pay2) {
        this.pay2 = pay2;
    }

    public int getPay3() {
        return pay3;
    }

    public void setPay3(int pay3) {
        this.pay3 = pay3;
    }

    public int getWomenDay1() {
        return womenDay1;
    }

    public void setWomenDay1(int womenDay1) {
        this.womenDay1 = womenDay1;
    }

    public int getWomenDay2() {
        return womenDay2;
    }

    public void setWomenDay2(int womenDay2) {
        this.womenDay2 = womenDay2;
    }

    public int getWomenDay3() {
        return womenDay3;
    }

    public void setWomenDay3(int womenDay3) {
        this.womenDay3 = womenDay3;
    }

    public int getWomenPay1() {
        return womenPay1;
    }

    public void setWomenPay1(int womenPay1) {
        this.womenPay1 = womenPay1;
    }

    public int getWomenPay2() {
        return womenPay2;
    }

    public void setWomenPay2(int womenPay2) {
        this.womenPay2 = womenPay2;
    }

    public int getWomenPay3() {
        return womenPay3;
    }

    public void setWomenPay3(int womenPay3) {
        this.womenPay3 = womenPay3;
    }

    public int getManagerMoney() {
        return managerMoney;
    }

    public void setManagerMoney(int managerMoney) {
        this.managerMoney = managerMoney;
    }

    public int getManagerMonth() {
        return managerMonth;
    }

    public void setManagerMonth(int managerMonth) {
        this.managerMonth = managerMonth;
    }

    public int getManagerDate() {
        return managerDate;
    }

    public void setManagerDate(int managerDate) {
        this.managerDate = managerDate;
    }

    public int getManagerDay() {
        return managerDay;
    }

    public void setManagerDay(int managerDay) {
        this.managerDay = managerDay;
    }

    public int getAddPay1() {
        return addPay1;
    }

    public void setAddPay1(int addPay1) {
        this.addPay1 = addPay1;
    }

    public int getAddPay2() {
        return addPay2;
    }

    public void setAddPay2(int addPay2) {
        this.addPay2 = addPay2;
    }

    public int getAddPay3() {
        return addPay3;
    }

    public void setAddPay3(int addPay3) {
        this.addPay3 = addPay3;
    }

    public int getAddWomenPay1() {
        return addWomenPay1;
    }

    public void setAddWomenPay1(int addWomenPay1) {
        this.addWomenPay1 = addWomenPay1;
    }

    public int getAddWomenPay2() {
        return addWomenPay2;
    }

    public void setAddWomenPay2(int addWomenPay2) {
        this.addWomenPay2 = addWomenPay2;
    }

    public int getAddWomenPay3() {
        return addWomenPay3;
    }

    public void setAddWomenPay3(int addWomenPay3) {
        this.addWomenPay3 = addWomenPay3;
    }

    public int getAddManagerMoney() {
        return addManagerMoney;
    }

    public void setAddManagerMoney(int addManagerMoney) {
        this.addManagerMoney = addManagerMoney;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns 0 because writeToParcel writes only Strings and ints and no file descriptors, so the
     * CONTENTS_FILE_DESCRIPTOR bit does not apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 18 Strings and 27 ints in declaration order and ignores flags. If a new field were
     * written right after phone but not read, readInt for sex would take that new value and every
     * later field would shift by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(idCard);
        dest.writeString(phone);
        // The ints sex and type sit between two runs of Strings. The reader must use readInt at
        // exactly these positions, or the bytes are read as the wrong type.
        dest.writeInt(sex);
        dest.writeInt(type);
        dest.writeString(remarks);
        dest.writeString(pinYin);
        dest.writeString(pinYinSort);
        dest.writeString(companyId);
        dest.writeString(companyName);
        dest.writeString(postId);
        dest.writeString(postRecruitId);
        dest.writeString(postHistoryRecruitId);
        dest.writeString(postName);
        dest.writeString(postSex);
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(channelPhone);
        // channelType and channelOnline begin a run of 26 ints that lasts until addManagerMoney.
        // Only the time String follows them.
        dest.writeInt(channelType);
        dest.writeInt(channelOnline);
        dest.writeInt(day1);
        dest.writeInt(day2);
        dest.writeInt(day3);
        dest.writeInt(pay1);
        dest.writeInt(pay2);
        dest.writeInt(pay3);
        dest.writeInt(womenDay1);
        dest.writeInt(womenDay2);
        dest.writeInt(womenDay3);
        dest.writeInt(womenPay1);
        dest.writeInt(womenPay2);
        dest.writeInt(womenPay3);
        dest.writeInt(managerMoney);
        dest.writeInt(managerMonth);
        dest.writeInt(managerDate);
        dest.writeInt(managerDay);
        dest.writeInt(addPay1);
        dest.writeInt(addPay2);
        dest.writeInt(addPay3);
        dest.writeInt(addWomenPay1);
        dest.writeInt(addWomenPay2);
        dest.writeInt(addWomenPay3);
        dest.writeInt(addManagerMoney);
        // time goes last so that it lines up with the final readString in createFromParcel.
        dest.writeString(time);
    }

    /**
     * Android locates the unparceling factory through a public static final field named CREATOR.
     * Renaming it or making it non-static breaks reading a PeopleHistory back from a Parcel.
     */
    @Ignore
    public static final Parcelable.Creator<PeopleHistory> CREATOR = new Creator<PeopleHistory>() {

        @Override
        public PeopleHistory[] newArray(int size) {
            return new PeopleHistory[size];
        }

        @Override
        public PeopleHistory createFromParcel(Parcel source) {
            PeopleHistory people = new PeopleHistory();

            people.setUserId(source.readString());
            people.setName(source.readString());
            people.setIdCard(source.readString());
            people.setPhone(source.readString());
            // sex and type are read as ints at the fifth and sixth positions, just as they were
            // written.
            people.setSex(source.readInt());
            people.setType(source.readInt());
            people.setRemarks(source.readString());
            people.setPinYin(source.readString());
            people.setPinYinSort(source.readString());
            people.setCompanyId(source.readString());
            people.setCompanyName(source.readString());
            people.setPostId(source.readString());
            people.setPostRecruitId(source.readString());
            people.setPostHistoryRecruitId(source.readString());
            people.setPostName(source.readString());
            people.setPostSex(source.readString());
            people.setChannelId(source.readString());
            people.setChannelName(source.readString());
            people.setChannelPhone(source.readString());
            // The reads switch to ints here after 19 Strings, matching the writes of channelType
            // and channelOnline.
            people.setChannelType(source.readInt());
            people.setChannelOnline(source.readInt());
            people.setDay1(source.readInt());
            people.setDay2(source.readInt());
            people.setDay3(source.readInt());
            people.setPay1(source.readInt());
            people.setPay2(source.readInt());
            people.setPay3(source.readInt());

            // The women values follow pay3 directly, in the order Day1 to Day3, then Pay1 to Pay3,
            // as written.
            people.setWomenDay1(source.readInt());
            people.setWomenDay2(source.readInt());
            people.setWomenDay3(source.readInt());
            people.setWomenPay1(source.readInt());
            people.setWomenPay2(source.readInt());
            people.setWomenPay3(source.readInt());

            // The manager fields and the seven add fields close the run of ints, in the order they
            // were written.
            people.setManagerMoney(source.readInt());
            people.setManagerMonth(source.readInt());
            people.setManagerDate(source.readInt());
            people.setManagerDay(source.readInt());
            people.setAddPay1(source.readInt());
            people.setAddPay2(source.readInt());
            people.setAddPay3(source.readInt());
            people.setAddWomenPay1(source.readInt());
            people.setAddWomenPay2(source.readInt());
            people.setAddWomenPay3(source.readInt());
            people.setAddManagerMoney(source.readInt());

            // time is read last. The finished instance holds all 45 values taken from source.
            people.setTime(source.readString());
            return people;
        }
    };
}
