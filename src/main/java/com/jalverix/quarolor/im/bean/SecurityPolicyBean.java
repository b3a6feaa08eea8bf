/*
 * Carries two boolean policy flags, top and window, read from JSON or from a Parcel and written
 * back to a Parcel as ints.
 */
package com.jalverix.quarolor.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SecurityPolicyBean implements Parcelable {
    public final boolean top;
    public final boolean window;

    public static final Creator<SecurityPolicyBean> CREATOR = new Creator<SecurityPolicyBean>() {
        @Override
        public SecurityPolicyBean createFromParcel(Parcel source) {
            return new SecurityPolicyBean(source);
        }

        @Override
        public SecurityPolicyBean[] newArray(int size) {
            return new SecurityPolicyBean[size];
        }
    };

    /**
     * A flag is true only when its JSON value is exactly 1. A null object, a missing key or any
     * other number gives false.
     */
    public SecurityPolicyBean(JSONObject obj) {
        top = obj != null && obj.optInt("top") == 1;
        window = obj != null && obj.optInt("window") == 1;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isWindow() {
        return window;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes top before window. The Parcel constructor must read them in this same order.
        dest.writeInt(this.top ? 1 : 0);
        dest.writeInt(this.window ? 1 : 0);
    }

    public SecurityPolicyBean(Parcel in) {
        this.top = in.readInt() == 1;
        this.window = in.readInt() == 1;
    }
}
