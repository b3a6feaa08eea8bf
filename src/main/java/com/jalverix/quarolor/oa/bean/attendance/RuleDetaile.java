/*
 * Stores one work period of an attendance rule as start, end and flex-time strings plus time
 * stamps derived from them. The constructor computes start and end stamps for a given date and
 * their midpoint. AttendantRecordBean.canRresh uses that midpoint as a cutoff. The stamps travel
 * through a Parcel in a fixed order that the Parcel constructor mirrors.
 */
package com.jalverix.quarolor.oa.bean.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.DateUtils;

public class RuleDetaile implements Parcelable{
    //上班开始时间
    public String start;
    //工作时间
    public String flextime;
    //下班结束时间
    public String end;
    public long startTimeStamp;
    public long endtTimeStamp;
    public long middletTimeStamp;

    public RuleDetaile(String start, String end, String flextime,String date) {
        this.start = start;
        this.end = end;
        this.flextime = flextime;
        // Joins the date and the time with a space and appends ":00" before parsing, so "09:00"
        // becomes "<date> 09:00:00".
        startTimeStamp = DateUtils.parseDateTime(String.format("%s %s:00", date,start));
        endtTimeStamp = DateUtils.parseDateTime(String.format("%s %s:00", date,end));
        // Average of the two stamps; for 09:00 to 18:00 the midpoint falls at 13:30.
        middletTimeStamp = (startTimeStamp + endtTimeStamp) / 2;
    }

    public String getStart() {
        return start;
    }

    /**
     * Changes only the string; the start and middle stamps keep their constructor values.
     */
    public void setStart(String start) {
        this.start = start;
    }

    public String getFlextime() {
        return flextime;
    }

    public void setFlextime(String flextime) {
        this.flextime = flextime;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    /////////////////////////////////////parcelable/////////////////////////////////////////
    @Override
    public int describeContents() {
        return 0;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public long getEndtTimeStamp() {
        return endtTimeStamp;
    }

    public void setEndtTimeStamp(long endtTimeStamp) {
        this.endtTimeStamp = endtTimeStamp;
    }

    public long getMiddletTimeStamp() {
        return middletTimeStamp;
    }

    /**
     * The midpoint is not recomputed from the other stamps, and their setters do not update it.
     */
    public void setMiddletTimeStamp(long middletTimeStamp) {
        this.middletTimeStamp = middletTimeStamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The middle stamp is written before the end stamp, not in field order; the Parcel
        // constructor reads in this same order.
        dest.writeString(this.start);
        dest.writeString(this.end);
        dest.writeString(this.flextime);
        dest.writeLong(this.startTimeStamp);
        dest.writeLong(this.middletTimeStamp);
        dest.writeLong(this.endtTimeStamp);
    }

    public RuleDetaile(Parcel in) {
        this.start = in.readString();
        this.end = in.readString();
        this.flextime = in.readString();
        this.startTimeStamp = in.readLong();
        this.middletTimeStamp = in.readLong();
        this.endtTimeStamp = in.readLong();
    }

    public static final Creator<RuleDetaile> CREATOR = new Creator<RuleDetaile>() {
        @Override
        public RuleDetaile createFromParcel(Parcel source) {
            return new RuleDetaile(source);
        }

        @Override
        public RuleDetaile[] newArray(int size) {
            return new RuleDetaile[size];
        }
    };
}
