/*
 * Carries one calendar sign-in entry, a date string and a day status string, as a Parcelable. The
 * Parcel constructor reads both strings in the order writeToParcel writes them, date first and
 * then status. Swapping either side would put the status into the date field. Setters return the
 * instance for chaining, and getCREATOR returns the CREATOR field.
 */
package com.jalverix.quarolor.oa.bean.pack;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * * @Description: 日历签到内容
 */
public class SignRecord implements Parcelable {
    public String dtAttendanceDate;
    public String idayStatus;

    public SignRecord(Parcel in) {
        dtAttendanceDate = in.readString();
        idayStatus = in.readString();
    }

    public static final Creator<SignRecord> CREATOR = new Creator<SignRecord>() {
        @Override
        public SignRecord createFromParcel(Parcel in) {
            return new SignRecord(in);
        }

        @Override
        public SignRecord[] newArray(int size) {
            return new SignRecord[size];
        }
    };

    public static Creator<SignRecord> getCREATOR() {
        return CREATOR;
    }

    public String getDtAttendanceDate() {
        return dtAttendanceDate;
    }

    public String getIdayStatus() {
        return idayStatus;
    }

    public SignRecord setDtAttendanceDate(String dtAttendanceDate) {
        this.dtAttendanceDate = dtAttendanceDate;
        return this;
    }

    public SignRecord setIdayStatus(String idayStatus) {
        this.idayStatus = idayStatus;
        return this;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dtAttendanceDate);
        dest.writeString(idayStatus);
    }
}
