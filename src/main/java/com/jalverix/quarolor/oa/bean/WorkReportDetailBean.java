/*
 * Holds a work report's detail: a result string plus a nested ReportDetailInfo with the author,
 * report text, date strings, reply records and attachments. The attachments go into attachmentList
 * first. parseAttachment then copies each one into mImageList or mFileList, as
 * AttachFileBean.isImage decides. The creation time is kept as epoch milliseconds and formatted
 * into a display string anew on each call to getDtCreateDate or getDtCreateDateV2. Most setters
 * return their own object, so calls can be chained.
 */
package com.jalverix.quarolor.oa.bean;

import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class WorkReportDetailBean {
    public String result;
    public ReportDetailInfo workReportinfor;

    public String getResult() {
        return result;
    }

    public ReportDetailInfo getWorkReportinfor() {
        return workReportinfor;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Unlike setResult, this returns this, so it can be chained with other calls.
     */
    public WorkReportDetailBean setWorkReportinfor(ReportDetailInfo workReportinfor) {
        this.workReportinfor = workReportinfor;
        return this;
    }

    /**
     * Mutable holder for one report. The three attachment lists start as empty ArrayLists.
     * ReplyRecord has no initializer and stays null until setReplyRecord is called.
     */
    public static class ReportDetailInfo {
        public String companyId;

        public String employeeId;

        public String buttons;//操作按钮

        public String employeeName;

        public String employeeIcon;

        /**
         * Creation time in epoch milliseconds. getCreateTime returns it raw, and the two
         * getDtCreateDate methods format it.
         */
        public long dtCreateDate;

        public String iccDeptNum;

        public String iccEmpNum;

        public String cId;

        public int type;

        public String cFinish;//今天的完成情况

        public String cSummary;

        public String cPlan;

        public String cRemark;

        public String ccNames;//抄送人

        public int source;

        /**
         * The four date strings are kept exactly as given; unlike dtCreateDate, no method here
         * parses or formats them.
         */
        public String dtTodayDate;

        public String dtWeekendDate;

        public String dtMonthDate;

        public String dtWeekstartDate;

        public List<ReplyRecordBean> ReplyRecord;

        /**
         * Source list for parseAttachment. It must not be null when that method runs, because
         * size() and get() are called on it directly.
         */
        public List<AttachFileBean> attachmentList = new ArrayList<>();

        /**
         * mImageList and mFileList change only through parseAttachment or their setters. A setter
         * swaps in a different list object, and later parseAttachment calls append to whichever
         * list is set at that time.
         */
        public List<AttachFileBean> mImageList = new ArrayList<>();

        public List<AttachFileBean> mFileList = new ArrayList<>();

        public List<AttachFileBean> getAttachmentList() {
            return attachmentList;
        }

        public String getButtons() {
            return buttons;
        }

        public String getCcNames() {
            return ccNames;
        }

        public String getCompanyId() {
            return companyId;
        }

        public long getCreateTime() {
            return dtCreateDate;
        }

        /**
         * Formats in the device's default time zone with pattern yyyy-MM-dd HH:mm. For example,
         * dtCreateDate 0 gives "1970-01-01 00:00" under UTC and "1970-01-01 08:00" under UTC+8. A
         * new SimpleDateFormat is built on every call, so no formatter is shared between calls.
         */
        public String getDtCreateDate() {
            Date c = new Date(dtCreateDate); // 时间戳转换成Date

            // The GregorianCalendar round trip gives back the same instant, so the output equals
            // formatting the Date directly.
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(c); // Date转换成GregorianCalendar
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            return df.format(gc.getTime());
        }

        /**
         * Same conversion as getDtCreateDate, with seconds added. Under UTC, dtCreateDate 90000
         * gives "1970-01-01 00:01:30".
         */
        public String getDtCreateDateV2() {
            Date c = new Date(dtCreateDate); // 时间戳转换成Date

            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(c); // Date转换成GregorianCalendar
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return df.format(gc.getTime());
        }

        public String getDtMonthDate() {
            return dtMonthDate;
        }

        public String getDtTodayDate() {
            return dtTodayDate;
        }

        public String getDtWeekendDate() {
            return dtWeekendDate;
        }

        public String getDtWeekstartDate() {
            return dtWeekstartDate;
        }

        public String getEmployeeIcon() {
            return employeeIcon;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getIccEmpNum() {
            return iccEmpNum;
        }

        public List<ReplyRecordBean> getReplyRecord() {
            return ReplyRecord;
        }

        public int getSource() {
            return source;
        }

        public int getType() {
            return type;
        }

        public String getcFinish() {
            return cFinish;
        }

        public String getcId() {
            return cId;
        }

        public String getcPlan() {
            return cPlan;
        }

        public String getcRemark() {
            return cRemark;
        }

        public String getcSummary() {
            return cSummary;
        }

        public String geticcDeptNum() {
            return iccDeptNum;
        }

        public List<AttachFileBean> getmFileList() {
            return mFileList;
        }

        public List<AttachFileBean> getmImageList() {
            return mImageList;
        }

        public ReportDetailInfo setAttachmentList(List<AttachFileBean> attachmentList) {
            this.attachmentList = attachmentList;
            return this;
        }

        public ReportDetailInfo setButtons(String buttons) {
            this.buttons = buttons;
            return this;
        }

        public ReportDetailInfo setCcNames(String ccNames) {
            this.ccNames = ccNames;
            return this;
        }

        public ReportDetailInfo setCompanyId(String companyId) {
            this.companyId = companyId;
            return this;
        }

        public ReportDetailInfo setDtCreateDate(long dtCreateDate) {
            this.dtCreateDate = dtCreateDate;
            return this;
        }

        public ReportDetailInfo setDtMonthDate(String dtMonthDate) {
            this.dtMonthDate = dtMonthDate;
            return this;
        }

        public ReportDetailInfo setDtTodayDate(String dtTodayDate) {
            this.dtTodayDate = dtTodayDate;
            return this;
        }

        public ReportDetailInfo setDtWeekendDate(String dtWeekendDate) {
            this.dtWeekendDate = dtWeekendDate;
            return this;
        }

        public ReportDetailInfo setDtWeekstartDate(String dtWeekstartDate) {
            this.dtWeekstartDate = dtWeekstartDate;
            return this;
        }

        public ReportDetailInfo setEmployeeIcon(String employeeIcon) {
            this.employeeIcon = employeeIcon;
            return this;
        }

        public ReportDetailInfo setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
            return this;
        }

        public ReportDetailInfo setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
            return this;
        }

        /**
         * Returns void, unlike most setters here, so it cannot appear in the middle of a call
         * chain; setIccEmpNum is the same.
         */
        public void setIccDeptNum(String iccDeptNum) {
            this.iccDeptNum = iccDeptNum;
        }

        public void setIccEmpNum(String iccEmpNum) {
            this.iccEmpNum = iccEmpNum;
        }

        /**
         * Stores the list object that is passed in under the capitalised ReplyRecord field; the
         * list is not copied.
         */
        public ReportDetailInfo setReplyRecord(List<ReplyRecordBean> replyRecord) {
            ReplyRecord = replyRecord;
            return this;
        }

        public ReportDetailInfo setSource(int source) {
            this.source = source;
            return this;
        }

        public ReportDetailInfo setType(int type) {
            this.type = type;
            return this;
        }

        public ReportDetailInfo setcFinish(String cFinish) {
            this.cFinish = cFinish;
            return this;
        }

        public ReportDetailInfo setcId(String cId) {
            this.cId = cId;
            return this;
        }

        public ReportDetailInfo setcPlan(String cPlan) {
            this.cPlan = cPlan;
            return this;
        }

        public ReportDetailInfo setcRemark(String cRemark) {
            this.cRemark = cRemark;
            return this;
        }

        public ReportDetailInfo setcSummary(String cSummary) {
            this.cSummary = cSummary;
            return this;
        }

        public ReportDetailInfo setmFileList(List<AttachFileBean> mFileList) {
            this.mFileList = mFileList;
            return this;
        }

        public ReportDetailInfo setmImageList(List<AttachFileBean> mImageList) {
            this.mImageList = mImageList;
            return this;
        }

        /**
         * For each entry, builds a new AttachFileBean from the entry's name and full URL, copies
         * its size, and adds it to mImageList when isImage is true or to mFileList otherwise.
         * Neither list is cleared first, so a second call appends every attachment again. For
         * example, three entries run through two calls leave six items across the two lists.
         */
        public void parseAttachment() {
            // The count is read once before the loop, so only the entries present at the start are
            // covered.
            int attachCount = attachmentList.size();
            for (int i = 0; i < attachCount; i++) {
                // A fresh object is added, not the entry itself, so the split lists and
                // attachmentList hold different objects.
                AttachFileBean s = new AttachFileBean(attachmentList.get(i).getName(), attachmentList.get(i).getFullurl());
                s.setCSize(attachmentList.get(i).getCSize());
                if (s.isImage())
                    mImageList.add(s);
                else {
                    mFileList.add(s);
                }
            }
        }
    }
}
