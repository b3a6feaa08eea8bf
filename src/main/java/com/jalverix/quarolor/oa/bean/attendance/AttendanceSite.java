/*
 * Holds one attendance site record, all as strings: a named place with longitude and latitude, a
 * Wi-Fi MAC address and name, and ids, owner, type and a config string. Instances come from one of
 * two partial constructors, from a JSON object that fills all ten fields, or from a Parcel. The
 * JSON path turns missing keys into empty strings, while the partial constructors leave their
 * unset fields null. writeToParcel and the Parcel constructor move all ten fields in the same
 * order, and nulls survive the trip.
 */
package com.jalverix.quarolor.oa.bean.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AttendanceSite implements Parcelable {

    /**
     * Every value, coordinates included, stays a string; nothing in this class parses or
     * range-checks it.
     */
    public String attendanceSite;
    public String longitude;
    public String latitude;
    public String cid;
    public String configlist;
    public String macAddress;
    public String owner;
    public String ruleId;
    public String type;
    public String wifiName;

    /**
     * Sets only the Wi-Fi pair; the other eight fields stay null.
     */
    public AttendanceSite(String macAddress, String wifiName) {//录入地点
        this.macAddress = macAddress;
        this.wifiName = wifiName;
    }

    /**
     * Sets only the place name and coordinates; the other seven fields stay null.
     */
    public AttendanceSite(String attendanceSite, String longitude, String latitude) {//录入地点
        this.attendanceSite = attendanceSite;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * optString with no fallback returns an empty string for a missing key, so no field set on
     * this path is null, even for an empty object.
     */
    public AttendanceSite(JSONObject m) {
        attendanceSite = m.optString("attendanceSite");
        longitude = m.optString("longitude");
        latitude = m.optString("latitude");
        cid = m.optString("cid");
        configlist = m.optString("configlist");
        macAddress = m.optString("macAddress");
        owner = m.optString("owner");
        ruleId = m.optString("ruleId");
        type = m.optString("type");
        wifiName = m.optString("wifiName");

    }

    public String getAttendanceSite() {
        return attendanceSite;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCid() {
        return cid;
    }

    public String getConfiglist() {
        return configlist;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getOwner() {
        return owner;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getType() {
        return type;
    }

    public String getWifiName() {
        return wifiName;
    }

    public AttendanceSite setAttendanceSite(String attendanceSite) {
        this.attendanceSite = attendanceSite;
        return this;
    }

    public AttendanceSite setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public AttendanceSite setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public AttendanceSite setCid(String cid) {
        this.cid = cid;
        return this;
    }

    public AttendanceSite setConfiglist(String configlist) {
        this.configlist = configlist;
        return this;
    }

    public AttendanceSite setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        return this;
    }

    public AttendanceSite setOwner(String owner) {
        this.owner = owner;
        return this;
    }

    public AttendanceSite setRuleId(String ruleId) {
        this.ruleId = ruleId;
        return this;
    }

    public AttendanceSite setType(String type) {
        this.type = type;
        return this;
    }

    public AttendanceSite setWifiName(String wifiName) {
        this.wifiName = wifiName;
        return this;
    }

    /**
     * getcLongitude and setcLongitude read and write the same longitude field as getLongitude and
     * setLongitude, and the c-prefixed latitude pair shares the latitude field in the same way.
     * The c-prefixed setters return void, unlike setLongitude and setLatitude.
     */
    public String getcLongitude() {
        return longitude;
    }

    public void setcLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getcLatitude() {
        return latitude;
    }

    public void setcLatitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor's read order. writeString accepts null, so
        // sites built by the partial constructors parcel without error.
        dest.writeString(this.attendanceSite);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.cid);
        dest.writeString(this.configlist);
        dest.writeString(this.macAddress);
        dest.writeString(this.owner);
        dest.writeString(this.ruleId);
        dest.writeString(this.type);
        dest.writeString(this.wifiName);
    }

    public AttendanceSite(Parcel in) {
        this.attendanceSite = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.cid = in.readString();
        this.configlist = in.readString();
        this.macAddress = in.readString();
        this.owner = in.readString();
        this.ruleId = in.readString();
        this.type = in.readString();
        this.wifiName = in.readString();
    }

    /**
     * AttendanceRule's Parcel constructor passes this to readTypedList to rebuild each site in
     * siteList.
     */
    public static final Parcelable.Creator<AttendanceSite> CREATOR = new Parcelable.Creator<AttendanceSite>() {
        @Override
        public AttendanceSite createFromParcel(Parcel source) {
            return new AttendanceSite(source);
        }

        @Override
        public AttendanceSite[] newArray(int size) {
            return new AttendanceSite[size];
        }
    };
}
