/*
 * Holds a work-report server response and the report it carries. WorkReportBean wraps a ReportInfo
 * together with the response's message and result strings. ReportInfo holds the report's text,
 * period dates, recipients and attachments. Its list setters flatten selections into comma-joined
 * strings, getPhotos splits the attachment list into image and other-file lists, and
 * changeToListItem turns the report into a WorkReportList.ReportListItem stamped with the
 * logged-in user. Parceling carries only the scalar and string fields, so after a round trip
 * attachmentList, deptList and empList are null and the image and file lists are empty.
 */
package com.jalverix.quarolor.oa.bean.workreport;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;
import com.quarolor.data.bean.UserInfo;

import app.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * The three fields are public, so they can be filled directly or through the setters below.
 */
public class WorkReportBean {

    public ReportInfo data;
    public String message;
    public String result;

    public ReportInfo getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public void setData(ReportInfo data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Implements Parcelable, so writeToParcel and the Parcel constructor must list the fields in
     * the same order.
     */
    public static class ReportInfo implements Parcelable {

        public String cId;
        public String companyId;
        public String employeeId;
        /**
         * Period code as read by ReportListItem.getType_dec: 0 daily, 1 weekly, 2 monthly.
         */
        public int type;
        public String dtTodayDate;
        public String dtWeekstartDate;
        public String dtWeekendDate;
        public String dtMonthDate;
        public String cFinish;
        public String cPlan;
        public String cSummary;
        public String cRemark;
        /**
         * Written to and read from the Parcel, but changeToListItem ignores it and uses the
         * current time instead.
         */
        public long dtCreateDate;
        /**
         * Origin code, shown by ReportListItem.getScoure_dec as 0 web, 1 iPhone, 2 Android.
         */
        public int source;
        public int deptNum;
        public int empNum;
        /**
         * Filled by setCarbonId as comma-separated id#name#type entries with no trailing comma,
         * for example 1#A#0,2#B#1.
         */
        public String carbonId;//选择接收人
        /**
         * Filled by setDelFileIds; unlike carbonId it keeps a trailing comma, for example a,b, for
         * two entries.
         */
        public String delFileIds; // 要删除的网络附件IDs
        /**
         * Filled by setDelFileUrls with the same trailing-comma format as delFileIds.
         */
        public String delFileUrls; // 要删除的网络附件Urls
        /**
         * Raw attachment entries read by getPhotos, which throws a NullPointerException while this
         * is null, as it is after unparceling.
         */
        public List<AttachmentListBean> attachmentList;
        public List<DeptListBean> deptList;
        public List<EmpListBean> empList;
        /**
         * Both lists start empty and only getPhotos appends to them; it never clears them, so
         * calling it again adds the same attachments a second time.
         */
        public List<AttachFileBean> mImageList = new ArrayList<>();
        public List<AttachFileBean> mFileList = new ArrayList<>();

        /**
         * Builds a list row for the current user read from LoginPrefs. The row takes that user's
         * name and photo rather than anything looked up for employeeId, uses the current time in
         * place of dtCreateDate, starts its reply count at "0" and keeps buttonList as its raw
         * button string. The argument order must follow the ReportListItem constructor, whose last
         * four parameters are the period dates.
         */
        public WorkReportList.ReportListItem changeToListItem(Context context, String buttonList) {
            UserInfo.UserBean userBean = LoginPrefs.getCurrentUser(context);
            return new WorkReportList.ReportListItem(
                    cId,
                    companyId,
                    employeeId,
                    type,
                    cFinish,
                    cPlan,
                    cSummary,
                    cRemark,
                    new Date().getTime(),
                    source,
                    userBean.getEmpName(),
                    userBean.getCPhoto(),
                    buttonList,
                    "0",
                    dtTodayDate,
                    dtWeekstartDate,
                    dtWeekendDate,
                    dtMonthDate
            );
        }

        public List<AttachFileBean> getmImageList() {
            return mImageList;
        }

        /**
         * Returns this so the setter can be chained with setmFileList and setAttachmentList.
         */
        public ReportInfo setmImageList(List<AttachFileBean> mImageList) {
            this.mImageList = mImageList;
            return this;
        }

        public List<AttachFileBean> getmFileList() {
            return mFileList;
        }

        public ReportInfo setmFileList(List<AttachFileBean> mFileList) {
            this.mFileList = mFileList;
            return this;
        }

        public String getCId() {
            return cId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public int getType() {
            return type;
        }

        public String getDtTodayDate() {
            return dtTodayDate;
        }

        public String getDtWeekstartDate() {
            return dtWeekstartDate;
        }

        public String getDtWeekendDate() {
            return dtWeekendDate;
        }

        public String getDtMonthDate() {
            return dtMonthDate;
        }

        public String getCFinish() {
            return cFinish;
        }

        public String getCPlan() {
            return cPlan;
        }

        public String getCSummary() {
            return cSummary;
        }

        public String getCRemark() {
            return cRemark;
        }

        public long getDtCreateDate() {
            return dtCreateDate;
        }

        public int getSource() {
            return source;
        }

        public int getDeptNum() {
            return deptNum;
        }

        public int getEmpNum() {
            return empNum;
        }

        public String getCarbonId() {
            return carbonId;
        }

        /**
         * Appends each item as id#name#type followed by a comma, then drops the final comma.
         * Example: items (7, A, 1) and (9, B, 2) give 7#A#1,9#B#2. The builder is empty only for
         * an empty list, because each entry adds at least "##,", so that case stores an empty
         * string. A null list throws at size().
         */
        public void setCarbonId(List<SortItem> employeeList) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < employeeList.size(); i++) {
                SortItem sortItem = employeeList.get(i);
                builder.append(String.format("%s#%s#%s,", sortItem.getId(), sortItem.getName(), sortItem.getType()));
            }
            String carbonIdString = builder.toString();
            if (TextUtils.isEmpty(carbonIdString)) {
                this.carbonId = "";
            } else {
                this.carbonId = carbonIdString.substring(0, carbonIdString.length() - 1);
            }
        }

        public String getDelFileIds() {
            return delFileIds;
        }

        /**
         * Appends each entry followed by a comma and keeps the trailing comma. For example, [a, b]
         * gives "a,b," and an empty list gives an empty string.
         */
        public void setDelFileIds(List<String> delFileUrls) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < delFileUrls.size(); i++) {
                String id = delFileUrls.get(i);
                builder.append(id);
                builder.append(",");
            }
            this.delFileIds = builder.toString();
        }

        public String getDelFileUrls() {
            return delFileUrls;
        }

        /**
         * Joins the entries exactly as setDelFileIds does, trailing comma included, and stores the
         * result in delFileUrls.
         */
        public void setDelFileUrls(List<String> delFileUrls) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < delFileUrls.size(); i++) {
                String id = delFileUrls.get(i);
                builder.append(id);
                builder.append(",");
            }
            this.delFileUrls = builder.toString();
        }

        public void setCId(String cId) {
            this.cId = cId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setDtTodayDate(String dtTodayDate) {
            this.dtTodayDate = dtTodayDate;
        }

        public void setDtWeekstartDate(String dtWeekstartDate) {
            this.dtWeekstartDate = dtWeekstartDate;
        }

        public void setDtWeekendDate(String dtWeekendDate) {
            this.dtWeekendDate = dtWeekendDate;
        }

        public void setDtMonthDate(String dtMonthDate) {
            this.dtMonthDate = dtMonthDate;
        }

        public void setCFinish(String cFinish) {
            this.cFinish = cFinish;
        }

        public void setCPlan(String cPlan) {
            this.cPlan = cPlan;
        }

        public void setCSummary(String cSummary) {
            this.cSummary = cSummary;
        }

        public void setCRemark(String cRemark) {
            this.cRemark = cRemark;
        }

        public void setDtCreateDate(long dtCreateDate) {
            this.dtCreateDate = dtCreateDate;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setDeptNum(int deptNum) {
            this.deptNum = deptNum;
        }

        public void setEmpNum(int empNum) {
            this.empNum = empNum;
        }

        public List<AttachmentListBean> getAttachmentList() {
            return attachmentList;
        }

        public List<DeptListBean> getDeptList() {
            return deptList;
        }

        public List<EmpListBean> getEmpList() {
            return empList;
        }

        public ReportInfo setAttachmentList(List<AttachmentListBean> attachmentList) {
            this.attachmentList = attachmentList;
            return this;
        }

        public void setDeptList(List<DeptListBean> deptList) {
            this.deptList = deptList;
        }

        public void setEmpList(List<EmpListBean> empList) {
            this.empList = empList;
        }

        /**
         * One attachment as listed in the report. getPhotos converts each one into an
         * AttachFileBean and, for images, also into a PhotoBean.
         */
        public static class AttachmentListBean {
            /**
             * cFormId : cFormId
             * cId : cId
             * cName : cName
             * cSize : cSize
             * cUrl : cUrl
             * cfilePath : cfilePath
             */

            public String cFormId;
            public String cId;
            public String cName;
            public String cSize;
            public String cUrl;
            public String cfilePath;

            public String getCFormId() {
                return cFormId;
            }

            public String getCId() {
                return cId;
            }

            public String getCName() {
                return cName;
            }

            public String getCSize() {
                return cSize;
            }

            public String getCUrl() {
                return cUrl;
            }

            public String getCfilePath() {
                return cfilePath;
            }

            public void setCFormId(String cFormId) {
                this.cFormId = cFormId;
            }

            public void setCId(String cId) {
                this.cId = cId;
            }

            public void setCName(String cName) {
                this.cName = cName;
            }

            public void setCSize(String cSize) {
                this.cSize = cSize;
            }

            public void setCUrl(String cUrl) {
                this.cUrl = cUrl;
            }

            public void setCfilePath(String cfilePath) {
                this.cfilePath = cfilePath;
            }
        }

        /**
         * Walks attachmentList in order and wraps each entry in an AttachFileBean, whose isImage
         * result decides where it goes. Images go into mImageList and are also returned as
         * PhotoBeans; other files go into mFileList. With three attachments of which two are
         * images, the result has two entries, mImageList gains two and mFileList gains one.
         */
        public List<PhotoBean> getPhotos() {
            List<PhotoBean> mData = new LinkedList<>();
            int size = attachmentList.size();
            for (int i = 0; i < size; i++) {
                AttachmentListBean listBean = attachmentList.get(i);
                AttachFileBean attachFileBean = new AttachFileBean(listBean.getCId(),
                        listBean.getCName(),
                        listBean.getCfilePath(), listBean.getCUrl(),
                        listBean.getCSize());
                if (attachFileBean.isImage()) {
                    mImageList.add(attachFileBean);
                    // PhotoBean takes id, file path, name and URL. This order differs from the
                    // AttachFileBean constructor above, which takes id, name, path, URL and size.
                    PhotoBean photoBean = new PhotoBean(listBean.getCId(),
                            listBean.getCfilePath(),
                            listBean.getCName(),
                            listBean.getCUrl());
                    mData.add(photoBean);
                } else {
                    mFileList.add(attachFileBean);
                }
            }
            return mData;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nineteen values in a fixed order and leaves the list fields out. Any field added
         * here must be read at the same position in ReportInfo(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cId);
            dest.writeString(this.companyId);
            dest.writeString(this.employeeId);
            dest.writeInt(this.type);
            dest.writeString(this.dtTodayDate);
            dest.writeString(this.dtWeekstartDate);
            dest.writeString(this.dtWeekendDate);
            dest.writeString(this.dtMonthDate);
            dest.writeString(this.cFinish);
            dest.writeString(this.cPlan);
            dest.writeString(this.cSummary);
            dest.writeString(this.cRemark);
            dest.writeLong(this.dtCreateDate);
            dest.writeInt(this.source);
            dest.writeInt(this.deptNum);
            dest.writeInt(this.empNum);
            dest.writeString(this.carbonId);
            dest.writeString(this.delFileIds);
            dest.writeString(this.delFileUrls);
        }

        /**
         * Leaves every field at its default, except mImageList and mFileList, which start as new
         * empty lists.
         */
        public ReportInfo() {
        }

        /**
         * Reads the values back in exactly the order writeToParcel wrote them; any mismatch would
         * shift every later field. Field initializers still run, so mImageList and mFileList are
         * empty while the other lists stay null.
         */
        public ReportInfo(Parcel in) {
            this.cId = in.readString();
            this.companyId = in.readString();
            this.employeeId = in.readString();
            this.type = in.readInt();
            this.dtTodayDate = in.readString();
            this.dtWeekstartDate = in.readString();
            this.dtWeekendDate = in.readString();
            this.dtMonthDate = in.readString();
            this.cFinish = in.readString();
            this.cPlan = in.readString();
            this.cSummary = in.readString();
            this.cRemark = in.readString();
            this.dtCreateDate = in.readLong();
            this.source = in.readInt();
            this.deptNum = in.readInt();
            this.empNum = in.readInt();
            this.carbonId = in.readString();
            this.delFileIds = in.readString();
            this.delFileUrls = in.readString();
        }

        /**
         * Android looks up this static CREATOR field to rebuild ReportInfo objects and arrays from
         * a Parcel.
         */
        public static final Creator<ReportInfo> CREATOR = new Creator<ReportInfo>() {
            @Override
            public ReportInfo createFromParcel(Parcel source) {
                return new ReportInfo(source);
            }

            @Override
            public ReportInfo[] newArray(int size) {
                return new ReportInfo[size];
            }
        };

        /**
         * Department recipient entry. Here i_cc_type is an int, while EmpListBean holds the same
         * field as a String.
         */
        public static class DeptListBean {
            /**
             * c_cc_id : c_cc_id
             * c_cc_name : c_cc_name
             * carbonId : carbonId
             * i_cc_type : 0
             */

            public String c_cc_id;
            public String c_cc_name;
            public String carbonId;
            public int i_cc_type;

            public String getC_cc_id() {
                return c_cc_id;
            }

            public String getC_cc_name() {
                return c_cc_name;
            }

            public String getCarbonId() {
                return carbonId;
            }

            public int getI_cc_type() {
                return i_cc_type;
            }

            public void setC_cc_id(String c_cc_id) {
                this.c_cc_id = c_cc_id;
            }

            public void setC_cc_name(String c_cc_name) {
                this.c_cc_name = c_cc_name;
            }

            public void setCarbonId(String carbonId) {
                this.carbonId = carbonId;
            }

            public void setI_cc_type(int i_cc_type) {
                this.i_cc_type = i_cc_type;
            }
        }

        /**
         * Employee recipient entry with the same field names as DeptListBean, except that
         * i_cc_type is a String.
         */
        public static class EmpListBean {
            /**
             * c_cc_id : c_cc_id
             * c_cc_name : c_cc_name
             * carbonId : carbonId
             * i_cc_type : i_cc_type
             */

            public String c_cc_id;
            public String c_cc_name;
            public String carbonId;
            public String i_cc_type;

            public String getC_cc_id() {
                return c_cc_id;
            }

            public String getC_cc_name() {
                return c_cc_name;
            }

            public String getCarbonId() {
                return carbonId;
            }

            public String getI_cc_type() {
                return i_cc_type;
            }

            public void setC_cc_id(String c_cc_id) {
                this.c_cc_id = c_cc_id;
            }

            public void setC_cc_name(String c_cc_name) {
                this.c_cc_name = c_cc_name;
            }

            public void setCarbonId(String carbonId) {
                this.carbonId = carbonId;
            }

            public void setI_cc_type(String i_cc_type) {
                this.i_cc_type = i_cc_type;
            }
        }
    }
}
