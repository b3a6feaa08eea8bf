/*
 * Declares the data a payment request form exposes and the setters that fill it. It covers header
 * fields, fee detail, attachments and remarks, and getBean yields the form as a PayBean. Fee
 * detail is read both as a String and as a JSONArray. Deleted attachments are set as lists but
 * read back as single Strings, so the joining format is left to the implementation.
 */
package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.oa.bean.PayBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

public interface IPayModel {

    String getId();

    String getPayName();

    String getCompanyId();

    String getEmployeeId();

    String getPaytype();

    String getCReceived();

    String getCAccount();

    String getCBank();

    String getPaytotal();

    String getInvoiceState();


    String getTimeStamp();



    String getCc();

    String getHopetime();

    /**
     * 费用明细汇总的json
     */
    String getFeeDetailJson();

    JSONArray getFeeDetailTempJson();

    String getApprover();


    /**
     * 删除的附件
     */
    String getDelFileIds();

    /**
     * 删除的附件
     */
    String getDelFileUrls();

    List<TCostAttribution> getCostAttributions();

    String getRemark();

    /**
     * 图片
     */
    LinkedHashMap<String, File> getImages();

    void setPayName(String payName);

    void setCompanyId(String companyId);

    void setEmployeeId(String employeeId);

    void setCReceived(String cReceived);

    void setCAccount(String cAccount);

    void setCBank(String cBank);

    void setTimeStamp(String timeStamp);

    void setHopetime(String hopetime);

    void setImages(LinkedHashMap<String, File> images);

    void setCc(String cc);

    void setPaytotal(String paytotal);

    void setPaytype(String paytype);

    void setApprover(String approver);

    /**
     * Takes a list while getDelFileIds returns one String; setDelFileUrls and getDelFileUrls pair
     * the same way.
     */
    void setDelFileIds(List<String> delFileIds);

    void setDelFileUrls(List<String> delFileUrls);

    void setFeeDetailList(List<TCostAttribution> feeTravels);

    void setInvoiceState(String  invoiceState);

    void setRemark(String remark);

    PayBean getBean();

}
