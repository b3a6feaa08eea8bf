/*
 * Holds one row of an attendance-exception list, filled from a JSON object or from a Parcel. Every
 * field is a String. The JSON constructor uses optString, so a missing key gives an empty string,
 * not null. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AttenErrorItemBean implements Parcelable {

    public String formid;
    public String id;
    public String attendancedate;
    public String istatus;
    public String attendancetime;
    public String abnormalTime;

    /**
     * data must not be null. Every key is lower-case except "abnormalTime", and each must match
     * the server's casing exactly or the field stays "".
     */
    public AttenErrorItemBean(JSONObject data) {
        this.id = data.optString("id");
        this.formid = data.optString("formid");
        this.attendancedate = data.optString("attendancedate");
        this.istatus = data.optString("istatus");
        this.attendancetime = data.optString("attendancetime");
        this.abnormalTime = data.optString("abnormalTime");

    }

    /**
     * Leaves every field null.
     */
    public AttenErrorItemBean() {
    }

    /**
     * Reads in writeToParcel's order, formid before id. That differs from the JSON constructor's
     * order, which does not need to match.
     */
    public AttenErrorItemBean(Parcel in) {
        formid = in.readString();
        id = in.readString();
        attendancedate = in.readString();
        istatus = in.readString();
        attendancetime = in.readString();
        abnormalTime = in.readString();
    }

    public String getFormid() {
        return formid;
    }

    public AttenErrorItemBean setFormid(String formid) {
        this.formid = formid;
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttendancedate() {
        return attendancedate;
    }

    public AttenErrorItemBean setAttendancedate(String attendancedate) {
        this.attendancedate = attendancedate;
        return this;
    }

    public String getIstatus() {
        return istatus;
    }

    public AttenErrorItemBean setIstatus(String istatus) {
        this.istatus = istatus;
        return this;
    }

    public String getAttendancetime() {
        return attendancetime;
    }

    public AttenErrorItemBean setAttendancetime(String attendancetime) {
        this.attendancetime = attendancetime;
        return this;
    }

    public String getAbnormalTime() {
        return abnormalTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(formid);
        dest.writeString(id);
        dest.writeString(attendancedate);
        dest.writeString(istatus);
        dest.writeString(attendancetime);
        dest.writeString(abnormalTime);
    }

    /**
     * Rebuilds rows through the Parcel constructor. newArray returns an array of nulls of the
     * given size.
     */
    public static final Creator<AttenErrorItemBean> CREATOR = new Creator<AttenErrorItemBean>() {
        @Override
        public AttenErrorItemBean createFromParcel(Parcel in) {
            return new AttenErrorItemBean(in);
        }

        @Override
        public AttenErrorItemBean[] newArray(int size) {
            return new AttenErrorItemBean[size];
        }
    };

    public static Creator<AttenErrorItemBean> getCREATOR() {
        return CREATOR;
    }

}
