/*
 * Describes one attendance record along with the rule it was checked against, for passing between
 * screens. The rule-based constructor combines three inputs. From the AttendanceRule it takes the
 * date, rule id, timestamp and standard times; from the AttendantRecordBean, the duty type,
 * status, record time and id; and flextime comes from the caller. A second constructor takes every
 * field directly, and a no-argument one leaves them at defaults. writeToParcel and the Parcel
 * constructor share one field order.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.oa.bean.attendance.AttendanceRule;
import com.jalverix.quarolor.oa.bean.attendance.AttendantRecordBean;

/**
 * 关联的规则信息
 * 历史打卡信息
 */
public class AttenItemErrorBeanV2 implements Parcelable {


    public String attendanceDate;
    /**
     * dutyType and status are ints here and are written to the parcel with writeInt.
     */
    public int dutyType;
    public int status;
    /**
     * Here the four standard times are the start and end of the rule's first and second detail
     * entries. They are filled by position, not by dutyType as AttenErrorBean's JSON constructor
     * does.
     */
    public String standardTime;
    public String standardTime1;
    public String standardTime2;
    public String standardTime3;
    public String attendanceTime;
    public String attendanceId;
    public String ruleid;
    public String ctimestamp;
    public String flextime;

    /**
     * attendanceRule, attendantRecordBean and the rule's detail list must be non-null, and the
     * list needs at least one entry for get(0). get(1) is reached only when getType() is 1, so
     * that type needs at least two entries.
     */
    public AttenItemErrorBeanV2(AttendanceRule attendanceRule, AttendantRecordBean attendantRecordBean, String flextime) {

        this.attendanceDate = attendanceRule.getDate();
        this.dutyType = attendantRecordBean.getcDutyType();
        this.status = attendantRecordBean.getiStatus();
        // Example: with type 1 and details 09:00–12:00 and 13:00–18:00, the four fields become
        // "09:00", "12:00", "13:00", "18:00". With any other type and one detail 09:00–18:00, they
        // become "09:00", "18:00", "", "".
        this.standardTime = attendanceRule.getRuleDetailes().get(0).getStart();
        this.standardTime1 = attendanceRule.getRuleDetailes().get(0).getEnd();
        this.standardTime2 = attendanceRule.getType()==1? attendanceRule.getRuleDetailes().get(1).getStart():"";
        this.standardTime3 = attendanceRule.getType()==1? attendanceRule.getRuleDetailes().get(1).getEnd():"";
        this.attendanceTime = attendantRecordBean.getDtAttendanceTime();
        this.attendanceId = attendantRecordBean.getcId();
        this.ruleid = attendanceRule.getRuleId();
        this.ctimestamp = attendanceRule.getCtimestamp();
        // flextime comes from the caller, not from the rule or the record.
        this.flextime = flextime;

    }

    /**
     * Takes every field in declaration order and stores it unchanged.
     */
    public AttenItemErrorBeanV2(String attendanceDate, int dutyType, int status, String standardTime,String standardTime1,String standardTime2,String standardTime3 ,String attendanceTime, String attendanceId, String ruleid, String ctimestamp,String flextime) {
        this.attendanceDate = attendanceDate;
        this.dutyType = dutyType;
        this.status = status;
        this.standardTime = standardTime;
        this.standardTime1 = standardTime1;
        this.standardTime2 = standardTime2;
        this.standardTime3 = standardTime3;
        this.attendanceTime = attendanceTime;
        this.attendanceId = attendanceId;
        this.ruleid = ruleid;
        this.ctimestamp = ctimestamp;
        this.flextime = flextime;
    }

    /**
     * Leaves strings null and both ints 0.
     */
    public AttenItemErrorBeanV2() {
    }

    /**
     * Reads in writeToParcel's order: two ints after the date, then ten strings.
     */
    public AttenItemErrorBeanV2(Parcel in) {
        attendanceDate = in.readString();
        dutyType = in.readInt();
        status = in.readInt();
        standardTime = in.readString();
        standardTime1 = in.readString();
        standardTime2 = in.readString();
        standardTime3 = in.readString();
        attendanceTime = in.readString();
        attendanceId = in.readString();
        ruleid = in.readString();
        ctimestamp = in.readString();
        flextime = in.readString();
    }


    public String getAttendanceDate() {
        return attendanceDate;
    }

    public AttenItemErrorBeanV2 setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
        return this;
    }

    public int getDutyType() {
        return dutyType;
    }

    public AttenItemErrorBeanV2 setDutyType(int dutyType) {
        this.dutyType = dutyType;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public AttenItemErrorBeanV2 setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getStandardTime() {
        return standardTime;
    }

    public AttenItemErrorBeanV2 setStandardTime(String standardTime) {
        this.standardTime = standardTime;
        return this;
    }

    public String getStandardTime1() {
        return standardTime1;
    }

    public AttenItemErrorBeanV2 setStandardTime1(String standardTime1) {
        this.standardTime1 = standardTime1;
        return this;
    }

    public String getStandardTime2() {
        return standardTime2;
    }

    public AttenItemErrorBeanV2 setStandardTime2(String standardTime2) {
        this.standardTime2 = standardTime2;
        return this;
    }

    public String getStandardTime3() {
        return standardTime3;
    }

    public AttenItemErrorBeanV2 setStandardTime3(String standardTime3) {
        this.standardTime3 = standardTime3;
        return this;
    }

    public String getAttendanceTime() {
        return attendanceTime;
    }

    public AttenItemErrorBeanV2 setAttendanceTime(String attendanceTime) {
        this.attendanceTime = attendanceTime;
        return this;
    }

    public String getAttendanceId() {
        return attendanceId;
    }

    public AttenItemErrorBeanV2 setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
        return this;
    }

    public String getRuleid() {
        return ruleid;
    }

    public AttenItemErrorBeanV2 setRuleid(String ruleid) {
        this.ruleid = ruleid;
        return this;
    }

    public String getCtimestamp() {
        return ctimestamp;
    }

    public AttenItemErrorBeanV2 setCtimestamp(String ctimestamp) {
        this.ctimestamp = ctimestamp;
        return this;
    }

    public String getFlextime() {
        return flextime;
    }

    /**
     * Returns void, unlike the other setters here, so it cannot be chained.
     */
    public void setFlextime(String flextime) {
        this.flextime = flextime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attendanceDate);
        dest.writeInt(dutyType);
        dest.writeInt(status);
        dest.writeString(standardTime);
        dest.writeString(standardTime1);
        dest.writeString(standardTime2);
        dest.writeString(standardTime3);
        dest.writeString(attendanceTime);
        dest.writeString(attendanceId);
        dest.writeString(ruleid);
        dest.writeString(ctimestamp);
        dest.writeString(flextime);
    }

    /**
     * Rebuilds entries through the Parcel constructor. newArray only allocates an array of nulls.
     */
    public static final Creator<AttenItemErrorBeanV2> CREATOR = new Creator<AttenItemErrorBeanV2>() {
        @Override
        public AttenItemErrorBeanV2 createFromParcel(Parcel in) {
            return new AttenItemErrorBeanV2(in);
        }

        @Override
        public AttenItemErrorBeanV2[] newArray(int size) {
            return new AttenItemErrorBeanV2[size];
        }
    };

    public static Creator<AttenItemErrorBeanV2> getCREATOR() {
        return CREATOR;
    }


}
