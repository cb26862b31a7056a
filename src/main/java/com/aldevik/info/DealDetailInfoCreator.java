/*
 * Rebuilds a DealDetailInfo from a Parcel by reading straight into its package-visible fields.
 * Parcel values carry no names, so these reads must follow exactly the order and types in which
 * the Parcel was written. Adding, removing or reordering a field must be done on both sides.
 */
package com.aldevik.info;

import android.os.Parcel;
import android.os.Parcelable;

class DealDetailInfoCreator
implements Parcelable.Creator<DealDetailInfo> {

	@Override
	public DealDetailInfo createFromParcel(Parcel source) {
		DealDetailInfo info = new DealDetailInfo();
		info.dealNumber = source.readString();
		info.dealName = source.readString();
		info.dealServceName = source.readString();
		info.dealBeiZhu = source.readString();
		info.dealState = source.readString();
		info.dealMoney = source.readString();
		info.dealTime = source.readString();
		info.truename = source.readString();
		// plusminus is the only int in the sequence; reading it as a string, or moving it, would
		// shift every field after it.
		info.plusminus = source.readInt();
		info.fanliid = source.readString();
		info.bank = source.readString();
		info.card_number = source.readString();
		info.zhifutype = source.readString();
		info.day = source.readString();
		info.pingtaipay = source.readString();
		info.companyname = source.readString();
		info.ketixian = source.readString();
		return info;
	}

	@Override
	public DealDetailInfo[] newArray(int size) {
		return new DealDetailInfo[size];
	}
}
