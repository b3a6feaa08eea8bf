/*
 * Builds a staff-list response from a JSON object and carries it as a Parcelable. The JSON
 * constructor fills the result flag and the message, and builds one ListBean per array element;
 * each ListBean parcels its realname and userid. The outer parcel carries only the result flag, as
 * a single byte. An unparcelled instance therefore has a null message and a null list, while a
 * JSON-built one always has a non-null list.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TServiceStaff implements Parcelable{

    public boolean result;
    public String message;
    public List<ListBean> list;

    /**
     * optBoolean and optString fall back to false and "" for missing keys, so an empty object {}
     * yields result false, message "" and an empty list.
     */
    public TServiceStaff(JSONObject obj){
        result = obj.optBoolean("result");
        message = obj.optString("message");

        // The list is created before the array check, so callers get an empty list rather than
        // null when "list" is absent or is not an array.
        list = new ArrayList<>();
        JSONArray arr = obj.optJSONArray("list");
        if (arr != null) {
            for (int i=0; i<arr.length(); i++){
                list.add(new ListBean(arr.optJSONObject(i)));
            }
        }
        
    }
    
    public List<ListBean> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public boolean getResult() {
        return result;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Mirrors writeToParcel by reading one byte, where any non-zero value means true; message and
     * list are left null.
     */
    public TServiceStaff(Parcel in) {
        result = in.readByte() != 0;
    }

    public static final Creator<TServiceStaff> CREATOR = new Creator<TServiceStaff>() {
        @Override
        public TServiceStaff createFromParcel(Parcel in) {
            return new TServiceStaff(in);
        }

        @Override
        public TServiceStaff[] newArray(int size) {
            return new TServiceStaff[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The boolean is written as one byte: 1 for true, 0 for false.
        parcel.writeByte((byte) (result ? 1 : 0));
    }

    public static class ListBean implements Parcelable {

        public String realname;
        public String userid;

        public ListBean(String realname, String userid) {
            this.realname = realname;
            this.userid = userid;
        }

        /**
         * Missing keys become "" rather than null.
         */
        public ListBean(JSONObject obj){
            realname = obj.optString("realname");
            userid = obj.optString("userid");
        }

        public String getRealname() {
            return realname;
        }

        public String getUserid() {
            return userid;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }


        /**
         * Read order must match writeToParcel: realname first, then userid.
         */
        public ListBean(Parcel in) {
            realname = in.readString();
            userid = in.readString();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(realname);
            parcel.writeString(userid);
        }
    }
}
