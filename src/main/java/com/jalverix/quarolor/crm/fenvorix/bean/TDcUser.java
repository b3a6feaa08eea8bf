/*
 * Holds a person's name together with a mobile number or a numeric id, built from a JSON object
 * and passed between Android components through Parcel. The JSON constructor fills different
 * fields per type code. The Parcel constructor reads mobile, name and id in the same order that
 * writeToParcel writes them.
 */
package com.jalverix.quarolor.crm.fenvorix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TDcUser implements Parcelable{
    public String mobile;
    public String name;
    public int id;

    public TDcUser(JSONObject jsonObject, int type) {
        // Type 0 fills mobile and name and leaves id at 0. Types 1 to 3 fill name and id and leave
        // mobile null, which getMobile turns into "". Any other type fills nothing.
        switch (type) {
            case 0:
                mobile = jsonObject.optString("mobile", "");
                name = jsonObject.optString("name", "");
                break;
            case 1:
            case 2:
            case 3:
                name = jsonObject.optString("name", "");
                id = jsonObject.optInt("id", 0);
                break;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TDcUser(Parcel in) {
        mobile = in.readString();
        name = in.readString();
        id = in.readInt();
    }

    public static final Parcelable.Creator<TDcUser> CREATOR = new Creator<TDcUser>() {
        @Override
        public TDcUser createFromParcel(Parcel source) {
            return new TDcUser(source);
        }

        @Override
        public TDcUser[] newArray(int size) {
            return new TDcUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobile);
        dest.writeString(name);
        dest.writeInt(id);
    }
}
