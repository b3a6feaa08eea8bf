/*
 * Holds one month's attendance tallies and parcels them: a statistic id, the month string cDay,
 * eight int counters and an isExist flag. Several fields are declared at the bottom of the class,
 * but they are ordinary instance fields like the rest. The parcel order is cStatisticId, cDay,
 * iNormalTimes, iComelateTimes, iLeftearlyTimes, iMissTmes, iDeviceerrorTimes,
 * iOpsitionerrorTimes, iAttendanceDays, iErrorTimess, then isExist. writeToParcel and the Parcel
 * constructor must agree on that sequence because reads are positional. No value is checked, so
 * negative or oversized counts pass through unchanged.
 */
package com.jalverix.quarolor.oa.bean.kaoqin;

import android.os.Parcel;
import android.os.Parcelable;

public class MonthStatistic implements Parcelable {
    /**
     * An int rather than a boolean, so it travels with writeInt like the counters, and no range is
     * enforced on it.
     */
    public int isExist;

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public String getcDay() {
        return cDay;
    }

    public String getcStatisticId() {
        return cStatisticId;
    }

    public int getiAttendanceDays() {
        return iAttendanceDays;
    }

    public int getiComelateTimes() {
        return iComelateTimes;
    }

    public int getiDeviceerrorTimes() {
        return iDeviceerrorTimes;
    }

    public int getiErrorTimess() {
        return iErrorTimess;
    }

    public int getiLeftearlyTimes() {
        return iLeftearlyTimes;
    }

    public int getiMissTmes() {
        return iMissTmes;
    }

    public int getiNormalTimes() {
        return iNormalTimes;
    }

    public int getiOpsitionerrorTimes() {
        return iOpsitionerrorTimes;
    }

    public void setcDay(String cDay) {
        this.cDay = cDay;
    }

    public void setcStatisticId(String cStatisticId) {
        this.cStatisticId = cStatisticId;
    }

    public void setiAttendanceDays(int iAttendanceDays) {
        this.iAttendanceDays = iAttendanceDays;
    }

    public void setiComelateTimes(int iComelateTimes) {
        this.iComelateTimes = iComelateTimes;
    }

    public void setiDeviceerrorTimes(int iDeviceerrorTimes) {
        this.iDeviceerrorTimes = iDeviceerrorTimes;
    }

    public void setiErrorTimess(int iErrorTimess) {
        this.iErrorTimess = iErrorTimess;
    }

    public void setiLeftearlyTimes(int iLeftearlyTimes) {
        this.iLeftearlyTimes = iLeftearlyTimes;
    }

    public void setiMissTmes(int iMissTmes) {
        this.iMissTmes = iMissTmes;
    }

    public void setiNormalTimes(int iNormalTimes) {
        this.iNormalTimes = iNormalTimes;
    }

    public void setiOpsitionerrorTimes(int iOpsitionerrorTimes) {
        this.iOpsitionerrorTimes = iOpsitionerrorTimes;
    }

    /**
     * Prints every field except cDay, so two months with equal counts and ids look the same here.
     */
    @Override
    public String toString() {
        return "MonthStatistic{" +
                "cStatisticId='" + cStatisticId + '\'' +
                ", iNormalTimes=" + iNormalTimes +
                ", iComelateTimes=" + iComelateTimes +
                ", iLeftearlyTimes=" + iLeftearlyTimes +
                ", iMissTmes=" + iMissTmes +
                ", iDeviceerrorTimes=" + iDeviceerrorTimes +
                ", iOpsitionerrorTimes=" + iOpsitionerrorTimes +
                ", iAttendanceDays=" + iAttendanceDays +
                ", iErrorTimess=" + iErrorTimess +
                ", isExist=" + isExist +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two strings go first and isExist goes last; the constructor depends on exactly this
        // layout.
        dest.writeString(cStatisticId);
        dest.writeString(cDay);
        dest.writeInt(iNormalTimes);
        dest.writeInt(iComelateTimes);
        dest.writeInt(iLeftearlyTimes);
        dest.writeInt(iMissTmes);
        dest.writeInt(iDeviceerrorTimes);
        dest.writeInt(iOpsitionerrorTimes);
        dest.writeInt(iAttendanceDays);
        dest.writeInt(iErrorTimess);
        dest.writeInt(isExist);
    }

    public static final Parcelable.Creator<MonthStatistic> CREATOR = new Creator<MonthStatistic>() {
        @Override
        public MonthStatistic createFromParcel(Parcel source) {
            return new MonthStatistic(source);
        }

        @Override
        public MonthStatistic[] newArray(int size) {
            return new MonthStatistic[size];
        }
    };

    /**
     * The only constructor; it rebuilds the object from a Parcel. Each readInt must line up with a
     * writeInt at the same position, or every later counter is shifted into the wrong field.
     */
    public MonthStatistic(Parcel in) {
        this.cStatisticId = in.readString();
        this.cDay = in.readString();
        this.iNormalTimes = in.readInt();
        this.iComelateTimes = in.readInt();
        this.iLeftearlyTimes = in.readInt();
        this.iMissTmes = in.readInt();
        this.iDeviceerrorTimes = in.readInt();
        this.iOpsitionerrorTimes = in.readInt();
        this.iAttendanceDays = in.readInt();
        this.iErrorTimess = in.readInt();
        this.isExist = in.readInt();
    }

    //月ID
    public String cStatisticId;
    /**
     * These counters are parceled in this declaration order, but after cDay, not where they sit
     * among the fields.
     */
    public int iNormalTimes;
    public int iComelateTimes;
    public int iLeftearlyTimes;
    public int iMissTmes;
    public int iDeviceerrorTimes;
    public int iOpsitionerrorTimes;
    public int iAttendanceDays;
    public int iErrorTimess;
    /**
     * Declared last yet written second, right after cStatisticId.
     */
    public String cDay;//月份
}
