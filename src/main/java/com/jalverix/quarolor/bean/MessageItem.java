/*
 * Holds one service or order message as twenty-six public strings and moves it across Parcels.
 * These include contact phone, remaining days, address, product, payment numbers, tax number,
 * total, service years and several dates. Every value stays text, including the numeric-looking
 * ones, so callers parse amounts, day counts and dates themselves. The all-arguments constructor,
 * writeToParcel and the Parcel constructor share one field order, from servicePhone and left_days
 * through dtserviceStartDate, and CREATOR links the Parcel constructor to the framework.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageItem implements Parcelable {


	/**
	 * These two come first in every ordered list of fields, ahead of the c-named block.
	 */
	public String servicePhone;// 服务电话
	/**
	 * Held as a string, so a caller that computes with it must parse it and handle null or
	 * non-numeric text.
	 */
	public String left_days;// 剩余天数

	public String caddrname;//服务地址
	/**
	 * The fields from candroidstatus to creadstatus have no comments. This class passes their
	 * values through untouched and gives them no format.
	 */
	public String candroidstatus;
	public String cdisabled;
	public String centername;
	public String cid;
	public String ciosstatus;
	public String cjskpstatus;
	public String cjsoncontent;
	public String corgid;
	public String cpaydetailid;
	public String cpayno;//付款单号
	public String cproductid;
	public String cproductname;//产品名称
	public String cquestionid;
	public String creadstatus;
	public String ctaxnum;//税号
	/**
	 * Text, not a number, so no rounding or currency handling happens in this class.
	 */
	public String ctotal;//共计金额
	public String ctype;
	public String cyearCount;//服务年限
	/**
	 * All five dt fields are strings whose format is set by whoever fills them; nothing here
	 * parses or checks them.
	 */
	public String dtDate;
	public String dtcreateDate;//创建日期
	public String dtorderDate;
	public String dtserviceEndDate;//服务结束日期
	public String dtserviceStartDate;//服务开始日期


	/**
	 * Takes all twenty-six values by position in declaration order. Every parameter is a String,
	 * so swapping two arguments still compiles; match each position to the field list above.
	 */
	public MessageItem(String servicePhone,String left_days,String caddrname, String candroidstatus, String cdisabled,
					   String centername, String cid, String ciosstatus, String cjskpstatus, String cjsoncontent,
					   String corgid, String cpaydetailid, String cpayno, String cproductid, String cproductname,
					   String cquestionid, String creadstatus, String ctaxnum, String ctotal, String ctype,
					   String cyearCount, String dtDate, String dtcreateDate, String dtorderDate,
					   String dtserviceEndDate, String dtserviceStartDate) {
		this.servicePhone = servicePhone;
		this.left_days = left_days;
		this.caddrname = caddrname;
		this.candroidstatus = candroidstatus;
		this.cdisabled = cdisabled;
		this.centername = centername;
		this.cid = cid;
		this.ciosstatus = ciosstatus;
		this.cjskpstatus = cjskpstatus;
		this.cjsoncontent = cjsoncontent;
		this.corgid = corgid;
		this.cpaydetailid = cpaydetailid;
		this.cpayno = cpayno;
		this.cproductid = cproductid;
		this.cproductname = cproductname;
		this.cquestionid = cquestionid;
		this.creadstatus = creadstatus;
		this.ctaxnum = ctaxnum;
		this.ctotal = ctotal;
		this.ctype = ctype;
		this.cyearCount = cyearCount;
		this.dtDate = dtDate;
		this.dtcreateDate = dtcreateDate;
		this.dtorderDate = dtorderDate;
		this.dtserviceEndDate = dtserviceEndDate;
		this.dtserviceStartDate = dtserviceStartDate;
	}

	/**
	 * Each field has a plain getter and setter below. The setters return nothing, so unlike the
	 * setters of InvoiceBean or OAApproveItem they cannot be chained.
	 */
	public String getCaddrname() {
		return caddrname;
	}

	public String getCandroidstatus() {
		return candroidstatus;
	}

	public String getCdisabled() {
		return cdisabled;
	}

	public String getCentername() {
		return centername;
	}

	public String getCid() {
		return cid;
	}

	public String getCiosstatus() {
		return ciosstatus;
	}

	public String getCjskpstatus() {
		return cjskpstatus;
	}

	public String getCjsoncontent() {
		return cjsoncontent;
	}

	public String getCorgid() {
		return corgid;
	}

	public String getCpaydetailid() {
		return cpaydetailid;
	}

	public String getCpayno() {
		return cpayno;
	}

	public String getCproductid() {
		return cproductid;
	}

	public String getCproductname() {
		return cproductname;
	}

	public String getCquestionid() {
		return cquestionid;
	}

	public String getCreadstatus() {
		return creadstatus;
	}

	public String getCtaxnum() {
		return ctaxnum;
	}

	public String getCtotal() {
		return ctotal;
	}

	public String getCtype() {
		return ctype;
	}

	public String getCyearCount() {
		return cyearCount;
	}

	public String getDtDate() {
		return dtDate;
	}

	public String getDtcreateDate() {
		return dtcreateDate;
	}

	public String getDtorderDate() {
		return dtorderDate;
	}

	public String getDtserviceEndDate() {
		return dtserviceEndDate;
	}

	public String getDtserviceStartDate() {
		return dtserviceStartDate;
	}

	public String getLeft_days() {
		return left_days;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setCaddrname(String caddrname) {
		this.caddrname = caddrname;
	}

	public void setCandroidstatus(String candroidstatus) {
		this.candroidstatus = candroidstatus;
	}

	public void setCdisabled(String cdisabled) {
		this.cdisabled = cdisabled;
	}

	public void setCentername(String centername) {
		this.centername = centername;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCiosstatus(String ciosstatus) {
		this.ciosstatus = ciosstatus;
	}

	public void setCjskpstatus(String cjskpstatus) {
		this.cjskpstatus = cjskpstatus;
	}

	public void setCjsoncontent(String cjsoncontent) {
		this.cjsoncontent = cjsoncontent;
	}

	public void setCorgid(String corgid) {
		this.corgid = corgid;
	}

	public void setCpaydetailid(String cpaydetailid) {
		this.cpaydetailid = cpaydetailid;
	}

	public void setCpayno(String cpayno) {
		this.cpayno = cpayno;
	}

	public void setCproductid(String cproductid) {
		this.cproductid = cproductid;
	}

	public void setCproductname(String cproductname) {
		this.cproductname = cproductname;
	}

	public void setCquestionid(String cquestionid) {
		this.cquestionid = cquestionid;
	}

	public void setCreadstatus(String creadstatus) {
		this.creadstatus = creadstatus;
	}

	public void setCtaxnum(String ctaxnum) {
		this.ctaxnum = ctaxnum;
	}

	public void setCtotal(String ctotal) {
		this.ctotal = ctotal;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public void setCyearCount(String cyearCount) {
		this.cyearCount = cyearCount;
	}

	public void setDtDate(String dtDate) {
		this.dtDate = dtDate;
	}

	public void setDtcreateDate(String dtcreateDate) {
		this.dtcreateDate = dtcreateDate;
	}

	public void setDtorderDate(String dtorderDate) {
		this.dtorderDate = dtorderDate;
	}

	public void setDtserviceEndDate(String dtserviceEndDate) {
		this.dtserviceEndDate = dtserviceEndDate;
	}

	public void setDtserviceStartDate(String dtserviceStartDate) {
		this.dtserviceStartDate = dtserviceStartDate;
	}

	public void setLeft_days(String left_days) {
		this.left_days = left_days;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the twenty-six strings in declaration order. Parcel.writeString accepts null and
	 * readString returns it, so unset fields come back as null after a round trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.servicePhone);
		dest.writeString(this.left_days);
		dest.writeString(this.caddrname);
		dest.writeString(this.candroidstatus);
		dest.writeString(this.cdisabled);
		dest.writeString(this.centername);
		dest.writeString(this.cid);
		dest.writeString(this.ciosstatus);
		dest.writeString(this.cjskpstatus);
		dest.writeString(this.cjsoncontent);
		dest.writeString(this.corgid);
		dest.writeString(this.cpaydetailid);
		dest.writeString(this.cpayno);
		dest.writeString(this.cproductid);
		dest.writeString(this.cproductname);
		dest.writeString(this.cquestionid);
		dest.writeString(this.creadstatus);
		dest.writeString(this.ctaxnum);
		dest.writeString(this.ctotal);
		dest.writeString(this.ctype);
		dest.writeString(this.cyearCount);
		dest.writeString(this.dtDate);
		dest.writeString(this.dtcreateDate);
		dest.writeString(this.dtorderDate);
		dest.writeString(this.dtserviceEndDate);
		dest.writeString(this.dtserviceStartDate);
	}

	/**
	 * Used when a Parcel holding this item or an array of these items is read back. It delegates
	 * to the Parcel constructor or allocates an empty array of the requested size.
	 */
	public static final Creator<MessageItem> CREATOR = new Creator<MessageItem>() {

		public MessageItem createFromParcel(Parcel source) {
			return new MessageItem(source);
		}

		public MessageItem[] newArray(int size) {
			return new MessageItem[size];
		}
	};

	/**
	 * Must read exactly as many strings as writeToParcel wrote, in the same order. If
	 * writeToParcel gained an extra string right after cid but this constructor did not,
	 * ciosstatus would receive that extra string, and each later field would get the value meant
	 * for the field before it.
	 */
	public MessageItem(Parcel source) {
		this.servicePhone = source.readString();
		this.left_days = source.readString();
		this.caddrname = source.readString();
		this.candroidstatus = source.readString();
		this.cdisabled = source.readString();
		this.centername = source.readString();
		this.cid = source.readString();
		this.ciosstatus = source.readString();
		this.cjskpstatus = source.readString();
		this.cjsoncontent = source.readString();
		this.corgid = source.readString();
		this.cpaydetailid = source.readString();
		this.cpayno = source.readString();
		this.cproductid = source.readString();
		this.cproductname = source.readString();
		this.cquestionid = source.readString();
		this.creadstatus = source.readString();
		this.ctaxnum = source.readString();
		this.ctotal = source.readString();
		this.ctype = source.readString();
		this.cyearCount = source.readString();
		this.dtDate = source.readString();
		this.dtcreateDate = source.readString();
		this.dtorderDate = source.readString();
		this.dtserviceEndDate = source.readString();
		this.dtserviceStartDate = source.readString();
	}
}
