/*
 * Holds three strings, id, name and lattar, and passes them as a Parcel. writeToParcel writes them
 * in that order, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CityBean implements Parcelable {

    public String id;
    public String name;
    public String lattar;

    public CityBean() {
    }

    public String getId() {
        return id;
    }

    public String getLattar() {
        return lattar;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLattar(String lattar) {
        this.lattar = lattar;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, lattar is the Parcel format and must match the Parcel constructor.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(lattar);
    }
    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates.
     */
    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel in) {
            return new CityBean(in);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };
    public CityBean(String id, String name, String lattar) {
        this.id = id;
        this.name = name;
        this.lattar = lattar;
    }

    /**
     * Reads three strings in writeToParcel's order; reordering them would swap the values
     * silently.
     */
    public CityBean(Parcel parcel){
        id = parcel.readString();
        name = parcel.readString();
        lattar = parcel.readString();
    }


}
