/*
 * Describes one renewable service product: organisation, product, address, end date, price, serial
 * and billing machine numbers, service content, overdue status, cstatus and a selection flag. It
 * passes between components as a Parcelable. Two getter and setter pairs, getChecked/setChecked
 * and getIsChecked/setIsChecked, read and write the same isChecked field. writeToParcel and the
 * Parcel constructor must list the fields in the same order.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceRenewItem implements Parcelable {

    public String org_id;
    public String product_idx;
    public String product_name;
    public String articleid;
    public String addr_id;
    public String addr_name;

    public String end_date;
    public String price;
    public String serialno;
    public String billingMachineNo;
    public String cServiceContent;
    public String overdueStatus;
    public String cstatus = "";
    /**
     * Boxed, so it is null after the no-arg constructor or when null is passed; code that unboxes
     * it must handle null.
     */
    public Boolean isChecked ; // 是否选中

    /**
     * isChecked comes before overdueStatus and cstatus in the parameters, unlike the field order,
     * so positional callers must follow this list.
     */
    public ServiceRenewItem(String org_id, String product_idx, String product_name, String articleid, String addr_id, String addr_name,  String end_date, String price, String serialno,String billingMachineNo, String cServiceContent, Boolean isChecked, String overdueStatus, String cstatus){
        this.org_id = org_id;
        this.product_idx = product_idx;
        this.product_name = product_name;
        this.articleid = articleid;
        this.addr_id = addr_id;
        this.addr_name = addr_name;
        this.end_date = end_date;
        this.price = price;
        this.serialno = serialno;
        this.billingMachineNo = billingMachineNo;
        this.cServiceContent = cServiceContent;
        this.isChecked = isChecked;
        this.overdueStatus = overdueStatus;
        this.cstatus = cstatus;
    }

    /**
     * Returns the same static CREATOR instance, for callers that use a getter.
     */
    public static Parcelable.Creator<ServiceRenewItem> getCREATOR() {
        return CREATOR;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    /**
     * All fields stay null except cstatus, which keeps its "" initialiser.
     */
    public ServiceRenewItem() {
    }

    public String getOrg_id() {
        return org_id;
    }

    public String getProduct_idx() {
        return product_idx;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getArticleid() {
        return articleid;
    }

    public String getAddr_id() {
        return addr_id;
    }

    public String getAddr_name() {
        return addr_name;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean checked) {
        isChecked = checked;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getPrice() {
        return price;
    }

    public String getSerialno() {
        return serialno;
    }
    public String getBillingMachineNo() {
        return billingMachineNo;
    }

    public String getcServiceContent() {
        return cServiceContent;
    }

    public String getOverdueStatus() {
        return overdueStatus;
    }

    public void setOverdueStatus(String overdueStatus) {
        this.overdueStatus = overdueStatus;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setProduct_idx(String product_idx) {
        this.product_idx = product_idx;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public void setAddr_name(String addr_name) {
        this.addr_name = addr_name;
    }



    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public void setBillingMachineNo(String billingMachineNo) {
        this.billingMachineNo = billingMachineNo;
    }

    public void setcServiceContent(String cServiceContent) {
        this.cServiceContent = cServiceContent;
    }

    public String getCstatus() {
        return cstatus;
    }

    public void setCstatus(String cstatus) {
        this.cstatus = cstatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.org_id);
        dest.writeString(this.product_idx);
        dest.writeString(this.product_name);
        dest.writeString(this.articleid);
        dest.writeString(this.addr_id);
        dest.writeString(this.addr_name);

        dest.writeString(this.end_date);
        dest.writeString(this.price);
        dest.writeString(this.serialno);
        dest.writeString(this.billingMachineNo);
        dest.writeString(this.cServiceContent);
        // overdueStatus is written before isChecked, unlike the declaration order; the Parcel
        // constructor reads them in this written order.
        dest.writeString(this.overdueStatus);
        // writeValue stores a type tag before the value, so a null Boolean survives the round
        // trip, which writeByte could not do.
        dest.writeValue(this.isChecked);
        dest.writeString(this.cstatus);
    }

    public ServiceRenewItem(Parcel in) {
        this.org_id = in.readString();
        this.product_idx = in.readString();
        this.product_name = in.readString();
        this.articleid = in.readString();
        this.addr_id = in.readString();
        this.addr_name = in.readString();

        this.end_date = in.readString();
        this.price = in.readString();
        this.serialno = in.readString();
        this.billingMachineNo = in.readString();
        this.cServiceContent = in.readString();
        this.overdueStatus = in.readString();
        // The cast holds because this slot only ever contains a Boolean or null, as written by
        // writeValue.
        this.isChecked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.cstatus = in.readString();
    }

    public static final Creator<ServiceRenewItem> CREATOR = new Creator<ServiceRenewItem>() {
        @Override
        public ServiceRenewItem createFromParcel(Parcel source) {
            return new ServiceRenewItem(source);
        }

        @Override
        public ServiceRenewItem[] newArray(int size) {
            return new ServiceRenewItem[size];
        }
    };
}
