/*
 * Holds a work photo reference as id, path and name. It can be built from plain values, from a
 * JSON object or from a Parcel, and it is nested inside other Parcelables.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class TEditWorkPhoto implements Parcelable {

    public String id;
    public String path;
    public String name;

    /**
     * name becomes an empty string instead of null, so getName gives a non-null value for objects
     * built this way.
     */
    public TEditWorkPhoto(String id, String path) {
        this.id = id;
        this.path = path;
        this.name = "";
    }


    public TEditWorkPhoto(String id, String path, String name) {
        this.id = id;
        this.path = path;
        this.name = name;
    }

    /**
     * Each missing key becomes an empty string through the explicit fallback.
     */
    public TEditWorkPhoto(JSONObject photo) {
        this.id = photo.optString("id", "");
        this.path = photo.optString("path", "");
        this.name = photo.optString("name", "");
    }

    public TEditWorkPhoto(Parcel in) {
        id = in.readString();
        path = in.readString();
        name = in.readString();
    }

    public static final Creator<TEditWorkPhoto> CREATOR = new Creator<TEditWorkPhoto>() {
        @Override
        public TEditWorkPhoto createFromParcel(Parcel in) {
            return new TEditWorkPhoto(in);
        }

        @Override
        public TEditWorkPhoto[] newArray(int size) {
            return new TEditWorkPhoto[size];
        }
    };

    /**
     * Null or empty ids read back as an empty string, even though the field itself may still hold
     * null.
     */
    public String getId() {
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return TextUtils.isEmpty(path) ? "" : path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Unlike getId and getPath, this returns the raw field, which can be null after setName(null)
     * or a parcel holding null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order id, path, name must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeString(name);
    }
}
