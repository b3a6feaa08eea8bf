/*
 * Wraps one LeonBean and exposes its form fields through ILeonModel, passing most calls straight
 * to the bean. The bean is built either empty or from a JSON object, a settings string and
 * employee info. Images and the deleted-file lists are set as collections, but the deleted file
 * ids and urls are read back as comma-joined strings.
 */
package com.jalverix.quarolor.oa.model;

import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.LeonBean;
import com.jalverix.quarolor.oa.model.impl.ILeonModel;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class LeonModel implements ILeonModel {
    public LeonBean mBean;

    public LeonModel() {
        mBean = new LeonBean();
    }

    public LeonModel(JSONObject jsonObject, String setting, EmployeeInfoBean employeeInfoBean) {
        mBean = new LeonBean(jsonObject, setting, employeeInfoBean);
    }

    @Override
    public String getTimeStamp() {
        return mBean.getTimeStamp();
    }

    @Override
    public void setTimeStamp(String time) {
        mBean.setTimeStamp(time);
    }

    @Override
    public String getFormId() {
        // A null form id is reported as an empty string.
        return mBean.getFormId() == null ? "" : mBean.getFormId();
    }

    @Override
    public void setAmt(String amt) {
        mBean.setAmt(amt);
    }

    @Override
    public String getAmt() {
        return mBean.getAmt();
    }

    @Override
    public void setApprover(String approver) {
        mBean.setApprover(approver);
    }

    @Override
    public String getApprover() {
        return mBean.getApprover();
    }

    @Override
    public void setCc(String cc) {
        mBean.setCc(cc);
    }

    @Override
    public String getCc() {
        return mBean.getCc();
    }

    @Override
    public void setRemark(String remark) {
        mBean.setRemark(remark);
    }

    @Override
    public String getRemark() {
        return mBean.getRemark();
    }

    @Override
    public void setImages(LinkedHashMap<String, File> linkedHashMap) {
        this.mBean.setImages(linkedHashMap);
    }

    @Override
    public LinkedHashMap<String, File> getImages() {
        return this.mBean.getImages();
    }

    @Override
    public void setDelFileIds(List<String> ids) {
        this.mBean.setDelFileIds(ids);
    }

    @Override
    public void setDelFileUrls(List<String> urls) {
        this.mBean.setDelFileUrls(urls);
    }

    @Override
    public String getDelFileIds() {
        // Appends each id followed by a comma, so ["a","b"] gives "a,b," with a trailing comma and
        // an empty list gives ""; a null list from the bean throws NullPointerException.
        List<String> delFileIds = this.mBean.getDelFileIds();
        StringBuilder ids = new StringBuilder();
        for (String id : delFileIds) {
            ids.append(id).append(",");
        }
        return ids.toString();
    }

    @Override
    public String getDelFileUrls() {
        // Built the same way as getDelFileIds, trailing comma included.
        List<String> delFileUrls = this.mBean.getDelFileUrls();
        StringBuilder ids = new StringBuilder();
        for (String id : delFileUrls) {
            ids.append(id).append(",");
        }
        return ids.toString();
    }

    @Override
    public LeonBean getBean() {
        // Returns the live bean, so changes made through it show up in every getter here.
        return mBean;
    }

    @Override
    public String getCompanyId() {
        return mBean.getCompanyId();
    }

    @Override
    public void setCompanyId(String companyId) {
        this.mBean.setCompanyId(companyId);
    }

    @Override
    public String getEmployeeId() {
        return this.mBean.getEmployeeId();
    }

    @Override
    public void setEmployeeId(String employeeId) {
        this.mBean.setEmployeeId(employeeId);
    }


}
