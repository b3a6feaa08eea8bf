/*
 * Describes an employee within a company: identifiers, names, a role level iType and an approval
 * count. It can be built from a user record, from raw identifiers, from a JSON object or from a
 * Parcel. The role level drives isAdmin and isAdminCommon. writeToParcel and the Parcel
 * constructor carry all seven fields in one shared order, so the object can be passed between
 * Android components.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarolor.data.bean.UserInfo;

import org.json.JSONObject;

public class EmployeeInfoBean implements Parcelable {
    public String userId;
    public String companyId;
    public String companyName;
    public String employeeId;
    public String employeeName;
    // 2: admin, 1: common admin
    public int iType;
    public int approvalCount;

    /**
     * A user type of 2 forces iType to 2 whatever the employee type; otherwise the employee type
     * is copied. For example, user type 1 with employee type 1 gives iType 1, and isAdminCommon
     * returns true.
     */
    public EmployeeInfoBean(UserInfo.UserBean user){
        userId = user.getCUserId();
        companyId = user.getDefCompanyId();
        employeeId = user.getEmployeeId();
        employeeName = user.getEmpName();
        companyName = user.getCCompanyName();
        if (2 == user.getCUserType()) {
            iType = 2;
        }
        else {
            iType = user.getEmpType();
        }
        approvalCount = 0;
    }

    /**
     * Leaves the names and userId null and both ints at 0, so isAdmin and isAdminCommon both
     * return false.
     */
    public EmployeeInfoBean(String companyId, String employeeId) {
        this.companyId = companyId;
        this.employeeId = employeeId;
    }

    public EmployeeInfoBean(String companyId, String employeeId, String employeeName, String userId, String companyName) {
        this.companyId = companyId;
        this.employeeId = employeeId;
        this.employeeName = employeeName;
        this.userId = userId;
        this.companyName = companyName;
    }
    /**
     * optString yields an empty string for a missing key, and a missing int falls back to 0.
     * companyName is not read here and stays null.
     */
    public EmployeeInfoBean(JSONObject userInfo) {
         userId = userInfo.optString("userId");
         companyId = userInfo.optString("companyId");
         employeeId = userInfo.optString("employeeId");
         employeeName = userInfo.optString("employeeName");
         iType = userInfo.optInt("iType", 0);
         approvalCount = userInfo.optInt("approvalCount", 0);
     }

    public String getCompanyId() {
        return companyId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getcompanyName() {
        return companyName;
    }

    public boolean isAdmin() {
        return 2 == iType;
    }
    public boolean isAdminCommon() {
        return 1 == iType;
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
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     **/
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.companyId);
        dest.writeString(this.employeeId);
        dest.writeString(this.employeeName);
        dest.writeString(this.companyName);
        dest.writeInt(this.iType);
        dest.writeInt(this.approvalCount);
    }

    /**
     * Reads in the writeToParcel order: three ids, two names, then iType and approvalCount; both
     * constructors must change together.
     */
    public EmployeeInfoBean(Parcel in) {
        this.userId = in.readString();
        this.companyId = in.readString();
        this.employeeId = in.readString();
        this.employeeName = in.readString();
        this.companyName = in.readString();
        this.iType = in.readInt();
        this.approvalCount = in.readInt();
    }

    public static final Creator<EmployeeInfoBean> CREATOR = new Creator<EmployeeInfoBean>() {
        @Override
        public EmployeeInfoBean createFromParcel(Parcel source) {
            return new EmployeeInfoBean(source);
        }

        @Override
        public EmployeeInfoBean[] newArray(int size) {
            return new EmployeeInfoBean[size];
        }
    };
}
