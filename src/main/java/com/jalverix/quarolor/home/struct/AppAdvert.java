/*
 * Holds one advert entry (icon address, target address, browser, an isSsourl int and a wheel id)
 * and converts it to and from an Android Parcel so it can pass between components.
 */
package com.jalverix.quarolor.home.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class AppAdvert implements Parcelable {
    public String iconurl;
    public String url;
    public String browser;
    public int isSsourl;
    public String wheelId;

    public AppAdvert(String iconurl, String url, String browser, int isSsourl, String wheelId) {
        this.iconurl = iconurl;
        this.url = url;
        this.browser = browser;
        this.isSsourl = isSsourl;
        this.wheelId = wheelId;
    }

    public String getIconurl() {
        return iconurl;
    }

    public int getIsSsourl() {
        return isSsourl;
    }

    public String getUrl() {
        return url;
    }

    public String getWheelId() {
        return wheelId;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconurl);
        dest.writeString(url);
        dest.writeString(browser);
        dest.writeInt(isSsourl);
        dest.writeString(wheelId);
    }
    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; reordering either side
     * would mix up the values.
     */
    public AppAdvert(Parcel in) {
        this.iconurl = in.readString();
        this.url = in.readString();
        this.browser = in.readString();
        this.isSsourl = in.readInt();
        this.wheelId = in.readString();
    }
    /**
     * Android uses this creator to rebuild single adverts and to size arrays of them when
     * unparcelling.
     */
    public static final Creator<AppAdvert> CREATOR = new Creator<AppAdvert>() {
        @Override
        public AppAdvert createFromParcel(Parcel in) {
            return new AppAdvert(in);
        }

        @Override
        public AppAdvert[] newArray(int size) {
            return new AppAdvert[size];
        }
    };
}
