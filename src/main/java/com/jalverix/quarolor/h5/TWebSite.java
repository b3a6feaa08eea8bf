package com.jalverix.quarolor.h5;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A web page to open in one of the web screens: its title (may be empty) and its address. It is
 * passed to the screen as the "site" extra.
 */
public class TWebSite implements Parcelable {
    public String title;
    public String url;

    public TWebSite(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public TWebSite(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    public static final Creator<TWebSite> CREATOR = new Creator<TWebSite>() {
        @Override
        public TWebSite createFromParcel(Parcel in) {
            return new TWebSite(in);
        }

        @Override
        public TWebSite[] newArray(int size) {
            return new TWebSite[size];
        }
    };
}
