/*
 * Describes one person together with the company, post and channel linked to them. Company, Post
 * and Channel values, including pay and day tiers, are flattened into plain String and int fields,
 * and the type is mapped to a "people" table by the Table annotation. The full constructor copies
 * those values and derives pinYinSort. The no-arg constructor and setters are what
 * createFromParcel uses. writeToParcel and CREATOR move all 44 fields in one fixed order, so the
 * two must change together.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tool.libirary.db.annotation.Ignore;
import com.tool.libirary.db.annotation.Table;
import com.alnonor.libirary.utils.EmptyUtil;

/**
 * @Name:People
 * @Description: 人员数据模型
 */
@Table(name = "people")
public class People implements Parcelable {

    private String userId;//人员Id
    private String name;//姓名
    private String idCard;//身份证
    private String phone;//电话号码
    private int sex;//性别
    private int type;//类型
    private String remarks;//备注
    private String pinYin;//姓名拼音
    /**
     * Only the full constructor derives this value. setPinYin does not touch it, so a later pinYin
     * change leaves the old sort letter unless setPinYinSort is also called.
     */
    private String pinYinSort;//排序用首字母，拼音为空时为 #

    /**
     * The id and name are copied from a Company object when the object is built. No reference is
     * kept, so later changes to that Company do not show up here.
     */
    private String companyId;
    private String companyName;

    /**
     * These values are copied from Post. postSex is a String, while the person's own sex is an
     * int.
     */
    private String postId;
    private String postRecruitId;
    private String postHistoryRecruitId;
    private String postName;
    private String postSex;

    /**
     * These values are copied from Channel. The type and online flags are stored as ints, the rest
     * as strings.
     */
    private String channelId;
    private String channelName;
    private String channelPhone;
    private int channelType;
    private int channelOnline;

    /**
     * Each of these sixteen values comes from the Post getter with the same name. The plain and
     * women-prefixed day and pay values form two parallel sets of three, followed by four manager
     * values.
     */
    private int day1;
    private int day2;
    private int day3;
    private int pay1;
    private int pay2;
    private int pay3;
    private int womenDay1;
    private int womenDay2;
    private int womenDay3;
    private int womenPay1;
    private int womenPay2;
    private int womenPay3;
    private int managerMoney;
    private int managerMonth;
    private int managerDate;
    private int managerDay;

    /**
     * Unlike the tiers above, these values come from Channel, not Post. They mirror the names of
     * the pay tiers and managerMoney with an "add" prefix.
     */
    private int addPay1;
    private int addPay2;
    private int addPay3;
    private int addWomenPay1;
    private int addWomenPay2;
    private int addWomenPay3;
    private int addManagerMoney;


    /**
     * Strings start as null and ints as 0. createFromParcel relies on this constructor and then
     * sets every field.
     */
    public People() {
    }

    /**
     * company, post and channel must be non-null, because their getters are called directly.
     * remarks is not a parameter, so it stays null until setRemarks is called.
     */
    public People(String userId, String name, String idCard, String phone, int sex, int type, String pinYin, Company company, Post post, Channel channel) {
        this.userId = userId;
        this.name = name;
        this.idCard = idCard;
        this.phone = phone;
        this.sex = sex;
        this.type = type;
        this.pinYin = pinYin;
        // When EmptyUtil.isEmpty reports pinYin as empty, the sort key is "#". Otherwise it is the
        // first character upper-cased: "zhangsan" gives "Z", and "li" gives "L". A leading digit
        // is kept unchanged.
        this.pinYinSort = EmptyUtil.isEmpty(pinYin) ? "#" : pinYin.substring(0, 1).toUpperCase();
        this.companyId = company.getId();
        this.companyName = company.getName();
        this.postId = post.getId();
        this.postRecruitId = post.getRecruitId();
        this.postHistoryRecruitId = post.getHistoryRecruitId();
        this.postName = post.getName();
        this.postSex = post.getSex();
        this.channelId = channel.getId();
        this.channelName = channel.getName();
        this.channelPhone = channel.getPhone();
        this.channelType = channel.getType();
        this.channelOnline = channel.getOnline();
        this.day1 = post.getDay1();
        this.day2 = post.getDay2();
        this.day3 = post.getDay3();
        this.pay1 = post.getPay1();
        this.pay2 = post.getPay2();
        this.pay3 = post.getPay3();
        this.womenDay1 = post.getWomenDay1();
        this.womenDay2 = post.getWomenDay2();
        this.womenDay3 = post.getWomenDay3();
        this.womenPay1 = post.getWomenPay1();
        this.womenPay2 = post.getWomenPay2();
        this.womenPay3 = post.getWomenPay3();
        this.managerMoney = post.getManagerMoney();
        this.managerMonth = post.getManagerMonth();
        this.managerDate = post.getManagerDate();
        this.managerDay = post.getManagerDay();
        // From here on the source switches from post to channel, which supplies the seven add
        // values.
        this.addPay1 = channel.getAddPay1();
        this.addPay2 = channel.getAddPay2();
        this.addPay3 = channel.getAddPay3();
        this.addWomenPay1 = channel.getAddWomenPay1();
        this.addWomenPay2 = channel.getAddWomenPay2();
        this.addWomenPay3 = channel.getAddWomenPay3();
        this.addManagerMoney = channel.getAddManagerMoney();
    }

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

    /**
     * This stores the value only; pinYinSort keeps whatever it held before.
     */
    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getPinYinSort() {
        return pinYinSort;
    }

    /**
     * This lets a caller keep the sort key consistent after setPinYin, or set one that differs
     * from the derived rule.
     */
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

    /**
     * 0 means no file descriptors are written; the contents are only strings and ints.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This writes 44 values, strings with writeString (null is allowed) and ints with writeInt.
     * The sequence is the parcel format that createFromParcel reads back step by step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.idCard);
        dest.writeString(this.phone);
        // sex and type sit between phone and remarks. The reader must call readInt at exactly this
        // point, or every later value shifts.
        dest.writeInt(this.sex);
        dest.writeInt(this.type);
        dest.writeString(this.remarks);
        dest.writeString(this.pinYin);
        // pinYinSort is written as stored, not recomputed, so a stale or hand-set key travels
        // unchanged.
        dest.writeString(this.pinYinSort);
        dest.writeString(this.companyId);
        dest.writeString(this.companyName);
        dest.writeString(this.postId);
        dest.writeString(this.postRecruitId);
        dest.writeString(this.postHistoryRecruitId);
        dest.writeString(this.postName);
        dest.writeString(this.postSex);
        dest.writeString(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.channelPhone);
        // The two channel ints follow the three channel strings. This String-then-int boundary
        // must match on the read side.
        dest.writeInt(this.channelType);
        dest.writeInt(this.channelOnline);
        dest.writeInt(this.day1);
        dest.writeInt(this.day2);
        dest.writeInt(this.day3);
        dest.writeInt(this.pay1);
        dest.writeInt(this.pay2);
        dest.writeInt(this.pay3);
        dest.writeInt(this.womenDay1);
        dest.writeInt(this.womenDay2);
        dest.writeInt(this.womenDay3);
        dest.writeInt(this.womenPay1);
        dest.writeInt(this.womenPay2);
        dest.writeInt(this.womenPay3);
        dest.writeInt(this.managerMoney);
        dest.writeInt(this.managerMonth);
        dest.writeInt(this.managerDate);
        dest.writeInt(this.managerDay);
        // The channel add values are written last, in the same order as the fields are declared.
        dest.writeInt(this.addPay1);
        dest.writeInt(this.addPay2);
        dest.writeInt(this.addPay3);
        dest.writeInt(this.addWomenPay1);
        dest.writeInt(this.addWomenPay2);
        dest.writeInt(this.addWomenPay3);
        dest.writeInt(this.addManagerMoney);
    }

    /**
     * CREATOR is the only field carrying the db library's Ignore annotation; the Parcelable
     * contract requires it to be public, static and named CREATOR.
     */
    @Ignore
    public static final Creator<People> CREATOR = new Creator<People>() {
        @Override
        public People createFromParcel(Parcel source) {
            // Values go back in through setters, so pinYinSort comes from the parcel and is not
            // derived from pinYin again.
            People people = new People();
            people.setUserId(source.readString());
            people.setName(source.readString());
            people.setIdCard(source.readString());
            people.setPhone(source.readString());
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
            // channelType and channelOnline are read as ints, matching writeInt in writeToParcel.
            people.setChannelType(source.readInt());
            people.setChannelOnline(source.readInt());
            people.setDay1(source.readInt());
            people.setDay2(source.readInt());
            people.setDay3(source.readInt());
            people.setPay1(source.readInt());
            people.setPay2(source.readInt());
            people.setPay3(source.readInt());
            people.setWomenDay1(source.readInt());
            people.setWomenDay2(source.readInt());
            people.setWomenDay3(source.readInt());
            people.setWomenPay1(source.readInt());
            people.setWomenPay2(source.readInt());
            people.setWomenPay3(source.readInt());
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
            // addManagerMoney is the last value written, so reading it here consumes this object's
            // whole section of the parcel.
            people.setAddManagerMoney(source.readInt());
            return people;
        }

        @Override
        public People[] newArray(int size) {
            // Every slot of the returned array is null until Parcel fills it with
            // createFromParcel.
            return new People[size];
        }
    };
}
