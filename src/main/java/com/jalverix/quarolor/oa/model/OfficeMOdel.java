/*
 * Wraps one OfficeApplyBean and manages the form's list of item rows. The no-argument constructor
 * starts with an empty row list, while the JSON constructor leaves the bean to build its own.
 * AddDes appends a blank row, deleteDes removes one by index, and getTempStoreApplyData turns each
 * row's name, id, quantity and remark into a JSON array. The remaining accessors pass straight
 * through to the bean.
 */
package com.jalverix.quarolor.oa.model;

import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.OfficeApplyBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;
import com.jalverix.quarolor.oa.model.impl.IOfficeModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeMOdel implements IOfficeModel {

    public OfficeApplyBean officeApplyBean;

    public OfficeMOdel() {
        officeApplyBean = new OfficeApplyBean();
        // The bean is not assumed to start with a list, so one is set here; AddDes and
        // getTempStoreApplyData call getDatas() directly and need it non-null.
        officeApplyBean.setDatas(new ArrayList<>());
    }

    public OfficeMOdel(JSONObject jsonObject, String setting, EmployeeInfoBean employeeInfoBean) {
        officeApplyBean = new OfficeApplyBean(jsonObject, setting, employeeInfoBean);
    }

    @Override
    public OfficeApplyBean getBean() {
        return officeApplyBean;
    }

    @Override
    public void AddDes() {
        // Appends a row built with all nine constructor arguments empty, so the list grows by one
        // on each call.
        officeApplyBean.getDatas().add(new OfficeItemdesBean("", "", "", "", "", "", "", "", ""));
    }

    @Override
    public void deleteDes(int position) {
        // Out-of-range positions, whether negative or at least the list size, are ignored instead
        // of throwing; for a list of 3, deleteDes(3) does nothing and deleteDes(2) removes the
        // last row.
        if (position >= 0 && officeApplyBean.getDatas().size() > position) {
            officeApplyBean.getDatas().remove(position);
        }
    }

    @Override
    public void setOfficeDesList(List<OfficeItemdesBean> officeItemdesBeanList) {
        officeApplyBean.setDatas(officeItemdesBeanList);
    }

    @Override
    public List<OfficeItemdesBean> getOfficeDesList() {
        return officeApplyBean.getDatas();
    }

    @Override
    public JSONArray getTempStoreApplyData() {
        // Writes only the name, id, quantity and remark of each row; the row's other fields are
        // left out of the array.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < officeApplyBean.getDatas().size(); i++) {
                OfficeItemdesBean bean = officeApplyBean.getDatas().get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cItemName", bean.getApplyName());
                jsonObject.put("cItemId", bean.getApplyNameId());
                jsonObject.put("iQuty", bean.getApplyNumber());
                jsonObject.put("cRemark", bean.getApplyRemark());
                jsonArray.put(i, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    @Override
    public String getFormId() {
        // A null form id becomes an empty string.
        return officeApplyBean.getFormId() == null ? "" : officeApplyBean.getFormId();
    }

    @Override
    public void setAllApply(String s) {
        officeApplyBean.setAllApply(s);
    }

    @Override
    public String getAllApply() {
        return officeApplyBean.getAllApply();
    }


    @Override
    public void setApprover(String approver) {
        officeApplyBean.setApprover(approver);
    }

    @Override
    public String getApprover() {
        return officeApplyBean.getApprover();
    }

    @Override
    public void setCc(String cc) {
        officeApplyBean.setCc(cc);
    }

    @Override
    public String getCc() {
        return officeApplyBean.getCc();
    }

    @Override
    public void setRemark(String remark) {
        officeApplyBean.setRemark(remark);
    }

    @Override
    public String getRemark() {
        return officeApplyBean.getRemark();
    }

    @Override
    public void setImageMap(LinkedHashMap<String, File> linkedHashMap) {
        this.officeApplyBean.setImageMaps(linkedHashMap);
    }

    @Override
    public LinkedHashMap<String, File> getImages() {
        return this.officeApplyBean.getImageMaps();
    }

    @Override
    public void setDelPicId(List<String> ids) {
        this.officeApplyBean.setDelFileIds(ids);
    }

    @Override
    public void setDelPicUrl(List<String> urls) {
        this.officeApplyBean.setDelFileUrls(urls);
    }

    @Override
    public List<String> getDelPicId() {
        return this.officeApplyBean.getDelFileIds();
    }

    @Override
    public List<String> getDelPicUrl() {
        return this.officeApplyBean.getDelFileUrls();
    }


    @Override
    public String getCompanyId() {
        return officeApplyBean.getCompanyId();
    }

    @Override
    public void setCompanyId(String companyId) {
        this.officeApplyBean.setCompanyId(companyId);
    }

    @Override
    public String getEmployeeId() {
        return this.officeApplyBean.getEmployeeId();
    }

    @Override
    public void setEmployeeId(String employeeId) {
        this.officeApplyBean.setEmployeeId(employeeId);
    }

    @Override
    public String getTimeStamp() {
        // No timestamp is kept for this model: the getter always returns null and setTimeStamp
        // ignores its argument.
        return null;
    }

    @Override
    public void setTimeStamp(String time) {

    }
}
