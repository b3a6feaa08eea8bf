/*
 * Holds one message summary (a count, an existence flag string, a description, a formatted message
 * time and a type) and passes it through Parcels. It is built from raw values, from a Parcel, or
 * from a JSONObject plus a type from the caller, and the JSON path turns the date into display
 * text on the way in.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.chat.export.TextFormatUtils;

import org.json.JSONObject;

/**
 * Parcelable. The Parcel constructor reads the fields in the same order that writeToParcel writes
 * them.
 */
public class MessageBean implements Parcelable{

    /**
     * Primitive int, so it is 0 when built from JSON that has no count key.
     */
    public int count;//总数
    public String isExist;//是否存在
    public String cDescriptions;//描述
    public String dtMesstime ;//消息日期
    public String type;//类型

    public MessageBean(int count,String isExist,String cDescriptions,String dtMesstime,String type){
        this.count = count;
        this.isExist = isExist;
        this.cDescriptions = cDescriptions;
        this.dtMesstime = dtMesstime;
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public String getDtMesstime() {
        return dtMesstime;
    }

    public String getIsExist() {
        return isExist;
    }

    public String getType() {
        return type;
    }

    public String getcDescriptions() {
        return cDescriptions;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public void setDtMesstime(String dtMesstime) {
        this.dtMesstime = dtMesstime;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setcDescriptions(String cDescriptions) {
        this.cDescriptions = cDescriptions;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
       dest.writeInt(this.count);
       dest.writeString(this.isExist);
       dest.writeString(this.cDescriptions);
       dest.writeString(this.dtMesstime);
       dest.writeString(this.type);
    }

    protected MessageBean(Parcel in) {
        this.count = in.readInt();
        this.isExist = in.readString();
        this.cDescriptions = in.readString();
        this.dtMesstime = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<MessageBean> CREATOR = new Parcelable.Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };

    /**
     * The type is never read from the JSON; it always comes from the caller's argument.
     */
    public MessageBean(JSONObject object,String type) {
        this.count = object.optInt("count");
        this.isExist = object.optString("isExist");
        // The key read is descripition; if the object has no such key, optString gives an empty
        // string.
        this.cDescriptions = object.optString("descripition");
        // A missing or empty date gives an empty string. Otherwise Long.valueOf parses the text,
        // throwing NumberFormatException on non-numeric input, and the value is passed to
        // TextFormatUtils.formatMillisTime; for example, date 1500 is passed as 1500L.
        this.dtMesstime = TextUtils.isEmpty(object.optString("date"))?"":
                TextFormatUtils.formatMillisTime(Long.valueOf(object.optString("date")));
        this.type = type;
    }
}
