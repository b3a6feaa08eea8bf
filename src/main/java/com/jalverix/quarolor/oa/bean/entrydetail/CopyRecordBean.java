/*
 * Carries a copy-recipient record: recipient IDs and names as strings, plus department and person
 * counts as ints. Objects are built only from a Parcel here, then adjusted through setters that
 * return this so calls can be chained.
 */
package com.jalverix.quarolor.oa.bean.entrydetail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 抄送记录
 */

public class CopyRecordBean implements Parcelable {

    public String ccEmpids;   //抄送人ID
    public String ccNames;    //抄送人name
    public int iccDeptNum;    //抄送部门人数
    public int iccEmpNum;     //抄送人数

    /**
     * Reads two strings and then two ints, matching writeToParcel; swapping the order would put
     * the counts into the wrong fields.
     */
    public CopyRecordBean(Parcel in) {
        this.ccEmpids = in.readString();
        this.ccNames = in.readString();
        this.iccDeptNum = in.readInt();
        this.iccEmpNum = in.readInt();
    }

    /**
     * Returns the same static CREATOR object declared at the end of the class.
     */
    public static Creator<CopyRecordBean> getCREATOR() {
        return CREATOR;
    }

    public String getCcEmpids() {
        return ccEmpids;
    }

    public String getCcNames() {
        return ccNames;
    }

    public int getIccDeptNum() {
        return iccDeptNum;
    }

    public int getIccEmpNum() {
        return iccEmpNum;
    }

    /**
     * Returns this, so calls such as setCcNames(...).setIccEmpNum(...) chain on one object.
     */
    public CopyRecordBean setCcEmpids(String ccEmpids) {
        this.ccEmpids = ccEmpids;
        return this;
    }

    public CopyRecordBean setCcNames(String ccNames) {
        this.ccNames = ccNames;
        return this;
    }

    public CopyRecordBean setIccDeptNum(int iccDeptNum) {
        this.iccDeptNum = iccDeptNum;
        return this;
    }

    public CopyRecordBean setIccEmpNum(int iccEmpNum) {
        this.iccEmpNum = iccEmpNum;
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is ccEmpids, ccNames, iccDeptNum, iccEmpNum, which matches the Parcel
        // constructor.
        dest.writeString(ccEmpids);
        dest.writeString(ccNames);
        dest.writeInt(iccDeptNum);
        dest.writeInt(iccEmpNum);
    }

    public static final Creator<CopyRecordBean> CREATOR = new Creator<CopyRecordBean>() {
        @Override
        public CopyRecordBean createFromParcel(Parcel in) {
            return new CopyRecordBean(in);
        }

        @Override
        public CopyRecordBean[] newArray(int size) {
            return new CopyRecordBean[size];
        }
    };
}
