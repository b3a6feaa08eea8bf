/*
 * Carries a form id and a remark between Android components as a Parcelable. Parcel reads are
 * positional, so writeToParcel and the Parcel constructor must keep the same order: cFormId first,
 * then cRemark.
 */
package com.jalverix.quarolor.oa.bean.kaoqin;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnForm implements Parcelable {
    public String cFormId;
    public String cRemark;

    /**
     * The only constructor; it reads the two strings back in the exact order writeToParcel wrote
     * them.
     */
    public ConnForm(Parcel in) {
        this.cFormId = in.readString();
        this.cRemark = in.readString();
    }
    public String getcFormId() {
        return cFormId;
    }

    public String getcRemark() {
        return cRemark;
    }

    public void setcFormId(String cFormId) {
        this.cFormId = cFormId;
    }

    public void setcRemark(String cRemark) {
        this.cRemark = cRemark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cFormId);
        dest.writeString(cRemark);
    }

    /**
     * Required by the Parcelable contract; Parcel looks this static field up by name to rebuild
     * single objects and arrays.
     */
    public static final Parcelable.Creator<ConnForm> CREATOR = new Creator<ConnForm>() {
        @Override
        public ConnForm createFromParcel(Parcel source) {
            return new ConnForm(source);
        }

        @Override
        public ConnForm[] newArray(int size) {
            return new ConnForm[size];
        }
    };
}
