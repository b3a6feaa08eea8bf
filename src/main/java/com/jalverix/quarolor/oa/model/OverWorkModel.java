/*
 * Adapts an OverWorkBean to the IOverWorkModel interface, forwarding most getters and setters
 * straight to the one bean it holds. The bean starts either empty or parsed by Gson from a JSON
 * string. The start, end and duration getters each join one field of every overtime detail row,
 * with a comma after each value. getApplyDataString and getTempStoreApplyData turn the same rows
 * into a JSON array of objects, as text and as a JSONArray respectively. setApplyDataString
 * replaces the row list that all of these read.
 */
package com.jalverix.quarolor.oa.model;

import com.jalverix.quarolor.oa.bean.OverWorkBean;
import com.jalverix.quarolor.oa.bean.OverWorkItemBean;
import com.jalverix.quarolor.oa.model.impl.IOverWorkModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverWorkModel implements IOverWorkModel {

    /**
     * The single backing bean; it is public and also returned by getOverWorkBean, so outside code
     * can change it directly.
     */
    public OverWorkBean overWorkBean;


    public OverWorkModel() {
        overWorkBean = new OverWorkBean();
    }


    public OverWorkModel(String json) {
        Gson gson = new Gson();
        // Gson fills the OverWorkBean fields whose names match the JSON keys and skips unknown
        // keys. For a null or empty string fromJson returns null, which leaves the model with no
        // bean.
        overWorkBean = gson.fromJson(json, OverWorkBean.class);
    }

    @Override
    public String getId() {
        // A null main id is mapped to an empty string so callers never get null from getId.
        return overWorkBean.getMainId() == null ? "" : overWorkBean.getMainId();
    }

    @Override
    public String getEmployeeId() {
        return overWorkBean.getEmployeeId();
    }

    @Override
    public String getCompanyId() {
        return overWorkBean.getCompanyId();
    }

    @Override
    public String getOverTime() {
        return overWorkBean.getOvertime();
    }

    @Override
    public String getOverTimeStartTime() {
        StringBuffer startTimeString =new StringBuffer();
        // Each row adds its start time followed by a comma, so two rows give "a,b," with a
        // trailing comma and no rows give "".
        for (OverWorkItemBean bean :overWorkBean.getOvertimeDetail()){
            startTimeString.append(bean.getOvertime_start_time()).append(",");
        }
        return startTimeString.toString();
    }

    @Override
    public String getOverTimeEndTime() {
        StringBuffer endTimeSring =new StringBuffer();
        for (OverWorkItemBean bean :overWorkBean.getOvertimeDetail() ){
            endTimeSring.append(bean.getOvertime_end_time()).append(",");
        }
        return endTimeSring.toString();
    }


    @Override
    public String getOverTimeDuration() {
        StringBuffer durationString =new StringBuffer();
        for (OverWorkItemBean bean :overWorkBean.getOvertimeDetail()){
            durationString.append(bean.getOvertime_duration()).append(",");
        }
        return durationString.toString();
    }

    @Override
    public void setOverTimeStartTime(String overTimeStartTime) {
    }


    @Override
    public void setOverTimeEndTime(String overTimeEndTime) {
    }


    @Override
    public void setOverTimeDuration(String duration) {
    }


    @Override
    public String getOperationId() {
        // The operation id lives on the nested object from getOpertion, and setOperationId writes
        // into that same object.
        return overWorkBean.getOpertion().getId();
    }

    @Override
    public String getRemark() {
        return overWorkBean.getRemark();
    }

    @Override
    public String getCarbonId() {
        return overWorkBean.getCarbonId();
    }

    @Override
    public String getTimeStamp() {
        return overWorkBean.getTimeStamp();
    }

    @Override
    public LinkedHashMap<String, File> getImages() {
        return overWorkBean.getImages();
    }

    @Override
    public void setOverTime(String overTime) {
        overWorkBean.setOvertime(overTime);
    }

    @Override
    public void setOperationId(String operationId) {
        overWorkBean.getOpertion().setId(operationId);
    }

    @Override
    public void setRemark(String remark) {
        overWorkBean.setRemark(remark);
    }

    @Override
    public void setCarbonId(String carbonId) {
        overWorkBean.setCarbonId(carbonId);
    }

    @Override
    public void setTimeStamp(String timeStamp) {
        overWorkBean.setTimeStamp(timeStamp);
    }

    @Override
    public void setImages(LinkedHashMap<String, File> images) {
        overWorkBean.setImages(images);
    }

    @Override
    public String getDelFileIds() {
        List<String> ids = overWorkBean.getDelFileIds();
        StringBuilder sb = new StringBuilder();
        // Each id is followed by a comma, e.g. [x, y] gives "x,y,", and an empty list gives "".
        for (String id : ids) {
            sb.append(id).append(",");
        }
        return sb.toString();
    }

    @Override
    public void setDelFileIds(List<String> delFileIds) {
        overWorkBean.setDelFileIds(delFileIds);
    }

    @Override
    public String getDelFileUrls() {
        List<String> urls = overWorkBean.getDelFileUrls();
        StringBuilder sb = new StringBuilder();
        for (String url : urls) {
            sb.append(url).append(",");
        }
        return sb.toString();
    }

    @Override
    public void setDelFileUrls(List<String> delFileUrls) {
        overWorkBean.setDelFileUrls(delFileUrls);
    }

    @Override
    public void setEmployeeId(String employeeId) {
        overWorkBean.setEmployeeId(employeeId);
    }

    @Override
    public void setCompanyId(String companyId) {
        overWorkBean.setCompanyId(companyId);
    }

    @Override
    public String getApplyDataString() {

        JSONArray appArray = new JSONArray();
        try {

            // Each overtime row becomes an object carrying only overTimeEndTime, overTimeStartTime
            // and iOverTimeDuration. The object is stored at the row's own index, so order follows
            // the detail list.
            for (int i = 0; i < overWorkBean.getOvertimeDetail().size(); i++) {

                OverWorkItemBean itemBean = overWorkBean.getOvertimeDetail().get(i);

                JSONObject object = new JSONObject();
                object.put("overTimeEndTime", itemBean.getOvertime_end_time());
                object.put("overTimeStartTime", itemBean.getOvertime_start_time());
                object.put("iOverTimeDuration", itemBean.getOvertime_duration());

                appArray.put(i, object);
            }

        } catch (JSONException e) {
            // On a JSONException the trace is printed and the rows already added are returned, so
            // the result may be shorter than the detail list.
            e.printStackTrace();
        }

        return appArray.toString();
    }


    @Override
    public void setApplyDataString(List<OverWorkItemBean> overWorkItemBeanList) {
        // Replaces the whole overtime detail list that the joined-string getters and both JSON
        // builders read.
        overWorkBean.setOvertimeDetail(overWorkItemBeanList);
    }

    @Override
    public OverWorkBean getOverWorkBean() {
        return overWorkBean;
    }

    @Override
    public JSONArray getTempStoreApplyData() {
        // Produces the same objects and keys as getApplyDataString but returns the JSONArray
        // rather than its string form.
        JSONArray appArray = new JSONArray();
        try {

            for (int i = 0; i < overWorkBean.getOvertimeDetail().size(); i++) {

                OverWorkItemBean itemBean = overWorkBean.getOvertimeDetail().get(i);

                JSONObject object = new JSONObject();

                object.put("overTimeEndTime", itemBean.getOvertime_end_time());
                object.put("overTimeStartTime", itemBean.getOvertime_start_time());
                object.put("iOverTimeDuration", itemBean.getOvertime_duration());

                appArray.put(i, object);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appArray;
    }


}
