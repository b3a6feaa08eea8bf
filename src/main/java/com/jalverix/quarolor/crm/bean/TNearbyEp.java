/*
 * Describes one nearby store: title, photos, address, customer id, claim flag, coordinates and
 * distance, using the AMap search types Photo and LatLonPoint. It implements Parcelable so it can
 * be passed between Android components. writeToParcel and the Parcel constructor form a matched
 * pair that writes and reads the seven fields in the same order. CREATOR calls that constructor
 * when the framework rebuilds an instance.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.Photo;

import java.util.List;

/**
 * 周边门店信息
 */
public class TNearbyEp implements Parcelable{
    public String title;     //门店名称
    public List<Photo> photos;
    public String address;   //门店地址
    public long customer_id; //客户ID
    public int isExist;      //是否已被认领
    public LatLonPoint latLonPoint;
    /**
     * Capital D: the constructor and setDistance assign it as Distance without "this.", because
     * their parameter is lowercase.
     */
    public int Distance;

    public TNearbyEp(String title, List<Photo> photos, String address, LatLonPoint latLonPoint,
                     long customer_id, int isExist, int distance) {
        this.title = title;
        this.photos = photos;
        this.address = address;
        this.customer_id = customer_id;
        this.isExist = isExist;
        this.latLonPoint = latLonPoint;
        Distance = distance;
    }

    public static Creator<TNearbyEp> getCREATOR() {
        return CREATOR;
    }

    public String getAddress() {
        return address;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public int getDistance() {
        return Distance;
    }

    public int getIsExist() {
        return isExist;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public void setDistance(int distance) {
        Distance = distance;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Order is the wire format. The Parcel constructor reads title, photos, address, customer_id,
     * isExist, latLonPoint and Distance in this same sequence, so adding, removing or retyping a
     * field means changing both places, or every later read gets the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        // Writes the list size and then each Photo. A null list is written as -1 and comes back as
        // null.
        parcel.writeTypedList(photos);
        parcel.writeString(address);
        parcel.writeLong(customer_id);
        parcel.writeInt(isExist);
        parcel.writeParcelable(latLonPoint,i);
        parcel.writeInt(Distance);
    }

    public TNearbyEp(Parcel parcel) {
        title = parcel.readString();
        photos = parcel.createTypedArrayList(Photo.CREATOR);
        address = parcel.readString();
        customer_id = parcel.readLong();
        isExist = parcel.readInt();
        // LatLonPoint's own class loader is passed so the framework can find that class when
        // rebuilding it.
        latLonPoint = parcel.readParcelable(LatLonPoint.class.getClassLoader());
        Distance = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TNearbyEp> CREATOR = new Creator<TNearbyEp>() {
        @Override
        public TNearbyEp createFromParcel(Parcel parcel) {
            return new TNearbyEp(parcel);
        }

        @Override
        public TNearbyEp[] newArray(int i) {
            return new TNearbyEp[i];
        }
    };
}
