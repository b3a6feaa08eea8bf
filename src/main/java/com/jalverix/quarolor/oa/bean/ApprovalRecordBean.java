/*
 * Holds one approval record (node type, employee, name, opinion and time) and passes it through an
 * Android Parcel. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApprovalRecordBean implements Parcelable
{
    public int type;        //审批节点类型
    public String employeeId;
    public String name;
    public String note;  //审批意见
    public String time;   //时间

    public ApprovalRecordBean() {
    }

    public static final Creator<ApprovalRecordBean> CREATOR = new Creator<ApprovalRecordBean>() {
        @Override
        public ApprovalRecordBean createFromParcel(Parcel in) {
            return new ApprovalRecordBean(in);
        }

        @Override
        public ApprovalRecordBean[] newArray(int size) {
            return new ApprovalRecordBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The int is written first and the four strings follow in a fixed order; the Parcel
        // constructor reads them back in this exact sequence.
        dest.writeInt(type);
        dest.writeString(employeeId);
        dest.writeString(name);
        dest.writeString(note);
        dest.writeString(time);
    }

    public ApprovalRecordBean(Parcel in) {
        type = in.readInt();
        employeeId = in.readString();
        name = in.readString();
        note = in.readString();
        time = in.readString();
    }
}
