/*
 * Declares the data a reimbursement form exposes: its type, travel route and times, apply data in
 * numbered and other groups, fee detail, linked invoices and processes, other items, attachments
 * and per-bill fields, plus setters that fill the form. getmBean returns the form as a
 * ReimburseBean, and setmBean also returns a ReimburseBean rather than void. Several inputs arrive
 * as lists or beans and are read back as Strings, so the string format is left to the
 * implementation.
 */
package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.bean.ReimburseItem;
import com.jalverix.quarolor.bean.TTravelAllowance;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.oa.bean.OtherRbBean;
import com.jalverix.quarolor.oa.bean.ReimTravelBeanV2;
import com.jalverix.quarolor.oa.bean.ReimburseBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

public interface IReimburseModel {





    boolean hasTravel();

    int getReimbursementType();


    void setReimbursementType(int reimbursementType);


    String getFormId();

    String getOperationId();

    void setOperationId(String operationId);

    void setFormId(String formId);

    String getOutid();

    String getFromId();

    String getFromName();

    String getFromTime();

    String getTimeStamp();

    void setTimeStamp(String timeStamp);

    String getArriveId();

    String getArriveName();

    String getArriveTime();

    String getCc();

    void setCc(String cc);

    String getTraveDetailJson();


    /**
     * 申请数据
     */
    JSONArray getTempStoreApplyData1();

    /**
     * Second apply group; each group has a JSONArray accessor here and a matching String accessor
     * below.
     */
    JSONArray getTempStoreApplyData2();
    JSONArray getTempStoreApplyDataOther();


    String getApplyDataString1();
    String getApplyDataString2();
    String getApplyDataOtherString();

    String getChargeReason();

    String getIbillAmount();

    /**
     * 费用明细的json
     */
    String getFeeDetailJson();

    JSONArray getFeeDetailTempJson();

    String getCBillIdString();

    /**
     * 交通工具
     */
    String getTransport();

    String getLinkedInvoiceString();

    /**
     * One method serves both the invoice and the process case through its flag; what each value
     * selects is set by the implementation.
     */
    String getLinkedProcessString(boolean isLinkedInvoice);

    List<ReimburseItem> getReimItemData();

    String getOtherQuty();

    String getOtherAmt();

    String getOtherName();


    String getCompanyId();

    String getEmployeeId();

    boolean isOther();

    String getDelPicId();

    String getDelPicUrl();


    ReimburseBean getmBean();

    String getReimName();

    String getRemark();

    /**
     * 图片
     */
    LinkedHashMap<String, File> getImages();


    void setCompanyId(String companyId);

    void setEmployeeId(String employeeId);


    /**
     * Takes the outgoing id list already as a String, unlike the list-typed delete setters below.
     */
    void setOutIdList(String outIdList);

    // 图片
    void setImages(LinkedHashMap<String, File> images);

    /**
     * Takes a list while getDelPicId returns one String; setDelPicUrl pairs with getDelPicUrl the
     * same way.
     */
    void setDelPicId(List<String> delPicId);

    void setDelPicUrl(List<String> delPicUrl);


    /**
     * 行程明细信息
     */
    void setReimTravelBeans(List<ReimTravelBeanV2> reimTravelBeans);

    /**
     * Unlike a plain setter it returns a ReimburseBean, so callers can chain on the result.
     */
    ReimburseBean setmBean(ReimburseBean mBean);

    String getccToId();

    String getcBillId();

    String getcBillCode();

    String getcBillingParty();

    String getpRemark();

    String getiQty();

    String getdtDate();

    String getiAMT();

    String getcImgUrl();

    String getcPdfUrl();


    void setTravelAllowances(List<TTravelAllowance> mAllowanceBeans);

    void setCostAtts(List<TCostAttribution> costAtts);


    void setccToId(String ccToId);


    void setOtherRbs(List<OtherRbBean> otherRbs);


    void setRemark(String remark);

    void setLinkedProcess(List<LinkedProcessBean> linkedProcesses);

    void setLinkedInvoice(List<LinkedInvoiceBean> linkedInvoices);

    String getiApplyType();
}
