/*
 * Channel record that is mapped to the "channel" table through the library annotations and is also
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * form a pair: four strings, then nine ints, in the same field order. Any new field must be added
 * at the same position in both, or every later value shifts into the wrong field. The
 * @Ignore-marked commission fields are still carried through the parcel.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tool.libirary.db.annotation.Ignore;
import com.tool.libirary.db.annotation.Table;

@Table(name = "channel")
public class Channel implements Parcelable {
	
	private String userId;  //用户ID
	private String id; //渠道ID
	private String name; //渠道名称
	private String phone; //联系电话
	private int type; // 12=渠道(账号属于某家渠道公司所属) 13=渠道经理(负责渠道数据的增删改)
	
	/**
	 * These commission ints sit between type and online in both parcel methods.
	 */
	@Ignore
	private int addPay1; // 默认提成=在职年费1 在读学费+学历警告
	@Ignore
	private int addPay2; // 默认提成=在职年费2
	@Ignore
	private int addPay3; // 默认提成=在职年费3
	@Ignore
	private int addWomenPay1; // (不管此字段)默认提成=女生折扣年费1 在读学费+学历警告
	@Ignore
	private int addWomenPay2; // (不管此字段)默认提成=女生折扣年费2
	@Ignore	
	private int addWomenPay3; // (不管此字段)默认提成=女生折扣年费3
	@Ignore
	private int addManagerMoney; // 渠道经理提成（默认）
	private int online; // 1=上线 0=下线
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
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
	public int getOnline() {
		return online;
	}
	public void setOnline(int online) {
		this.online = online;
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeInt(type);
		dest.writeInt(addPay1);
		dest.writeInt(addPay2);
		dest.writeInt(addPay3);
		dest.writeInt(addWomenPay1);
		dest.writeInt(addWomenPay2);
		dest.writeInt(addWomenPay3);
		dest.writeInt(addManagerMoney);
		dest.writeInt(online);
	}
	
	@Ignore
	public final static Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
		@Override
		public Channel createFromParcel(Parcel source) {
			Channel mChannel = new Channel();
			mChannel.setUserId(source.readString());
			mChannel.setId(source.readString());
			mChannel.setName(source.readString());
			mChannel.setPhone(source.readString());
			mChannel.setType(source.readInt());
			mChannel.setAddPay1(source.readInt());
			mChannel.setAddPay2(source.readInt());
			mChannel.setAddPay3(source.readInt());
			mChannel.setAddWomenPay1(source.readInt());
			mChannel.setAddWomenPay2(source.readInt());
			mChannel.setAddWomenPay3(source.readInt());
			mChannel.setAddManagerMoney(source.readInt());
			mChannel.setOnline(source.readInt());
			return mChannel;
		}
		@Override
		public Channel[] newArray(int size) {
			return new Channel[size];
		}
	};
}
