package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldevik.tool.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 送到企业的工友 (zgongyou/gongyoupages, allgongyoupages 的 items): 报名信息、状态和返费
 */
public class CompanyPeople implements Parcelable {

	private String id; // 工友id userid
	private String enrollId; // 报名id baomingid
	private String name; // 姓名
	private String sex;
	private int age;
	private String idCard;
	private int state; // 2=报名 7=面试通过 4=入职 5=离职 8-12=流失
	private int status; // 返费状态 0=无待返返费 1=可返费 2=已返费
	private String updateTime;
	private String companyName;
	private String jobName;
	private int channelType;
	private int day1, day2, day3;
	private int managerMoney; // 管理费 元/人/月
	private String returnFee; // 返费说明 (html)
	private ArrayList<ReturnFee> returnFees = new ArrayList<ReturnFee>();

	public CompanyPeople() {
	}

	public void toObject(JSONObject o) {
		id = o.optString("userid");
		enrollId = o.optString("baomingid");
		name = o.optString("truename");
		sex = o.optString("sex");
		age = o.optInt("age");
		idCard = o.optString("idcard");
		state = o.optInt("state");
		status = o.optInt("status");
		updateTime = o.optString("updatetime");
		companyName = o.optString("companyname");
		jobName = o.optString("jobname");
		channelType = o.optInt("channeltype");
		day1 = o.optInt("day1");
		day2 = o.optInt("day2");
		day3 = o.optInt("day3");
		managerMoney = o.optInt("glmonth");
		String[] money = AppUtils.getManagerAndZpMoney(o, this);
		returnFee = (money[0] == null ? "" : money[0])
				+ (money[1] == null || money[1].length() == 0 ? "" : "<br>" + money[1]);
		returnFees.clear();
		JSONArray array = o.optJSONArray("fanfei");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject f = array.optJSONObject(i);
				ReturnFee fee = new ReturnFee();
				fee.bianhao = f.optString("bianhao");
				fee.payType = f.optInt("paytype");
				fee.day = f.optInt("day");
				fee.pay = f.optInt("pay");
				fee.managerMoney = f.optInt("glmonth");
				fee.rest = f.optInt("rest");
				fee.state = f.optInt("state");
				returnFees.add(fee);
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getEnrollId() {
		return enrollId;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public int getAge() {
		return age;
	}

	public String getIdCard() {
		return idCard;
	}

	public int getState() {
		return state;
	}

	public int getStatus() {
		return status;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getJobName() {
		return jobName;
	}

	public int getChannelType() {
		return channelType;
	}

	public int getDay1() {
		return day1;
	}

	public int getDay2() {
		return day2;
	}

	public int getDay3() {
		return day3;
	}

	public int getManagerMoney() {
		return managerMoney;
	}

	public String getReturnFee() {
		return returnFee;
	}

	public ArrayList<ReturnFee> getReturnFees() {
		return returnFees;
	}

	public void setReturnFees(ArrayList<ReturnFee> returnFees) {
		this.returnFees = returnFees;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(enrollId);
		dest.writeString(name);
		dest.writeString(sex);
		dest.writeInt(age);
		dest.writeString(idCard);
		dest.writeInt(state);
		dest.writeInt(status);
		dest.writeString(updateTime);
		dest.writeString(companyName);
		dest.writeString(jobName);
		dest.writeInt(channelType);
		dest.writeInt(day1);
		dest.writeInt(day2);
		dest.writeInt(day3);
		dest.writeInt(managerMoney);
		dest.writeString(returnFee);
		dest.writeTypedList(returnFees);
	}

	public static final Parcelable.Creator<CompanyPeople> CREATOR = new Parcelable.Creator<CompanyPeople>() {
		@Override
		public CompanyPeople createFromParcel(Parcel source) {
			CompanyPeople p = new CompanyPeople();
			p.id = source.readString();
			p.enrollId = source.readString();
			p.name = source.readString();
			p.sex = source.readString();
			p.age = source.readInt();
			p.idCard = source.readString();
			p.state = source.readInt();
			p.status = source.readInt();
			p.updateTime = source.readString();
			p.companyName = source.readString();
			p.jobName = source.readString();
			p.channelType = source.readInt();
			p.day1 = source.readInt();
			p.day2 = source.readInt();
			p.day3 = source.readInt();
			p.managerMoney = source.readInt();
			p.returnFee = source.readString();
			source.readTypedList(p.returnFees, ReturnFee.CREATOR);
			return p;
		}

		@Override
		public CompanyPeople[] newArray(int size) {
			return new CompanyPeople[size];
		}
	};

	/**
	 * 一条返费 (fanfei 的一项): paytype 1=按天返费 2=管理费
	 */
	public static class ReturnFee implements Parcelable {

		private String bianhao; // 返费编号
		private int payType;
		private int day;
		private int pay;
		private int managerMoney;
		private int rest; // 剩余天数, <=0 已满足
		private int state; // 0=未返 1=已返

		public String getBianhao() {
			return bianhao;
		}

		public int getPayType() {
			return payType;
		}

		public int getDay() {
			return day;
		}

		public int getPay() {
			return pay;
		}

		public int getManagerMoney() {
			return managerMoney;
		}

		public int getRest() {
			return rest;
		}

		public int getState() {
			return state;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(bianhao);
			dest.writeInt(payType);
			dest.writeInt(day);
			dest.writeInt(pay);
			dest.writeInt(managerMoney);
			dest.writeInt(rest);
			dest.writeInt(state);
		}

		public static final Parcelable.Creator<ReturnFee> CREATOR = new Parcelable.Creator<ReturnFee>() {
			@Override
			public ReturnFee createFromParcel(Parcel source) {
				ReturnFee fee = new ReturnFee();
				fee.bianhao = source.readString();
				fee.payType = source.readInt();
				fee.day = source.readInt();
				fee.pay = source.readInt();
				fee.managerMoney = source.readInt();
				fee.rest = source.readInt();
				fee.state = source.readInt();
				return fee;
			}

			@Override
			public ReturnFee[] newArray(int size) {
				return new ReturnFee[size];
			}
		};
	}
}
