/*
 * Holds one contract application in a ContractApplyBean. The bean is created empty, built from
 * JSON data, a form id and employee info, or swapped in whole through setContractApplyBean.
 * Accessors forward to the bean under its own names: approver maps to operationId and cc to
 * carbonId. getTempStoreApplyData serialises the whole bean with Gson, reparses it as a JSONObject
 * and wraps it in a one-element JSONArray. Deleted file ids and urls come out as comma-terminated
 * strings, and getId turns a null id into "".
 */
package com.jalverix.quarolor.oa.model;

import com.jalverix.quarolor.oa.bean.ContractApplyBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.model.impl.IContractModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractModel implements IContractModel {

    /**
     * Starts as an empty bean. The three-argument constructor replaces it, and
     * setContractApplyBean can replace it again later, so getBean returns whichever bean is
     * current.
     */
    public ContractApplyBean mBean = new ContractApplyBean();

    public ContractModel() {
    }
    public ContractModel(JSONObject data, String formId, EmployeeInfoBean eib) {
        mBean = new ContractApplyBean(data,formId,eib);
    }

    @Override
    public void setContractApplyBean(ContractApplyBean contractApply) {
         // Replaces the bean outright. Later getters and getBean read the new bean, and any
         // reference to the old bean no longer follows this model.
         mBean=contractApply;
    }

    @Override
    public void setContractType(String contractType) {
        mBean.setContractType(contractType);
    }

    @Override
    public void setEmployeeId(String employeeId) {
        mBean.setEmployeeId(employeeId);
    }

    @Override
    public void setCompanyId(String companyId) {
        mBean.setCompanyId(companyId);
    }

    @Override
    public void setApprover(String approver) {

        // The approver is stored as the bean's operationId.
        mBean.setOperationId(approver);
    }

    @Override
    public void setTimeStamp(String timestamp) {
        mBean.setTimeStamp(timestamp);
    }

    @Override
    public void setCc(String cc) {
        // Cc is stored as the bean's carbonId.
        mBean.setCarbonId(cc);
    }

    @Override
    public void setRemark(String mRemark) {
        mBean.setRemark(mRemark);
    }


    @Override
    public String getApprover() {
        return mBean.getOperationId();
    }

    @Override
    public String getTimeStamp() {
        return mBean.getTimeStamp();
    }

    @Override
    public String getCc() {
        return mBean.getCarbonId();
    }

    @Override
    public String getRemark() {
        return mBean.getRemark();
    }

    @Override
    public String getCompanyId() {
        return mBean.getCompanyId();
    }


    /**
     * url
     * @param ids
     */
    @Override
    public void setDelFileUrls(List<String> ids) {
        mBean.setDelFileUrls(ids);
    }

    /**
     * url
     * @return
     */
    @Override
    public String getDelFileUrls() {
        List<String> ids = mBean.getDelFileUrls();
        StringBuilder sb = new StringBuilder();
        // Appends a comma after every url: ["a", "b"] gives "a,b,".
        for(String id : ids) {
            sb.append(id);
            sb.append(",");
        }
        return sb.toString();
    }

    /**
     * fileid
     * @param ids
     */
    @Override
    public void setDelFileIds(List<String> ids) {
        mBean.setDelFileIds(ids);
    }

    /**
     * fileid
     * @return
     */
    @Override
    public String getDelFileIds() {
        List<String> ids = mBean.getDelFileIds();
        StringBuilder sb = new StringBuilder();
        // Appends a comma after every id, the same way as getDelFileUrls.
        for(String id : ids) {
            sb.append(id);
            sb.append(",");
        }
        return sb.toString();
    }

    @Override
    public String getEmployeeId() {
        return mBean.getEmployeeId();
    }

    /**
     * 选中图片
     * @param images
     */
    @Override
    public void setImages(LinkedHashMap<String, File> images) {
        mBean.setImages(images);
    }

    /**
     * 选中图片
     * @return
     */
    @Override
    public LinkedHashMap<String, File> getImages() {
        return mBean.getImages();
    }

    @Override
    public ContractApplyBean getBean() {
        return mBean;
    }

    @Override
    public JSONArray getTempStoreApplyData(){
        JSONArray jsonArray = new JSONArray();
        try {
            // Gson writes every non-static, non-transient field of the bean, so a field added to
            // ContractApplyBean also appears here. The result is reparsed into a JSONObject so it
            // can go into the array, and on a JSONException the array is returned empty.
            Gson gson=new Gson();
            String json = gson.toJson(mBean);
            JSONObject jsonObject = new JSONObject(json);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    @Override
    public String getId() {
        String id = mBean.getId();
        // A null id becomes "".
        return id==null ? "" : id;
    }
}
