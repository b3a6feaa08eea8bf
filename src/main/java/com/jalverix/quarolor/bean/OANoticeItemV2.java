/*
 * Plain data holder for a notice entry with title, type codes, body text, creation time, meeting
 * details and attachment permission, filled only through its public fields and setters. Most
 * setters return this so calls can be chained. setAttachmentAuth, setEndTime, setTaskTitle,
 * setcExtraType and setcBody return void and end a chain. No parsing happens here, so whatever
 * code creates the object must set each field.
 */
package com.jalverix.quarolor.bean;

import android.text.TextUtils;

public class OANoticeItemV2{

    public String title;
    public int type;
    public String content;
    /**
     * Creation time is kept as a long, while endTime and meetingTime below are kept as strings.
     */
    public long dtCreateTime;
    public int typeflag;
    public String empDescribe;
    public String cBody;
    public String cExtraType;
    public String formId;
    public String cId;
    public String employeeId;
    public String canceltitle;
    public String notice;

    public String endTime;
    public String meetingTime;
    public String meetingAddress;
    public String taskTitle;
    /**
     * Kept as a string, unlike the int attachmentAuth in OANoticeItem, and starts at "0" so an
     * object whose value was never set reports "0".
     */
    public String attachmentAuth="0";

    /**
     * Turns null or empty into "0", so after setAttachmentAuth(null) or setAttachmentAuth("") this
     * still returns "0". The public field itself keeps the null or empty value.
     */
    public String getAttachmentAuth() {
        return TextUtils.isEmpty(attachmentAuth)?"0":attachmentAuth;
    }

    public void setAttachmentAuth(String attachmentAuth) {
        this.attachmentAuth = attachmentAuth;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getMeetingTime() {
        return meetingTime;
    }

    public OANoticeItemV2 setMeetingTime(String meetingTime) {
        this.meetingTime = meetingTime;
        return this;
    }

    public String getMeetingAddress() {
        return meetingAddress;
    }

    public OANoticeItemV2 setMeetingAddress(String meetingAddress) {
        this.meetingAddress = meetingAddress;
        return this;
    }

    public String getNotice() {
        return notice;
    }

    public OANoticeItemV2 setNotice(String notice) {
        this.notice = notice;
        return this;
    }

    public String getCanceltitle() {
        return canceltitle;
    }

    public OANoticeItemV2 setCanceltitle(String canceltitle) {
        this.canceltitle = canceltitle;
        return this;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public OANoticeItemV2 setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
        return this;
    }

    public String getcId() {
        return cId;
    }

    public OANoticeItemV2 setcId(String cId) {
        this.cId = cId;
        return this;
    }


    public String getcExtraType() {
        return cExtraType;
    }

    public void setcExtraType(String cExtraType) {
        this.cExtraType = cExtraType;
    }

    public String getTitle() {
        return title;
    }

    public OANoticeItemV2 setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getType() {
        return type;
    }

    public OANoticeItemV2 setType(int type) {
        this.type = type;
        return this;
    }

    public String getContent() {
        return content;
    }

    public OANoticeItemV2 setContent(String content) {
        this.content = content;
        return this;
    }

    public long getDtCreateTime() {
        return dtCreateTime;
    }

    public OANoticeItemV2 setDtCreateTime(long dtCreateTime) {
        this.dtCreateTime = dtCreateTime;
        return this;
    }

    public int getTypeflag() {
        return typeflag;
    }

    public OANoticeItemV2 setTypeflag(int typeflag) {
        this.typeflag = typeflag;
        return this;
    }

    public String getEmpDescribe() {
        return empDescribe;
    }

    public OANoticeItemV2 setEmpDescribe(String empDescribe) {
        this.empDescribe = empDescribe;
        return this;
    }

    public String getcBody() {
        return cBody;
    }

    public void setcBody(String cBody) {
        this.cBody = cBody;
    }

    public String getFormId() {
        return formId;
    }

    public OANoticeItemV2 setFormId(String formId) {
        this.formId = formId;
        return this;
    }

}
