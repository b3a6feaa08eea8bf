/*
 * Wraps a single AttenErrorBean and exposes its fields through IAttendErrorModel, so callers read
 * and write the bean only through these accessors. Nearly every method forwards straight to the
 * bean, sometimes under a different name: approver maps to approver_name, cc to carbonId and
 * abnormal to abnormalTime. Two list getters flatten the bean's deleted-file lists into
 * comma-terminated strings. getFormId replaces a null id with an empty string. getBean hands out
 * the same object that the setters change, so edits made either way are seen by both.
 */
package com.jalverix.quarolor.oa.model;

import com.jalverix.quarolor.oa.bean.AttenErrorBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.model.impl.IAttendErrorModel;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class AttendErrorModel implements IAttendErrorModel {

    /**
     * The model's only state. Each accessor reads this field when it is called, and the field is
     * public, so a bean assigned from outside is what every later call sees.
     */
    public AttenErrorBean mBean;

    /**
     * Starts from an empty bean made by its no-argument constructor, to be filled through the
     * setters.
     */
    public AttendErrorModel() {
        mBean=new AttenErrorBean();
    }

    /**
     * Builds the bean from JSON data, a string and employee info; AttenErrorBean's constructor
     * does all of the parsing.
     */
    public AttendErrorModel(JSONObject data, String string, EmployeeInfoBean eib) {
        mBean=new AttenErrorBean(data,string,eib);
    }

    @Override
    public String getRuleId() {
        return mBean.getRuleid();
    }

    @Override
    public void setRuleId(String ruleId) {
        mBean.setRuleid(ruleId);
    }

    @Override
    public String getEmployeeId() {
        return mBean.getEmployeeId();
    }

    @Override
    public void setEmployeeId(String employeeId) {
        mBean.setEmployeeId(employeeId);
    }

    @Override
    public String getApprover() {
        // The approver is kept in the bean's approver_name field.
        return mBean.getApprover_name();
    }

    @Override
    public void setApprover(String approvername) {
        mBean.setApprover_name(approvername);
    }

    @Override
    public String getCc() {
        // Cc is kept in the bean's carbonId field.
        return mBean.getCarbonId();
    }

    @Override
    public void setCc(String carbonId) {
        mBean.setCarbonId(carbonId);
    }

    @Override
    public String getAttendanceDate() {
        return mBean.getAttendanceDate();
    }

    @Override
    public void setAttendanceDate(String attendanceDate) {
        mBean.setAttendanceDate(attendanceDate);
    }
    /**
     * Abnormal
     *
     * @return
     */
    @Override
    public String getAbnormal() {
        // Stored as the bean's abnormalTime.
        return mBean.getAbnormalTime();
    }

    /**
     * Abnormal
     *
     * @param abnormalTime
     */
    @Override
    public void setAbnormal(String abnormalTime) {
        mBean.setAbnormalTime(abnormalTime);
    }
    /**
     * 备注
     *
     * @return
     */
    @Override
    public String getRemark() {
        return mBean.getRemark();
    }

    /**
     * 备注
     *
     * @param remark
     */
    @Override
    public void setRemark(String remark) {
        mBean.setRemark(remark);
    }

    @Override
    public String getStandardTime() {
        return mBean.getStandardTime();
    }

    @Override
    public void setStandardTime(String standardTime) {
        mBean.setStandardTime(standardTime);
    }
    /**
     * 约定时间1
     *
     * @return
     */
    @Override
    public String getStandardTime1() {
        return mBean.getStandardTime1();
    }

    /**
     * 约定时间1
     *
     * @param standardTime1
     */
    @Override
    public void setStandardTime1(String standardTime1) {
        mBean.setStandardTime1(standardTime1);
    }

    @Override
    public String getStandardTime2() {
        return mBean.getStandardTime2();
    }

    @Override
    public void setStandardTime2(String standardTime2) {
        mBean.setStandardTime2(standardTime2);
    }

    @Override
    public String getStandardTime3() {
        return mBean.getStandardTime3();
    }

    @Override
    public void setStandardTime3(String standardTime3) {
        mBean.setStandardTime3(standardTime3);
    }

    @Override
    public void setDutyType(int dutyType) {
        mBean.setDutyType(dutyType);
    }

    @Override
    public int getDutyType() {
        return mBean.getDutyType();
    }

    @Override
    public void setStatus(int status) {
        mBean.setStatus(status);
    }

    @Override
    public int getStatus() {
        return mBean.getStatus();
    }

    /**
     * 时间戳
     *
     * @return
     */
    @Override
    public String getTimeStamp() {
        return mBean.getTimeStamp();
    }

    /**
     * 时间戳
     *
     * @param timeStamp
     */
    @Override
    public void setTimeStamp(String timeStamp) {
        mBean.setTimeStamp(timeStamp);
    }

    @Override
    public String getCtimestamp() {
        return mBean.getCtimestamp();
    }

    @Override
    public void setCtimestamp(String ctimestamp) {
        mBean.setCtimestamp(ctimestamp);
    }

    /**
     * 删除文件id
     *
     * @param delfileids
     */
    @Override
    public void setDelFileIds(List<String> delfileids) {
        mBean.setDelFileIds(delfileids);
    }

    /**
     * 删除文件id
     *
     * @return
     */
    @Override
    public String getDelFileIds() {
        // Appends a comma after every id, including the last one. For example, ["7", "9"] gives
        // "7,9," and an empty list gives "".
        List<String> ids = mBean.getDelFileIds();
        StringBuilder idString = new StringBuilder();
        for(String id : ids) {
            idString.append(id);
            idString.append(",");
        }
        return idString.toString();
    }
    /**
     * 删除url
     *
     * @param delurls
     */
    @Override
    public void setDelFileUrls(List<String> delurls) {
        mBean.setDelFileUrls(delurls);
    }

    /**
     * 删除url
     *
     * @return
     */
    @Override
    public String getDelFileUrls() {
        // Joins the urls the same way as getDelFileIds, with a trailing comma after each entry.
        List<String> ids = mBean.getDelFileUrls();
        StringBuilder idString = new StringBuilder();
        for(String id : ids) {
            idString.append(id);
            idString.append(",");
        }
        return idString.toString();
    }

    /**
     * AttenErrorBean
     *
     * @return
     */
    @Override
    public AttenErrorBean getBean() {
        // Returns the live bean, not a copy, so the caller's changes show up through every getter
        // here.
        return mBean;
    }

    /**
     * 选中图片
     *
     * @param images
     */
    @Override
    public void setImages(LinkedHashMap<String, File> images) {
        // A LinkedHashMap iterates in the order its keys were inserted, so the selected images
        // keep that order.
        mBean.setImages(images);
    }

    /**
     * 选中图片
     *
     * @return
     */
    @Override
    public LinkedHashMap<String, File> getImages() {
        return mBean.getImages();
    }

    @Override
    public String getAttendanceId() {
        return mBean.getAttendanceId();
    }

    @Override
    public void setAttendanceId(String attendanceId) {
        mBean.setAttendanceId(attendanceId);
    }

    @Override
    public String getAttendanceTime() {
        return mBean.getAttendanceTime();
    }

    @Override
    public void setAttendanceTime(String attendanceTime) {
        mBean.setAttendanceTime(attendanceTime);
    }

    /**
     *  公司id
     *
     * @return
     */
    @Override
    public String getCompanyId() {
        return mBean.getCompanyId();
    }

    /**
     *  公司id
     *
     * @param companyId
     */
    @Override
    public void setCompanyId(String companyId) {
        mBean.setCompanyId(companyId);
    }

    @Override
    public void setTime(String time) {
        mBean.setTime(time);
    }

    @Override
    public String getTime() {
        return mBean.getTime();
    }

    @Override
    public String getFlextime() {
        return mBean.getFlextime();
    }

    @Override
    public String getFormId() {
        String formId = mBean.getFormId();
        // A null form id becomes "", so callers can append or compare it without a null check. The
        // other getters return the bean's value as it is.
        return formId == null ? "" : formId;
    }

    @Override
    public void setFlextime(String flextime) {
        mBean.setFlextime(flextime);
    }
}
