/*
 * Describes one leave type with an id (iStatues), a name, a mode and a show value. It can be built
 * directly from values, parsed from a JSON object, or rebuilt from a Parcel. The Parcel
 * constructor reads the fields in the same int, string, int, int order that writeToParcel writes
 * them.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TLeaveType implements Parcelable{
	public int show;
	public String cName;
	public int iStatues;//假期类型id
	public int mode;//模式
	
	public TLeaveType(int iStatues, String cName, int mode, int show) {
		this.iStatues = iStatues;
		this.cName = cName;
		this.mode = mode;
		this.show = show;
	}
	
	/**
	 * optInt and optString fall back to 0 and an empty string when a key is missing or can't be
	 * converted. So an object without "mode" still yields mode 0 instead of throwing.
	 */
	public TLeaveType(JSONObject object) {
		this.iStatues = object.optInt("iStatues", 0);
		this.cName = object.optString("cName","");
		this.mode = object.optInt("mode",0);
		this.show = object.optInt("show",0);
	}

	public int getMode() {
		return mode;
	}

	public int getShow() {
		return show;
	}

	public String getcName() {
		return cName;
	}

	public int getiStatues() {
		return iStatues;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public void setiStatues(int iStatues) {
		this.iStatues = iStatues;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(iStatues);
		dest.writeString(cName);
		dest.writeInt(mode);
		dest.writeInt(show);
	}
	
	public static final Parcelable.Creator<TLeaveType> CREATOR = new Parcelable.Creator<TLeaveType>() {
		@Override
		public TLeaveType createFromParcel(Parcel source) {
			return new TLeaveType(source);
		}

		@Override
		public TLeaveType[] newArray(int size) {
			return new TLeaveType[size];
		}
	};
	
	/**
	 * Must mirror writeToParcel exactly, since CREATOR calls this constructor for each parcelled
	 * entry.
	 */
	public TLeaveType(Parcel sources){
		iStatues = sources.readInt();
		cName = sources.readString();
		mode = sources.readInt();
		show = sources.readInt();
	}
}
