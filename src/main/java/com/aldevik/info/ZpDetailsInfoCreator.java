/*
 * Rebuilds a ZP_detailsInfo from a Parcel by assigning its fields directly, so those fields must
 * be visible within the package. Parcel values carry no names and are read by position alone, so
 * the order here must match the order they were written. Adding, removing or reordering a field on
 * one side shifts every later value.
 */
package com.aldevik.info;

import android.os.Parcel;
import android.os.Parcelable;

class ZpDetailsInfoCreator implements Parcelable.Creator<ZP_detailsInfo> {

    @Override
    public ZP_detailsInfo createFromParcel(Parcel source) {
        ZP_detailsInfo details=new ZP_detailsInfo();
        details.title = source.readString();
        details.sex = source.readString();
        details.renshu = source.readString();
        details.gongzi = source.readString();
        details.gongzi1 = source.readString();
        details.gongzi2 = source.readString();
        details.age1 = source.readString();
        details.age2 = source.readString();
        details.xueli = source.readString();

        details.content1 = source.readString();
        details.content2 = source.readString();
        details.content3 = source.readString();
        details.tags = source.readString();
        details.contacter = source.readString();
        details.mobile = source.readString();
        details.yonggong = source.readString();
        details.baoming = source.readString();
        details.addtime = source.readString();
        details.isbaoing = source.readString();
        details.isfavorite = source.readString();
        details.fid = source.readString();
        details.isrole = source.readString();
        details.jobname = source.readString();

        details.companyname = source.readString();
        details.address = source.readString();
        details.companycontent = source.readString();
        details.cityname = source.readString();
        details.statename = source.readString();
        // Two ints sit between the string groups here, passed and then state; reading them as
        // strings or swapping them would misalign everything after them.
        details.passed = source.readInt();
        details.state = source.readInt();
        details.publishName = source.readString();
        details.zpMoney = source.readString();//招聘费
        details.manageMoney = source.readString();//管理费

        details.fanlivalidstart = source.readString();
        details.fanlivalidend = source.readString();
        details.allowanceMoney = source.readString();
        details.allowanceTitle = source.readString();
        // allowance is the last value and is read as an int.
        details.allowance = source.readInt();


        return details;
    }

    @Override
    public ZP_detailsInfo[] newArray(int size) {
        return new ZP_detailsInfo[size];
    }

}
