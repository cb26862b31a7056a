/*
 * Holds one account transaction record as sixteen strings and one int, and carries it between
 * Android components as a Parcelable. getDealJson turns each element of a response's "items" array
 * into a new instance and appends it to a caller's list. JsonDealState, JsonsendRen and Jsondate
 * refill a caller's CountItem list from the "stateitems", "mendianitems" and "dateitems" arrays.
 * writeToParcel and CREATOR share one fixed field order, with plusminus as the only int in the
 * ninth slot, so both must change together. None of the parsing methods reads or writes the
 * receiving instance's own fields.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldevik.info.CountItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账户流水
 * 
 * 
 */
public class DealDetailInfo implements Parcelable {

	private String dealNumber;// 交易编号
	private String dealName;// 交易名称
	private String dealServceName;// 发起人
	private String dealBeiZhu;// 备注
	private String dealState;// 进度
	private String dealMoney;// 金额
	private String dealTime;// 更新时间
	private String truename;
	/**
	 * Read with optInt in getDealJson, so a missing "plusminus" key gives 0; it is the only value
	 * sent through the parcel as an int.
	 */
	private int plusminus;
	private String fanliid;// 返利id
	private String bank; // 返利银行名
	private String card_number;// 返利银行卡号
	private String zhifutype;
	private String day;
	private String pingtaipay;
	private String companyname;
	private String ketixian;

	/**
	 * Takes its values in the same order in which getDealJson passes its JSON keys; each is stored
	 * as given with no checks, so null and empty strings pass through.
	 */
	public DealDetailInfo(String dealNumber, String dealName,
			String dealServceName, String dealBeiZhu, String dealState,
			String dealMoney, String dealTime, String truename, int plusminus,
			String fanliid, String bank, String card_number, String zhifutype,
			String day, String pingtaipay, String companyname, String ketixian) {
		this.dealNumber = dealNumber;
		this.dealName = dealName;
		this.dealServceName = dealServceName;
		this.dealBeiZhu = dealBeiZhu;
		this.dealState = dealState;
		this.dealMoney = dealMoney;
		this.dealTime = dealTime;
		this.truename = truename;
		this.plusminus = plusminus;
		this.fanliid = fanliid;
		this.bank = bank;
		this.card_number = card_number;
		this.zhifutype = zhifutype;
		this.day = day;
		this.pingtaipay = pingtaipay;
		this.companyname = companyname;
		this.ketixian = ketixian;
	}

	/**
	 * Used by CREATOR, which assigns every field directly after construction.
	 */
	public DealDetailInfo() {

	}

	/**
	 * Rebuilds an instance by reading the values back in exactly the order writeToParcel wrote
	 * them; a read out of place would give later fields wrong values.
	 */
	public static final Creator CREATOR = new Creator() {

		@Override
		public DealDetailInfo createFromParcel(Parcel source) {
			DealDetailInfo model = new DealDetailInfo();
			model.dealNumber = source.readString();
			model.dealName = source.readString();
			model.dealServceName = source.readString();
			model.dealBeiZhu = source.readString();
			model.dealState = source.readString();
			model.dealMoney = source.readString();
			model.dealTime = source.readString();
			model.truename = source.readString();
			// plusminus is the ninth value and the only int, matching the writeInt in
			// writeToParcel.
			model.plusminus = source.readInt();
			model.fanliid = source.readString();
			model.bank = source.readString();
			model.card_number = source.readString();
			model.zhifutype = source.readString();
			model.day = source.readString();
			model.pingtaipay = source.readString();
			model.companyname = source.readString();
			model.ketixian = source.readString();
			return model;
		}

		@Override
		public DealDetailInfo[] newArray(int size) {
			return new DealDetailInfo[size];
		}
	};

	/**
	 * Appends to data without clearing it, so calling it twice with the same response doubles the
	 * entries. Each JSON key maps to the constructor argument in its position, for example
	 * "bianhao" to dealNumber and "pay" to dealMoney; optString turns a missing key into an empty
	 * string rather than failing.
	 */
	public void getDealJson(List<DealDetailInfo> data, JSONObject object) {

		try {
			// getJSONArray throws when "items" is missing or is not an array; the catch below then
			// leaves data unchanged.
			JSONArray jsonObject = object.getJSONArray("items");
			for (int i = 0; i < jsonObject.length(); i++) {
				// optJSONObject yields null for an element that is not an object, and the
				// optString call that follows then throws; the catch ends the loop and keeps the
				// entries added before that element.
				JSONObject item = jsonObject.optJSONObject(i);
				data.add(new DealDetailInfo(item.optString("bianhao"), item
						.optString("paytype"), item.optString("faqiname"), item
						.optString("description"), item.optString("state"),
						item.optString("pay"), item.optString("updatetime"),
						item.optString("truename"), item.optInt("plusminus"),
						item.optString("fanliid"), item.optString("bank"),
						item.optString("card_number"),
						item.optString("zhifutype"), item.optString("day"),
						item.optString("pingtaipay"), item
								.optString("companyname"), item
								.optString("ketixian")));
			}
		} catch (Exception e) {
			// Failures are only printed, so the caller cannot tell a partial list from a complete
			// one.
			e.printStackTrace();
		}

	}

	/**
	 * Clears data, then adds one entry per "stateitems" element. The first CountItem argument is
	 * true only when k is "-1". Errors are swallowed silently, so a missing array returns an empty
	 * list and a bad element leaves only the entries before it.
	 */
	public List<CountItem> JsonDealState(List<CountItem> data,
			JSONObject obj) {
		data.clear();
		try {
			JSONArray StateItem = obj.getJSONArray("stateitems");

			for (int i = 0; i < StateItem.length(); i++) {

				JSONObject sort = (JSONObject) StateItem.get(i);
				String id = sort.getString("k");
				String name = sort.getString("v");
				data.add(new CountItem(id.equals("-1") ? true : false, id,
						name, null, null));
			}
		} catch (Exception e) {
		}
		return data;
	}

	/**
	 * Same shape as JsonDealState, but it reads "mendianitems" with the keys "id" and
	 * "mendianname", and an id of "-1" marks the entry true. getString throws on a missing key, so
	 * one element without "id" or "mendianname" ends parsing and the list keeps only the earlier
	 * entries.
	 */
	public List<CountItem> JsonsendRen(List<CountItem> data, JSONObject obj) {
		data.clear();
		try {
			JSONArray paytyItem = obj.getJSONArray("mendianitems");
			for (int i = 0; i < paytyItem.length(); i++) {

				JSONObject sort = (JSONObject) paytyItem.get(i);
				String id = sort.getString("id");
				String name = sort.getString("mendianname");
				data.add(new CountItem(id.equals("-1") ? true : false, id,
						name, null, null));
			}
		} catch (Exception e) {
		}
		return data;
	}

	/**
	 * Reads "dateitems" the way JsonDealState reads "stateitems": k becomes the id, v becomes the
	 * name, and k equal to "-1" gives true. A missing array leaves the cleared list empty.
	 */
	public List<CountItem> Jsondate(List<CountItem> data, JSONObject obj) {
		data.clear();
		try {
			JSONArray paytyItem = obj.getJSONArray("dateitems");
			for (int i = 0; i < paytyItem.length(); i++) {

				JSONObject sort = (JSONObject) paytyItem.get(i);
				String id = sort.getString("k");
				String name = sort.getString("v");
				data.add(new CountItem(id.equals("-1") ? true : false, id,
						name, null, null));
			}
		} catch (Exception e) {
		}
		return data;
	}

	public String getKetixian() {
		return ketixian;
	}

	public void setKetixian(String ketixian) {
		this.ketixian = ketixian;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getPingtaipay() {
		return pingtaipay;
	}

	public void setPingtaipay(String pingtaipay) {
		this.pingtaipay = pingtaipay;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getDealNumber() {
		return dealNumber;
	}

	public void setDealNumber(String dealNumber) {
		this.dealNumber = dealNumber;
	}

	public String getDealName() {
		return dealName;
	}

	public void setDealName(String dealName) {
		this.dealName = dealName;
	}

	public String getDealServceName() {
		return dealServceName;
	}

	public String getFanliid() {
		return fanliid;
	}

	public void setFanliid(String fanliid) {
		this.fanliid = fanliid;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getCard_number() {
		return card_number;
	}

	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}

	public String getZhifutype() {
		return zhifutype;
	}

	public void setZhifutype(String zhifutype) {
		this.zhifutype = zhifutype;
	}

	public void setDealServceName(String dealServceName) {
		this.dealServceName = dealServceName;
	}

	public String getDealBeiZhu() {
		return dealBeiZhu;
	}

	public void setDealBeiZhu(String dealBeiZhu) {
		this.dealBeiZhu = dealBeiZhu;
	}

	public String getDealState() {
		return dealState;
	}

	public void setDealState(String dealState) {
		this.dealState = dealState;
	}

	public String getDealMoney() {
		return dealMoney;
	}

	public void setDealMoney(String dealMoney) {
		this.dealMoney = dealMoney;
	}

	public String getDealTime() {
		return dealTime;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}

	public int getPlusminus() {
		return plusminus;
	}

	public void setPlusminus(int plusminus) {
		this.plusminus = plusminus;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the seventeen values in the fixed order that CREATOR mirrors; flags is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(dealNumber);
		dest.writeString(dealName);
		dest.writeString(dealServceName);
		dest.writeString(dealBeiZhu);
		dest.writeString(dealState);
		dest.writeString(dealMoney);
		dest.writeString(dealTime);
		dest.writeString(truename);
		dest.writeInt(plusminus);
		dest.writeString(fanliid);
		dest.writeString(bank);
		dest.writeString(card_number);
		dest.writeString(zhifutype);
		dest.writeString(day);
		dest.writeString(pingtaipay);
		dest.writeString(companyname);
		dest.writeString(ketixian);

	}

}
