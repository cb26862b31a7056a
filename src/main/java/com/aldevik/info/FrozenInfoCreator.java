/*
 * Rebuilds a FrozenInfo from a Parcel: ten strings and two ints, read in a fixed order that must
 * match the order in which they were written.
 */
package com.aldevik.info;

import android.os.Parcel;
import android.os.Parcelable;

class FrozenInfoCreator
implements Parcelable.Creator<FrozenInfo> {

	@Override
	public FrozenInfo createFromParcel(Parcel source) {
		FrozenInfo item = new FrozenInfo();
		item.companyStr = source.readString();
		item.faqiStr = source.readString();
		item.ids = source.readString();
		item.moneyStr = source.readString();
		item.name = source.readString();
		// Both stateId and stateStr are read as ints, despite the name stateStr. A string read
		// here would misalign every later field.
		item.stateId = source.readInt();
		item.stateStr = source.readInt();
		item.timeStr = source.readString();
		item.zpMoney = source.readString();
		item.zpMoneyStr = source.readString();
		item.zpName = source.readString();
		item.manageMoneyStr = source.readString();
		return item;
	}

	@Override
	public FrozenInfo[] newArray(int size) {
		return new FrozenInfo[size];
	}
	
}
