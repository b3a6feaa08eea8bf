package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.bean.UserBean;

/**
 * A single discussion entry from one user to another, with a time and text. There is no setter, so
 * fields change only through direct access.
 */
public class DiscussBean implements Parcelable {
    public UserBean from;
    public UserBean to;
    public String time;
    public String content;

    /**
     * Stores the references as given. Any of them may be null, and the Parcel path will carry null
     * through.
     */
    public DiscussBean(UserBean from, UserBean to, String time, String content) {

        this.from = from;
        this.to = to;
        this.time = time;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public UserBean getFrom() {
        return from;
    }

    public String getTime() {
        return time;
    }

    public UserBean getTo() {
        return to;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     **/
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // UserBean must itself be Parcelable for writeParcelable. from is written before to, and
        // the reader relies on that order to avoid swapping sender and recipient.
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
        dest.writeString(this.time);
        dest.writeString(this.content);
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     **/
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads from, to, time, content in the order written. Both users are loaded with the UserBean
     * class loader.
     */
    public DiscussBean(Parcel in) {
        this.from = in.readParcelable(UserBean.class.getClassLoader());
        this.to = in.readParcelable(UserBean.class.getClassLoader());
        this.time = in.readString();
        this.content = in.readString();
    }

    public static final Creator<DiscussBean> CREATOR = new Creator<DiscussBean>() {
        @Override
        public DiscussBean createFromParcel(Parcel source) {
            return new DiscussBean(source);
        }

        @Override
        public DiscussBean[] newArray(int size) {
            return new DiscussBean[size];
        }
    };
}
