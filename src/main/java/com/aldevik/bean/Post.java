/*
 * Holds a post's id, recruitId, historyRecruitId, name and sex as Strings plus 20 int settings,
 * and moves them between Android components as a Parcelable. An object is made empty and filled
 * through setters, built in one step by the 25-argument constructor, or rebuilt by CREATOR from a
 * Parcel. writeToParcel and createFromParcel share one fixed sequence of 5 Strings followed by 20
 * ints, so any change to the fields must be made in both methods.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Post implements Parcelable {
    /**
     * 关联岗位
     */
    private String id;
    /**
     * 关联岗位 招聘Id
     */
    private String recruitId;
    /**
     * 历史招聘Id
     */
    private String historyRecruitId;
    /**
     * 岗位名称
     */
    private String name;

    /**
     * 岗位性别要求
     */
    private String sex;

    /**
     * 是否通过
     */
    private int passed;

    /**
     * 是否启用
     */
    private int state;

    /**
     * 结算方式
     */
    private int settleType;
    /**
     * recruitDay is parcelled immediately after settleType, as the 4th int of the sequence.
     */
    private int recruitDay;

    /**
     * day1..day3 and pay1..pay3 are six independent ints; this class applies no range or ordering
     * rule between a day and its pay.
     */
    private int day1;
    private int day2;
    private int day3;

    private int pay1;
    private int pay2;
    private int pay3;

    /**
     * 女技工日工价  3个档期
     */
    private int womenDay1;
    private int womenDay2;
    private int womenDay3;

    /**
     * The women pay values follow the women day values in both Parcel methods and in the
     * constructor.
     */
    private int womenPay1;
    private int womenPay2;
    private int womenPay3;

    /**
     * 管理费
     */
    private int managerMoney;
    /**
     * The four manager values are the last ints written and read, in the order money, month, date,
     * day.
     */
    private int managerMonth;
    private int managerDate;
    private int managerDay;

    /**
     * Android finds the factory by this exact public static field name.
     */
    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel source) {
            Post post = new Post();
            post.setId(source.readString());
            post.setRecruitId(source.readString());
            post.setHistoryRecruitId(source.readString());
            post.setName(source.readString());
            post.setSex(source.readString());
            // passed is read before state, matching writeToParcel, which writes passed first.
            post.setPassed(source.readInt());
            post.setState(source.readInt());
            post.setSettleType(source.readInt());
            post.setRecruitDay(source.readInt());
            post.setDay1(source.readInt());
            post.setDay2(source.readInt());
            post.setDay3(source.readInt());
            post.setPay1(source.readInt());
            post.setPay2(source.readInt());
            post.setPay3(source.readInt());

            // The six women values are ints 11 to 16 of the sequence.
            post.setWomenDay1(source.readInt());
            post.setWomenDay2(source.readInt());
            post.setWomenDay3(source.readInt());
            post.setWomenPay1(source.readInt());
            post.setWomenPay2(source.readInt());
            post.setWomenPay3(source.readInt());

            // The manager block closes the sequence; nothing is read after managerDay.
            post.setManagerMoney(source.readInt());
            post.setManagerMonth(source.readInt());
            post.setManagerDate(source.readInt());
            post.setManagerDay(source.readInt());
            return post;
        }

        @Override
        public Post[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new Post[size];
        }
    };

    /**
     * Needed by CREATOR, which fills the empty object through setters.
     */
    public Post() {
    }

    /**
     * The parameter order puts state before passed, the opposite of the Parcel order, and both are
     * ints, so a caller who follows the Parcel order swaps the two values with no compile error.
     * For example, Post(id, r, h, n, s, 1, 0, ...) sets state to 1 and passed to 0.
     */
    public Post(String id, String recruitId, String historyRecruitId, String name, String sex, int state,int passed, int settleType, int recruitDay,
                int day1, int day2, int day3, int pay1, int pay2, int pay3, int womenDay1, int womenDay2, int womenDay3, int womenPay1, int womenPay2, int womenPay3, int managerMoney, int managerMonth, int managerDate, int managerDay) {
        this.id = id;
        this.recruitId = recruitId;
        this.historyRecruitId = historyRecruitId;
        this.name = name;
        this.sex = sex;
        this.state = state;
        // Assigned by name, so the state/passed parameter order has no effect on which field each
        // value reaches once it is inside the constructor.
        this.passed=passed;
        this.settleType = settleType;
        this.recruitDay = recruitDay;
        this.day1 = day1;
        this.day2 = day2;
        this.day3 = day3;
        this.pay1 = pay1;
        this.pay2 = pay2;
        this.pay3 = pay3;

        this.womenDay1 = womenDay1;
        this.womenDay2 = womenDay2;
        this.womenDay3 = womenDay3;
        this.womenPay1 = womenPay1;
        this.womenPay2 = womenPay2;
        this.womenPay3 = womenPay3;

        this.managerMoney = managerMoney;
        this.managerMonth = managerMonth;
        this.managerDate = managerDate;
        this.managerDay = managerDay;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecruitId() {
        return recruitId;
    }

    public void setRecruitId(String recruitId) {
        this.recruitId = recruitId;
    }

    public String getHistoryRecruitId() {
        return historyRecruitId;
    }

    public void setHistoryRecruitId(String historyRecruitId) {
        this.historyRecruitId = historyRecruitId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPassed() {
        return passed;
    }

    public void setPassed(int passed) {
        this.passed = passed;
    }

    public int getSettleType() {
        return settleType;
    }

    public void setSettleType(int settleType) {
        this.settleType = settleType;
    }

    public int getRecruitDay() {
        return recruitDay;
    }

    public void setRecruitDay(int recruitDay) {
        this.recruitDay = recruitDay;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(recruitId);
        dest.writeString(historyRecruitId);
        dest.writeString(name);
        dest.writeString(sex);
        // passed goes before state here and in createFromParcel; only the constructor lists them
        // in the other order.
        dest.writeInt(passed);
        dest.writeInt(state);
        dest.writeInt(settleType);
        dest.writeInt(recruitDay);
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

        // The manager values are the last four ints written, so createFromParcel must also read
        // them last.
        dest.writeInt(managerMoney);
        dest.writeInt(managerMonth);
        dest.writeInt(managerDate);
        dest.writeInt(managerDay);
    }
}
