/*
 * Holds one membership record, filled either from a JSON object or from a Parcel, and writes
 * itself back to a Parcel so it can travel in an Intent or Bundle. Both constructors set the same
 * eight fields: the JSON one reads them by key, the Parcel one by position.
 */
package com.jalverix.quarolor.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VIPMessageInfo implements Parcelable {

    public String vipName;		//会员名称
    public String level; 		//级别
    public String serviceId;	//会员标识ID
    public String userId;		//用户ID
    public String serviceStartdate;
    public String serviceEnddate;
    public int isexpire;
    public String qrurl;

    /**
     * A null json returns early, leaving every string null and isexpire 0. For a non-null object,
     * optString yields "" and optInt 0 for a missing key, so no key check is needed, and none of
     * these opt calls throws JSONException.
     */
    public VIPMessageInfo(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        vipName = json.optString("vipName");
        level = json.optString("level");
        serviceId = json.optString("serviceId");
        userId = json.optString("userId");
        serviceStartdate = json.optString("serviceStartdate");
        serviceEnddate = json.optString("serviceEnddate");
        isexpire = json.optInt("isexpire");
        qrurl = json.optString("qrurl");
    }

    public int getIsexpire() {
        return isexpire;
    }

    public String getLevel() {
        return level;
    }

    public String getQrurl() {
        return qrurl;
    }

    public String getServiceEnddate() {
        return serviceEnddate;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceStartdate() {
        return serviceStartdate;
    }

    public String getUserId() {
        return userId;
    }

    public String getVipName() {
        return vipName;
    }

    public void setIsexpire(int isexpire) {
        this.isexpire = isexpire;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setQrurl(String qrurl) {
        this.qrurl = qrurl;
    }

    public void setServiceEnddate(String serviceEnddate) {
        this.serviceEnddate = serviceEnddate;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceStartdate(String serviceStartdate) {
        this.serviceStartdate = serviceStartdate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    @Override
    public int describeContents() {
        // 0 because nothing written holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order is six strings, then isexpire as an int, then qrurl; the Parcel constructor must
        // read in exactly this order or values land in the wrong fields.
        parcel.writeString(vipName);
        parcel.writeString(level);
        parcel.writeString(serviceId);
        parcel.writeString(userId);
        parcel.writeString(serviceStartdate);
        parcel.writeString(serviceEnddate);
        parcel.writeInt(isexpire);
        parcel.writeString(qrurl);
    }

    /**
     * Required by Parcelable to rebuild instances; createFromParcel defers to the Parcel
     * constructor and newArray just sizes an empty array.
     */
    public static final Creator<VIPMessageInfo> CREATOR = new Creator<VIPMessageInfo>() {

        @Override
        public VIPMessageInfo createFromParcel(Parcel parcel) {
            return new VIPMessageInfo(parcel);
        }

        @Override
        public VIPMessageInfo[] newArray(int i) {
            return new VIPMessageInfo[i];
        }
    };

    /**
     * Reads in the same order writeToParcel writes, so a new field must be added at the same
     * position in both.
     */
    public VIPMessageInfo(Parcel parcel) {
        vipName = parcel.readString();
        level = parcel.readString();
        serviceId = parcel.readString();
        userId = parcel.readString();
        serviceStartdate = parcel.readString();
        serviceEnddate = parcel.readString();
        isexpire = parcel.readInt();
        qrurl = parcel.readString();
    }
}
