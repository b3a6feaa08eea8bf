/*
 * Holds one attendance entry: times, a form id and remark, int status and duty type, site and
 * network details, and attached images, and parcels it for Android IPC. writeToParcel and the
 * Parcel constructor share a strict positional order of thirteen scalar fields followed by the
 * image list. From cAttendanceSite onward that order differs from the declaration order (site,
 * dtTime, abnormalState, macAddress, wifiName, flextime), so edits must follow the write order,
 * not the field list. Images are parceled through TImageFileBean's own layout, which is nested
 * inside this one. The only constructor takes a Parcel.
 */
package com.jalverix.quarolor.oa.bean.kaoqin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DateRecord implements Parcelable {
    public String cId;
    public String dtAttendanceTime;
    public String attendanceDateTime;
    public String cFormId;
    public String cRemark;
    /**
     * iStatus and cDutyType are primitives, so an unset value reads as 0 rather than null, unlike
     * the String fields, and they travel with writeInt/readInt.
     */
    public int iStatus;
    public int cDutyType;
    public String wifiName;
    public String macAddress;
    public String abnormalState;
    public String cAttendanceSite;
    public String dtTime;
    public String flextime;
    /**
     * Round-trips through writeTypedList and createTypedArrayList, so a null list comes back as
     * null rather than as an empty list.
     */
    public List<TImageFileBean> imageFiles;

    public String getAbnormalState() {
        return abnormalState;
    }

    public String getAttendanceDateTime() {
        return attendanceDateTime;
    }

    public String getDtAttendanceTime() {
        return dtAttendanceTime;
    }

    public String getDtTime() {
        return dtTime;
    }

    public String getFlextime() {
        return flextime;
    }

    public List<TImageFileBean> getImageFiles() {
        return imageFiles;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getWifiName() {
        return wifiName;
    }

    /**
     * Setters mix styles: this one, setMacAddress and setWifiName return this for chaining, while
     * the rest return void.
     */
    public DateRecord setAbnormalState(String abnormalState) {
        this.abnormalState = abnormalState;
        return this;
    }

    public void setAttendanceDateTime(String attendanceDateTime) {
        this.attendanceDateTime = attendanceDateTime;
    }

    public void setDtAttendanceTime(String dtAttendanceTime) {
        this.dtAttendanceTime = dtAttendanceTime;
    }

    public void setDtTime(String dtTime) {
        this.dtTime = dtTime;
    }

    public void setFlextime(String flextime) {
        this.flextime = flextime;
    }

    public void setImageFiles(List<TImageFileBean> imageFiles) {
        this.imageFiles = imageFiles;
    }

    public DateRecord setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        return this;
    }

    public DateRecord setWifiName(String wifiName) {
        this.wifiName = wifiName;
        return this;
    }

    public String getcAttendanceSite() {
        return cAttendanceSite;
    }

    public int getcDutyType() {
        return cDutyType;
    }

    public String getcFormId() {
        return cFormId;
    }

    public String getcId() {
        return cId;
    }

    public String getcRemark() {
        return cRemark;
    }

    public int getiStatus() {
        return iStatus;
    }

    public void setcAttendanceSite(String cAttendanceSite) {
        this.cAttendanceSite = cAttendanceSite;
    }

    public void setcDutyType(int cDutyType) {
        this.cDutyType = cDutyType;
    }

    public void setcFormId(String cFormId) {
        this.cFormId = cFormId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public void setcRemark(String cRemark) {
        this.cRemark = cRemark;
    }

    public void setiStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    /**
     * Omits cAttendanceSite, dtTime, abnormalState, macAddress, wifiName and imageFiles, so two
     * records that differ only there print the same.
     */
    @Override
    public String toString() {
        return "DateRecord{" +
                "cId='" + cId + '\'' +
                ", dtAttendanceTime='" + dtAttendanceTime + '\'' +
                ", attendanceDateTime='" + attendanceDateTime + '\'' +
                ", cFormId='" + cFormId + '\'' +
                ", cRemark='" + cRemark + '\'' +
                ", iStatus=" + iStatus +
                ", cDutyType=" + cDutyType +
                ", flextime=" + flextime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout and must match the constructor read for read,
        // including the writeInt positions of iStatus and cDutyType; a string read where an int
        // was written misreads every field after it.
        dest.writeString(cId);
        dest.writeString(dtAttendanceTime);
        dest.writeString(attendanceDateTime);
        dest.writeString(cFormId);
        dest.writeString(cRemark);
        dest.writeInt(iStatus);
        dest.writeInt(cDutyType);
        dest.writeString(cAttendanceSite);
        dest.writeString(dtTime);
        dest.writeString(abnormalState);
        dest.writeString(macAddress);
        dest.writeString(wifiName);
        dest.writeString(flextime);
        // Written last. writeTypedList stores a count and then each element through
        // TImageFileBean.writeToParcel, so list order is preserved.
        dest.writeTypedList(imageFiles);
    }

    public static final Parcelable.Creator<DateRecord> CREATOR = new Creator<DateRecord>() {
        @Override
        public DateRecord createFromParcel(Parcel source) {
            return new DateRecord(source);
        }

        @Override
        public DateRecord[] newArray(int size) {
            return new DateRecord[size];
        }
    };

    /**
     * Reads in write order: cId, dtAttendanceTime, attendanceDateTime, cFormId, cRemark, iStatus,
     * cDutyType, cAttendanceSite, dtTime, abnormalState, macAddress, wifiName, flextime, then the
     * image list.
     */
    public DateRecord(Parcel in) {
        this.cId = in.readString();
        this.dtAttendanceTime = in.readString();
        this.attendanceDateTime = in.readString();
        this.cFormId = in.readString();
        this.cRemark = in.readString();
        this.iStatus = in.readInt();
        this.cDutyType = in.readInt();
        this.cAttendanceSite = in.readString();
        this.dtTime = in.readString();
        this.abnormalState = in.readString();
        this.macAddress = in.readString();
        this.wifiName = in.readString();
        this.flextime = in.readString();
        // Needs TImageFileBean.CREATOR to rebuild each element; if the writer stored a null list,
        // this yields null.
        this.imageFiles = in.createTypedArrayList(TImageFileBean.CREATOR);
    }
}
