/*
 * Carries the fields of an attendance-error application, backed by an AttenErrorBean: four
 * standard-time slots, rule id, abnormal value, duty type and status, attendance id, date and
 * time, flextime, remark, ids, approver, cc, three separate time values, images and attachments to
 * delete. Each of these has both a setter and a getter; only the bean and the form id are
 * read-only.
 */
package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.oa.bean.AttenErrorBean;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

public interface IAttendErrorModel {
    public AttenErrorBean getBean();

    /**
     * There are four separate standard-time fields (no suffix, 1, 2 and 3), each a String with its
     * own getter.
     */
    public void setStandardTime(String standardTime);

    public void setStandardTime1(String standardTime1);

    public void setStandardTime2(String standardTime2);

    public void setStandardTime3(String standardTime3);

    public void setRuleId(String ruleId);

    public void setAbnormal(String abnormal);

    /**
     * Duty type and status are ints, unlike the String fields around them; this interface fixes no
     * range for either.
     */
    public void setDutyType(int dutyType);

    public void setRemark(String remark);

    public void setStatus(int status);

    public void setAttendanceId(String attendanceId);

    public void setFlextime(String flextime);

    public void setAttendanceTime(String attendanceTime);

    public void setAttendanceDate(String attendanceDate);

    public void setEmployeeId(String employeeId);

    public void setCompanyId(String companyId);

    public void setApprover(String approver);

    public void setCc(String cc);

    /**
     * timeStamp, ctimestamp and time are three distinct String fields, each with its own setter
     * and getter.
     */
    public void setTimeStamp(String timeStamp);

    /**
     * Takes a list, but getDelFileIds returns a single String, so the implementation converts the
     * list when it is read; the url pair works the same way.
     */
    public void setDelFileIds(List<String> delFileIds);

    public void setDelFileUrls(List<String> delFileUrls);

    public void setImages(LinkedHashMap<String, File> images);

    public void setCtimestamp(String ctimestamp);

    public void setTime(String time);

    public String getStandardTime();

    public String getStandardTime1();

    public String getStandardTime2();

    public String getStandardTime3();

    public String getRuleId();

    public String getAbnormal();

    public int getDutyType();

    public String getRemark();

    public int getStatus();

    public String getAttendanceId();

    public String getFlextime();

    public String getAttendanceTime();

    public String getAttendanceDate();

    public String getEmployeeId();

    public String getCompanyId();

    public String getApprover();

    public String getCc();

    public String getTimeStamp();

    public String getDelFileIds();

    public String getDelFileUrls();

    /**
     * LinkedHashMap iteration follows insertion order, so the images are listed in the order they
     * were added.
     */
    public LinkedHashMap<String, File> getImages();

    public String getCtimestamp();

    public String getTime();


    /**
     * Read-only: no setFormId is declared, so the form id comes from the implementation's own
     * state.
     */
    public String getFormId();
}
