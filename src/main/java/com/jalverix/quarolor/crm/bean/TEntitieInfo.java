/*
 * Carries the display and status data of one tracked entity, a vehicle or a person according to
 * control_area, together with its latest location as a nested Parcelable. The CREATOR rebuilds
 * instances from a Parcel, and writeToParcel and the Parcel constructor must list the nine fields
 * in the same order. Only getReal_name and getEntity_desc turn a null field into an empty string.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于车辆，人员详情的信息
 */
public class TEntitieInfo implements Parcelable {
    /**
     * “control_area”: 1,    // 控制域 0:所有, 1:车辆, 2:人员
     */
    public int control_area;
    /**
     * “entity_desc”: “1234”,    // 实体描述，用于界面显示
     */
    public String entity_desc = "";
    /**
     * “entity_name”: 1234,    // 实体标示 (车架号或者用户id)
     */
    public int entity_name;
    /**
     * “real_name”    // 人员的真实姓名
     */
    public String real_name = "";
    /**
     * “employee_photo”    // 人员对应的头像信息
     */
    public String employee_photo = "";
    /**
     * “online”: 0,    // 是否在线
     */
    public int online;

    /**
     * “org_id”    // 设备或者用户所在的组织id
     * “org_name”    // 设备或者用户所在的组织名称
     */
    public int org_id;
    public String org_name = "";
    /**
     * 最新位置信息
     */
    public TGjLocationInfo latest_location;


    /**
     * The string fields start as empty strings, but readString returns null for a string written
     * as null and overwrites those defaults.
     */
    public TEntitieInfo(Parcel in) {
        control_area = in.readInt();
        entity_desc = in.readString();
        entity_name = in.readInt();
        real_name = in.readString();
        employee_photo = in.readString();
        online = in.readInt();
        org_id = in.readInt();
        org_name = in.readString();
        // The TGjLocationInfo class loader lets the Parcel locate that class's CREATOR; a null
        // latest_location written by writeParcelable reads back as null.
        latest_location = in.readParcelable(TGjLocationInfo.class.getClassLoader());
    }

    public static final Creator<TEntitieInfo> CREATOR = new Creator<TEntitieInfo>() {
        @Override
        public TEntitieInfo createFromParcel(Parcel in) {
            return new TEntitieInfo(in);
        }

        @Override
        public TEntitieInfo[] newArray(int size) {
            return new TEntitieInfo[size];
        }
    };

    public String getReal_name() {
        // Null-safe: a real_name set to null through the setter or a Parcel comes back as an empty
        // string.
        return real_name == null ? "" : real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    /**
     * Unlike getReal_name, this getter and getEmployee_photo return null when the field is null.
     */
    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public int getControl_area() {
        return control_area;
    }

    public void setControl_area(int control_area) {
        this.control_area = control_area;
    }

    public String getEntity_desc() {
        return entity_desc == null ? "" : entity_desc;
    }

    public void setEntity_desc(String entity_desc) {
        this.entity_desc = entity_desc;
    }

    public int getEntity_name() {
        return entity_name;
    }

    public void setEntity_name(int entity_name) {
        this.entity_name = entity_name;
    }

    public String getEmployee_photo() {
        return employee_photo;
    }

    public void setEmployee_photo(String employee_photo) {
        this.employee_photo = employee_photo;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public TGjLocationInfo getLatest_location() {
        return latest_location;
    }

    public void setLatest_location(TGjLocationInfo latest_location) {
        this.latest_location = latest_location;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor read for read, because a mismatch between
        // int and string reads corrupts every later field.
        dest.writeInt(control_area);
        dest.writeString(entity_desc);
        dest.writeInt(entity_name);
        dest.writeString(real_name);
        dest.writeString(employee_photo);
        dest.writeInt(online);
        dest.writeInt(org_id);
        dest.writeString(org_name);
        // flags is passed through so the nested location is written with the same flags as this
        // object.
        dest.writeParcelable(latest_location,flags);
    }

}
