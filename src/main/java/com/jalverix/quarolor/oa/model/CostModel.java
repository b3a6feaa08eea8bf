/*
 * Holds one expense form in a CostBean, created empty or from JSON data, a string and employee
 * info. It exposes fee name, amount, approver, cc, remark and attachments through ICostModel. The
 * cost-attribution list is rendered in two ways: getFeeDetailJson uses Gson, and
 * getFeeDetailTempJson builds a JSONArray with a combined dept value. Deleted file ids and urls
 * become comma-terminated strings, and getFormId turns a null id into "".
 */
package com.jalverix.quarolor.oa.model;

import com.jalverix.quarolor.oa.bean.CostBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;
import com.jalverix.quarolor.oa.model.impl.ICostModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CostModel implements ICostModel {

    /**
     * Set by either constructor; no method here reassigns it.
     */
    public CostBean mBean;

    public CostModel(JSONObject data, String string, EmployeeInfoBean eib) {
        mBean = new CostBean(data, string, eib);
    }

    public CostModel() {
        mBean = new CostBean();
    }

    @Override
    public void setFreeType(String freeType) {
        // The fee type is stored as the bean's feeName.
        mBean.setFeeName(freeType);
    }

    @Override
    public void setApprover(String approver) {
        mBean.setApprover(approver);
    }

    @Override
    public void setTimeStamp(String timestamp) {
        mBean.setTimeStamp(timestamp);
    }

    @Override
    public void setCc(String cc) {
        mBean.setCc(cc);
    }

    @Override
    public void setRemark(String mRemark) {
        mBean.setRemark(mRemark);
    }

    @Override
    public void setAmt(String mAmt) {
        // The amount stays a String, passed to the bean with no parsing or checking.
        mBean.setFeeAmount(mAmt);
    }


    @Override
    public String getFreeType() {
        return mBean.getFeeName();
    }

    @Override
    public String getApprover() {
        return mBean.getApprover();
    }

    @Override
    public String getTimeStamp() {
        return mBean.getTimeStamp();
    }

    @Override
    public String getCc() {
        return mBean.getCc();
    }

    @Override
    public String getRemark() {
        return mBean.getRemark();
    }

    @Override
    public String getAmt() {
        return mBean.getFeeAmount();
    }

    @Override
    public void setCompanyId(String companyId) {
        mBean.setCompanyId(companyId);
    }

    @Override
    public String getCompanyId() {
        return mBean.getCompanyId();
    }

    /**
     * url
     *
     * @param ids
     */
    @Override
    public void setDelFileUrls(List<String> ids) {
        mBean.setDelFileUrls(ids);
    }

    /**
     * url
     *
     * @return
     */
    @Override
    public String getDelFileUrls() {
        List<String> ids = mBean.getDelFileUrls();
        StringBuilder sb = new StringBuilder();
        // Appends a comma after every url: ["a", "b"] gives "a,b,".
        for (String id : ids) {
            sb.append(id);
            sb.append(",");
        }
        return sb.toString();
    }

    /**
     * fileid
     *
     * @param ids
     */
    @Override
    public void setDelFileIds(List<String> ids) {
        mBean.setDelFileIds(ids);
    }

    /**
     * fileid
     *
     * @return
     */
    @Override
    public String getDelFileIds() {
        List<String> ids = mBean.getDelFileIds();
        StringBuilder sb = new StringBuilder();
        // Appends a comma after every id, the same way as getDelFileUrls.
        for (String id : ids) {
            sb.append(id);
            sb.append(",");
        }
        return sb.toString();
    }

    @Override
    public void setEmployeeId(String employeeId) {
        mBean.setEmployeeId(employeeId);
    }

    @Override
    public String getEmployeeId() {
        return mBean.getEmployeeId();
    }

    /**
     * 选中图片
     *
     * @param images
     */
    @Override
    public void setImages(LinkedHashMap<String, File> images) {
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
    public CostBean getBean() {
        // Returns the live bean, so changes the caller makes to it show up through this model's
        // getters.
        return mBean;
    }

    @Override
    public void setFeeDetailList(List<TCostAttribution> list) {
        // Stored as the bean's tCostAttributions; getFeeDetailJson, getFeeDetailTempJson and
        // gettCostAttributions all read this list.
        mBean.settCostAttributions(list);
    }

    @Override
    public String getFeeDetailJson() {
        // An empty list gives "" rather than "[]". Otherwise Gson writes the list as a JSON array
        // with one object per attribution.
        if (!mBean.gettCostAttributions().isEmpty()) {
            return new Gson().toJson(mBean.gettCostAttributions());
        } else {
            return "";
        }
    }

    @Override
    public JSONArray getFeeDetailTempJson() {
        JSONArray array = new JSONArray();
        try {
            for (TCostAttribution tCost : mBean.gettCostAttributions()) {
                JSONObject object = new JSONObject();
                // Department id and name are merged into one "id#name" value; for example, 12 and
                // Sales give "12#Sales".
                object.put("dept", String.format("%s#%s", tCost.getDeptId(), tCost.getDeptName()));
                object.put("projectName", tCost.getProjectName());
                object.put("projectHeadId", tCost.getProjectHeadId());
                object.put("amount", tCost.getAmount());
                object.put("remark", tCost.getRemark());
                array.put(object);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return array;
    }

    @Override
    public List<TCostAttribution> gettCostAttributions() {
        return mBean.gettCostAttributions();
    }

    @Override
    public String getFormId() {
        String formId = mBean.getFormId();
        // A null form id becomes "", matching getFormId in AttendErrorModel.
        return formId==null ? "" : formId;
    }
}
