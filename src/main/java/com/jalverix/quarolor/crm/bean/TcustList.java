/*
 * Holds one customer entry (address, name, dates as text, id, contact, phone, scale and tax code)
 * and lets Android pass it between components as a Parcelable. writeToParcel writes the nine
 * fields in a fixed order. The Parcel constructor, called through CREATOR, reads them back in that
 * same order, so the two lists must be changed together.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TcustList implements Parcelable {
	public String addr;// 客户地址
	public String cust_name;
	public String dis_date;
	public long org_customer_id;// 客户id
	public String contact;
	public String tel;
	public int cust_scale_id;// 客户规模
	public String cust_scale_name;
	public String cust_tax_code;// 客户税号

	/**
	 * Reads in the order string, string, string, long, string, string, int, string, string. A
	 * mismatch with writeToParcel shifts every later field and yields wrong values.
	 */
	public TcustList(Parcel in) {
		addr = in.readString();
		cust_name = in.readString();
		dis_date = in.readString();
		org_customer_id = in.readLong();
		contact = in.readString();
		tel = in.readString();
		cust_scale_id = in.readInt();
		cust_scale_name = in.readString();
		cust_tax_code = in.readString();
	}

	/**
	 * Sets all nine fields straight from the arguments, with no checks.
	 */
	public TcustList(String addr, String cust_name, String dis_date,
			long org_customer_id, String contact, String tel,
			int cust_scale_id, String cust_scale_name, String cust_tax_code) {
		this.addr = addr;
		this.cust_name = cust_name;
		this.dis_date = dis_date;
		this.org_customer_id = org_customer_id;
		this.contact = contact;
		this.tel = tel;
		this.cust_scale_id = cust_scale_id;
		this.cust_scale_name = cust_scale_name;
		this.cust_tax_code = cust_tax_code;
	}

	public String getAddr() {
		return addr;
	}

	public String getContact() {
		return contact;
	}

	public String getCust_name() {
		return cust_name;
	}

	public int getCust_scale_id() {
		return cust_scale_id;
	}

	public String getCust_scale_name() {
		return cust_scale_name;
	}

	public String getCust_tax_code() {
		return cust_tax_code;
	}

	public String getDis_date() {
		return dis_date;
	}

	public long getOrg_customer_id() {
		return org_customer_id;
	}

	public String getTel() {
		return tel;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public void setCust_scale_id(int cust_scale_id) {
		this.cust_scale_id = cust_scale_id;
	}

	public void setCust_scale_name(String cust_scale_name) {
		this.cust_scale_name = cust_scale_name;
	}

	public void setCust_tax_code(String cust_tax_code) {
		this.cust_tax_code = cust_tax_code;
	}

	public void setDis_date(String dis_date) {
		this.dis_date = dis_date;
	}

	public void setOrg_customer_id(long org_customer_id) {
		this.org_customer_id = org_customer_id;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * flags is ignored; null strings are written as null and come back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(addr);
		dest.writeString(cust_name);
		dest.writeString(dis_date);
		dest.writeLong(org_customer_id);
		dest.writeString(contact);
		dest.writeString(tel);
		dest.writeInt(cust_scale_id);
		dest.writeString(cust_scale_name);
		dest.writeString(cust_tax_code);

	}
	/**
	 * Used by the framework to rebuild instances; newArray only allocates an array of nulls of the
	 * given size.
	 */
	public static final Parcelable.Creator<TcustList> CREATOR = new Parcelable.Creator<TcustList>() {
		@Override
		public TcustList createFromParcel(Parcel in) {
			return new TcustList(in);
		}

		@Override
		public TcustList[] newArray(int size) {
			return new TcustList[size];
		}
	};
}
