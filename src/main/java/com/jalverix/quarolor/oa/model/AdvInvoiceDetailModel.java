/*
 * Holds one advance invoice detail record in a single bean and reads or writes its fields through
 * the interface's getters and setters. The bean starts empty or is parsed from a JSON object with
 * Gson, and setmBean swaps it for another, so every later call acts on the new bean. Two interface
 * names map onto differently named bean fields: invoice type is the bean's bull type and form id
 * is its billing id.
 */
package com.jalverix.quarolor.oa.model;

import android.content.Context;

import com.jalverix.quarolor.oa.bean.AdvInvoiceDetailBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.model.impl.IAdvInvoiceDetailModel;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class AdvInvoiceDetailModel implements IAdvInvoiceDetailModel {

    public AdvInvoiceDetailBean mBean;

    public AdvInvoiceDetailModel(Context context) {
        mBean = new AdvInvoiceDetailBean();
    }

    public AdvInvoiceDetailModel(JSONObject object, String mothed, EmployeeInfoBean job) {
        Gson gson = new Gson();
        // Gson parses the object's string form and fills AdvInvoiceDetailBean's fields from
        // matching keys; by Gson's default, keys with no matching field are skipped.
        mBean = gson.fromJson(object.toString(), AdvInvoiceDetailBean.class);

    }

    @Override
    public String getAdvInvoiceType() {
        // Invoice type is stored as the bean's bull type, so this getter and setAdvInvoiceType
        // share that one field.
        return mBean.getBullType();
    }

    @Override
    public void setAdvInvoiceType(String type) {
        mBean.setBullType(type);
    }

    @Override
    public String getCompanyId() {
        return mBean.getCompanyId();
    }

    @Override
    public void setCompanyId(String companyId) {
        mBean.setCompanyId(companyId);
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
    public void setTaxPaymentsBean(List<AdvInvoiceDetailBean.TaxPaymentsBean> taxPayments) {
        mBean.setTaxPayments(taxPayments);
    }

    @Override
    public void setRemark(String remark) {
        mBean.setRemark(remark);
    }

    @Override
    public String getFormId() {
        // Form id is the bean's billing id, so getFormId returns whatever setFormId or the parsed
        // JSON put there.
        return mBean.getBillingId();
    }

    @Override
    public void setFormId(String formId) {
        mBean.setBillingId(formId);
    }

    @Override
    public AdvInvoiceDetailBean getmBean() {
        return mBean;
    }

    @Override
    public void setmBean(AdvInvoiceDetailBean mBean) {
        // Replaces the whole bean, so values set earlier through the other setters no longer show.
        this.mBean =mBean;
    }
}
