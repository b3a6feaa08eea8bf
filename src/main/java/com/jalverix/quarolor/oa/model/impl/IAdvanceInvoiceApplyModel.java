/*
 * Describes the editable state of an advance-invoice application: company, employee, form and
 * cBillId ids, approver and cc, the AdvanceInvoiceDetailBean lines, a remark, images keyed by
 * String, and attachments marked for deletion. Values go in through setters and come out through
 * getters. The deletion setters take lists, while their getters each return a single String, so
 * the implementation must convert between the two.
 */
package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.oa.bean.AdvanceInvoiceBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

public interface IAdvanceInvoiceApplyModel {
    public AdvanceInvoiceBean getBean();
    public String getCompanyId();
    /**
     * The form id and cBillId are read-only here; no setter is declared for either.
     */
    public String getFormId();
    public String getEmployeeId();
    public String getcBillId();
    public String getApprover();

    public String getCc();
    public List<AdvanceInvoiceDetailBean> getAdvanceInvoiceList();

    public String getRemark();

    /**
     * Returns a single String even though setDelFileIds takes a List<String>; how the list becomes
     * a String is fixed by the implementation, not here.
     */
    public String getDelFileIds();

    public String getDelFileUrls() ;

    /**
     * A LinkedHashMap iterates in insertion order, so callers walking it see entries in the order
     * they were put.
     */
    public LinkedHashMap<String, File> getImages();

    /**
     * Returns an org.json JSONArray rather than a String, unlike the other getters.
     */
    public JSONArray getTempStorecBillId();

    public String getTimestamp();

    /**
     * 设置企业id
     *
     * @param companyId 企业id
     */
    public void setCompanyId(String companyId);
    /**
     * 设置员工id
     *
     * @param employeeId 员工id
     */
    public void setEmployeeId(String employeeId);
    /**
     * @param advanceInvoiceList 事由
     */
    public void setAdvanceInvoiceList(List<AdvanceInvoiceDetailBean> advanceInvoiceList);

    /**
     * Remark 备注信息
     *
     * @param remark
     */
    public void setRemark(String remark);

    /**
     * 审批人
     *
     * @param approver
     */
    public void setApprover(String approver);

    /**
     * 抄送人
     *
     * @param cc
     */
    public void setCc(String cc);

    /**
     * 设置图像 集合
     */
    public void setImages(LinkedHashMap<String, File> images);

    /**
     * 设置删除的附件id
     */
    public void setDelFileIds(List<String> delFileIds);


    /**
     * 设置删除的附件url
     */

    public void setDelFileUrls(List<String> delFileUrls);

    public void setTimestamp(String timestamp);




}
