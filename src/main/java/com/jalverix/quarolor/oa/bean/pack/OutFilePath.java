/*
 * Wraps a single file path string as a Parcelable, so lists of paths can travel inside other
 * parcels, as TodayRecordOut does with its attachment list.
 */
package com.jalverix.quarolor.oa.bean.pack;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * * @Description: 考勤附件路径
 */
public class OutFilePath implements Parcelable {
    public String cfilePath;

    public OutFilePath(Parcel in) {
        cfilePath = in.readString();
    }


    /**
     * Parcel.createTypedArrayList uses this to rebuild each element; the single string read must
     * match the single string writeToParcel writes.
     */
    public static final Creator<OutFilePath> CREATOR = new Creator<OutFilePath>() {
        @Override
        public OutFilePath createFromParcel(Parcel in) {
            return new OutFilePath(in);
        }

        @Override
        public OutFilePath[] newArray(int size) {
            return new OutFilePath[size];
        }
    };

    public String getCfilePath() {
        return cfilePath;
    }

    public OutFilePath setCfilePath(String cfilePath) {
        this.cfilePath = cfilePath;
        return this;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cfilePath);
    }
}
