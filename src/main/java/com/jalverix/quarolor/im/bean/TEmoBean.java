/*
 * Describes an emoji by id, url and remark. It can be built from JSON, where a url with a leading
 * slash is made absolute. It is written out as JSON by toString or through a Parcel.
 */
package com.jalverix.quarolor.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.util2.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TEmoBean implements Parcelable {
    public String id;
    public String url;
    public String remark;

    /**
     * A null field is left out, because JSONObject.put with a null value removes the key. The
     * catch is there for the checked JSONException that put declares.
     */
    public String toString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("url", url);
            obj.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public TEmoBean() {
    }

    public TEmoBean(String id, String url, String remark) {
        this.id = id;
        this.url = url;
        this.remark = remark;
    }

    public TEmoBean(JSONObject jsonObject) throws Exception {
        // Reads url with an empty-string default, so the startsWith check below never sees null.
        String url = jsonObject.optString("url", "");
        this.id = jsonObject.optString("id");
        if (AppUtils.isMsUrl(url)) {
            this.url = url;
        } else {
            // 相对路径拼接到表情服务器地址
            if (url.startsWith("/"))
                this.url = "https://emoji-server.example/" + url.substring(1);
            else
                this.url = url;
        }
        this.remark = jsonObject.optString("remark");
    }

    public static final Parcelable.Creator<TEmoBean> CREATOR = new Parcelable.Creator<TEmoBean>() {
        @Override
        public TEmoBean createFromParcel(Parcel source) {
            return new TEmoBean(source);
        }

        @Override
        public TEmoBean[] newArray(int size) {
            return new TEmoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order id, url, remark must match the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.remark);
    }

    public TEmoBean(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.remark = in.readString();
    }
}
