/*
 * Rebuilds a ChangePriceInfo from a Parcel for Android's Parcelable machinery by reading six
 * strings in a fixed order.
 */
package com.aldevik.info;

import android.os.Parcel;
import android.os.Parcelable;

class ChangePriceInfoCreator implements
		Parcelable.Creator<ChangePriceInfo> {
	@Override
	public ChangePriceInfo createFromParcel(Parcel source) {
		ChangePriceInfo Info = new ChangePriceInfo();
		// Each readString consumes the next value, so this order must match the order in which the
		// strings were written.
		Info.setMendianName(source.readString());
		Info.setPeopleCount(source.readString());
		Info.setTime(source.readString());
		Info.setStateStr(source.readString());
		Info.setComName(source.readString());
		Info.setServicePhone(source.readString());
		return Info;
	}

	@Override
	public ChangePriceInfo[] newArray(int size) {
		return new ChangePriceInfo[size];
	}
}
