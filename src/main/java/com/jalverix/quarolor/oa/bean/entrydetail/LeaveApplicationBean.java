/*
 * Holds one leave application entry, built either from a server JSONObject or from a Parcel and
 * written back to a Parcel in the same field order. The day count is a float so half days survive.
 * Most setters return this for chaining, but setId and setOvertimeids return nothing and so end a
 * chain.
 */
package com.jalverix.quarolor.oa.bean.entrydetail;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 申请请假单
 */

public class LeaveApplicationBean implements Parcelable {
    public String id;
    public String leavename;  //请假节点名
    public String startdate;  //开始时间
    public String enddate;    //结束时间
    public float dates;       //请假天数
    public String overtimeids; //关联加班

    /**
     * Five strings and one float are read in write order, with the float fifth, between enddate
     * and overtimeids.
     */
    public LeaveApplicationBean(Parcel in) {
        this.id = in.readString();
        this.leavename = in.readString();
        this.startdate = in.readString();
        this.enddate = in.readString();
        this.dates = in.readFloat();
        this.overtimeids = in.readString();
    }

    /**
     * Static accessor for the CREATOR field below.
     */
    public static Creator<LeaveApplicationBean> getCREATOR() {
        return CREATOR;
    }

    public float getDates() {
        return dates;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getId() {
        return id;
    }

    public String getLeavename() {
        return leavename;
    }

    public String getOvertimeids() {
        return overtimeids;
    }

    public String getStartdate() {
        return startdate;
    }

    /**
     * Chained setters return this; for example setStartdate(a).setEnddate(b).setDates(1.5f)
     * updates three fields on the same object.
     */
    public LeaveApplicationBean setDates(float dates) {
        this.dates = dates;
        return this;
    }

    public LeaveApplicationBean setEnddate(String enddate) {
        this.enddate = enddate;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public LeaveApplicationBean setLeavename(String leavename) {
        this.leavename = leavename;
        return this;
    }

    public void setOvertimeids(String overtimeids) {
        this.overtimeids = overtimeids;
    }

    public LeaveApplicationBean setStartdate(String startdate) {
        this.startdate = startdate;
        return this;
    }

    /**
     * The string fields use optString, so a missing key gives "" and never null.
     */
    public LeaveApplicationBean(JSONObject object) {
        this.id = object.optString("id");
        this.leavename = object.optString("leavename");
        this.startdate = object.optString("startdate");
        this.enddate = object.optString("enddate");
        // optDouble falls back to 0 when dates is missing, empty or not a number; a value such
        // as "1.5" becomes 1.5f.
        this.dates = (float) object.optDouble("dates", 0);
        this.overtimeids = object.optString("overtimeids");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor exactly, including writeFloat for dates; writing it as
        // a double would shift every later read.
        dest.writeString(id);
        dest.writeString(leavename);
        dest.writeString(startdate);
        dest.writeString(enddate);
        dest.writeFloat(dates);
        dest.writeString(overtimeids);
    }

    /**
     * Rebuilds entries passed through Intents and Bundles by way of the Parcel constructor.
     */
    public static final Creator<LeaveApplicationBean> CREATOR = new Creator<LeaveApplicationBean>() {
        @Override
        public LeaveApplicationBean createFromParcel(Parcel in) {
            return new LeaveApplicationBean(in);
        }

        @Override
        public LeaveApplicationBean[] newArray(int size) {
            return new LeaveApplicationBean[size];
        }
    };
}
