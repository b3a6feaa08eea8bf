/*
 * Parcelable product entry with id, name, price, picture URL, description, required and
 * forceSelect strings. writeToParcel writes the seven fields in a fixed order, and the Parcel
 * constructor, used by CREATOR, reads them back in that same order. Most setters return this for
 * chaining.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CampProductItem implements Parcelable {
    public String id;
    public String name;
    public String price;
    public String picurl;
    public String desp;
    public String required;
    public String forceSelect;

    public CampProductItem() {
    }

    /**
     * Arguments come in the order id, name, picurl, price, desp, required, unlike the field and
     * parcel order, and forceSelect stays null.
     */
    public CampProductItem(String id, String name, String picurl, String price, String desp, String required) {
        this.id = id;
        this.name = name;
        this.picurl = picurl;
        this.price = price;
        this.desp = desp;
        this.required = required;
    }

    /**
     * Reads must match writeToParcel one for one; adding or reordering a field on only one side
     * shifts every later value.
     */
    public CampProductItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readString();
        picurl = in.readString();
        desp = in.readString();
        required = in.readString();
        forceSelect=in.readString();
    }

    /**
     * Lets Android rebuild single items through the Parcel constructor and allocate empty arrays
     * of the requested size.
     */
    public static final Creator<CampProductItem> CREATOR = new Creator<CampProductItem>() {
        @Override
        public CampProductItem createFromParcel(Parcel in) {
            return new CampProductItem(in);
        }

        @Override
        public CampProductItem[] newArray(int size) {
            return new CampProductItem[size];
        }
    };

    public String getDesp() {
        return desp;
    }

    public String getForceSelect() {
        return forceSelect;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getPrice() {
        return price;
    }

    public String getRequired() {
        return required;
    }

    public CampProductItem setDesp(String desp) {
        this.desp = desp;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be part of a chain.
     */
    public void setForceSelect(String forceSelect) {
        this.forceSelect = forceSelect;
    }

    public CampProductItem setId(String id) {
        this.id = id;
        return this;
    }

    public CampProductItem setName(String name) {
        this.name = name;
        return this;
    }

    public CampProductItem setPicurl(String picurl) {
        this.picurl = picurl;
        return this;
    }

    public CampProductItem setPrice(String price) {
        this.price = price;
        return this;
    }

    public CampProductItem setRequired(String required) {
        this.required = required;
        return this;
    }

    @Override
    public String toString() {
        // forceSelect is not printed.
        return "CampProductItem{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", picurl='" + picurl + '\'' +
                ", desp='" + desp + '\'' +
                ", required='" + required + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so unset fields survive the
        // round trip.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(picurl);
        dest.writeString(desp);
        dest.writeString(required);
        dest.writeString(forceSelect);
    }
}
