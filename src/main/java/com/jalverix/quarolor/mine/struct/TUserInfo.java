/*
 * Holds a user's profile: contact data, the user type and, for company users, employee and company
 * details. It is filled field by field through setters, from a server JSON object whose user type
 * decides which keys are read, or from a Parcel written by writeToParcel. The Parcel constructor
 * and writeToParcel must agree on field order, including the nested list of TCompany objects read
 * back through TCompany.CREATOR.
 */
package com.jalverix.quarolor.mine.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.home.struct.TCompany;

import app.download.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TUserInfo implements Parcelable {

    public String mobile;
    public String photo;
    public String userId;
    /**
     * Decides which JSON keys the JSON constructor reads: 0 reads no company data, 2 reads a
     * company id and employee id, and any other value reads the full employee record.
     */
    public int userType;
    public String taxNum;
    /**
     * Set by the JSON constructor only for user types other than 0 and 2: 0 for "M", 1 for any
     * other non-empty value, -1 when absent; for types 0 and 2 it stays 0, the same as "M".
     */
    public int gender;

    public String defCompanyId;
    public String deptName;
    public String empName;
    public String empPost;
    public String employeeId;
    public int empType;
    public int isSwitch;
    /**
     * Starts empty so the JSON constructor can append to it; replaced by setCompanyList or by the
     * Parcel constructor.
     */
    public List<TCompany> mCompanyList = new ArrayList<>();

    public String companyName;

    public TUserInfo() {
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's data.
     */
    public List<TCompany> getCompanyList() {
        return mCompanyList;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDefCompanyId() {
        return defCompanyId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpPost() {
        return empPost;
    }

    public int getEmpType() {
        return empType;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public int getGender() {
        return gender;
    }

    public int getIsSwitch() {
        return isSwitch;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTaxNum() {
        return taxNum;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setCompanyList(List<TCompany> companyList) {
        mCompanyList = companyList;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDefCompanyId(String defCompanyId) {
        this.defCompanyId = defCompanyId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpPost(String empPost) {
        this.empPost = empPost;
    }

    public void setEmpType(int empType) {
        this.empType = empType;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Returns this so calls can be chained.
     */
    public TUserInfo setIsSwitch(int isSwitch) {
        this.isSwitch = isSwitch;
        return this;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Keys read with optString fall back to an empty string when missing, while getString, getInt
     * and getJSONArray throw JSONException, so a missing required key aborts the whole object.
     */
    public TUserInfo(JSONObject jsonObject) throws JSONException {
        mobile = jsonObject.optString("cMobile");
        String s = jsonObject.optString("cPhoto");
        photo = UrlUtils.stripQuery(s);
        userId = jsonObject.getString("cUserId");
        userType = jsonObject.getInt("cUserType");
        taxNum = jsonObject.optString("ctaxnum");
        // Company fields are read only for non-zero user types; for type 2 defCompanyId comes from
        // the companyId key, for the others from defCompanyId.
        if (userType != 0) {
            companyName = jsonObject.optString("cCompanyName");
            if (2 == userType) {
                defCompanyId = jsonObject.getString("companyId");
                employeeId = jsonObject.getString("employeeId");
            } else {
                String sex = jsonObject.optString("cEmpSex");
                if (sex.length() > 0) {
                    // Case-insensitive match: "m" becomes "M" and gives 0, while "F" or any other
                    // text gives 1.
                    gender = ("M".compareTo(sex.toUpperCase()) == 0 ? 0 : 1);
                } else {
                    gender = -1;
                }
                defCompanyId = jsonObject.getString("defCompanyId");
                deptName = jsonObject.optString("deptName");
                empName = jsonObject.getString("empName");
                empPost = jsonObject.optString("empPost");
                employeeId = jsonObject.getString("employeeId");
                empType = jsonObject.getInt("empType");
                isSwitch = jsonObject.getInt("isSwitch");
                JSONArray jsonArray = jsonObject.getJSONArray("companyList");
                // Each element becomes a TCompany appended in array order; an empty array leaves
                // the list empty.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    mCompanyList.add(new TCompany(jsonArray.getJSONObject(i)));
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeString(this.photo);
        dest.writeString(this.userId);
        dest.writeInt(this.userType);
        dest.writeString(this.taxNum);
        dest.writeInt(this.gender);
        dest.writeString(this.defCompanyId);
        dest.writeString(this.deptName);
        dest.writeString(this.empName);
        dest.writeString(this.empPost);
        dest.writeString(this.employeeId);
        dest.writeInt(this.empType);
        dest.writeInt(this.isSwitch);
        // Written as a typed list so the reader can rebuild each TCompany with TCompany.CREATOR;
        // it sits between isSwitch and companyName, and the reader follows the same order.
        dest.writeTypedList(this.mCompanyList);
        dest.writeString(this.companyName);
    }

    public TUserInfo(Parcel in) {
        this.mobile = in.readString();
        this.photo = in.readString();
        this.userId = in.readString();
        this.userType = in.readInt();
        this.taxNum = in.readString();
        this.gender = in.readInt();
        this.defCompanyId = in.readString();
        this.deptName = in.readString();
        this.empName = in.readString();
        this.empPost = in.readString();
        this.employeeId = in.readString();
        this.empType = in.readInt();
        this.isSwitch = in.readInt();
        this.mCompanyList = in.createTypedArrayList(TCompany.CREATOR);
        this.companyName = in.readString();
    }

    public static final Parcelable.Creator<TUserInfo> CREATOR = new Parcelable.Creator<TUserInfo>() {
        @Override
        public TUserInfo createFromParcel(Parcel source) {
            return new TUserInfo(source);
        }

        @Override
        public TUserInfo[] newArray(int size) {
            return new TUserInfo[size];
        }
    };
}
