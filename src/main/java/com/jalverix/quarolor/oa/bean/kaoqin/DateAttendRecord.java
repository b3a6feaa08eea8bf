/*
 * Holds one attendance application entry (form id, bill code, rname, status text and detail URL)
 * and moves it across Android components as a Parcelable. The Parcel constructor reads the five
 * strings in exactly the order writeToParcel writes them. Because reads are positional, a new
 * field must be added at the same position on both sides.
 */
package com.jalverix.quarolor.oa.bean.kaoqin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日期,申请,正常,异常,单据编号,申请人,状态
 */
public class DateAttendRecord implements Parcelable {
    public String formId;
    public String billCode;
    public String rname;
    public String statues;//-1已审核 -2已撤回 0已拒绝
    public String detailUrl;

    /**
     * Reads formId, billCode, rname, statues, detailUrl in that order; swapping any two reads on
     * one side would shift every later value into the wrong field.
     */
    public DateAttendRecord(Parcel in) {
        this.formId = in.readString();
        this.billCode = in.readString();
        this.rname = in.readString();
        this.statues = in.readString();
        this.detailUrl = in.readString();
    }

    public static final Creator<DateAttendRecord> CREATOR = new Creator<DateAttendRecord>() {
        @Override
        public DateAttendRecord createFromParcel(Parcel in) {
            return new DateAttendRecord(in);
        }

        @Override
        public DateAttendRecord[] newArray(int size) {
            return new DateAttendRecord[size];
        }
    };

    /**
     * Returns the same static CREATOR instance; Parcel itself finds that field by name and does
     * not go through this getter.
     */
    public static Parcelable.Creator<DateAttendRecord> getCREATOR() {
        return CREATOR;
    }

    public String getBillCode() {
        return billCode;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getFormId() {
        return formId;
    }

    public String getRname() {
        return rname;
    }

    public String getStatues() {
        return statues;
    }

    public DateAttendRecord setBillCode(String billCode) {
        this.billCode = billCode;
        return this;
    }

    /**
     * Unlike the other setters here it returns void, so it can only be the last call in a setter
     * chain.
     */
    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public DateAttendRecord setFormId(String formId) {
        this.formId = formId;
        return this;
    }

    public DateAttendRecord setRname(String rname) {
        this.rname = rname;
        return this;
    }

    public DateAttendRecord setStatues(String statues) {
        this.statues = statues;
        return this;
    }

    /**
     * Leaves out detailUrl, so two records that differ only in their URL print the same.
     */
    @Override
    public String toString() {
        return "DateAttendRecord{" +
                "formId='" + formId + '\'' +
                ", billCode='" + billCode + '\'' +
                ", rname='" + rname + '\'' +
                ", statues='" + statues + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(formId);
        dest.writeString(billCode);
        dest.writeString(rname);
        dest.writeString(statues);
        dest.writeString(detailUrl);
    }
}
