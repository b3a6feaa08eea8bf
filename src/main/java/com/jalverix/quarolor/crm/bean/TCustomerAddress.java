/*
 * Carries one customer address between Android components as a Parcelable, with public uppercase
 * fields plus getters and setters. writeToParcel and the Parcel constructor must write and read
 * the same ten values in the same order, and CREATOR rebuilds instances through that constructor.
 * The JSON and String constructors fill only the id and the address text, leaving the other
 * strings null and the ints 0.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TCustomerAddress implements Parcelable {
	/**
	 * 联系人
	 */
	public String CONTACT;
	/**
	 * 固定电话
	 */
	public String TEL;
	/**
	 * 手机
	 */
	public String MOBILE;
	/**
	 * 地址
	 */
	public String ADDR;
	/**
	 * 地址名称
	 */
	public String ADDR_NAME;
	/**
	 * 是否默认
	 */
	public int IS_DEFAULT;
	/**
	 * Stored as text; the JSON constructor reads it with optString, so a numeric addr_id arrives
	 * as its decimal string.
	 */
	public String ADDR_ID;
	/**
	 * 区域ID
	 */
	public String RETION_ID;
	/**
	 * 行政区域名称
	 */
	public String administrative_organ_name;
	/**
	 * 是否回访
	 */
	public int isVisited;

	public String getADDR() {
		return ADDR;
	}

	public String getADDR_ID() {
		return ADDR_ID;
	}

	public String getADDR_NAME() {
		return ADDR_NAME;
	}

	public String getADMINISTRATIVE_ORGAN_NAME() {
		return administrative_organ_name;
	}

	public String getCONTACT() {
		return CONTACT;
	}

	public int getIS_DEFAULT() {
		return IS_DEFAULT;
	}

	public int getIsVisited() {
		return isVisited;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public String getRETION_ID() {
		return RETION_ID;
	}

	public String getTEL() {
		return TEL;
	}

	public void setADDR(String addr) {
		ADDR = addr;
	}

	public void setADDR_ID(String addrId) {
		ADDR_ID = addrId;
	}

	public void setADDR_NAME(String addrName) {
		ADDR_NAME = addrName;
	}

	public void setADMINISTRATIVE_ORGAN_NAME(String administrative_organ_name) {
		this.administrative_organ_name = administrative_organ_name;
	}

	public void setCONTACT(String contact) {
		CONTACT = contact;
	}

	public void setIS_DEFAULT(int isDefault) {
		IS_DEFAULT = isDefault;
	}

	public void setIsVisited(int isVisited) {
		this.isVisited = isVisited;
	}

	public void setMOBILE(String mobile) {
		MOBILE = mobile;
	}

	public void setRETION_ID(String retionId) {
		RETION_ID = retionId;
	}

	public void setTEL(String tel) {
		TEL = tel;
	}

	@Override
	public int describeContents() {
		// Zero declares that the parcelled data holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(CONTACT);
		dest.writeString(TEL);
		dest.writeString(MOBILE);
		dest.writeString(ADDR);
		dest.writeString(ADDR_NAME);
		dest.writeInt(IS_DEFAULT);
		dest.writeString(ADDR_ID);
		// isVisited is written between ADDR_ID and RETION_ID, not in field declaration order; the
		// Parcel constructor mirrors this, so moving a line on either side shifts every later
		// read.
		dest.writeInt(isVisited);
		dest.writeString(RETION_ID);
		dest.writeString(administrative_organ_name);
	}

	public TCustomerAddress(JSONObject jo) {
		// The addr_name key fills ADDR, not ADDR_NAME, and a missing key gives an empty string.
		ADDR = jo.optString("addr_name");
		ADDR_ID = jo.optString("addr_id");
	}

	public TCustomerAddress(String s) {

		// Only the id is set; the other string fields stay null and both ints stay 0.
		ADDR_ID = s;
	}

	public TCustomerAddress(Parcel in) {
		CONTACT = in.readString();
		TEL = in.readString();
		MOBILE = in.readString();
		ADDR = in.readString();
		ADDR_NAME = in.readString();
		IS_DEFAULT = in.readInt();
		ADDR_ID = in.readString();
		isVisited = in.readInt();
		RETION_ID = in.readString();
		administrative_organ_name = in.readString();

	}

	/**
	 * Lets Parcel readers, such as Intent extras, rebuild instances through the Parcel
	 * constructor, and newArray allocates typed arrays for unparcelling lists.
	 */
	public static final Creator<TCustomerAddress> CREATOR = new Parcelable.Creator<TCustomerAddress>() {
		@Override
		public TCustomerAddress createFromParcel(Parcel source) {
			return new TCustomerAddress(source);
		}

		@Override
		public TCustomerAddress[] newArray(int size) {
			return new TCustomerAddress[size];
		}
	};

}
