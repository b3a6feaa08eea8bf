/*
 * Describes one photo or file entry by id, path, name, URL and size strings, and lets it pass
 * through an Android Parcel. Fields are public, and four of the five setters return this for
 * chaining. Parcel writing and the Parcel constructor must keep the same five-field order.
 */
package com.jalverix.quarolor.oa.bean.entrydetail;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoBean implements Parcelable {
    public String cId;
    public String cfilePath;
    public String cName;
    public String cUrl;
    public String cSize;
    /**
     * The url argument is stored in cfilePath, not cUrl, and cSize is left null.
     */
    public PhotoBean(String id, String url, String name, String cUrl) {
        cId = id;
        cfilePath = url;
        cName = name;
        this.cUrl = cUrl;

    }

    public PhotoBean(String id, String url, String name, String cUrl, String cSize) {
        cId = id;
        cfilePath = url;
        cName = name;
        this.cUrl = cUrl;
        this.cSize = cSize;
    }

    /**
     * 返回文件大小
     *
     * @return 文件大小
     */
    public String getCSize() {
        return cSize;
    }

    public String getId() {
        return cId;
    }

    public String getName() {
        return cName;
    }

    /**
     * Returns cfilePath, the value the constructors take as url, not the cUrl field.
     */
    public String getUrl() {
        return cfilePath;
    }
    public String getcUrl() {
        return cUrl;
    }

    public PhotoBean setCSize(String cSize) {
        this.cSize = cSize;
        return this;
    }

    public PhotoBean setId(String cId) {
        this.cId = cId;
        return this;
    }

    public PhotoBean setName(String cName) {
        this.cName = cName;
        return this;
    }

    public PhotoBean setUrl(String url) {
        this.cfilePath = url;
        return this;
    }

    /**
     * Returns void, so unlike the other setters it cannot be chained.
     */
    public void setcUrl(String cUrl) {
        this.cUrl = cUrl;
    }

    public PhotoBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the reads in the Parcel constructor; changing it on one side shifts
        // every later field.
        dest.writeString(cId);
        dest.writeString(cfilePath);
        dest.writeString(cName);
        dest.writeString(cUrl);
        dest.writeString(cSize);
    }

    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel in) {
            return new PhotoBean(in);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };

    /**
     * Strings written as null by writeString read back as null.
     */
    public PhotoBean(Parcel in) {
        cId = in.readString();
        cfilePath = in.readString();
        cName = in.readString();
        cUrl = in.readString();
        cSize = in.readString();
    }
}
