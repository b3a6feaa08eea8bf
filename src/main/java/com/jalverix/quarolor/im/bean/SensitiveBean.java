/*
 * Holds sensitive-word settings as six strings. They are filled from a JSON object, left null by
 * the no-argument constructor, or restored from a Parcel. The on/off switches are kept as strings
 * and are not parsed into numbers.
 */
package com.jalverix.quarolor.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SensitiveBean implements Parcelable {



    /**
     * 非敏感词领取回复
     */
    public String rtext;
    /**
     * 非敏感词领取链接
     */
    public String rurl;
    /**
     * 无权限时回复
     */
    public String wtext;
    /**
     * 是否开启功能 1开启，0关闭
     */
    public String sensitive;
    /**
     * 屏蔽区域名称
     */
    public String blockNames;
    /**
     *屏蔽区域中是否开启敏感词 1开启，0关闭
     */
    public String blockSensitive;

    public String getBlockNames() {
        return blockNames;
    }

    public String getBlockSensitive() {
        return blockSensitive;
    }

    public String getRtext() {
        return rtext;
    }

    public String getRurl() {
        return rurl;
    }

    public String getSensitive() {
        return sensitive;
    }

    public String getWtext() {
        return wtext;
    }

    /**
     * obj must be non-null. optString turns each missing key into an empty string, so a bean built
     * from JSON has no null fields, unlike one from the no-argument constructor.
     */
    public SensitiveBean(JSONObject obj) {
        rtext = obj.optString("rtext");
        rurl = obj.optString("rurl");
        wtext = obj.optString("wtext");
        sensitive = obj.optString("sensitive");
        blockNames = obj.optString("blockNames");
        blockSensitive = obj.optString("blockSensitive");
    }

    /**
     * Leaves every field null. Parcel writeString accepts null and readString gives it back, so
     * such a bean still round-trips through a Parcel.
     */
    public SensitiveBean() {
    }


    public static final Parcelable.Creator<SensitiveBean> CREATOR = new Parcelable.Creator<SensitiveBean>() {
        @Override
        public SensitiveBean createFromParcel(Parcel source) {
            return new SensitiveBean(source);
        }

        @Override
        public SensitiveBean[] newArray(int size) {
            return new SensitiveBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six strings are written in a fixed order that the Parcel constructor reads back one
        // for one. Adding a field means changing both methods in step.
        dest.writeString(this.rtext);
        dest.writeString(this.rurl);
        dest.writeString(this.wtext);
        dest.writeString(this.sensitive);
        dest.writeString(this.blockNames);
        dest.writeString(this.blockSensitive);
    }

    public SensitiveBean(Parcel in) {
        this.rtext = in.readString();
        this.rurl = in.readString();
        this.wtext = in.readString();
        this.sensitive = in.readString();
        this.blockNames = in.readString();
        this.blockSensitive = in.readString();
    }
}
