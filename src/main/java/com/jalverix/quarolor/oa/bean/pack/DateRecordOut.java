/*
 * Holds one day's summary strings (start time, end time, times count, an existence flag and a day
 * value) and carries them between Android components as a Parcelable. The only constructor
 * rebuilds an instance from a Parcel, and writeToParcel writes the same five strings in the same
 * order, so the two must be changed together. Chained setters return the instance, and toString
 * lists every field for logging.
 */
package com.jalverix.quarolor.oa.bean.pack;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * * @Description: 统计 月月考勤 日考勤统计
 */
public class DateRecordOut implements Parcelable {
    /**
     * All five fields are kept as raw strings; nothing in this class parses or checks them, so any
     * date or number meaning is left to callers.
     */
    public String dtStartTime;
    public String dtEndTime;
    public String iAttendenceTimes;
    public String isExist;
    public String cDay;

    /**
     * Reads the fields in the exact order writeToParcel writes them: start, end, times, isExist,
     * day. Reading one out of order would shift every later value into the wrong field.
     */
    public DateRecordOut(Parcel parcel) {
        dtStartTime = parcel.readString();
        dtEndTime = parcel.readString();
        iAttendenceTimes = parcel.readString();
        isExist = parcel.readString();
        cDay = parcel.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unmarshalling the class;
     * newArray sizes arrays for typed array reads.
     */
    public static final Creator<DateRecordOut> CREATOR = new Creator<DateRecordOut>() {
        @Override
        public DateRecordOut createFromParcel(Parcel in) {
            return new DateRecordOut(in);
        }

        @Override
        public DateRecordOut[] newArray(int size) {
            return new DateRecordOut[size];
        }
    };

    public String getDtEndTime() {
        return dtEndTime;
    }

    public String getDtStartTime() {
        return dtStartTime;
    }

    public String getIsExist() {
        return isExist;
    }

    public String getcDay() {
        return cDay;
    }

    public String getiAttendenceTimes() {
        return iAttendenceTimes;
    }

    /**
     * Setters return this so several can be chained on one instance.
     */
    public DateRecordOut setDtEndTime(String dtEndTime) {
        this.dtEndTime = dtEndTime;
        return this;
    }

    public DateRecordOut setDtStartTime(String dtStartTime) {
        this.dtStartTime = dtStartTime;
        return this;
    }

    public DateRecordOut setIsExist(String isExist) {
        this.isExist = isExist;
        return this;
    }

    public DateRecordOut setcDay(String cDay) {
        this.cDay = cDay;
        return this;
    }

    public DateRecordOut setiAttendenceTimes(String iAttendenceTimes) {
        this.iAttendenceTimes = iAttendenceTimes;
        return this;
    }

    @Override
    public String toString() {
        return "DateRecordOut{" +
                "dtStartTime='" + dtStartTime + '\'' +
                ", dtEndTime='" + dtEndTime + '\'' +
                ", iAttendenceTimes='" + iAttendenceTimes + '\'' +
                ", isExist='" + isExist + '\'' +
                ", cDay='" + cDay + '\'' +
                '}';
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dtStartTime);
        dest.writeString(dtEndTime);
        dest.writeString(iAttendenceTimes);
        dest.writeString(isExist);
        dest.writeString(cDay);
    }
}
