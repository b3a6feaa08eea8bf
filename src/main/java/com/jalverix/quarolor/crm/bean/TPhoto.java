/*
 * Pairs a photo URL with a name and makes the pair Parcelable. writeToParcel writes url then name,
 * and the Parcel constructor reads them back in that order.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TPhoto implements Parcelable
{
    public String   url;

    public String   name;

    public TPhoto(String url, String name)
    {
        this.url = url;
        this.name = name;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(url);
        parcel.writeString(name);
    }

    /**
     * The framework finds this public static final CREATOR by name to rebuild a TPhoto from a
     * Parcel.
     */
    public static final Parcelable.Creator<TPhoto> CREATOR = new Creator<TPhoto>()
    {

        @Override
        public TPhoto createFromParcel(Parcel parcel)
        {
            return new TPhoto(parcel);
        }

        @Override
        public TPhoto[] newArray(int i)
        {
            return new TPhoto[i];
        }
    };

    public TPhoto(Parcel parcel)
    {
        url = parcel.readString();
        name = parcel.readString();
    }
}
