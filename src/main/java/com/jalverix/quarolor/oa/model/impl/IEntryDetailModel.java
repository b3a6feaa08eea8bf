/*
 * Declares the read model for one submitted form's detail view. It gives header values (title,
 * employee, status and its color, form type, apply time), then sections for office, travel,
 * reimbursement, leave, overtime, out-business, contract, attendance-error and advance-invoice
 * data. It also gives attachments, reply and operation records, linked invoices and processes, and
 * payments. Most members are getters; a handful of setters replace status, cc names, timestamp,
 * buttons, totals and several lists.
 */
package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.bean.ReimTravelBean;
import com.jalverix.quarolor.bean.TTravelAllowance;
import com.jalverix.quarolor.oa.bean.AttenErrorItemBean;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.oa.bean.OWorkDetailItemBean;
import com.jalverix.quarolor.oa.bean.OtherRbBean;
import com.jalverix.quarolor.oa.bean.OutBusinessItemBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;
import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.BusinessItem;
import com.jalverix.quarolor.oa.bean.entrydetail.ContractBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ContractFile;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveApplicationBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OperationRecordBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ReimbursemenBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;
import com.jalverix.quarolor.oa.bean.pack.PayInfoBean;
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单实体数据model
 */
public interface IEntryDetailModel {

    /*********************view层需要的基础数据***********************/
    public String getTitleAsForward();

    /**
     * The title comes in three separate String forms: this one, getTitleAsForward and
     * getTitleAsTxt.
     */
    public String getTitle();

    public String getTravelers();

    public String getTitleAsTxt();//椭圆部分显示的值

    public String getEmpId();

    public String getUserHeader();

    public String getEmpName();

    /**
     * Status is an int written by setStatues; getStatusColor returns a separate int.
     */
    public int getStatus();

    public void setStatues(int status);

    public int getStatusColor();

    public String getFormTypeName();

    public String getCmFormType();

    public String getApplyTime();
    /**
     * Paging values use mixed types: getMinSum returns an int and getSumTotal returns a String.
     */
    public int getMinSum();
    public String getSumTotal();//总页数

    /*******************类形*********************/
    public int getType();

    /*******************OfficeForm 实体数据*******************/
    //办公用品
    public List<OfficeItemdesBean> getOfficeList();

    /**
     * Replaces the list returned by getOfficeList.
     */
    public void setOfficeList(List<OfficeItemdesBean> mOfficeList);

    public void getOfficeAllNum(String value);
    //获取办公用品数量
    public String getOfficeAllNum();

    /*******************TravelForm   出差费和差旅费申请实体数据*******************/
    public List<BusinessItem> getTravelList();//数据列表

    public String getTravelTravelers();//出差人

    public String getTravelTimeRange();//总时间长

    public int getTravelerNum();//出差人数


    /****************电子发票数据*****************/
    public String getTravelBudget();

    /**
     * There are three reimbursement lists, each with its own element type: TTravelAllowance,
     * TCostAttribution and OtherRbBean.
     */
    public List<TTravelAllowance> getOutTravelList();

    public List<TCostAttribution> getFeeList();

    public List<OtherRbBean> getOtherRbList();


    /*********************招待费的数据**********************/
    public String getTravelAdvance();

    public String getTravelAccommodation();

    public String getRemark();

    public String getMainCcNames();


    /**
     * Reimbursement type as an int; getReimType further down returns a String separately.
     */
    public int getIreimtype();//报销类型 

    /**
     * The file list, the image list and getPic all hold AttachFileBean items.
     */
    public List<AttachFileBean> getFileList();//获取发票图片列表

    public List<AttachFileBean> getImageList();//获取图片列表


    // ////////////////////////////////外出申请////////
    public List<OutBusinessItemBean> getOutBusinessDetailList();//获取外出申请详情列表

    public String getCcData();


    // ////////////外出加班OWorkForm////////

    public List<OWorkDetailItemBean> getOWorkDetailList();//外出加班详情列表

    /**
     * Sets the value that getMainCcNames returns.
     */
    public void setMainCcNames(String ccNames);


    //main信息
    public String getMainCmpid();//公司id

    public String getMainTimestamp();//timestamp

    public void setMainTimestamp(String timestamp);

    public String getMainSource();//来源

    public String getMainButtens();

    /**
     * Pairs with getMainButtens; the setter name drops the Main prefix.
     */
    public void setButtens(String buttens);


    //===  合同具体类型为普通合同时  ===//

    public List<ContractBean> getContractDetailList();

    public ContractFile getContractFile();


    //=== 合  同  详  情  ===//
    //===合同id===//
    public String getFormId();

    //===合同来源===//
    public String getFlowType();

    public int getImageCount();

    public List<ReimTravelBean> getReimTravelList();

    /**
     * Takes an ArrayList while getReimTravelList returns a List, so callers must pass an
     * ArrayList.
     */
    public void setReimTravelList(ArrayList<ReimTravelBean> reimTravelList);

    public List<ReplyRecordBean> getReplyRecordList();

    public List<OperationRecordBean> getOperationRecordList();

    public void setOperationRecordList(List<OperationRecordBean> operationRecordList);

    /**
     * A boolean flag with no setter declared.
     */
    public boolean isDelete();

    /**
     * Overtime is a float, unlike the String durations elsewhere in this interface.
     */
    public float getOvertime();

    public String getLeaveName();//请假类型

    public String getLeaveDates();//请假时长

    public String getPayName();//期望处理结果

    public List<AttachFileBean> getPic();

    public String getLeonAmt();

    public String getFeeName();

    public String getFeeAmount();

    /**
     * Returns an ArrayList while the setter below accepts any List, so a different List type
     * passed in must be copied or wrapped by the implementation to meet this return type.
     */
    public ArrayList<LeaveApplicationBean> getLeaveApplicationList();

    public void setLeaveApplicationList(List<LeaveApplicationBean> leaveApplicationList);

    public String getReimbursemenTotal();

    public void setReimbursemenTotal(String reimbursemenTotal);

    public String getTotalBillTaxAmount();

    public String getTotalBillAmount();

    /**
     * The getter is getLinkedInvoice while the setter is setLinkedInvoiceList; both work on
     * LinkedInvoiceBean lists.
     */
    public List<LinkedInvoiceBean> getLinkedInvoice();

    public void setLinkedInvoiceList(List<LinkedInvoiceBean> linkedInvoiceList);

    public List<PayInfoBean> getPayList();

    public String getWorkingHours();

    public String getLeaveApplicationDatas();

    /**
     * Takes an int while getLeaveApplicationDatas returns a String; the conversion belongs to the
     * implementation.
     */
    public void setLeaveApplicationDatas(int leaveApplicationDatas);

    /**
     * Returns concrete ArrayLists; no setters are declared for this list or the advance-invoice
     * list below.
     */
    public ArrayList<AttenErrorItemBean> getAttenApplicationList();

    public ArrayList<AdvanceInvoiceDetailBean> getAdvanceInvoiceList();

    //=== 其他报销填写内容详情    ===//
    public String getReimbursemenGty();

    public String getReimbursemenEinvoiceqty();

    //===   other 填写内容详情    ===//

    public List<ReimbursemenBean> getReimbursemenList();

    public void setReimbursemenList(List<ReimbursemenBean> reimbursemenList);

    public List<LinkedProcessBean> getLinkedProcess();

    /**
     * The setter name adds List, unlike the getter getLinkedProcess.
     */
    public void setLinkedProcessList(List<LinkedProcessBean> linkedProcessList);

    public String getSubsidy();

    public String getHasAbnormalAuth();

    /**
     * Has no public modifier, but interface methods are implicitly public and abstract, so this
     * member and the ones after it are as public as the rest.
     */
    String getHasLeaveDetailAuth();//是否有拆开请假申请详情权限

    List<TRbDetail> getReimDetailList();//报销单报销详情列表

    String getReimType();//报销类型

    String getReimName();

    /**
     * A String total that has a matching setter below.
     */
    String getReimCheckTotal();//选中后，获取总金额

    void setReimCheckTotal(String reimCheckTotal);
}
