/*
 * Adapts a PayBean to the IPayModel interface, mostly forwarding each getter and setter to the
 * matching bean field. Some names differ between the two: approver maps to the bean's operation id
 * and cc maps to its carbon id. The bean is built either empty or from a JSON object plus an org
 * id and employee info. Its cost attribution list is exposed in three forms: as the list itself,
 * as Gson JSON text of the whole objects, and as a JSONArray of chosen keys with the department id
 * and name merged into one value.
 */
package com.jalverix.quarolor.oa.model;

import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.PayBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;
import com.jalverix.quarolor.oa.model.impl.IPayModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayModel implements IPayModel {

    /**
     * The single backing bean; it is public and also returned by getBean, so outside changes show
     * up in every getter.
     */
    public PayBean mBean;

    public PayModel() {
        mBean = new PayBean();
    }

    public PayModel(JSONObject json, String orgid, EmployeeInfoBean employeeInfoBean) {
        mBean = new PayBean(json, orgid, employeeInfoBean);
    }

    @Override
    public String getId() {
        // A null id is returned as an empty string, so callers never receive null from getId.
        String id = mBean.getId();
        return id == null ? "" : id;
    }

    @Override
    public String getEmployeeId() {
        return mBean.getEmployeeId();
    }

    @Override
    public String getCompanyId() {
        return mBean.getCompanyId();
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
    public String getPayName() {
        return mBean.getPayName();
    }

    @Override
    public String getPaytotal() {
        return mBean.getiPaytotal();
    }

    @Override
    public String getPaytype() {
        return mBean.getcPaytype();
    }

    @Override
    public String getHopetime() {
        return mBean.getDtHopetime();
    }

    @Override
    public String getCAccount() {
        return mBean.getcAccount();
    }

    @Override
    public String getCReceived() {
        return mBean.getcReceived();
    }

    @Override
    public String getCBank() {
        return mBean.getcBank();
    }

    @Override
    public String getInvoiceState() {
        return mBean.getcInvoiceState();
    }

    @Override
    public String getRemark() {
        return mBean.getRemark();
    }

    /**
     * The approver is stored as the bean's operation id; setApprover writes the same field.
     */
    @Override
    public String getApprover() {
        return mBean.getOperationId();
    }

    /**
     * Cc is stored as the bean's carbon id, which setCc also writes.
     */
    @Override
    public String getCc() {
        return mBean.getCarbonId();
    }

    @Override
    public String getTimeStamp() {
        return mBean.getTimeStamp();
    }

    @Override
    public LinkedHashMap<String, File> getImages() {
        return mBean.getImages();
    }

    @Override
    public void setPayName(String payName) {
        mBean.setPayName(payName);
    }

    @Override
    public void setPaytotal(String paytotal) {
        mBean.setiPaytotal(paytotal);
    }

    @Override
    public void setPaytype(String paytype) {
        mBean.setcPaytype(paytype);
    }

    @Override
    public void setHopetime(String hopetime) {
        mBean.setDtHopetime(hopetime);
    }

    @Override
    public void setCAccount(String cAccount) {
        mBean.setcAccount(cAccount);
    }

    @Override
    public void setCReceived(String cReceived) {
        mBean.setcReceived(cReceived);
    }

    @Override
    public void setCBank(String cBank) {
        mBean.setcBank(cBank);
    }

    @Override
    public void setInvoiceState(String invoiceState) {
        mBean.setcInvoiceState(invoiceState);
    }

    @Override
    public void setRemark(String remark) {
        mBean.setRemark(remark);
    }

    @Override
    public void setApprover(String approver) {
        mBean.setOperationId(approver);
    }

    @Override
    public void setCc(String carbonId) {
        mBean.setCarbonId(carbonId);
    }

    @Override
    public void setTimeStamp(String timeStamp) {
        mBean.setTimeStamp(timeStamp);
    }

    @Override
    public void setImages(LinkedHashMap<String, File> images) {
        mBean.setImages(images);
    }

    @Override
    public String getDelFileIds() {
        List<String> ids = mBean.getDelFileIds();
        StringBuilder sb = new StringBuilder();
        // Each id is followed by a comma, e.g. [x, y] gives "x,y,", and an empty list gives "".
        for (String id : ids) {
            sb.append(id).append(",");
        }
        return sb.toString();
    }

    @Override
    public void setDelFileIds(List<String> delFileIds) {
        mBean.setDelFileIds(delFileIds);
    }

    @Override
    public String getDelFileUrls() {
        List<String> urls = mBean.getDelFileUrls();
        StringBuilder sb = new StringBuilder();
        for (String url : urls) {
            // Each url is followed by a comma, giving a trailing comma, and no urls give "".
            sb.append(url).append(",");
        }
        return sb.toString();
    }

    @Override
    public void setDelFileUrls(List<String> delFileUrls) {
        mBean.setDelFileUrls(delFileUrls);
    }

    @Override
    public void setFeeDetailList(List<TCostAttribution> costAttributions) {
        // Replaces the cost attribution list that getCostAttributions, getFeeDetailJson and
        // getFeeDetailTempJson all read.
        mBean.setCostAttributions(costAttributions);
    }

    @Override
    public List<TCostAttribution> getCostAttributions() {
        return mBean.getCostAttributions();
    }

    @Override
    public String getFeeDetailJson() {
        Gson gson = new Gson();
        // Gson writes each TCostAttribution's fields under their field names, so this text can
        // hold more than the keys chosen in getFeeDetailTempJson. A null list serialises as the
        // text null.
        return gson.toJson(mBean.getCostAttributions());
    }

    @Override
    public JSONArray getFeeDetailTempJson() {
        JSONArray jsonArr = new JSONArray();
        try {
            List<TCostAttribution> costlist = mBean.getCostAttributions();
            for (TCostAttribution kv : costlist) {
                JSONObject json = new JSONObject();
                // The department id and name are joined with '#' into one dept value, e.g. id 12
                // and name Sales give 12#Sales.
                json.put("dept", String.format("%s#%s", kv.getDeptId(), kv.getDeptName()));
                json.put("projectName", kv.getProjectName());
                json.put("projectHeadId", kv.getProjectHeadId());
                json.put("amount", kv.getAmount());
                json.put("remark", kv.getRemark());
                jsonArr.put(json);
            }
        } catch (Exception ex) {
            // Any exception here, such as a null cost list, ends the loop without being reported,
            // and the rows already added are returned.
            ex.getMessage();
        }
        return jsonArr;
    }

    @Override
    public PayBean getBean() {
        return mBean;
    }
}
