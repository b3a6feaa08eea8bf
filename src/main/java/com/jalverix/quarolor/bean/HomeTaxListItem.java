/*
 * Describes one tax service entry for a home listing: service id and name, type, tax number,
 * company name and an int homepage value. It is Parcelable: writeToParcel writes the five strings
 * and then the int, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same order.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeTaxListItem implements Parcelable {
	public String serviceid;// 服务id
	public String servicename;// 服务名称
	/**
	 * Has a getter but no setter, so it is set only by the constructors or by direct access to the
	 * public field.
	 */
	public String type;
	public String taxnum;
	public String companyname;
	/**
	 * Primitive int, so it stays 0 after the five-argument or empty constructor until setHomepage
	 * is called.
	 */
	public int homepage;

	public String getCompanyname() {
		return companyname;
	}

	public int getHomepage() {
		return homepage;
	}

	public String getServiceid() {
		return serviceid;
	}

	public String getServicename() {
		return servicename;
	}

	public String getTaxnum() {
		return taxnum;
	}

	public String getType() {
		return type;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public void setHomepage(int homepage) {
		this.homepage = homepage;
	}

	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}

	public void setServicename(String servicename) {
		this.servicename = servicename;
	}

	public void setTaxnum(String taxnum) {
		this.taxnum = taxnum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This order must match the Parcel constructor field for field, so a new field has to be added
	 * in both places at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(serviceid);
		dest.writeString(servicename);
		dest.writeString(type);
		dest.writeString(taxnum);
		dest.writeString(companyname);
		dest.writeInt(homepage);
	}

	public static final Creator<HomeTaxListItem> CREATOR = new Creator<HomeTaxListItem>() {

		@Override
		public HomeTaxListItem createFromParcel(Parcel source) {
			return new HomeTaxListItem(source);
		}

		@Override
		public HomeTaxListItem[] newArray(int size) {
			return new HomeTaxListItem[size];
		}
	};

	public HomeTaxListItem(String serviceid, String servicename, String type, String taxnum, String companyname) {
		this.serviceid = serviceid;
		this.servicename = servicename;
		this.type = type;
		this.taxnum = taxnum;
		this.companyname = companyname;
	}

	public HomeTaxListItem(Parcel source) {
		this.serviceid = source.readString();
		this.servicename = source.readString();
		this.type = source.readString();
		this.taxnum = source.readString();
		this.companyname = source.readString();
		this.homepage = source.readInt();
	}

	public HomeTaxListItem() {
	}
}
