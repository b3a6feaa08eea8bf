/*
 * Carries the total attachment count of an application, read from the application JSON and
 * parceled as a single int.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ApplyCommonBean implements Parcelable {

    public int attachmentAllCount;

    public ApplyCommonBean() {
    }

    public int getAttachmentAllCount() {
        return attachmentAllCount;
    }

    public void setAttachmentAllCount(int attachmentAllCount) {
        this.attachmentAllCount = attachmentAllCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.attachmentAllCount);
    }

    public ApplyCommonBean(Parcel in) {
        this.attachmentAllCount = in.readInt();
    }

    public static final Parcelable.Creator<ApplyCommonBean> CREATOR = new Parcelable.Creator<ApplyCommonBean>() {
        @Override
        public ApplyCommonBean createFromParcel(Parcel source) {
            return new ApplyCommonBean(source);
        }

        @Override
        public ApplyCommonBean[] newArray(int size) {
            return new ApplyCommonBean[size];
        }
    };

    public ApplyCommonBean(JSONObject data){
        // optInt gives 0 when "attachmentAllCount" is absent or can't be read as a number, so an
        // application without the key reports no attachments.
        this.attachmentAllCount = data.optInt("attachmentAllCount");
    }
}
