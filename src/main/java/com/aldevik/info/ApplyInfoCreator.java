/*
 * Rebuilds an ApplyInfo from a Parcel by reading the id as a long and then eight strings, from
 * userid to zhaopinname. Parcel values are read by position, so this order must match the order
 * they were written.
 */
package com.aldevik.info;

import android.os.Parcel;
import android.os.Parcelable;

class ApplyInfoCreator implements Parcelable.Creator<ApplyInfo> {

	@Override
	public ApplyInfo createFromParcel(Parcel source) {

		ApplyInfo info = new ApplyInfo();
		info.setId(source.readLong());
		info.setUserid(source.readString());
		info.setIdcard(source.readString());
		info.setName(source.readString());
		info.setSex(source.readString());
		info.setAge(source.readString());
		info.setJiguan(source.readString());
		info.setTime(source.readString());
		info.setZhaopinname(source.readString());
		return info;
	}

	@Override
	public ApplyInfo[] newArray(int size) {
		return new ApplyInfo[size];
	}

}
