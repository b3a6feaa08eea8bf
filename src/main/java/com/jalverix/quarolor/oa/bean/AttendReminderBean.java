/*
 * Holds one attendance reminder record in ten public fields and moves it between JSON, Android
 * Parcels and plain Java code. Instances come from the JSON constructor, from the all-field
 * constructor, or from CREATOR, which hands an incoming Parcel to the Parcel constructor.
 * writeToParcel is the reverse path. The Parcel constructor reads in exactly the order
 * writeToParcel writes: nine strings, then the int type. Any field that is added or moved must
 * therefore change in both methods together. The fields are public, so the getters and setters are
 * only one of the ways to reach them.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AttendReminderBean implements Parcelable{
    public String cStartReminderTime;
    public String cEndReminderTime;
    public String cId;
    public String cState;
    public String cWorkingDays;
    public String dtStartTime;
    public String dtEndTime;
    public String dtStartTime2;
    public String dtEndTime2;
    public int type;

    /**
     * Assigns each argument to the field of the same name without any check, so a null string
     * passes straight through and is later written to the Parcel as null.
     */
    public AttendReminderBean(String cStartReminderTime, String cEndReminderTime, String cId, String cState, String cWorkingDays, String dtStartTime, String dtEndTime, String dtStartTime2, String dtEndTime2, int type) {
        this.cStartReminderTime = cStartReminderTime;
        this.cEndReminderTime = cEndReminderTime;
        this.cId = cId;
        this.cState = cState;
        this.cWorkingDays = cWorkingDays;
        this.dtStartTime = dtStartTime;
        this.dtEndTime = dtEndTime;
        this.dtStartTime2 = dtStartTime2;
        this.dtEndTime2 = dtEndTime2;
        this.type = type;
    }

    public String getDtEndTime() {
        return dtEndTime;
    }

    public String getDtEndTime2() {
        return dtEndTime2;
    }

    public String getDtStartTime() {
        return dtStartTime;
    }

    public String getDtStartTime2() {
        return dtStartTime2;
    }

    public int getType() {
        return type;
    }

    public String getcEndReminderTime() {
        return cEndReminderTime;
    }

    public String getcId() {
        return cId;
    }

    public String getcStartReminderTime() {
        return cStartReminderTime;
    }

    public String getcState() {
        return cState;
    }

    public String getcWorkingDays() {
        return cWorkingDays;
    }

    public  void setDtEndTime(String dtEndTime){
        this.dtEndTime=dtEndTime;
    }
    /**
     * Unlike the void setters, this setter, setDtStartTime2 and setType return this, so calls to
     * these three can be chained, e.g. bean.setDtStartTime2(a).setDtEndTime2(b).setType(1).
     */
    public AttendReminderBean setDtEndTime2(String dtEndTime2) {
        this.dtEndTime2 = dtEndTime2;
        return this;
    }

    public void setDtStartTime(String dtStartTime){
        this.dtStartTime=dtStartTime;
    }
    public AttendReminderBean setDtStartTime2(String dtStartTime2) {
        this.dtStartTime2 = dtStartTime2;
        return this;
    }

    public AttendReminderBean setType(int type) {
        this.type = type;
        return this;
    }

    public  void setcEndReminderTime(String cEndReminderTime){
        this.cEndReminderTime = cEndReminderTime;
    }

    public  void setcId(String cId){
        this.cId = cId;
    }

    public void setcStartReminderTime(String cStartReminderTime){
        this.cStartReminderTime= cStartReminderTime;
    }

    public void setcState(String cState){
        this.cState=cState;
    }

    public void setcWorkingDays(String cWorkingDays){
        this.cWorkingDays=cWorkingDays;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor reads cStartReminderTime back
        // first and type last, and a mismatch would shift every later value into the wrong field.
        dest.writeString(cStartReminderTime);
        dest.writeString(cEndReminderTime);
        dest.writeString(cId);
        dest.writeString(cState);
        dest.writeString(cWorkingDays);
        dest.writeString(dtStartTime);
        dest.writeString(dtEndTime);
        dest.writeString(dtStartTime2);
        dest.writeString(dtEndTime2);
        dest.writeInt(type);
    }

    /**
     * Android calls this to rebuild instances on the receiving side; createFromParcel hands the
     * Parcel to the Parcel constructor, and newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<AttendReminderBean> CREATOR=new Creator<AttendReminderBean>() {
        @Override
        public AttendReminderBean createFromParcel(Parcel in) {
            return new AttendReminderBean(in);
        }

        @Override
        public AttendReminderBean[] newArray(int size) {
            return new AttendReminderBean[size];
        }
    };

    /**
     * Leaves every string null and type at 0, unlike the JSON constructor, which gives empty
     * strings for absent keys.
     */
    public AttendReminderBean() {
    }

    /**
     * optString returns an empty string and optInt returns 0 for a missing key, so a sparse JSON
     * object still yields non-null strings; a non-numeric value under type also yields 0.
     */
    public AttendReminderBean(JSONObject obj){
        cStartReminderTime = obj.optString("cStartReminderTime");
        cEndReminderTime = obj.optString("cEndReminderTime");
        cId = obj.optString("cId");
        cState= obj.optString("cState");
        cWorkingDays = obj.optString("cWorkingDays");
        dtStartTime = obj.optString("dtStartTime");
        dtEndTime = obj.optString("dtEndTime");
        dtStartTime2 = obj.optString("dtStartTime2");
        dtEndTime2 = obj.optString("dtEndTime2");
        type = obj.optInt("type");
    }

    /**
     * Must consume values in the same sequence and of the same types that writeToParcel produced:
     * nine readString calls, then one readInt.
     */
    public AttendReminderBean(Parcel source){
        cStartReminderTime = source.readString();
        cEndReminderTime = source.readString();
        cId = source.readString();
        cState=source.readString();
        cWorkingDays = source.readString();
        dtStartTime = source.readString();
        dtEndTime = source.readString();
        dtStartTime2 = source.readString();
        dtEndTime2 = source.readString();
        type = source.readInt();
    }


    /**
     * 0 declares that the flattened data carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
