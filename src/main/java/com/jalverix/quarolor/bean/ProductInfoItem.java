/*
 * Product record with fourteen string fields covering product, address, start and end dates,
 * price, day, overdue and general status, organisation, product index, article, serial number,
 * billing machine number and address id. It implements Parcelable: writeToParcel writes all
 * fourteen fields in a fixed sequence. The Parcel constructor, reached through CREATOR, reads them
 * back in the same sequence. Every field has a plain getter and a void setter.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductInfoItem implements Parcelable {
    public String product_name;
    public String addr_name;
    public String start_date;
    public String end_date;
    public String price;
    public String day;
    public String overdueStatus;
    public String cstatus;
    public String org_id;
    public String product_idx;
    public String articleid;
    public String serialno;
    public String billingMachineNo;
    public String addr_id;

    /**
     * All fourteen fields start as null.
     */
    public ProductInfoItem() {

    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getAddr_name() {
        return addr_name;
    }

    public void setAddr_name(String addr_name) {
        this.addr_name = addr_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getOverdueStatus() {
        return overdueStatus;
    }

    public void setOverdueStatus(String overdueStatus) {
        this.overdueStatus = overdueStatus;
    }

    public String getCstatus() {
        return cstatus;
    }

    public void setCstatus(String cstatus) {
        this.cstatus = cstatus;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getProduct_idx() {
        return product_idx;
    }

    public void setProduct_idx(String product_idx) {
        this.product_idx = product_idx;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getBillingMachineNo() {
        return billingMachineNo;
    }

    public void setBillingMachineNo(String billingMachineNo) {
        this.billingMachineNo = billingMachineNo;
    }

    public String getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(product_name);
        dest.writeString(addr_name);
        dest.writeString(start_date);
        dest.writeString(end_date);
        dest.writeString(price);
        dest.writeString(day);
        dest.writeString(overdueStatus);
        dest.writeString(cstatus);
        dest.writeString(org_id);
        dest.writeString(product_idx);
        dest.writeString(articleid);
        dest.writeString(serialno);
        dest.writeString(billingMachineNo);
        dest.writeString(addr_id);
    }

    /**
     * Android uses this field when unparceling. createFromParcel calls the Parcel constructor, and
     * newArray returns an array whose elements are null.
     */
    public static final Creator<ProductInfoItem> CREATOR = new Creator<ProductInfoItem>() {
        @Override
        public ProductInfoItem createFromParcel(Parcel in) {
            return new ProductInfoItem(in);
        }

        @Override
        public ProductInfoItem[] newArray(int size) {
            return new ProductInfoItem[size];
        }
    };

    /**
     * Sets product_name through overdueStatus from the matching parameters. org_id, product_idx,
     * articleid, serialno, billingMachineNo and addr_id are not assigned here and stay null.
     */
    public ProductInfoItem(String product_name, String addr_name, String start_date, String end_date, String price, String day, String overdueStatus, String cstatus, String cstatus1, String cstatus2, String cstatus3, String cstatus4, String cstatus5, String cstatus6) {
        this.product_name = product_name;
        this.addr_name = addr_name;
        this.start_date = start_date;
        this.end_date = end_date;
        this.price = price;
        this.day = day;
        this.overdueStatus = overdueStatus;
        this.cstatus = cstatus;
        this.cstatus = cstatus1;
        this.cstatus = cstatus2;
        this.cstatus = cstatus3;
        this.cstatus = cstatus4;
        this.cstatus = cstatus5;
        this.cstatus = cstatus6;
    }

    /**
     * Reads fourteen strings in the order writeToParcel produced them, so the ninth read fills
     * org_id and the last fills addr_id.
     */
    public ProductInfoItem(Parcel in) {
        this.product_name = in.readString();
        this.addr_name = in.readString();
        this.start_date = in.readString();
        this.end_date = in.readString();
        this.price = in.readString();
        this.day = in.readString();
        this.overdueStatus = in.readString();
        this.cstatus = in.readString();
        this.org_id = in.readString();
        this.product_idx = in.readString();
        this.articleid = in.readString();
        this.serialno = in.readString();
        this.billingMachineNo = in.readString();
        this.addr_id = in.readString();
    }

}
