/*
 * Holds an employee's id, name and icon string, and carries them as a Parcelable. writeToParcel
 * writes the three strings in the order empid, empname, empicon, and the Parcel constructor reads
 * them back in that same order, so the two must change together. The class has getters but no
 * setters; the fields are set through the constructors or directly, since they are public.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBean implements Parcelable {

    public String empid;
    public String empname;
    public String empicon;

    public UserBean(String empid, String empname, String empicon) {
        this.empid = empid;
        this.empname = empname;
        this.empicon = empicon;
    }

    public String getEmpicon() {
        return empicon;
    }

    public String getEmpid() {
        return empid;
    }

    public String getEmpname() {
        return empname;
    }

    /**
     * The read order must match writeToParcel; otherwise the values land in the wrong fields.
     */
    public UserBean(Parcel in) {
        empid = in.readString();
        empname = in.readString();
        empicon = in.readString();
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(empid);
        parcel.writeString(empname);
        parcel.writeString(empicon);
    }

}
