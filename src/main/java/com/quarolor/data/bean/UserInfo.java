/*
 * Holds a user response: a message, a result flag and a `UserBean` with profile, account, token
 * and company data. `UserBean` and its nested `CompanyBean` implement `Parcelable`. In each class,
 * the `Parcel` constructor reads fields in the same order and types that `writeToParcel` writes
 * them, so the two must change together. Several `UserBean` fields are never parcelled, and
 * `CompanyBean.count` is not either, so a parcelled copy carries them at default values.
 * `UserBean` also derives values from `cUserType` and `cSex` instead of returning stored fields as
 * they are.
 */
package com.quarolor.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfo {
    public String message;
    public boolean result;
    /**
     * May be null if never set; the getters below return it as is.
     */
    public UserBean user;

    public String getMessage() {
        return message;
    }

    public boolean getResult() {
        return result;
    }

    public UserBean getUser() {
        return user;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }


    public static class UserBean implements Parcelable {
        public String cMobile;
        public String cPhoto;
        public String cUserId;
        public String cUserName;
        public int cUserType;// 1：个人，2：企业
        public String cCompanyName;
        public String ctaxnum;//纳税人识别号
        public String defCompanyId;//默认的公司ID
        public String deptName;//部门名称
        public String empName;
        public String empPost;//岗位
        public int empType;//权限
        public String employeeId;//员工ID
        public int isSwitch;
        public String cLinkman;
        public String cAddress;
        /**
         * Besides 0 and 1, `initGender` stores -1 when `cSex` is empty or not recognized.
         */
        public int gender;//0-man;1-woman;
        /**
         * Not parcelled; it is read only by `initGender`.
         */
        public String cSex;
        public String sectoken;
        public String sectokenInvalid;
        /**
         * The no-arg constructor sets this to an empty list; the `Parcel` constructor leaves it
         * null.
         */
        public List<CompanyBean> companyList;//公司列表
        public List<ServiceListItem> serviceListItems;
        public boolean isUpdatePwd;
        public String token;
        public String cBirth;
        public String companyregistype;//公司注册信息
        public String cRealName;

        public String getcRealName() {
            return cRealName;
        }

        public void setcRealName(String cRealName) {
            this.cRealName = cRealName;
        }

        public String getcBirth() {
            return cBirth;
        }

        public void setcBirth(String cBirth) {
            this.cBirth = cBirth;
        }

        public boolean getIsUpdatePwd() {
            return isUpdatePwd;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }

        public void setIsUpdatePwd(boolean rePswSet) {
            this.isUpdatePwd = rePswSet;
        }

        public List<ServiceListItem> getServiceListItems() {
            return serviceListItems;
        }

        public void setServiceListItems(List<ServiceListItem> serviceListItems) {
            this.serviceListItems = serviceListItems;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getcAddress() {
            return cAddress;
        }

        public void setcAddress(String cAddress) {
            this.cAddress = cAddress;
        }

        public String getcLinkman() {
            return cLinkman;
        }

        public void setcLinkman(String cLinkman) {
            this.cLinkman = cLinkman;
        }

        public String getCtaxnum() {
            return ctaxnum;
        }

        public void setCtaxnum(String ctaxnum) {
            this.ctaxnum = ctaxnum;
        }

        public int getIsSwitch() {
            return isSwitch;
        }

        public void setIsSwitch(int isSwitch) {
            this.isSwitch = isSwitch;
        }

        public String getCompanyregistype() {
            return companyregistype;
        }

        /**
         * Returns `this` so calls can be chained, unlike most setters here.
         */
        public UserBean setCompanyregistype(String companyregistype) {
            this.companyregistype = companyregistype;
            return this;
        }

        public int getEmpType() {
            return empType;
        }

        public void setEmpType(int empType) {
            this.empType = empType;
        }

        /**
         * Company entry, compared by `companyId` alone; of its fields, only `count` is not
         * parcelled.
         */
        public static class CompanyBean implements Parcelable {

            public String companyId;
            public String companyName;
            public String ctaxnum;
            public String employeeId;
            public int count;
            public String companyregistype;//公司注册信息

            public CompanyBean() {
            }

            public String getCompanyregistype() {
                return companyregistype;
            }

            public CompanyBean setCompanyregistype(String companyregistype) {
                this.companyregistype = companyregistype;
                return this;
            }

            public String getCtaxnum() {
                return ctaxnum;
            }

            public void setCtaxnum(String ctaxnum) {
                this.ctaxnum = ctaxnum;
            }

            public String getEmployeeId() {
                return employeeId;
            }

            public void setEmployeeId(String employeeId) {
                this.employeeId = employeeId;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getCompanyId() {
                return companyId;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            /**
             * Compares `companyId` only; name, tax number, employee and registration fields play
             * no part.
             */
            @Override
            public boolean equals(Object o) {
                if (o instanceof CompanyBean) {
                    if (companyId != null && companyId.equals(((CompanyBean) o).companyId)) {
                        return true;
                    } else {
                        return ((CompanyBean) o).companyId == null;
                    }
                }
                return false;
            }

            @Override
            public int hashCode() {
                // Uses `companyId` alone, with 0 for null.
                return companyId == null ? 0 : companyId.hashCode();
            }

            /**
             * Android uses this to rebuild entries from a `Parcel` through the `Parcel`
             * constructor.
             */
            public static final Creator<CompanyBean> CREATOR = new Creator<CompanyBean>() {
                @Override
                public CompanyBean createFromParcel(Parcel in) {
                    return new CompanyBean(in);
                }

                @Override
                public CompanyBean[] newArray(int size) {
                    return new CompanyBean[size];
                }
            };

            @Override
            public int describeContents() {
                // 0 means no special objects such as file descriptors are flattened.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Five strings in a fixed order, which the `Parcel` constructor reads back in the
                // same order.
                dest.writeString(companyId);
                dest.writeString(companyName);
                dest.writeString(ctaxnum);
                dest.writeString(employeeId);
                dest.writeString(companyregistype);
            }

            /**
             * Leaves `count` at 0.
             */
            public CompanyBean(String companyId, String companyName, String ctaxnum, String employeeId, String companyregistype) {
                this.companyId = companyId;
                this.companyName = companyName;
                this.ctaxnum = ctaxnum;
                this.employeeId = employeeId;
                this.companyregistype = companyregistype;
            }

            public CompanyBean(Parcel parcel) {
                companyId = parcel.readString();
                companyName = parcel.readString();
                ctaxnum = parcel.readString();
                employeeId = parcel.readString();
                companyregistype=parcel.readString();
            }
        }

        /**
         * Starting with an empty list lets `getCompanyListStr` run on a fresh bean.
         */
        public UserBean() {
            companyList = new ArrayList<>();
        }

        public String getCMobile() {
            return cMobile;
        }

        public void setCMobile(String cMobile) {
            this.cMobile = cMobile;
        }

        public String getCPhoto() {
            return cPhoto;
        }

        public void setCPhoto(String cPhoto) {
            this.cPhoto = cPhoto;
        }

        public String getCUserId() {
            return cUserId;
        }

        public void setCUserId(String cUserId) {
            this.cUserId = cUserId;
        }

        public String getCUserName() {
            return cUserName;
        }

        public void setCUserName(String cUserName) {
            this.cUserName = cUserName;
        }

        public int getCUserType() {
            return cUserType;
        }

        public void setCUserType(int cUserType) {
            this.cUserType = cUserType;
        }

        public String getCCompanyName() {
            return cCompanyName;
        }

        public void setCCompanyName(String cCompanyName) {
            this.cCompanyName = cCompanyName;
        }

        /**
         * Reads the 18 values in `writeToParcel`'s order, with ints at the same positions. Unread
         * fields stay at their defaults: null strings, false for `isUpdatePwd`, and a null
         * `companyList`.
         */
        public UserBean(Parcel in) {

            cMobile = in.readString();
            cPhoto = in.readString();
            cUserId = in.readString();
            cUserName = in.readString();
            cUserType = in.readInt();
            cCompanyName = in.readString();
            ctaxnum = in.readString();
            defCompanyId = in.readString();
            deptName=in.readString();
            empName=in.readString();
            empPost=in.readString();
            empType=in.readInt();
            employeeId=in.readString();
            isSwitch=in.readInt();
            cLinkman=in.readString();
            cAddress=in.readString();
            gender=in.readInt();
            companyregistype=in.readString();
        }

        /**
         * Rebuilds a `UserBean` through the `Parcel` constructor above.
         */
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
        public void writeToParcel(Parcel dest, int flags) {

            // `cSex`, `sectoken`, `sectokenInvalid`, `companyList`, `serviceListItems`,
            // `isUpdatePwd`, `token`, `cBirth` and `cRealName` are not written, so they do not
            // survive a parcel round trip.
            dest.writeString(cMobile);
            dest.writeString(cPhoto);
            dest.writeString(cUserId);
            dest.writeString(cUserName);
            dest.writeInt(cUserType);
            dest.writeString(cCompanyName);
            dest.writeString(ctaxnum);
            dest.writeString(defCompanyId);
            dest.writeString(deptName);
            dest.writeString(empName);
            dest.writeString(empPost);
            dest.writeInt(empType);
            dest.writeString(employeeId);
            dest.writeInt(isSwitch);
            dest.writeString(cLinkman);
            dest.writeString(cAddress);
            dest.writeInt(gender);
            dest.writeString(companyregistype);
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

        public List<CompanyBean> getCompanyList() {
            return companyList;
        }

        public void setCompanyList(List<CompanyBean> companyList) {
            this.companyList = companyList;
        }

        public String getCompanyListStr() {
            // Joins the company ids with commas and no trailing separator. For example,
            // "a","b","c" gives "a,b,c", and an empty list gives "". A null id is added as the
            // text "null". Because the separator depends on the builder's length, ids "" then "b"
            // give "b". `companyList` must not be null.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < companyList.size(); i++) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(companyList.get(i).getCompanyId());
            }
            return sb.toString();
        }


        public String getSectoken() {
            return sectoken;
        }

        public void setSectoken(String sectoken) {
            this.sectoken = sectoken;
        }

        public String getSectokenInvalid() {
            return sectokenInvalid;
        }

        public void setSectokenInvalid(String sectokenInvalid) {
            this.sectokenInvalid = sectokenInvalid;
        }

        public void setDefCompanyId(String defCompanyId) {
            this.defCompanyId = defCompanyId;
        }

        public String getDefCompanyId() {
            // For type 1 (personal) this returns the stored default company id. For type 2
            // (company) it returns `cUserId`, ignoring `setDefCompanyId`. For any other type it
            // returns "".
            if (cUserType == 1)
                return defCompanyId;
            else if (cUserType == 2)
                return cUserId;
            else return "";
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

        public boolean isCompanyAccount() {
            // True only for `cUserType` 2.
            return cUserType == 2;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void initGender() {
            // Compares `cSex` after upper-casing, so "m" gives 0, while "f" and "w" both give 1.
            // It overwrites any `gender` already set, so call it after `cSex` is filled.
            if (TextUtils.isEmpty(cSex)) gender = -1;
            else if ("M".equals(cSex.toUpperCase())) gender = 0;
            else if ("F".equals(cSex.toUpperCase())) gender = 1;
            else if ("W".equals(cSex.toUpperCase())) gender = 1;
            else gender = -1;
        }
    }
}
