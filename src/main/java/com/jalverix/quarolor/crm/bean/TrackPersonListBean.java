/*
 * Describes a tracked person (code, name, photo string, PFLAG) plus two UI flags, isSelected and
 * isNewData, and makes it Parcelable. writeToParcel and the Parcel constructor handle six values
 * in the same order, with both flags carried as single bytes.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

//跟踪人实体类
public class TrackPersonListBean implements Parcelable {
	/**
	 * Framework entry point for rebuilding from a Parcel; newArray returns an array of nulls.
	 */
	public static final Creator<TrackPersonListBean> CREATOR = new Creator<TrackPersonListBean>() {
		@Override
		public TrackPersonListBean createFromParcel(Parcel in) {
			return new TrackPersonListBean(in);
		}

		@Override
		public TrackPersonListBean[] newArray(int size) {
			return new TrackPersonListBean[size];
		}
	};
	public long CODE;
	public String NAME;
	public String EMPLOYEE_PHOTO;
	public String PFLAG;
    /**
     * Neither flag is set by the three-argument constructor, so both start false, but both survive
     * parceling.
     */
    public boolean isSelected= false;
	public boolean isNewData= false;

	public TrackPersonListBean(Parcel in) {
		CODE = in.readLong();
		NAME = in.readString();
		EMPLOYEE_PHOTO = in.readString();
		PFLAG = in.readString();
		// Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
		isSelected = in.readByte() != 0;
		isNewData = in.readByte() != 0;
	}

	/**
	 * PFLAG stays null and both flags keep their false defaults.
	 */
	public TrackPersonListBean(long CODE, String NAME, String EMPLOYEE_PHOTO) {
		this.CODE = CODE;
		this.NAME = NAME;
		this.EMPLOYEE_PHOTO = EMPLOYEE_PHOTO;
	}
	/**
	 * The only setter for isNewData; isNewData() reads it back.
	 */
	public void setNewData(boolean newData) {
		isNewData = newData;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(CODE);
		dest.writeString(NAME);
		dest.writeString(EMPLOYEE_PHOTO);
		dest.writeString(PFLAG);
		dest.writeByte((byte) (isSelected ? 1 : 0));
		dest.writeByte((byte) (isNewData ? 1 : 0));
	}

	public long getCODE() {
		return CODE;
	}

	public void setCODE(long CODE) {
		this.CODE = CODE;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getEMPLOYEE_PHOTO() {
		return EMPLOYEE_PHOTO;
	}

	public void setEMPLOYEE_PHOTO(String EMPLOYEE_PHOTO) {
		this.EMPLOYEE_PHOTO = EMPLOYEE_PHOTO;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public boolean isNewData() {
		return isNewData;
	}

	public String getPFLAG() {
		return PFLAG;
	}

	public void setPFLAG(String PFLAG) {
		this.PFLAG = PFLAG;
	}
}
