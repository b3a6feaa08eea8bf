/*
 * Holds one attendance-exception entry: date, duty type, status, standard time, actual time and
 * record id, all stored as Strings. It is built either from the six-argument constructor or from a
 * Parcel, with no no-argument constructor. writeToParcel and the Parcel constructor use the same
 * order as the constructor arguments. Setters return this so calls can be chained.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AttenItemErrorBean implements Parcelable {


    public String attendanceDate;
    /**
     * Unlike AttenItemErrorBeanV2, dutyType and status are Strings here, so they cross the parcel
     * as text.
     */
    public String dutyType;
    public String status;
    public String standardTime;
    public String attendanceTime;
    public String attendanceId;

    /**
     * Stores the arguments as given, with no parsing or null check. Keep the argument order in
     * step with the field and parcel order when adding a field.
     */
    public AttenItemErrorBean(String attendanceDate, String dutyType, String status, String standardTime, String attendanceTime,String attendanceId) {
        this.attendanceDate = attendanceDate;
        this.dutyType = dutyType;
        this.status = status;
        this.standardTime = standardTime;
        this.attendanceTime = attendanceTime;
        this.attendanceId = attendanceId;
    }

    /**
     * Reads the six strings in writeToParcel's order. Changing one side without the other swaps
     * values between fields.
     */
    public AttenItemErrorBean(Parcel in) {
        attendanceDate = in.readString();
        dutyType = in.readString();
        status = in.readString();
        standardTime = in.readString();
        attendanceTime = in.readString();
        attendanceId = in.readString();
    }


    public String getAttendanceDate() {
        return attendanceDate;
    }

    public AttenItemErrorBean setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
        return this;
    }

    public String getDutyType() {
        return dutyType;
    }

    public AttenItemErrorBean setDutyType(String dutyType) {
        this.dutyType = dutyType;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public AttenItemErrorBean setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getStandardTime() {
        return standardTime;
    }

    public AttenItemErrorBean setStandardTime(String standardTime) {
        this.standardTime = standardTime;
        return this;
    }

    public String getAttendanceTime() {
        return attendanceTime;
    }

    public AttenItemErrorBean setAttendanceTime(String attendanceTime) {
        this.attendanceTime = attendanceTime;
        return this;
    }

    public String getAttendanceId() {
        return attendanceId;
    }

    public AttenItemErrorBean setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attendanceDate);
        dest.writeString(dutyType);
        dest.writeString(status);
        dest.writeString(standardTime);
        dest.writeString(attendanceTime);
        dest.writeString(attendanceId);
    }

    /**
     * Rebuilds entries through the Parcel constructor. newArray returns an array of nulls.
     */
    public static final Creator<AttenItemErrorBean> CREATOR = new Creator<AttenItemErrorBean>() {
        @Override
        public AttenItemErrorBean createFromParcel(Parcel in) {
            return new AttenItemErrorBean(in);
        }

        @Override
        public AttenItemErrorBean[] newArray(int size) {
            return new AttenItemErrorBean[size];
        }
    };

    /**
     * Returns the shared CREATOR instance.
     */
    public static Creator<AttenItemErrorBean> getCREATOR() {
        return CREATOR;
    }


}
