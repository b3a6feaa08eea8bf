/*
 * Carries one copy-recipient entry as three strings (an id, a name and a type marker) and moves it
 * between JSON, Android Parcels and plain field access. The JSON constructor and the Parcel
 * constructor fill the same three fields, and the Parcel constructor must read them in the order
 * writeToParcel writes them. MeetingDetailBean keeps lists of these and joins each entry as
 * id#name#type.
 */
package com.jalverix.quarolor.oa.bean.conference;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ConferenceMokeCopy implements Parcelable {
	public String ccid; //ID
	public String ccname; //名称
	public String cctype; //类型标识
	
	public ConferenceMokeCopy() {
		
	}

	public String getCcid() {
		return ccid;
	}

	public String getCcname() {
		return ccname;
	}

	public String getCctype() {
		return cctype;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public void setCcname(String ccname) {
		this.ccname = ccname;
	}

	public void setCctype(String cctype) {
		this.cctype = cctype;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		// Parcels are read by position, so this order of ccid, ccname and cctype must match the
		// reads in the Parcel constructor.
		arg0.writeString(ccid);
		arg0.writeString(ccname);
		arg0.writeString(cctype);
	}
	
	public ConferenceMokeCopy(JSONObject option){

		// optString yields an empty string for a missing key, so an absent field becomes "" rather
		// than null.
		ccid = option.optString("ccid");
		ccname = option.optString("ccname");
		cctype = option.optString("cctype");

	}
	
	public ConferenceMokeCopy(Parcel option){

		ccid = option.readString();
		ccname = option.readString();
		cctype = option.readString();

	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * MeetingDetailBean uses this through createTypedArrayList to rebuild its two copy lists.
	 */
	public static final Parcelable.Creator<ConferenceMokeCopy> CREATOR = new Parcelable.Creator<ConferenceMokeCopy>() {
		@Override
		public ConferenceMokeCopy createFromParcel(Parcel source) {
			return new ConferenceMokeCopy(source);
		}

		@Override
		public ConferenceMokeCopy[] newArray(int size) {
			return new ConferenceMokeCopy[size];
		}
	};

}
