/*
 * Holds a person's company contact details for lists sorted by first letter, and can be passed
 * between Android components as a Parcelable. The constructor and the parcel both carry the six
 * contact fields. firstLetter is filled separately through setFirstLetter before sorting with
 * getPyComparator.
 */
package com.jalverix.quarolor.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.SortItemComparator;

import java.util.Comparator;

public class InCompanyInfo implements Parcelable {
    public String empName;
    public String companyName;
    public String department;
    public String postion;
    public String phone;
    public String email;
    /**
     * This field is not set by the constructor and not written to the parcel, so objects rebuilt
     * from a Parcel have it null.
     */
    public String firstLetter;

    public InCompanyInfo(String empName, String companyName, String department, String postion,
                       String phone, String email) {
        this.empName = empName;
        this.companyName = companyName;
        this.department = department;
        this.postion = postion;
        this.phone = phone;
        this.email = email;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public static Comparator<InCompanyInfo> getPyComparator(){
        return new Comparator<InCompanyInfo>() {
            @Override
            public int compare(InCompanyInfo o1, InCompanyInfo o2) {
                // Equal references compare as 0, and null sorts before any object. Otherwise the
                // order is left to SortItemComparator, which receives both first letters and then
                // both company names.
                if (o1 == o2)
                    return 0;
                if (o1 == null)
                    return -1;
                if (o2 == null)
                    return 1;
                return SortItemComparator.compareSortKeys(o1.getFirstLetter(), o2.getFirstLetter(), o1.companyName, o2.companyName);
            }
        };
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the private Parcel constructor, because
        // Parcel values are read back by position.
        dest.writeString(empName);
        dest.writeString(companyName);
        dest.writeString(department);
        dest.writeString(postion);
        dest.writeString(phone);
        dest.writeString(email);
    }

    private InCompanyInfo(Parcel parcel) {
        empName = parcel.readString();
        companyName = parcel.readString();
        department = parcel.readString();
        postion = parcel.readString();
        phone = parcel.readString();
        email = parcel.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild single objects and arrays from a
     * Parcel.
     */
    public static final Creator<InCompanyInfo> CREATOR = new Creator<InCompanyInfo>() {
        @Override
        public InCompanyInfo createFromParcel(Parcel source) {
            return new InCompanyInfo(source);
        }

        @Override
        public InCompanyInfo[] newArray(int size) {
            return new InCompanyInfo[size];
        }
    };
}
