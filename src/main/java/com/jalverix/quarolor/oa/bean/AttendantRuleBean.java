/*
 * Carries one attendance rule as ten values: cAttendanceSite, the coordinate strings cLatitude and
 * cLongitude, three time strings, the ints iAttendanceRange and cIsWorking, isExist and cflextime.
 * It is built from JSON through the JSONObject constructor. For Parcel transport it goes through
 * writeToParcel and comes back through CREATOR and the Parcel constructor, which must read the
 * same ten values in the same order. Latitude and longitude stay strings, so any numeric parsing
 * is left to the callers.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AttendantRuleBean implements Parcelable {
    public String cAttendanceSite;
    public String cLatitude;
    public String cLongitude;
    public String dtEndTime;
    public String dtStartTime;
    public String dtTime;
    public int iAttendanceRange;
    public String isExist;
    public int cIsWorking;
    public String cflextime;

    /**
     * Leaves all strings null and both ints at 0.
     */
    public AttendantRuleBean() {

    }

    public String getCflextime() {
        return cflextime;
    }

    public String getDtEndTime() {
        return dtEndTime;
    }

    public String getDtStartTime() {
        return dtStartTime;
    }

    public String getDtTime() {
        return dtTime;
    }

    public String getIsExist() {
        return isExist;
    }

    public String getcAttendanceSite() {
        return cAttendanceSite;
    }

    public int getcIsWorking() {
        return cIsWorking;
    }

    public String getcLatitude() {
        return cLatitude;
    }

    public String getcLongitude() {
        return cLongitude;
    }

    public int getiAttendanceRange() {
        return iAttendanceRange;
    }

    /**
     * The only setter in this class that returns this, so it is the only one that can be chained.
     */
    public AttendantRuleBean setCflextime(String cflextime) {
        this.cflextime = cflextime;
        return this;
    }

    public void setDtEndTime(String dtEndTime) {
        this.dtEndTime = dtEndTime;
    }

    public void setDtStartTime(String dtStartTime) {
        this.dtStartTime = dtStartTime;
    }

    public void setDtTime(String dtTime) {
        this.dtTime = dtTime;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }

    public void setcAttendanceSite(String cAttendanceSite) {
        this.cAttendanceSite = cAttendanceSite;
    }

    public void setcIsWorking(int cIsWorking) {
        this.cIsWorking = cIsWorking;
    }

    public void setcLatitude(String cLatitude) {
        this.cLatitude = cLatitude;
    }

    public void setcLongitude(String cLongitude) {
        this.cLongitude = cLongitude;
    }

    public void setiAttendanceRange(int iAttendanceRange) {
        this.iAttendanceRange = iAttendanceRange;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel layout is six strings, iAttendanceRange as an int, two strings, then
        // cIsWorking as an int. cflextime is written before cIsWorking although the fields are
        // declared the other way round, and the Parcel constructor follows this write order, not
        // the declaration order.
        dest.writeString(cAttendanceSite);
        dest.writeString(cLatitude);
        dest.writeString(cLongitude);
        dest.writeString(dtEndTime);
        dest.writeString(dtStartTime);
        dest.writeString(dtTime);
        dest.writeInt(iAttendanceRange);
        dest.writeString(isExist);
        dest.writeString(cflextime);
        dest.writeInt(cIsWorking);
    }

    /**
     * Android uses this to rebuild rules from a Parcel; createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates.
     */
    public static final Creator<AttendantRuleBean> CREATOR=new Creator<AttendantRuleBean>() {
        @Override
        public AttendantRuleBean createFromParcel(Parcel in) {
            return new AttendantRuleBean(in);
        }

        @Override
        public AttendantRuleBean[] newArray(int size) {
            return new AttendantRuleBean[size];
        }
    };

    /**
     * Missing keys become empty strings, while iAttendanceRange and cIsWorking become 0 when
     * absent or non-numeric, so a range of 0 cannot be told apart from a missing range.
     */
    public AttendantRuleBean(JSONObject obj){
        cAttendanceSite = obj.optString("cAttendanceSite");
        cLatitude = obj.optString("cLatitude");
        cLongitude = obj.optString("cLongitude");
        dtEndTime = obj.optString("dtEndTime");
        dtStartTime= obj.optString("dtStartTime");
        dtTime = obj.optString("dtTime");
        iAttendanceRange = obj.optInt("iAttendanceRange");
        isExist = obj.optString("isExist");
        cflextime = obj.optString("cflextime");
        cIsWorking = obj.optInt("cIsWorking");
    }

    /**
     * Reads in writeToParcel's order; swapping two reads of the same type would silently exchange
     * their values instead of failing.
     */
    public AttendantRuleBean(Parcel source){
        cAttendanceSite = source.readString();
        cLatitude = source.readString();
        cLongitude = source.readString();
        dtEndTime = source.readString();
        dtStartTime = source.readString();
        dtTime = source.readString();
        iAttendanceRange = source.readInt();
        isExist = source.readString();
        cflextime = source.readString();
        cIsWorking = source.readInt();
    }


    /**
     * 0 means no file descriptors are included in the flattened data.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
