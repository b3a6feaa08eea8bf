/*
 * Carries one location fix (coordinates, direction, speed, radius, floor and time) plus an address
 * and a position type, and lets Android pass it through a Parcel. writeToParcel and the Parcel
 * constructor handle seven fields in one fixed order. height, locAddress and position_nature are
 * not written, so a copy built by CREATOR has height 0, locAddress "" from its initializer, and
 * position_nature null, which getPosition_nature reports as "0".
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TGjLocationInfo implements Parcelable {

    public int direction;//方向
    public String floor;
    public int height = 0;
    public double latitude;
    public String locAddress = "";//地址
    public long loc_time;
    public double longitude;
    public String position_nature;
    public double radius;//半径
    public double speed;

    /**
     * Reads must follow exactly the order used in writeToParcel; swapping two reads of the same
     * type, such as latitude and longitude, would silently exchange their values.
     */
    public TGjLocationInfo(Parcel in) {
        direction = in.readInt();
        floor = in.readString();
        latitude = in.readDouble();
        loc_time = in.readLong();
        longitude = in.readDouble();
        radius = in.readDouble();
        speed = in.readDouble();
    }

    public static final Creator<TGjLocationInfo> CREATOR = new Creator<TGjLocationInfo>() {
        @Override
        public TGjLocationInfo createFromParcel(Parcel in) {
            return new TGjLocationInfo(in);
        }

        @Override
        public TGjLocationInfo[] newArray(int size) {
            return new TGjLocationInfo[size];
        }
    };

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLocAddress() {
        // Returns "" rather than null, because setLocAddress can store null.
        return locAddress == null ? "" : locAddress;
    }

    public void setLocAddress(String locAddress) {
        this.locAddress = locAddress;
    }

    public long getLoc_time() {
        return loc_time;
    }

    public void setLoc_time(long loc_time) {
        this.loc_time = loc_time;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPosition_nature() {
        // A null position_nature is reported as "0".
        return position_nature ==null?"0":position_nature;
    }

    public void setPosition_nature(String position_nature) {
        this.position_nature = position_nature;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(direction);
        dest.writeString(floor);
        dest.writeDouble(latitude);
        dest.writeLong(loc_time);
        dest.writeDouble(longitude);
        dest.writeDouble(radius);
        dest.writeDouble(speed);
    }
}
