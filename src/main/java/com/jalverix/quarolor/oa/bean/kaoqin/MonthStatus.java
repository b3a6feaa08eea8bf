/*
 * Pairs an attendance date with that day's status, both kept as strings. Both are parceled date
 * first, then status, and the Parcel constructor, the only one, reads them back in that same
 * order.
 */
package com.jalverix.quarolor.oa.bean.kaoqin;

import android.os.Parcel;
import android.os.Parcelable;

public class MonthStatus implements Parcelable {
    public String dtAttendanceDate;
    /**
     * Kept as text with no parsing or range check, so whatever value was set passes through
     * parceling unchanged.
     */
    public String idayStatus;

    public MonthStatus(Parcel in) {
        this.dtAttendanceDate = in.readString();
        this.idayStatus = in.readString();
    }

    public String getDtAttendanceDate() {
        return dtAttendanceDate;
    }

    public String getIdayStatus() {
        return idayStatus;
    }

    public void setDtAttendanceDate(String dtAttendanceDate) {
        this.dtAttendanceDate = dtAttendanceDate;
    }

    public void setIdayStatus(String idayStatus) {
        this.idayStatus = idayStatus;
    }

    @Override
    public String toString() {
        return "MonthStatus{" +
                "dtAttendanceDate='" + dtAttendanceDate + '\'' +
                ", idayStatus='" + idayStatus + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dtAttendanceDate);
        dest.writeString(idayStatus);
    }

    /**
     * Parcel looks this static field up by name to rebuild MonthStatus objects and arrays.
     */
    public static final Parcelable.Creator<MonthStatus> CREATOR = new Creator<MonthStatus>() {
        @Override
        public MonthStatus createFromParcel(Parcel source) {
            return new MonthStatus(source);
        }

        @Override
        public MonthStatus[] newArray(int size) {
            return new MonthStatus[size];
        }
    };
}
