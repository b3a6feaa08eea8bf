/*
 * Declares the accessors for one AdvInvoice detail record: the AdvInvoiceDetailBean itself, String
 * ids for form, company and employee, the AdvInvoice type, a remark and the bean's nested
 * tax-payment list.
 */
package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.oa.bean.AdvInvoiceDetailBean;

import java.util.List;

public interface IAdvInvoiceDetailModel {

    public AdvInvoiceDetailBean getmBean();

    public void setmBean(AdvInvoiceDetailBean mBeans);


    public String getFormId();

    public String getCompanyId();

    public String getEmployeeId();

    public String getAdvInvoiceType();

    public void setFormId(String formId);

    public void setCompanyId(String companyId);

    public void setEmployeeId(String employeeId);

    public void setAdvInvoiceType(String advInvoiceType);

    /**
     * Remark is write-only through this interface, with no matching getter.
     */
    public void setRemark(String remark);

    public void setTaxPaymentsBean(List<AdvInvoiceDetailBean.TaxPaymentsBean> taxPaymentsBean);

}
