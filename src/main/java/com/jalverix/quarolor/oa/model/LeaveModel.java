/*
 * Wraps one LeaveBean and exposes the leave form's fields through ILeaveModel, mostly by passing
 * each get and set straight to the bean. The bean is built either empty or from a JSON object, a
 * settings string and employee info. The only logic turns the bean's leave items into a JSON
 * array. getLeaveDetail does this strictly and returns a string. getLeaveTempStore returns the
 * array and stores malformed times as empty strings instead of cutting the array short.
 */
package com.jalverix.quarolor.oa.model;

import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.LeaveBean;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveDetailBean;
import com.jalverix.quarolor.oa.model.impl.ILeaveModel;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveModel implements ILeaveModel {
    /**
     * Backing bean for every accessor; getBean returns this same instance, so edits made through
     * it are visible here.
     */
    public LeaveBean leaveBean;

    public LeaveModel() {
        leaveBean = new LeaveBean();

    }

    public LeaveModel(JSONObject jsonObject, String setting, EmployeeInfoBean employeeInfoBean) {
        leaveBean = new LeaveBean(jsonObject, setting, employeeInfoBean);
    }

    @Override
    public String getTimeStamp() {
        return leaveBean.getTimeStamp();
    }

    @Override
    public void setTimeStamp(String time) {
        leaveBean.setTimeStamp(time);
    }

    @Override
    public String getFormId() {
        // A missing form id comes back as an empty string, so callers can use it without a null
        // check.
        return leaveBean.getFormId() == null ? "" : leaveBean.getFormId();
    }

    @Override
    public void serTotalTime(String leaveTime) {
        leaveBean.setTotalTime(leaveTime);
    }

    @Override
    public String getTotalTime() {
        return leaveBean.getTotalTime();
    }

    @Override
    public void setLeaveProject(List<String> leavePrjects) {
        leaveBean.setLeaveProjects(leavePrjects);
    }

    @Override
    public List<String> getLeaveProject() {
        return leaveBean.getLeaveProjects();
    }


    @Override
    public void setLeaveDetail(List<LeaveDetailBean> leaveDetailBeanList) {
        // Same effect as setLeaveItems: both replace the bean's leave item list.
        leaveBean.setLeaveItem(leaveDetailBeanList);
    }

    @Override
    public String getLeaveDetail() {
        // Builds one JSON object per leave item, placed at its own index. Start and end times are
        // split on spaces and the first two parts become date and time, so "A B" gives startdate
        // "A" and starttime "B".
        JSONArray jsonArray = new JSONArray();
        String[] strTemp;
        try {
            for (int i = 0; i < leaveBean.getLeaveItem().size(); i++) {
                JSONObject jsonObject = new JSONObject();
                LeaveDetailBean bean = leaveBean.getLeaveItem().get(i);
                jsonObject.put("leaveName", bean.getLeaveProject());
                strTemp = bean.getStartTime().split(" ");
                jsonObject.put("startdate", strTemp[0]);
                jsonObject.put("starttime", strTemp[1]);

                strTemp = bean.getEndTime().split(" ");
                jsonObject.put("enddate", strTemp[0]);
                jsonObject.put("endtime", strTemp[1]);
                jsonObject.put("dates", bean.getTime());
                jsonArray.put(i, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray.toString();
    }


    @Override
    public void setLeaveItems(List<LeaveDetailBean> leaveDetailBeans) {
        leaveBean.setLeaveItem(leaveDetailBeans);
    }

    @Override
    public List<LeaveDetailBean> getLeaveItems() {
        return leaveBean.getLeaveItem();
    }

    @Override
    public void setApprover(String emp) {
        leaveBean.setApprover(emp);
    }

    @Override
    public String getApprover() {
        return leaveBean.getApprover();
    }

    @Override
    public void setCc(String cc) {
        leaveBean.setCc(cc);
    }

    @Override
    public String getCc() {
        return leaveBean.getCc();
    }

    @Override
    public void setRemark(String remark) {
        leaveBean.setRemark(remark);
    }

    @Override
    public String getRemark() {
        return leaveBean.getRemark();
    }

    @Override
    public void setImageMap(LinkedHashMap<String, File> linkedHashMap) {
        this.leaveBean.setImageMaps(linkedHashMap);
    }

    @Override
    public LinkedHashMap<String, File> getImages() {
        return this.leaveBean.getImageMaps();
    }

    @Override
    public void setDelPicId(List<String> ids) {
        this.leaveBean.setDelFileIds(ids);
    }

    @Override
    public void setDelPicUrl(List<String> urls) {
        this.leaveBean.setDelFileUrls(urls);
    }

    @Override
    public List<String> getDelPicId() {
        return this.leaveBean.getDelFileIds();
    }

    @Override
    public List<String> getDelPicUrl() {
        return this.leaveBean.getDelFileUrls();
    }

    @Override
    public LeaveBean getBean() {
        return leaveBean;
    }

    @Override
    public JSONArray getLeaveTempStore() {
        String[] strTemp;
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < leaveBean.getLeaveItem().size(); i++) {
                JSONObject jsonObject = new JSONObject();
                LeaveDetailBean bean = leaveBean.getLeaveItem().get(i);
                jsonObject.put("leaveName", bean.getLeaveProject());
                strTemp = bean.getStartTime().split(" ");
                // Fewer than two space-separated parts means there is no usable date and time, so
                // both fields are stored as empty strings and the item is still added.
                if (strTemp.length > 1) {
                    jsonObject.put("startdate", strTemp[0]);
                    jsonObject.put("starttime", strTemp[1]);
                } else {
                    jsonObject.put("startdate", "");
                    jsonObject.put("starttime", "");
                }

                strTemp = bean.getEndTime().split(" ");
                // dates is filled only when the end time splits cleanly, and "" + getTime() stores
                // it as a string, whereas getLeaveDetail puts the raw value.
                if (strTemp.length > 1) {
                    jsonObject.put("enddate", strTemp[0]);
                    jsonObject.put("endtime", strTemp[1]);
                    jsonObject.put("dates", "" + bean.getTime());
                } else {
                    jsonObject.put("enddate", "");
                    jsonObject.put("endtime", "");
                    jsonObject.put("dates", "");
                }
                jsonArray.put(i, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    @Override
    public String getCompanyId() {
        return leaveBean.getCompanyId();
    }

    @Override
    public void setCompanyId(String companyId) {
        this.leaveBean.setCompanyId(companyId);
    }

    @Override
    public String getEmployeeId() {
        return this.leaveBean.getEmployeeId();
    }

    @Override
    public void setEmployeeId(String employeeId) {
        this.leaveBean.setEmployeeId(employeeId);
    }

    /**
     * Creates a new SimpleDateFormat on each call; throws ParseException when the start of
     * dateString does not fit pattern.
     */
    public Date stringToDate(String dateString, String pattern) throws ParseException {
        DateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.parse(dateString);
    }
}
