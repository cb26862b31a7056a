/*
 * Holds one detail row built from a JSON response and carries it between Android components as a
 * Parcelable. getLists appends one instance per element of a response's "items" array to a
 * caller's list. ShowPopCom, getPopSe1nd, getPopState and getPopDate each clear a caller's
 * CountItem list and refill it from "companyitems", "songrenitems", "stateitems" or "dateitems".
 * writeToParcel and CREATOR use a shared order that differs from the field declaration order, so a
 * new field must go into the same slot in both. The parsing methods leave the receiving instance's
 * fields untouched.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldevik.info.CountItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 冻结明细
 * 
 * 
 */
public class FrozenInfo implements Parcelable {

	private String ids;// 编号
	private String name;// 姓名
	private String zpName;// 招聘职位
	private String moneyStr;// 金额
	private String companyStr;// 归属公司
	private String zpMoneyStr;// 周期
	private String zpMoney;// 费用类型
	private String manageMoneyStr;// 管理费
	private String timeStr;// 发起日期
	/**
	 * stateId and stateStr are both filled from the same "passed" value in getLists, and they are
	 * parcelled as two separate ints.
	 */
	private int stateId; // 进度信息
	private int stateStr;
	private String faqiStr;
	private String pingtaipay;

	/**
	 * Appends to list without clearing it. getJSONObject throws on an element that is not an
	 * object, and the empty catch then ends the loop, so the list keeps only the entries before
	 * that element; a missing "items" array adds nothing.
	 */
	public void getLists(JSONObject object, ArrayList<FrozenInfo> list) {
		try {
			JSONArray array = object.getJSONArray("items");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object2 = array.getJSONObject(i);
				FrozenInfo frozenInfo = new FrozenInfo();
				frozenInfo.setCompanyStr(object2.optString("companyname"));
				frozenInfo.setFaqiStr(object2.optString("faqiname"));
				frozenInfo.setMoneyStr(object2.optString("pay"));
				frozenInfo.setName(object2.optString("truename"));
				// The same "passed" int goes into both stateId and stateStr; a missing key gives 0
				// for both.
				frozenInfo.setStateId(object2.optInt("passed"));
				frozenInfo.setStateStr(object2.optInt("passed"));
				frozenInfo.setTimeStr(object2.optString("addtime"));
				// A paytype of 1 gives the first label. Any other value gives the second,
				// including a missing key, which optInt reads as 0.
				frozenInfo.setZpMoney(object2.optInt("paytype") == 1 ? "招聘费"
						: "管理费");
				frozenInfo.setZpMoneyStr(object2.optString("day"));
				frozenInfo.setZpName(object2.optString("zhaopinname"));
				frozenInfo.setIds(object2.optString("bianhao"));
				frozenInfo
						.setManageMoneyStr(object2.optString("gljiesuan"));
				frozenInfo.setPingtaipay(object2.optString("pingtaipay"));
				list.add(frozenInfo);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取公司名称弹出框数据
	 * 
	 * @param jsonObject
	 * @param mArrayListC
	 * @return
	 */
	public ArrayList<CountItem> ShowPopCom(JSONObject jsonObject,
			ArrayList<CountItem> mArrayListC) {
		// The list passed in is cleared and then returned on both the success path and the
		// JSONException path, so the caller's reference sees the new contents. An entry whose id
		// is "0" gets true as the first CountItem argument.
		mArrayListC.clear();

		try {
			JSONArray array = jsonObject.getJSONArray("companyitems");
			for (int i = 0; i < array.length(); i++) {
				JSONObject Object = array.getJSONObject(i);
				String id = Object.optString("id");
				String companyname = Object.optString("companyname");
				// optString is used here, so an element without "id" or "companyname" still yields
				// an entry holding an empty string instead of ending the loop.
				mArrayListC.add(new CountItem(id.equals("0") ? true : false,
						id, companyname, null, null));
			}
			return mArrayListC;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArrayListC;

	}

	/**
	 * 获取送人门店数据
	 * 
	 * @param jsonObject
	 * @param mArrayListS
	 * @return
	 */
	public ArrayList<CountItem> getPopSe1nd(JSONObject jsonObject,
			ArrayList<CountItem> mArrayListS) {
		// Reads "songrenitems" with the keys "id" and "mendianname", and an id of "0" marks the
		// entry true. Any failure is ignored, and the list returns whatever was added before it.
		mArrayListS.clear();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("songrenitems");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject Sjob = jsonArray.getJSONObject(i);
				String id = Sjob.optString("id");
				String mendianname = Sjob.optString("mendianname");
				mArrayListS.add(new CountItem(id.equals("0") ? true : false, id,
						mendianname, null, null));
			}
			return mArrayListS;
		} catch (Exception e) {

		}
		return mArrayListS;
	}

	/**
	 * 获取状态数据
	 * 
	 * @param jsonObject
	 * @param mArrayListState
	 * @return
	 */
	public ArrayList<CountItem> getPopState(JSONObject jsonObject,
			ArrayList<CountItem> mArrayListState) {
		// Reads "stateitems" k/v pairs, with k as the id and v as the name; k equal to "0" marks
		// the entry true, whereas DealDetailInfo.JsonDealState checks "-1" for the same array
		// name.
		mArrayListState.clear();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("stateitems");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				String k = jsonObj.optString("k");
				String v = jsonObj.optString("v");
				mArrayListState.add(new CountItem(k.equals("0") ? true : false,
						k, v, null, null));
			}
			return mArrayListState;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mArrayListState;
	}

	/**
	 * 获取日期数据
	 * 
	 * @param jsonObject
	 * @param mArrayListDate
	 * @return
	 */
	public ArrayList<CountItem> getPopDate(JSONObject jsonObject,
			ArrayList<CountItem> mArrayListDate) {
		// Works like getPopState but reads "dateitems", and a k of "0" gives true. Example:
		// [{"k":"0","v":"all"},{"k":"7","v":"week"}] yields two entries, and only the first is
		// marked true.
		mArrayListDate.clear();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("dateitems");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				String k = jsonObj.optString("k");
				String v = jsonObj.optString("v");
				mArrayListDate.add(new CountItem(k.equals("0") ? true : false,
						k, v, null, null));
			}
			return mArrayListDate;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mArrayListDate;
	}

	/**
	 * Reads the values back in writeToParcel's order, which starts with companyStr and faqiStr
	 * rather than ids, the first declared field.
	 */
	public static final Creator CREATOR = new Creator() {

		@Override
		public FrozenInfo createFromParcel(Parcel source) {
			FrozenInfo model = new FrozenInfo();

			model.companyStr = source.readString();
			model.faqiStr = source.readString();
			model.ids = source.readString();
			model.moneyStr = source.readString();
			model.name = source.readString();
			// The two ints sit in the sixth and seventh slots, matching the writeInt calls in
			// writeToParcel.
			model.stateId = source.readInt();
			model.stateStr = source.readInt();
			model.timeStr = source.readString();
			model.zpMoney = source.readString();
			model.zpMoneyStr = source.readString();
			model.zpName = source.readString();
			model.manageMoneyStr = source.readString();
			model.pingtaipay = source.readString();
			return model;
		}

		@Override
		public FrozenInfo[] newArray(int size) {
			return new FrozenInfo[size];
		}
	};

	public String getManageMoneyStr() {
		return manageMoneyStr;
	}

	public String getPingtaipay() {
		return pingtaipay;
	}

	public void setPingtaipay(String pingtaipay) {
		this.pingtaipay = pingtaipay;
	}

	public void setManageMoneyStr(String manageMoneyStr) {
		this.manageMoneyStr = manageMoneyStr;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getZpName() {
		return zpName;
	}

	public int getStateStr() {
		return stateStr;
	}

	public void setStateStr(int stateStr) {
		this.stateStr = stateStr;
	}

	public void setZpName(String zpName) {
		this.zpName = zpName;
	}

	public String getZpMoneyStr() {
		return zpMoneyStr;
	}

	public void setZpMoneyStr(String zpMoneyStr) {
		this.zpMoneyStr = zpMoneyStr;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZpMoney() {
		return zpMoney;
	}

	public void setZpMoney(String zpMoney) {
		this.zpMoney = zpMoney;
	}

	public int getStateId() {
		return stateId;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	public String getCompanyStr() {
		return companyStr;
	}

	public void setCompanyStr(String companyStr) {
		this.companyStr = companyStr;
	}

	public String getFaqiStr() {
		return faqiStr;
	}

	public void setFaqiStr(String faqiStr) {
		this.faqiStr = faqiStr;
	}

	public String getMoneyStr() {
		return moneyStr;
	}

	public void setMoneyStr(String moneyStr) {
		this.moneyStr = moneyStr;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes thirteen values in the order CREATOR reads them; flags is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(companyStr);
		dest.writeString(faqiStr);
		dest.writeString(ids);
		dest.writeString(moneyStr);
		dest.writeString(name);
		dest.writeInt(stateId);
		dest.writeInt(stateStr);
		dest.writeString(timeStr);
		dest.writeString(zpMoney);
		dest.writeString(zpMoneyStr);
		dest.writeString(zpName);
		dest.writeString(manageMoneyStr);
		dest.writeString(pingtaipay);

	}

}
