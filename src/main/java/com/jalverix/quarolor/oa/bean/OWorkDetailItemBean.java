/*
 * Holds one detail row with ids, two float values, start and end strings and an attendance text,
 * built either from JSON or from a Parcel. The JSON constructor reshapes attendanceTime for
 * multi-line display. The Parcel path carries all seven fields through writeToParcel and the
 * Parcel constructor in matching order. setAttendanceTime returns the bean so calls can be
 * chained.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OWorkDetailItemBean implements Parcelable {
    public String fromid;
    public String id;
    public float data;
    public float duration;
    public String endtime;
    public String starttime;
    public String attendanceTime;

    public OWorkDetailItemBean setAttendanceTime(String attendanceTime) {
        this.attendanceTime = attendanceTime;
        return this;
    }

    public String getAttendanceTime() {
        return attendanceTime;
    }

    /**
     * The "hours" key feeds duration. optDouble yields NaN when a key is missing or not numeric,
     * and the float cast keeps NaN, so data and duration can end up NaN.
     */
    public OWorkDetailItemBean(JSONObject json) {
        this.fromid = json.optString("fromid");
        this.id = json.optString("id");
        this.data = (float)json.optDouble("data");
        this.duration = (float)json.optDouble("hours");
        this.endtime = json.optString("endtime");
        this.starttime = json.optString("starttime");
        // Every comma becomes a line break and every '#' becomes two spaces, so "a#b,c#d" turns
        // into "a  b" over "c  d". A missing key gives an empty string.
        this.attendanceTime = json.optString("attendanceTime").replace(",", "\n").replace("#", "  ");
    }

    /**
     * Field order here must mirror writeToParcel, floats included; any mismatch misreads every
     * later field.
     */
    public OWorkDetailItemBean(Parcel in) {
        fromid = in.readString();
        id = in.readString();
        data = in.readFloat();
        duration = in.readFloat();
        endtime = in.readString();
        starttime = in.readString();
        attendanceTime = in.readString();
    }

    public static final Creator<OWorkDetailItemBean> CREATOR = new Creator<OWorkDetailItemBean>() {
        @Override
        public OWorkDetailItemBean createFromParcel(Parcel in) {
            return new OWorkDetailItemBean(in);
        }

        @Override
        public OWorkDetailItemBean[] newArray(int size) {
            return new OWorkDetailItemBean[size];
        }
    };

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getData() {
        return data;
    }

    public void setData(float data) {
        this.data = data;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fromid);
        dest.writeString(id);
        dest.writeFloat(data);
        dest.writeFloat(duration);
        dest.writeString(endtime);
        dest.writeString(starttime);
        dest.writeString(attendanceTime);
    }
}
