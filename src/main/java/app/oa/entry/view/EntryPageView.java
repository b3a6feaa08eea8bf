/*
 * Broadest view contract for an entry page. A caller sets the buttons string, header, forwarding
 * info, attachments, operation and reply records, and the type-specific sections: pay, contract,
 * office, reimbursement, business, invoice, Leon, leave, OWork, OutBusiness, attendance error,
 * cost and CM form. Each section setter takes all of its data in a single call, as lists and plain
 * values. Later changes come through updateContractStatus, updatePayeeInfo, setDelFlag,
 * setCheckFlow and refreshCopyRecord, and goApply takes an int type.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.bean.ReimTravelBean;
import com.jalverix.quarolor.bean.TTravelAllowance;
import com.jalverix.quarolor.oa.bean.AttenErrorItemBean;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.oa.bean.OAPayeeInfoBean;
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

public interface EntryPageView {
    /**
     * The button configuration arrives as one string, just as ButtonBarView and EntryDetailView
     * receive it.
     */
    public void setButtons(String buttons);

    /**
     * freeze and canDel are passed as ints and are kept apart from the state and isApply values
     * that setHeaderState takes.
     */
    public void setHeader(String title, String number, String status, String applyer, int freeze, int canDel, String time);

    public void setHeaderState(int state, int isApply);

    public void setForward(String applyer, String dept, String time, String title);

    public void goApply(int type);

    /**
     * Same uploaded and waiting split as EntryDetailView.setAttachFiles, with the form id and
     * number added.
     */
    public void setAttachFiles(List<AttachFileBean> uploadedFiles, List<AttachFileBean> waitingFiles, String formId, String number);

    /**
     * The pay section gets its pay infos together with the cost attribution list, and the total
     * arrives as text.
     */
    public void setPayFragment(List<PayInfoBean> payInfos, String total, String payMode, List<TCostAttribution> costAttributions);

    public void setOperationRecords(List<OperationRecordBean> records);

    public void setContractFragment(List<ContractBean> contracts, String total, String caseNumber, ContractFile contractFile, int isPackExu);

    public void setOfficeFragment(List<OfficeItemdesBean> officeItems, String total, String name, String identity);

    /**
     * Kept apart from setReimburseFragment: it takes TRbDetail rows and an int reimDelFlag.
     */
    public void setNewReimburseFragment(List<TRbDetail> tRbDetails, String reimbursementName, String rowId, String name, int reimDelFlag, String travelName);

    /**
     * All reimbursement data, including travel, linked invoices, cost attributions, travel
     * allowances and other items, comes in this one call, so adding a field changes this signature
     * for every implementer and caller.
     */
    public void setReimburseFragment(List<ReimbursemenBean> reimbursemenBeans, String reimbursementName, String logonActor, String total, List<ReimTravelBean> reimTravelBeans, int paymentStatus, String advPaymentNo, int canDel, String rowId, String reason, List<LinkedInvoiceBean> reimburseInvoiceBeans, String invoiceNum, String advanceInvoiceNum, List<TCostAttribution> costAttributions, List<TTravelAllowance> tTravelAllowances, List<OtherRbBean> otherRbBeans);

    public void setBusinessFragment(List<BusinessItem> businessItems, String all, String total, String createTime, String logonActor);

    /**
     * Carries only a status, an int endCase and an end time, not the contract list itself.
     */
    public void updateContractStatus(String statu, int endCase, String endTime);

    public void setInvoceFragment(List<AdvanceInvoiceDetailBean> adbeans, String proposerName, String departmentName, String proposerRole, String proposerContact);

    public void setLeonFragment(String rowId, String area, String reason, String remark);

    public void setLeaveFragment(List<LeaveApplicationBean> adbeans, String rowId, String totalTime, String proposerRole, String arrears, String currentTime, String leaveTime, int canDel);

    /**
     * The sum arrives as a float, while most other section setters take their totals as text.
     */
    public void setOWorkDetailFragment(float sum, List<OWorkDetailItemBean> oWorkDetailItemBeans, String dep, String name);

    public void setOutBusinessDetailFragment(int delFlag, List<OutBusinessItemBean> outBusinessDetailItemBeans, String name, String leonIntroduction);

    public void setReplyRecords(List<ReplyRecordBean> replyRecordBeans);

    /**
     * Takes an ArrayList rather than a List, so callers must pass that concrete type.
     */
    public void setAttendErrorFragment(ArrayList<AttenErrorItemBean> itemBeans, String createName, String company, String dep, String date);

    public void setPic(List<AttachFileBean> uploadedFiles);

    public void setCostFragment(String rowId, String startTime, String endTime, String total, List<TCostAttribution> tCostAttributions);

    public void setCmFormFragment(String cmFormType, String remark, String company);

    /**
     * Delete state is a boolean here, while several section setters take int delete flags.
     */
    public void setDelFlag(boolean isDel);

    public void updatePayeeInfo(OAPayeeInfoBean oaPayeeInfoBean);

    /**
     * isShowFlow is passed as a String, not a boolean.
     */
    public void setCheckFlow(String isShowFlow);

    /**
     * Asks for the copy record of the given apply id to be refreshed.
     */
    public void refreshCopyRecord(String applyId);

    public void setLinkedProcess(List<LinkedProcessBean> linkedProcessBeans);
}
