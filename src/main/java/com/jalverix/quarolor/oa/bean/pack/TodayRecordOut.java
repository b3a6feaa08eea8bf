/*
 * Describes one attendance punch: the time, site, longitude and latitude, device code, remark and
 * a list of attached file paths. It is a Parcelable whose Parcel constructor and writeToParcel
 * handle six strings and then the attachment list, in that order. Attachments are nested
 * OutFilePath parcels, so their own read and write order must stay in step too. Getters and
 * chained setters only move references in and out.
 */
package com.jalverix.quarolor.oa.bean.pack;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * * @Description: 考勤记录
 */
public class TodayRecordOut implements Parcelable {
    public String dtAttendanceTime;
    public String cAttendanceSite;
    /**
     * Coordinates are kept as strings; nothing here parses or range-checks them.
     */
    public String cLongitude;
    public String cLatitude;
    public String cDeviceCode;
    public String cRemark;
    public List<OutFilePath> attachmentList;
    public TodayRecordOut(Parcel in) {
        dtAttendanceTime = in.readString();
        cAttendanceSite = in.readString();
        cLongitude = in.readString();
        cLatitude = in.readString();
        cDeviceCode = in.readString();
        cRemark = in.readString();
        // Reads the typed list last because writeToParcel writes it last. A null list written with
        // writeTypedList comes back as null here, and each element is rebuilt through
        // OutFilePath.CREATOR.
        attachmentList=in.createTypedArrayList(OutFilePath.CREATOR);
    }

    public static final Creator<TodayRecordOut> CREATOR = new Creator<TodayRecordOut>() {
        @Override
        public TodayRecordOut createFromParcel(Parcel in) {
            return new TodayRecordOut(in);
        }

        @Override
        public TodayRecordOut[] newArray(int size) {
            return new TodayRecordOut[size];
        }
    };

    public List<OutFilePath> getAttachmentList() {
        return attachmentList;
    }

    public String getDtAttendanceTime() {
        return dtAttendanceTime;
    }

    public String getcAttendanceSite() {
        return cAttendanceSite;
    }

    public String getcDeviceCode() {
        return cDeviceCode;
    }

    public String getcLatitude() {
        return cLatitude;
    }

    public String getcLongitude() {
        return cLongitude;
    }

    public String getcRemark() {
        return cRemark;
    }

    public TodayRecordOut setAttachmentList(List<OutFilePath> attachmentList) {
        this.attachmentList = attachmentList;
        return this;
    }

    public TodayRecordOut setDtAttendanceTime(String dtAttendanceTime) {
        this.dtAttendanceTime = dtAttendanceTime;
        return this;
    }

    public TodayRecordOut setcAttendanceSite(String cAttendanceSite) {
        this.cAttendanceSite = cAttendanceSite;
        return this;
    }

    public TodayRecordOut setcDeviceCode(String cDeviceCode) {
        this.cDeviceCode = cDeviceCode;
        return this;
    }

    public TodayRecordOut setcLatitude(String cLatitude) {
        this.cLatitude = cLatitude;
        return this;
    }

    public TodayRecordOut setcLongitude(String cLongitude) {
        this.cLongitude = cLongitude;
        return this;
    }

    public TodayRecordOut setcRemark(String cRemark) {
        this.cRemark = cRemark;
        return this;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dtAttendanceTime);
        dest.writeString(cAttendanceSite);
        dest.writeString(cLongitude);
        dest.writeString(cLatitude);
        dest.writeString(cDeviceCode);
        dest.writeString(cRemark);
        // Writes the count and then each OutFilePath through its own writeToParcel. This must stay
        // after the six strings to match the constructor.
        dest.writeTypedList(attachmentList);
    }
}
