/*
 * Describes a video item: title, cover and play addresses, creator, a timestamp in seconds, a
 * length, a play count as text, a source and a timeout. getDateTime and getTT build their display
 * text on first use and cache it in dateTime and time_time. Parceling carries the ten data fields
 * in one fixed order; the two cached strings are left out, so a copy rebuilds them when first
 * asked.
 */
package com.jalverix.quarolor.im.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.DateUtils;
import app.media.picker.DurationFormatter;

public class VideoBean implements Parcelable {
    public String id;
    public String title = "";
    public String coverUrl;
    public String url;
    public String creator;
    public long datetime;
    public int longtime;
    public String num;
    public int source;
    public int timeout;

    public String dateTime;
    public String time_time;

    /**
     * Reads must follow the order of writeToParcel exactly, or every later field gets the wrong
     * value.
     */
    public VideoBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        coverUrl = in.readString();
        url = in.readString();
        creator = in.readString();
        datetime = in.readLong();
        longtime = in.readInt();
        num = in.readString();
        source = in.readInt();
        timeout = in.readInt();
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    public String getDateTime() {
        if (TextUtils.isEmpty(dateTime)){
            // datetime is multiplied by 1000 to turn seconds into milliseconds. The result stays
            // cached until dateTime is emptied, so later changes to datetime do not show.
            dateTime = DateUtils.formatTime(datetime*1000,"yyyy-MM-dd");
        }
        return dateTime;
    }

    public String getTT() {
        if (TextUtils.isEmpty(time_time)) {
            // The text is built from num and longtime. A num of "35" gives "35次播放 | " followed by
            // the formatted duration, and a null num prints as "null".
            String duration = DurationFormatter.formatDuration(longtime);
            time_time = String.format("%s次播放 | %s",num,duration);
        }
        return time_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the parcel layout that the Parcel constructor reads back.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(coverUrl);
        dest.writeString(url);
        dest.writeString(creator);
        dest.writeLong(datetime);
        dest.writeInt(longtime);
        dest.writeString(num);
        dest.writeInt(source);
        dest.writeInt(timeout);
    }
}
