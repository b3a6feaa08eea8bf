/*
 * Adapts an OutBusinessBean to the IOutBusinessModel interface, forwarding most getters and
 * setters straight to the one bean it holds. A few methods flatten the bean's detail rows instead.
 * The start, end and duration getters each join one field of every row, with a comma after each
 * value. getApplyDataString and getTempStoreApplyData build the same JSON array of row objects,
 * returned as text and as a JSONArray respectively. setApplyDataString swaps in the row list that
 * all of these read. The bean is also handed out by getOutBusinessBean, so changes made through
 * either path are seen by both.
 */
package com.jalverix.quarolor.oa.model;

import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.OutBusinessBean;
import com.jalverix.quarolor.oa.bean.OutBusinessItemBean;
import com.jalverix.quarolor.oa.model.impl.IOutBusinessModel;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutBusinessModel implements IOutBusinessModel {

    /**
     * The single backing bean; it is public and also returned by getOutBusinessBean, so outside
     * code can change it directly.
     */
    public OutBusinessBean outBusinessBean;

    public OutBusinessModel() {
        outBusinessBean = new OutBusinessBean();
    }

    /**
     * The bean is filled from the JSON object together with the org id and employee info; how
     * those are read is decided by OutBusinessBean's constructor.
     */
    public OutBusinessModel(JSONObject json, String orgid, EmployeeInfoBean employeeInfoBean) {
        outBusinessBean = new OutBusinessBean(json, orgid, employeeInfoBean);
    }

    @Override
    public String getId() {
        // A null main id is mapped to an empty string so callers never get null here; getFormId
        // below returns the same id without this mapping.
        return outBusinessBean.getMainId() == null ? "" : outBusinessBean.getMainId();
    }

    @Override
    public String getFormId() {
        return outBusinessBean.getMainId();
    }

    @Override
    public String getEmployeeId() {
        return outBusinessBean.getEmployeeId();
    }

    @Override
    public String getCompanyId() {
        return outBusinessBean.getCompanyId();
    }

    @Override
    public String getOutBusinessTime() {
        return outBusinessBean.getDays();
    }

    @Override
    public String getOutBusinessTimeStartTime() {
        StringBuffer startTimeString = new StringBuffer();
        // Each row adds its start time followed by a comma, so two rows give "a,b," with a
        // trailing comma and an empty row list gives "".
        for (OutBusinessItemBean bean : outBusinessBean.getOutBusinessFormDetails()) {
            startTimeString.append(bean.getOutBusinessTime_start_time()).append(",");
        }
        return startTimeString.toString();
    }

    @Override
    public String getOutBusinessTimeEndTime() {
        StringBuffer endTimeSring = new StringBuffer();
        for (OutBusinessItemBean bean : outBusinessBean.getOutBusinessFormDetails()) {
            endTimeSring.append(bean.getOutBusinessTime_end_time()).append(",");
        }
        return endTimeSring.toString();
    }

    @Override
    public String getOutBusinessTimeDuration() {
        StringBuffer durationString = new StringBuffer();
        for (OutBusinessItemBean bean : outBusinessBean.getOutBusinessFormDetails()) {
            durationString.append(bean.getOutBusinessTime_duration()).append(",");
        }
        return durationString.toString();
    }

    @Override
    public void setOutBusinessTimeStartTime(String outBusinessTimeStartTime) {
    }


    @Override
    public void setOutBusinessTimeEndTime(String outBusinessTimeEndTime) {
    }


    @Override
    public void setOutBusinessTimeDuration(String outBusinessTimeDuration) {
    }


    @Override
    public String getOperationId() {
        // The operation id lives on the nested object from getOpertion, and setOperationId writes
        // to that same object.
        return outBusinessBean.getOpertion().getId();
    }

    @Override
    public String getRemark() {
        return outBusinessBean.getRemark();
    }

    @Override
    public String getCarbonId() {
        return outBusinessBean.getCarbonId();
    }

    @Override
    public String getTimeStamp() {
        return outBusinessBean.getTimeStamp();
    }

    @Override
    public LinkedHashMap<String, File> getImages() {
        return outBusinessBean.getImages();
    }

    @Override
    public void setOutBusinessTime(String time) {
        outBusinessBean.setDays(time);
    }

    @Override
    public void setOperationId(String operationId) {
        outBusinessBean.getOpertion().setId(operationId);
    }

    @Override
    public void setRemark(String remark) {
        outBusinessBean.setRemark(remark);
    }

    @Override
    public void setCarbonId(String carbonId) {
        outBusinessBean.setCarbonId(carbonId);
    }

    @Override
    public void setTimeStamp(String timeStamp) {
        outBusinessBean.setTimeStamp(timeStamp);
    }

    @Override
    public void setImages(LinkedHashMap<String, File> images) {
        outBusinessBean.setImages(images);
    }

    @Override
    public String getDelFileIds() {
        // Each id is followed by a comma, e.g. ids [x, y] give "x,y,", and an empty list gives "".
        List<String> ids = outBusinessBean.getDelFileIds();
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            sb.append(id).append(",");
        }
        return sb.toString();
    }

    @Override
    public void setDelFileIds(List<String> delFileIds) {
        outBusinessBean.setDelFileIds(delFileIds);
    }

    @Override
    public String getDelFileUrls() {
        List<String> urls = outBusinessBean.getDelFileUrls();
        StringBuilder sb = new StringBuilder();
        for (String url : urls) {
            sb.append(url).append(",");
        }
        return sb.toString();
    }

    @Override
    public void setDelFileUrls(List<String> delFileUrls) {
        outBusinessBean.setDelFileUrls(delFileUrls);
    }

    @Override
    public void setEmployeeId(String employeeId) {
        outBusinessBean.setEmployeeId(employeeId);
    }

    @Override
    public void setCompanyId(String companyId) {
        outBusinessBean.setCompanyId(companyId);
    }

    @Override
    public String getApplyDataString() {
        JSONArray appArray = new JSONArray();
        try {
            // Each detail row becomes one object with the keys type, outDate, starttime, endtime,
            // mins and seqId. The object is stored at the row's own index, so array order matches
            // list order.
            for (int i = 0; i < outBusinessBean.getOutBusinessFormDetails().size(); i++) {

                OutBusinessItemBean itemBean = outBusinessBean.getOutBusinessFormDetails().get(i);

                JSONObject object = new JSONObject();
                object.put("type", itemBean.getType());
                object.put("outDate", itemBean.getOutBusinessTime_date());
                object.put("starttime", itemBean.getOutBusinessTime_start_time());
                object.put("endtime", itemBean.getOutBusinessTime_end_time());
                object.put("mins", itemBean.getOutBusinessTime_duration());
                object.put("seqId", itemBean.getSeqId());

                appArray.put(i, object);
            }
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the rows already added are still
            // returned, so the array can be shorter than the detail list.
            e.printStackTrace();
        }
        return appArray.toString();
    }


    @Override
    public void setApplyDataString(List<OutBusinessItemBean> outBusinessItemBeanList) {
        // Replaces the whole detail list; every row-based getter and JSON builder in this class
        // reads this list.
        outBusinessBean.setOutBusinessFormDetails(outBusinessItemBeanList);
    }

    @Override
    public OutBusinessBean getOutBusinessBean() {
        return outBusinessBean;
    }

    @Override
    public JSONArray getTempStoreApplyData() {
        // Builds the same row objects and keys as getApplyDataString but returns the JSONArray
        // itself instead of its text.
        JSONArray appArray = new JSONArray();
        try {
            for (int i = 0; i < outBusinessBean.getOutBusinessFormDetails().size(); i++) {

                OutBusinessItemBean itemBean = outBusinessBean.getOutBusinessFormDetails().get(i);

                JSONObject object = new JSONObject();
                object.put("type", itemBean.getType());
                object.put("outDate", itemBean.getOutBusinessTime_date());
                object.put("starttime", itemBean.getOutBusinessTime_start_time());
                object.put("endtime", itemBean.getOutBusinessTime_end_time());
                object.put("mins", itemBean.getOutBusinessTime_duration());
                object.put("seqId", itemBean.getSeqId());

                appArray.put(i, object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appArray;
    }
}
