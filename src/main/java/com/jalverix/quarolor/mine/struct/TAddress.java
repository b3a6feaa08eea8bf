/*
 * Holds one address entry (recipient name, phone number, address text, id, default flag, area id
 * and zip code) and lets Android pass it between components as a Parcelable. Objects come either
 * from the five-argument constructor or, on the receiving side, from CREATOR reading a Parcel
 * written by writeToParcel. The writer and the reader must keep the same field order.
 */
package com.jalverix.quarolor.mine.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class TAddress implements Parcelable {
    public String name;
    public String address;
    public String mobile;
    public String addrid;
    public boolean isDefault;
    public String areaId;
    public String zipCode;

    /**
     * Takes mobile before address, unlike the field order; areaId and zipCode stay null here until
     * assigned.
     */
    public TAddress(String name,  String mobile,String address, String addrid, boolean isDefault) {
        this.name = name;
        this.mobile = mobile;
        this.address = address;
        this.addrid = addrid;
        this.isDefault = isDefault;
    }

    public String getAddress() {
        return address;
    }

    public String getAddrid() {
        return addrid;
    }

    public String getAreaId() {

        return areaId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getZipCode() {
        return zipCode;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.address);
        dest.writeString(this.addrid);
        // The flag travels as 1 or 0, and the reader maps only 1 back to true.
        dest.writeInt(this.isDefault ? 1 : 0);
        dest.writeString(this.areaId);
        dest.writeString(this.zipCode);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so adding a field means adding
     * it at the same position in both methods.
     */
    public TAddress(Parcel in) {
        this.name = in.readString();
        this.mobile = in.readString();
        this.address = in.readString();
        this.addrid = in.readString();
        this.isDefault = 1 == in.readInt();
        this.areaId = in.readString();
        this.zipCode = in.readString();
    }

    public static final Parcelable.Creator<TAddress> CREATOR = new Parcelable.Creator<TAddress>() {
        @Override
        public TAddress createFromParcel(Parcel source) {
            return new TAddress(source);
        }

        @Override
        public TAddress[] newArray(int size) {
            return new TAddress[size];
        }
    };
}
