/*
 * Holds one flat record that combines a person with company, post, channel, pay-schedule and
 * price-difference values. It is mapped by the db library's @Table annotation to the
 * people_success_history table and passed between Android components as a Parcelable. An instance
 * is built in one of three ways: the People constructor copies every field but takes time from its
 * caller, the PeopleHistory constructor copies every field including time, and CREATOR rebuilds an
 * object from a Parcel. writeToParcel and createFromParcel share one fixed sequence of 18 Strings
 * and 27 ints, so any change to one must be mirrored in the other.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tool.libirary.db.annotation.Ignore;
import com.tool.libirary.db.annotation.Table;

@Table(name = "people_success_history")
public class PeopleSuccessHistory implements Parcelable {
    /**
     * An object made with the no-arg constructor keeps the Java defaults (null for each String, 0
     * for each int) until a setter runs; CREATOR overwrites all 45 of them.
     */
    private String userId;
    private String name;
    private String idCard;
    private String phone;
    /**
     * sex and type are ints here, while postSex further down is a String; this class keeps them in
     * separate fields and never compares or converts one into the other.
     */
    private int sex;
    private int type;
    private String remarks;
    /**
     * pinYin and pinYinSort are only ever copied from a source object or a Parcel; nothing in this
     * class derives them from name.
     */
    private String pinYin;
    private String pinYinSort;

    /**
     * 公司信息
     */
    private String companyId;
    private String companyName;

    /**
     * 岗位信息
     */
    private String postId;
    private String postRecruitId;
    /**
     * 历史招聘Id
     */
    private String postHistoryRecruitId;
    private String postName;
    private String postSex;

    /**
     * 渠道信息
     */
    private String channelId;
    private String channelName;
    private String channelPhone;
    /**
     * channelType and channelOnline are the only ints in the channel group, so they travel through
     * the Parcel with writeInt/readInt while the other three channel values use the String calls.
     */
    private int channelType;
    private int channelOnline;

    /**
     * 付款及补贴
     */
    private int day1;
    /**
     * The day, pay, womenDay and womenPay values are twelve independent ints; this class applies
     * no range or ordering rule to them, so any int, including a negative one, is stored and
     * parcelled as given.
     */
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
    /**
     * The four manager values always move as a block in this order (money, month, date, day) in
     * both copy constructors and both Parcel methods.
     */
    private int managerMoney;
    private int managerMonth;
    private int managerDate;
    private int managerDay;

    /**
     * 补差价
     */
    private int addPay1;
    private int addPay2;
    private int addPay3;
    private int addWomenPay1;
    private int addWomenPay2;
    private int addWomenPay3;
    private int addManagerMoney;

    /**
     * 更新的时间
     */
    private String time;

    /**
     * Android finds the Parcelable factory by this exact public static field name, so renaming it
     * breaks rebuilding objects from a Parcel.
     */
    @Ignore
    public static final Creator<PeopleSuccessHistory> CREATOR = new Creator<PeopleSuccessHistory>() {
        @Override
        public PeopleSuccessHistory createFromParcel(Parcel source) {
            // Starts from the no-arg constructor and fills the object through setters, so the
            // rebuilt object only matches the written one while each setter stays a plain
            // assignment.
            PeopleSuccessHistory people = new PeopleSuccessHistory();
            people.setUserId(source.readString());
            people.setName(source.readString());
            people.setIdCard(source.readString());
            people.setPhone(source.readString());
            // sex and type are the 5th and 6th values read and the first two ints, matching the
            // two writeInt calls that follow phone in writeToParcel.
            people.setSex(source.readInt());
            people.setType(source.readInt());
            people.setRemarks(source.readString());
            people.setPinYin(source.readString());
            people.setPinYinSort(source.readString());

            /**
             * 公司信息
             */
            people.setCompanyId(source.readString());
            people.setCompanyName(source.readString());

            /**
             * 岗位信息
             */
            people.setPostId(source.readString());
            // postRecruitId and postHistoryRecruitId are both Strings, so swapping their order on
            // only one side would raise no error and would silently exchange the two ids.
            people.setPostRecruitId(source.readString());
            people.setPostHistoryRecruitId(source.readString());
            people.setPostName(source.readString());
            people.setPostSex(source.readString());

            /**
             * 渠道信息
             */
            people.setChannelId(source.readString());
            people.setChannelName(source.readString());
            people.setChannelPhone(source.readString());
            // These are the 20th and 21st values read and the first ints after the run of eight
            // Strings that starts at companyId.
            people.setChannelType(source.readInt());
            people.setChannelOnline(source.readInt());

            /**
             * 付款及补贴
             */
            people.setDay1(source.readInt());
            // The pay block is 16 consecutive ints (day1..3, pay1..3, womenDay1..3, womenPay1..3,
            // then the four manager values) and must stay in the same order as in writeToParcel.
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

            /**
             * 补差价
             */
            people.setAddPay1(source.readInt());
            // The seven add values are read as ints 38 to 44 of the sequence, just before the
            // final String.
            people.setAddPay2(source.readInt());
            people.setAddPay3(source.readInt());
            people.setAddWomenPay1(source.readInt());
            people.setAddWomenPay2(source.readInt());
            people.setAddWomenPay3(source.readInt());
            people.setAddManagerMoney(source.readInt());
            // time is the 45th and last value read, matching the final writeString in
            // writeToParcel.
            people.setTime(source.readString());
            return people;
        }

        @Override
        public PeopleSuccessHistory[] newArray(int size) {
            // Returns an array of the requested length with every slot null; Parcel uses it when
            // reading typed arrays of this class.
            return new PeopleSuccessHistory[size];
        }
    };

    /**
     * Needed by CREATOR, which creates an empty object and then fills it through setters.
     */
    public PeopleSuccessHistory() {
    }

    /**
     * People -> PeopleSuccessHistory
     */
    public PeopleSuccessHistory(People people, String time) {
        this.userId = people.getUserId();
        this.name = people.getName();
        this.idCard = people.getIdCard();
        this.phone = people.getPhone();
        this.sex = people.getSex();
        this.type = people.getType();
        this.remarks = people.getRemarks();
        this.pinYin = people.getPinYin();
        this.pinYinSort = people.getPinYinSort();

        /**
         * 公司信息
         */
        this.companyId = people.getCompanyId();
        this.companyName = people.getCompanyName();

        /**
         * 岗位信息
         */
        this.postId = people.getPostId();
        this.postRecruitId = people.getPostRecruitId();
        this.postHistoryRecruitId = people.getPostHistoryRecruitId();
        this.postName = people.getPostName();
        this.postSex = people.getPostSex();

        /**
         * 渠道信息
         */
        this.channelId = people.getChannelId();
        this.channelName = people.getChannelName();
        this.channelPhone = people.getChannelPhone();
        this.channelType = people.getChannelType();
        this.channelOnline = people.getChannelOnline();

        /**
         * 付款及补贴
         */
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
        this.managerDate = people.getManagerDate();
        this.managerDay = people.getManagerDay();

        /**
         * 补差价
         */
        this.addPay1 = people.getAddPay1();
        this.addPay2 = people.getAddPay2();
        this.addPay3 = people.getAddPay3();
        this.addWomenPay1 = people.getAddWomenPay1();
        this.addWomenPay2 = people.getAddWomenPay2();
        this.addWomenPay3 = people.getAddWomenPay3();
        this.addManagerMoney = people.getAddManagerMoney();
        // time is the only value not taken from people; passing null stores null, and
        // writeToParcel later writes it as a null String.
        this.time = time;
    }

    /**
     * Uses the same field-by-field copy as the People constructor, but time also comes from
     * history, so the result keeps the history record's own time. A field added to this class has
     * to be added here, in the People constructor, in CREATOR and in writeToParcel, or it is lost
     * on whichever path was missed.
     */
    public PeopleSuccessHistory(PeopleHistory history) {
        this.userId = history.getUserId();
        this.name = history.getName();
        this.idCard = history.getIdCard();
        this.phone = history.getPhone();
        this.sex = history.getSex();
        this.type = history.getType();
        this.remarks = history.getRemarks();
        this.pinYin = history.getPinYin();
        this.pinYinSort = history.getPinYinSort();

        /**
         * 公司信息
         */
        this.companyId = history.getCompanyId();
        this.companyName = history.getCompanyName();

        /**
         * 岗位信息
         */
        this.postId = history.getPostId();
        this.postRecruitId = history.getPostRecruitId();
        this.postHistoryRecruitId = history.getPostHistoryRecruitId();
        this.postName = history.getPostName();
        this.postSex = history.getPostSex();

        /**
         * 渠道信息
         */
        this.channelId = history.getChannelId();
        this.channelName = history.getChannelName();
        this.channelPhone = history.getChannelPhone();
        this.channelType = history.getChannelType();
        this.channelOnline = history.getChannelOnline();

        /**
         * 付款及补贴
         */
        this.day1 = history.getDay1();
        this.day2 = history.getDay2();
        this.day3 = history.getDay3();
        this.pay1 = history.getPay1();
        this.pay2 = history.getPay2();
        this.pay3 = history.getPay3();
        this.womenDay1 = history.getWomenDay1();
        this.womenDay2 = history.getWomenDay2();
        this.womenDay3 = history.getWomenDay3();
        this.womenPay1 = history.getWomenPay1();
        this.womenPay2 = history.getWomenPay2();
        this.womenPay3 = history.getWomenPay3();
        this.managerMoney = history.getManagerMoney();
        this.managerMonth = history.getManagerMonth();
        this.managerDate = history.getManagerDate();
        this.managerDay = history.getManagerDay();

        /**
         * 补差价
         */
        this.addPay1 = history.getAddPay1();
        this.addPay2 = history.getAddPay2();
        this.addPay3 = history.getAddPay3();
        this.addWomenPay1 = history.getAddWomenPay1();
        this.addWomenPay2 = history.getAddWomenPay2();
        this.addWomenPay3 = history.getAddWomenPay3();
        this.addManagerMoney = history.getAddManagerMoney();
        // Here time is taken from the source, unlike the People constructor, which takes it from
        // its caller.
        this.time = history.getTime();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(idCard);
        dest.writeString(phone);
        // The first two ints, which createFromParcel reads back into sex and type in the same
        // positions.
        dest.writeInt(sex);
        dest.writeInt(type);
        dest.writeString(remarks);
        dest.writeString(pinYin);
        dest.writeString(pinYinSort);

        /**
         * 公司信息
         */
        dest.writeString(companyId);
        dest.writeString(companyName);

        /**
         * 岗位信息
         */
        dest.writeString(postId);
        // These two ids are both Strings, so their relative order here must match createFromParcel
        // exactly, since a swap would not be detected.
        dest.writeString(postRecruitId);
        dest.writeString(postHistoryRecruitId);
        dest.writeString(postName);
        dest.writeString(postSex);

        /**
         * 渠道信息
         */
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(channelPhone);
        dest.writeInt(channelType);
        dest.writeInt(channelOnline);

        /**
         * 付款及补贴
         */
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

        /**
         * 补差价
         */
        dest.writeInt(addPay1);
        // The add values follow the manager values directly and come before time.
        dest.writeInt(addPay2);
        dest.writeInt(addPay3);
        dest.writeInt(addWomenPay1);
        dest.writeInt(addWomenPay2);
        dest.writeInt(addWomenPay3);
        dest.writeInt(addManagerMoney);
        // time is the last value written and must stay last, because createFromParcel reads it
        // last.
        dest.writeString(time);
    }
}
