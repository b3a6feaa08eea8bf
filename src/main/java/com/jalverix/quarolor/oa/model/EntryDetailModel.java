/*
 * Parses an approval-form detail JSON object into the parent entry fields plus attachments,
 * replies, operation records, linked processes and invoices, carbon-copy recipients and the
 * per-kind application lists such as leave, reimbursement, payment, travel, overtime, outing,
 * office supplies, advance invoices, attendance exceptions, contracts and fees. Two constructors
 * read two different key layouts: the three-argument one reads carbonList, processAssociationList,
 * replyList and a nested detailMessage reimbursement, while the one-argument one reads flat keys
 * such as processlist, replyRecord and the per-kind lists. Each constructor fills fields by
 * calling private parse helpers in a fixed order, and these helpers share picCount and the list
 * fields. The remaining methods expose those fields through the interface getters and setters,
 * some of which fall back to the parent entry's values.
 */
package com.jalverix.quarolor.oa.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.jalverix.quarolor.bean.ReimTravelBean;
import com.jalverix.quarolor.bean.TTravelAllowance;
import com.jalverix.quarolor.oa.bean.AttenErrorItemBean;
import com.jalverix.quarolor.oa.bean.EntryBean;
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
import com.jalverix.quarolor.oa.model.impl.IEntryDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批单详情模型：附件、回复、操作记录、关联流程、关联发票，以及请假、报销、付款、出差、加班、外出、
 * 办公用品、垫票、考勤异常、合同、费用等各类申请明细
 */

@SuppressLint("ParcelCreator")
public class EntryDetailModel extends EntryBean implements IEntryDetailModel {

    /**
     * 本模型所用字段
     */
    public String cmpid;
    public String source;
    public String flowType;
    /**
     * Holds a count summary such as 2个部门, 3个同事; the three-argument constructor counts carbonList
     * entries by type, while the one-argument constructor copies the raw iccDeptNum and iccEmpNum
     * strings.
     */
    public String ccNames;
    public String timestamp;
    public String amt;
    /**
     * Read from the button key by the three-argument constructor and from the buttens key by the
     * one-argument constructor.
     */
    public String buttens;
    public String hasAbnormalAuth;
    public String subsidy;
    public String accommodation;
    /**
     * Built only by the one-argument constructor as travelfrom至travelto, so when both keys are
     * missing it is just 至.
     */
    public String range;
    /**
     * All list fields start as empty lists, so a parse helper that finds no array leaves an empty
     * list rather than null; setters that assign a new reference, and parseOperationRecordNew, can
     * replace them.
     */
    public ArrayList<LeaveApplicationBean> mLeaveApplicationList = new ArrayList<>();
    public List<ReimbursemenBean> mReimbursemenList = new ArrayList<>();
    public List<ReimTravelBean> reimTravelList = new ArrayList<>();
    /**
     * Written by parseNewReimbursement from totalAmount and by parseReimbursement from total, and
     * replaced by setReimbursemenTotal.
     */
    public String total;
    public String einvoiceqty;
    public String checktotal;
    public String qty;
    public String hasLeaveDetailAuth;
    public String datas;
    public String iccDeptNum;
    public String iccEmpNum;
    /**
     * Read from minSum only when outApplicationList is an array; otherwise it stays 0.
     */
    public int minSum;
    public List<LinkedProcessBean> linkedProcessBeanList = new ArrayList<>();
    public List<LinkedInvoiceBean> linkedInvoiceBeanList = new ArrayList<>();
    public String travelers;
    public String budget;
    public String advance;
    public int travelernum;
    public List<BusinessItem> mTravelList = new ArrayList<>();
    public ArrayList<PayInfoBean> mPayList = new ArrayList<>();
    public List<OWorkDetailItemBean> mOverworkList = new ArrayList<>();
    public List<OutBusinessItemBean> mOutBusinessList = new ArrayList<>();
    public ArrayList<AttenErrorItemBean> attenApplicationList = new ArrayList<>();
    public List<OfficeItemdesBean> officeDatas = new ArrayList<>();
    public String officeAll;
    /**
     * Set from overtime only when overtimeApplicationList is an array; a missing overtime key then
     * gives NaN, since optDouble defaults to NaN.
     */
    public float overtime;
    public List<ContractBean> mContractList = new ArrayList<>();
    public ArrayList<AdvanceInvoiceDetailBean> advanceInvoice = new ArrayList<>();
    public String totalBillAmount;
    public String totalBillTaxAmount;
    public ContractFile contractFile;
    public List<AttachFileBean> mImageList = new ArrayList<>();
    public List<AttachFileBean> mFileList = new ArrayList<>();
    public List<OperationRecordBean> mOperationRecordList = new ArrayList<>();
    public List<ReplyRecordBean> mReplyRecordList = new ArrayList<>();
    public ArrayList<TCostAttribution> mFeeList = new ArrayList<>();
    public ArrayList<TTravelAllowance> mTravelSubsidyList = new ArrayList<>();
    public ArrayList<OtherRbBean> mOtherRbList = new ArrayList<>();
    public ArrayList<TRbDetail> newRimList = new ArrayList<>();
    /**
     * Counts image attachments from parseAttachment plus the images of every parsed reply, so
     * attachments and replies both add to it.
     */
    public int picCount = 0;
    public String cmFormType;//常用申请单名称
    public String ccData;//抄送数据：id#name#type，逗号分隔

    /**
     * Reads the newer layout: company, source and flow type, carbon-copy recipients, buttons and
     * linked processes, then attachments, replies, operation records and a nested reimbursement.
     * It does not call the leave, payment, travel, overtime, outing, office, advance-invoice,
     * attendance, contract or fee parsers, so those lists stay empty. isImageAttachmentOverDrive
     * goes both to the parent and to parseAttachment; useShortCarbonKeys selects the carbon-copy
     * key names.
     */
    public EntryDetailModel(final JSONObject json, boolean isImageAttachmentOverDrive, boolean useShortCarbonKeys) {
        super(json, isImageAttachmentOverDrive);
        this.cmpid = json.optString("companyId");
        this.source = json.optString("source");
        this.flowType = json.optString("flowType");
        // optJSONArray returns null for a missing, JSON null or non-array value, and the block is
        // then skipped.
        JSONArray carborJsonArray = json.optJSONArray("carbonList");
        if (carborJsonArray != null) {
            int length = carborJsonArray.length();
            int iccDeptNum = 0;
            int iccEmpNum = 0;
            StringBuilder sbData = new StringBuilder();
            for (int i = 0; i < length; i++) {
                JSONObject data = carborJsonArray.optJSONObject(i);

                // Entries whose type is 1 are counted as colleagues and entries whose type is 0 as
                // departments; any other type value is still written into ccData but not counted.
                int ccType = data.optInt(useShortCarbonKeys ? "type" : "ccType");

                // Each entry is written as id#name#type followed by a comma. useShortCarbonKeys
                // picks between the id/name/type and ccId/ccName/ccType key sets. ccType is read
                // from the type key of the chosen key set for counting.
                sbData.append(String.format("%s#%s#%s,", new Object[]{data.optString(useShortCarbonKeys ? "id" : "ccId"), data.optString(useShortCarbonKeys ? "name" : "ccName"), data.optString(useShortCarbonKeys ? "type" : "ccType")}));
                if (ccType == 1) {
                    //同事
                    iccEmpNum++;
                } else if (ccType == 0) {
                    iccDeptNum++;
                }

            }
            // Example: entries with id 7, name A, type 1 and id 3, name B, type 0 build
            // 7#A#1,3#B#0, and the trailing comma is cut below, giving ccData 7#A#1,3#B#0 and
            // ccNames 1个部门, 1个同事.
            String sData = sbData.toString();
            // An empty carbonList leaves the builder empty, so ccData stays null while ccNames
            // still becomes 0个部门, 0个同事.
            if (!TextUtils.isEmpty(sData)) {
                this.ccData = sData.subSequence(0, sData.length() - 1).toString();
            }

            // The counts are formatted even when no entry matched, e.g. three entries of type 2
            // give 0个部门, 0个同事.
            this.ccNames = iccDeptNum + "个部门, " + iccEmpNum + "个同事";
        }
        this.timestamp = json.optString("timestamp");

        this.buttens = json.optString("button");

        //关联流程：linkedProcessBeanList
        if (!json.isNull("processAssociationList")) {
            // isNull above is true for a missing key or a JSON null, so this loop runs only when
            // the key holds some value.
            JSONArray processArr = json.optJSONArray("processAssociationList");
            int length = processArr.length();
            for (int i = 0; i < length; i++) {
                JSONObject data = processArr.optJSONObject(i);
                if (data != null) {
                    // A failing LinkedProcessBean.inst call only prints its stack trace, so that
                    // one process is dropped and the rest are still added; non-object entries are
                    // skipped before the call.
                    try {
                        linkedProcessBeanList.add(LinkedProcessBean.inst(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // parseAttachment and parseReplyRecordNew both add to picCount, while
        // parseOperationRecordNew takes the operation records already held by the parent instead
        // of reading this JSON.
        parseAttachment(json, isImageAttachmentOverDrive);
        parseReplyRecordNew(json);
        parseOperationRecordNew();
        parseNewReimbursement(json);
    }

    /**
     * 考勤管理-考勤异常申请
     */
    private void attenAppList(JSONObject jsonObject) {
        // Reads attenApplicationList, skipping non-object entries; only the one-argument
        // constructor calls it, after the other list parsers.
        JSONArray jsonArray = jsonObject.optJSONArray("attenApplicationList");
        if (jsonArray == null) return;
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject obj = jsonArray.optJSONObject(i);
            if (obj == null) continue;
            attenApplicationList.add(new AttenErrorItemBean(obj));
        }
    }

    //垫票：advanceInvoice
    private void parseAdvanceInvoice(JSONObject json) {
        // The two totals are read before the array check, so they are set even when billDetailList
        // is missing, in which case optString gives an empty string. Each bill entry is built with
        // the false flag.
        totalBillAmount = json.optString("totalBillAmount");
        totalBillTaxAmount = json.optString("totalBillTaxAmount");
        JSONArray advanceArr = json.optJSONArray("billDetailList");
        if (advanceArr == null) return;
        int advanceLen = advanceArr.length();
        for (int i = 0; i < advanceLen; i++) {
            JSONObject data = advanceArr.optJSONObject(i);
            if (data != null) {
                advanceInvoice.add(new AdvanceInvoiceDetailBean(data, false));
            }
        }
    }

    //附件：mImageList,mFileList
    private void parseAttachment(JSONObject json, boolean isImageAttachmentOverDrive) {
        // Splits attachments three ways: an entry whose source is 11 becomes contractFile, images
        // go to mImageList and add to picCount, and the rest go to mFileList. A missing source
        // counts as 0, so such an entry is never taken as a contract file.
        JSONArray attachArr = json.optJSONArray("attachmentList");
        if (attachArr == null) return;
        int attachLen = attachArr.length();
        for (int i = 0; i < attachLen; i++) {
            JSONObject data = attachArr.optJSONObject(i);
            if (data != null) {
                String source = data.optString("source", "0");
                // Each source 11 entry replaces contractFile, so only the last such entry in the
                // array is kept.
                if ("11".equals(source)) {
                    contractFile = new ContractFile(data);
                } else {
                    AttachFileBean item;
                    // The flag only selects which AttachFileBean constructor reads the entry;
                    // isImage on the result decides the target list.
                    if (isImageAttachmentOverDrive) {
                        item = new AttachFileBean(data,true);
                    } else {
                        item = new AttachFileBean(data, 0);
                    }
                    if (item.isImage()) {
                        mImageList.add(item);
                        picCount++;
                    } else {
                        mFileList.add(item);
                    }
                }
            }
        }
    }

    //合同：mContractList
    private void parseContractInfo(JSONObject json) {
        // Reads contractApplicationList into mContractList, skipping non-object entries; a missing
        // or non-array value leaves the list empty.
        JSONArray contractArr = json.optJSONArray("contractApplicationList");
        if (contractArr == null) return;
        int conLen = contractArr.length();
        for (int i = 0; i < conLen; i++) {
            JSONObject data = contractArr.optJSONObject(i);
            if (data != null) {
                mContractList.add(new ContractBean(data));
            }
        }
    }

    //费用：mFeeList
    private void parseFeeList(JSONObject json) {
        // The isNull check and the null check on the array both guard the loop: a missing key, a
        // JSON null or a non-array value leaves mFeeList empty.
        if (!json.isNull("feeDetailList")) {
            JSONArray feeArr = json.optJSONArray("feeDetailList");
            if (feeArr == null) return;
            int feeLen = feeArr.length();
            for (int i = 0; i < feeLen; i++) {
                JSONObject data = feeArr.optJSONObject(i);
                if (data != null) {
                    mFeeList.add(new TCostAttribution(data));
                }
            }
        }
    }

    //请假：mLeaveApplicationList , datas
    private void parseLeaveApplication(JSONObject json) {
        // Only when leaveApplicationList is an array are datas, cmpid and hasLeaveDetailAuth read
        // afterwards; otherwise they keep earlier values, and the getters turn a null datas or
        // hasLeaveDetailAuth into an empty string.
        JSONArray leaveArr = json.optJSONArray("leaveApplicationList");
        if (leaveArr == null) return;
        int leaveLen = leaveArr.length();
        for (int i = 0; i < leaveLen; i++) {
            JSONObject data = leaveArr.optJSONObject(i);
            if (data != null) {
                mLeaveApplicationList.add(new LeaveApplicationBean(data));
            }
        }
        datas = json.optString("datas");
        cmpid = json.optString("cmpid");
        hasLeaveDetailAuth = json.optString("hasLeaveDetailAuth");
    }

    //报销：newRimList、total
    private void parseNewReimbursement(JSONObject json) {
        // If detailMessage is missing, optJSONObject returns null and nothing is parsed.
        JSONObject obj = json.optJSONObject("detailMessage");
        // A non-empty reimType is passed to the parent as the form type name; totalAmount is
        // stored as total before the detail list is checked, so it is set even when
        // reimburseDetailList is absent.
        if (obj == null) return;
        String type = obj.optString("reimType");
        if (!TextUtils.isEmpty(type)) {
            setFormTypeName(type);
        }
        this.total = obj.optString("totalAmount");
        // isNull guards a missing or JSON null list; a non-array value returns before any detail
        // is added.
        if (!obj.isNull("reimburseDetailList")) {
            JSONArray reimArr = obj.optJSONArray("reimburseDetailList");
            if (reimArr == null) return;
            int reimLen = reimArr.length();

            for (int i = 0; i < reimLen; i++) {
                JSONObject data = reimArr.optJSONObject(i);
                if (data != null) {
                    newRimList.add(new TRbDetail(data));
                }
            }
        }
    }

    //办公用品：officeDatas
    private void parseOffice(JSONObject json) {
        // qty is stored as the overall office-supply count before the array check; supplies
        // entries are built with the false flag.
        officeAll = json.optString("qty");
        JSONArray officeArr = json.optJSONArray("suppliesApplicationList");
        if (officeArr == null) return;
        int officeLen = officeArr.length();
        for (int i = 0; i < officeLen; i++) {
            JSONObject data = officeArr.optJSONObject(i);
            if (data != null) {
                officeDatas.add(new OfficeItemdesBean(data,false));
            }
        }
    }

    //操作记录：mOperationRecordList
    private void parseOperationRecord(JSONObject json) {
        // Used by the one-argument constructor; appends each operationRecord object to the list in
        // array order.
        JSONArray operationArr = json.optJSONArray("operationRecord");
        if (operationArr == null) return;
        int operationLen = operationArr.length();
        for (int i = 0; i < operationLen; i++) {
            JSONObject data = operationArr.optJSONObject(i);
            if (data != null) {
                mOperationRecordList.add(new OperationRecordBean(data));
            }
        }
    }

    //操作记录取自父类解析结果
    private void parseOperationRecordNew() {
        // Replaces the list reference with the parent's operation records instead of appending, so
        // whatever the list held before is dropped.
        mOperationRecordList = getOperationRecord();
    }

    //外出：minSum、mOutBusinessList
    private void parseOutBusiness(JSONObject json) {
        // Outing entries are built with the false flag; minSum is read only after the array check,
        // so a missing list leaves minSum at 0 even if the minSum key is present.
        JSONArray outArr = json.optJSONArray("outApplicationList");
        if (outArr == null) return;
        int outLen = outArr.length();
        for (int i = 0; i < outLen; i++) {
            JSONObject data = outArr.optJSONObject(i);
            if (data != null) {
                mOutBusinessList.add(new OutBusinessItemBean(data,false));
            }
        }
        minSum = json.optInt("minSum");
    }

    //加班：overtime、mOverworkList
    private void parseOverWork(JSONObject json) {
        // Overtime entries are added in array order; overtime itself is read only when the array
        // exists.
        JSONArray overArr = json.optJSONArray("overtimeApplicationList");
        if (overArr == null) return;
        int overLen = overArr.length();
        for (int i = 0; i < overLen; i++) {
            JSONObject data = overArr.optJSONObject(i);
            if (data != null) {
                mOverworkList.add(new OWorkDetailItemBean(data));
            }
        }
        // optDouble returns NaN for a missing or non-numeric value and the cast keeps NaN; a value
        // of 7.5 is stored as 7.5f.
        overtime = (float) json.optDouble("overtime");
    }

    //付款：paymentApplicationList、payList
    private void parsePayList(JSONObject json) {
        // Each payment entry is passed to setPayName before being added, in array order, so the
        // parent receives one call per payment.
        JSONArray payArr = json.optJSONArray("paymentApplicationList");
        if (payArr == null) return;
        int payLen = payArr.length();
        for (int i = 0; i < payLen; i++) {
            JSONObject data = payArr.optJSONObject(i);
            if (data != null) {
                PayInfoBean pb = new PayInfoBean(data);
                setPayName(pb.getPayName());
                mPayList.add(pb);
            }
        }
    }

    //报销-----> 日常报销、差旅报销
    private void parseReimbursement(JSONObject json) {
        // Reads the flat reimbursement layout. ireimtype is read from the outer object, not from
        // each entry, so every entry in reimbursementList goes to the same list: 1 to
        // mReimbursemenList, 2 to mOtherRbList, and with any other value none are added.
        JSONArray reimArr = json.optJSONArray("reimbursementList");
        // A missing reimbursementList returns here, which also skips the travel, invoice and
        // subsidy lists and the totals below.
        if (reimArr == null) return;
        int reimLen = reimArr.length();
        for (int i = 0; i < reimLen; i++) {
            JSONObject data = reimArr.optJSONObject(i);
            if (data != null) {
                //1为日常费用,2为其他费用
                if (json.optInt("ireimtype") == 1) {
                    mReimbursemenList.add(new ReimbursemenBean(data));
                } else if (json.optInt("ireimtype") == 2) {
                    mOtherRbList.add(new OtherRbBean(data));
                }
            }
        }

        //差旅费用：reimTravelList
        if (!json.isNull("reimTravelList")) {
            JSONArray reimArr2 = json.optJSONArray("reimTravelList");
            // A reimTravelList value that is present but not an array returns here, so
            // formbilllist, travelSubsidyList and the totals are not read.
            if (reimArr2 == null) return;
            int reimLen2 = reimArr2.length();
            for (int i = 0; i < reimLen2; i++) {
                JSONObject data = reimArr2.optJSONObject(i);
                if (data != null) {
                    reimTravelList.add(new ReimTravelBean(data));
                }
            }
        }

        //发票：linkedInvoiceBeanList
        if (!json.isNull("formbilllist")) {
            JSONArray invoiceArr = json.optJSONArray("formbilllist");
            if (invoiceArr == null) return;
            int invoiceLen = invoiceArr.length();
            for (int i = 0; i < invoiceLen; i++) {
                JSONObject data = invoiceArr.optJSONObject(i);
                if (data != null) {
                    try {
                        // A JSONException from one invoice is printed and that invoice dropped;
                        // the others are still added.
                        linkedInvoiceBeanList.add(new LinkedInvoiceBean(data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        // The key is checked here, and parseTravelSubsidyList checks again that the value is an
        // array.
        if (!json.isNull("travelSubsidyList")) {
            parseTravelSubsidyList(json);
        }

        // optDouble gives NaN for a missing total, so total becomes the text NaN; a value of 100
        // becomes 100.0 and 12.5 becomes 12.5, unlike the raw string kept by
        // parseNewReimbursement.
        this.total = json.optDouble("total") + "";
        this.checktotal = json.optString("checktotal");
        this.qty = json.optString("qty");
        this.einvoiceqty = json.optString("einvoiceqty");

    }

    //出差补贴：
    private void parseTravelSubsidyList(JSONObject json) {
        // Fills mTravelSubsidyList, which getOutTravelList returns; non-object entries are
        // skipped.
        JSONArray reimArr2 = json.optJSONArray("travelSubsidyList");
        if (reimArr2 == null) return;
        int reimLen2 = reimArr2.length();
        for (int i = 0; i < reimLen2; i++) {
            JSONObject data = reimArr2.optJSONObject(i);
            if (data != null) {
                mTravelSubsidyList.add(new TTravelAllowance(data));
            }
        }
    }

    //回复：mReplyRecordList
    private void parseReplyRecord(JSONObject json) {
        // Used by the one-argument constructor with the replyRecord key; each reply's images are
        // added to picCount, e.g. two replies with 2 and 1 images add 3.
        JSONArray replyArr = json.optJSONArray("replyRecord");
        if (replyArr == null) return;
        int replyLen = replyArr.length();
        for (int i = 0; i < replyLen; i++) {
            JSONObject data = replyArr.optJSONObject(i);
            if (data != null) {
                ReplyRecordBean bean = new ReplyRecordBean(data);
                mReplyRecordList.add(bean);
                picCount += bean.getmImageList().size();
            }
        }
    }

    //回复：mReplyRecordList
    private void parseReplyRecordNew(JSONObject json) {
        // Works like parseReplyRecord but reads replyList and builds each ReplyRecordBean with the
        // true flag, for the three-argument constructor.
        JSONArray replyArr = json.optJSONArray("replyList");
        if (replyArr == null) return;
        int replyLen = replyArr.length();
        for (int i = 0; i < replyLen; i++) {
            JSONObject data = replyArr.optJSONObject(i);
            if (data != null) {
                ReplyRecordBean bean = new ReplyRecordBean(data, true);
                mReplyRecordList.add(bean);
                picCount += bean.getmImageList().size();
            }
        }
    }

    //出差申请：mTravelList
    private void parseTravelOnBusiness(JSONObject json) {
        // travelers and travelernum are read first, budget and advance only after the array check,
        // so with no travelOnBusinessList budget and advance stay null and their getters return an
        // empty string.
        this.travelers = json.optString("travelers");
        this.travelernum = json.optInt("travelernum");
        JSONArray busiArr = json.optJSONArray("travelOnBusinessList");
        if (busiArr == null) return;
        int busiLen = busiArr.length();
        for (int i = 0; i < busiLen; i++) {
            JSONObject data = busiArr.optJSONObject(i);
            if (data != null) {
                mTravelList.add(new BusinessItem(data,false));
            }
        }
        this.budget = json.optString("budget");
        this.advance = json.optString("advance");
    }

    /**
     * Returns the same list as getAdvanceInvoiceList, typed as List.
     */
    public List<AdvanceInvoiceDetailBean> getAdvanceInvoice() {
        return advanceInvoice;
    }

    @Override
    public ArrayList<AdvanceInvoiceDetailBean> getAdvanceInvoiceList() {
        return advanceInvoice;
    }

    /**
     * Replaces the list reference and returns this so calls can be chained.
     */
    public EntryDetailModel setAdvanceInvoice(ArrayList<AdvanceInvoiceDetailBean> advanceInvoice) {
        this.advanceInvoice = advanceInvoice;
        return this;
    }

    @Override
    public String getApplyTime() {
        return super.getApplytime();
    }

    @Override
    public ArrayList<AttenErrorItemBean> getAttenApplicationList() {
        return attenApplicationList;
    }

    @Override
    public String getCcData() {
        return ccData;
    }

    @Override
    public String getCmFormType() {
        return cmFormType;
    }

    @Override
    public List<ContractBean> getContractDetailList() {
        return mContractList;
    }

    @Override
    public ContractFile getContractFile() {
        return contractFile;
    }

    @Override
    public String getEmpId() {
        return super.getEmpid();
    }

    @Override
    public String getEmpName() {
        return super.getEmpname();
    }

    @Override
    public List<TCostAttribution> getFeeList() {
        return mFeeList;
    }

    @Override
    public List<AttachFileBean> getFileList() {
        return mFileList;
    }

    @Override
    public String getFlowType() {
        return flowType;
    }

    @Override
    public String getFormId() {
        return super.getFormid();
    }

    @Override
    public String getHasAbnormalAuth() {
        return hasAbnormalAuth;
    }

    /**
     * Null falls back to an empty string; the other getters below that test for null follow the
     * same pattern.
     */
    @Override
    public String getHasLeaveDetailAuth() {
        return (hasLeaveDetailAuth == null ? "" : hasLeaveDetailAuth);
    }

    /**
     * Images from attachments and replies, as summed by the parse helpers.
     */
    @Override
    public int getImageCount() {
        return this.picCount;
    }

    @Override
    public List<AttachFileBean> getImageList() {
        return mImageList;
    }

    @Override
    public String getLeaveApplicationDatas() {
        return (datas == null ? "" : datas);
    }

    @Override
    public ArrayList<LeaveApplicationBean> getLeaveApplicationList() {
        return mLeaveApplicationList;
    }

    /**
     * Sums getDates over all leave entries, e.g. 1.5 and 2 give 3.5; an empty list gives 0.0,
     * since the float sum is turned into text.
     */
    @Override
    public String getLeaveDates() {
        float f = 0.0f;
        for (int i = 0; i < mLeaveApplicationList.size(); i++) {
            LeaveApplicationBean bean = mLeaveApplicationList.get(i);
            f += bean.getDates();
        }

        return f + "";
    }

    /**
     * Joins leave names with commas and writes a null name as empty: names A, null, B give A,,B;
     * an empty list gives an empty string.
     */
    @Override
    public String getLeaveName() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mLeaveApplicationList.size(); i++) {
            LeaveApplicationBean bean = mLeaveApplicationList.get(i);
            sb.append(String.format((i == 0) ? ("%s") : (",%s"), ((bean.getLeavename()) == null ? ("") : (bean
                    .getLeavename()))));
        }
        return sb.toString();
    }

    /**
     * amt is set only by the one-argument constructor, so it is null after the three-argument one.
     */
    @Override
    public String getLeonAmt() {
        return amt;
    }

    @Override
    public List<LinkedInvoiceBean> getLinkedInvoice() {
        return linkedInvoiceBeanList;
    }

    @Override
    public List<LinkedProcessBean> getLinkedProcess() {
        return this.linkedProcessBeanList;
    }

    @Override
    public String getMainButtens() {
        return this.buttens;
    }

    @Override
    public String getMainCcNames() {
        return this.ccNames;
    }

    @Override
    public String getMainCmpid() {
        return this.cmpid;
    }

    @Override
    public String getMainSource() {
        return this.source;
    }

    @Override
    public String getMainTimestamp() {
        return this.timestamp;
    }

    @Override
    public int getMinSum() {
        return this.minSum;
    }

    @Override
    public List<OWorkDetailItemBean> getOWorkDetailList() {
        return mOverworkList;
    }

    @Override
    public String getOfficeAllNum() {
        return officeAll;
    }

    @Override
    public List<OfficeItemdesBean> getOfficeList() {
        return officeDatas;
    }

    @Override
    public List<OperationRecordBean> getOperationRecordList() {
        return mOperationRecordList;
    }

    @Override
    public List<OtherRbBean> getOtherRbList() {
        return mOtherRbList;
    }

    @Override
    public List<OutBusinessItemBean> getOutBusinessDetailList() {
        return mOutBusinessList;
    }

    @Override
    public List<TTravelAllowance> getOutTravelList() {
        return mTravelSubsidyList;
    }

    @Override
    public float getOvertime() {
        return overtime;
    }

    @Override
    public List<PayInfoBean> getPayList() {
        return mPayList;
    }

    @Override
    public List<AttachFileBean> getPic() {
        return mFileList;
    }

    @Override
    public String getReimCheckTotal() {
        return checktotal;
    }

    @Override
    public List<TRbDetail> getReimDetailList() {
        return this.newRimList;
    }

    @Override
    public List<ReimTravelBean> getReimTravelList() {
        return reimTravelList;
    }

    @Override
    public String getReimType() {
        return super.getReimName();
    }

    @Override
    public String getReimbursemenEinvoiceqty() {
        return (einvoiceqty == null ? "" : einvoiceqty);
    }

    @Override
    public String getReimbursemenGty() {
        return (qty == null ? "" : qty);
    }

    @Override
    public List<ReimbursemenBean> getReimbursemenList() {
        return mReimbursemenList;
    }

    @Override
    public String getReimbursemenTotal() {
        return total;
    }

    @Override
    public List<ReplyRecordBean> getReplyRecordList() {
        return mReplyRecordList;
    }

    @Override
    public int getStatus() {
        return super.getApplystatus();
    }

    /**
     * Returns the parent's colour resource id for the current status.
     */
    @Override
    public int getStatusColor() {
        return super.getApplystatus_ColorResId();
    }

    @Override
    public String getSubsidy() {
        return (subsidy == null ? "" : subsidy);
    }

    /**
     * Maps the parent's apply type to a fixed title, 1 for 请假申请 through 15 for 差旅报销单; any other
     * value returns null.
     */
    @Override
    public String getTitle() {
        String strTitle = null;
        int applyType = super.getApplytype();
        switch (applyType) {
            case 1:
                strTitle = "请假申请";
                break;
            case 2:
                strTitle = "报销申请";
                break;
            case 3:
                strTitle = "差旅申请";
                break;
            case 4:
                strTitle = "借款申请";
                break;
            case 5:
                strTitle = "申领申请";
                break;
            case 6:
                strTitle = "加班申请";
                break;
            case 7:
                strTitle = "通用申请";
                break;
            case 8:
                strTitle = "付款申请";
                break;
            case 9:
                strTitle = "考勤异常说明申请";
                break;
            case 10:
                strTitle = "开票申请";
                break;
            case 11:
                strTitle = "外出申请";
                break;
            case 12:
                strTitle = "合同申请";
                break;
            case 13:
                strTitle = "费用申请";
                break;
            case 14:
                strTitle = "日常报销申请";
                break;
            case 15:
                strTitle = "差旅报销单";
                break;
        }

        return strTitle;
    }

    /**
     * Names longer than five characters are cut to their first five plus ..., so a seven-character
     * name keeps five characters. If getTitle returns null, String.format writes null into the
     * text.
     */
    @Override
    public String getTitleAsForward() {
        String result;
        String infoName = super.getEmpname();
        if (infoName.length() > 5) {
            infoName = infoName.substring(0, 5) + "...";
        }

        result = String.format("%s提交的%s", infoName, getTitle());
        return result;
    }

    /**
     * Uses the parent's apply-type description instead of getTitle and does not shorten the name.
     */
    @Override
    public String getTitleAsTxt() {
        String applyTitle = super.getApplytype_des();
        String infoName = super.getEmpname();
        return String.format("%s的%s", infoName, applyTitle);
    }

    @Override
    public String getTotalBillAmount() {
        return totalBillAmount;
    }

    @Override
    public String getTotalBillTaxAmount() {
        return totalBillTaxAmount;
    }

    @Override
    public String getTravelAccommodation() {
        return accommodation;
    }

    @Override
    public String getTravelAdvance() {
        return (advance == null ? "" : advance);
    }

    @Override
    public String getTravelBudget() {
        return (budget == null ? "" : budget);
    }

    @Override
    public List<BusinessItem> getTravelList() {
        return mTravelList;
    }

    @Override
    public String getTravelTimeRange() {
        return range;
    }

    @Override
    public String getTravelTravelers() {
        return (travelers == null ? "" : travelers);
    }

    @Override
    public int getTravelerNum() {
        return travelernum;
    }

    @Override
    public int getType() {
        return super.getApplytype();
    }

    @Override
    public String getUserHeader() {
        return super.getEmpicon();
    }

    @Override
    public String getWorkingHours() {
        return super.getWorkinghours();
    }

    @Override
    public boolean isDelete() {
        return super.getDelflag();
    }

    public void setAttenApplicationList(ArrayList<AttenErrorItemBean> attenApplicationList) {
        this.attenApplicationList = attenApplicationList;
    }

    @Override
    public void setButtens(String buttens) {
        this.buttens = buttens;
    }

    /**
     * Stores the id as decimal text, e.g. 42 becomes 42.
     */
    @Override
    public void setLeaveApplicationDatas(int id) {
        datas = id + "";
    }

    /**
     * Copies into the existing list instead of taking the reference, so holders of the old list
     * see the new contents; a null list makes addAll throw NullPointerException.
     */
    @Override
    public void setLeaveApplicationList(List<LeaveApplicationBean> list) {
        mLeaveApplicationList.clear();
        mLeaveApplicationList.addAll(list);
    }

    /**
     * Unlike setLeaveApplicationList, this keeps the caller's list itself, so later changes to it
     * show through getLinkedInvoice.
     */
    @Override
    public void setLinkedInvoiceList(List<LinkedInvoiceBean> linkedInvoiceBeanList) {
        this.linkedInvoiceBeanList = linkedInvoiceBeanList;
    }

    @Override
    public void setLinkedProcessList(List<LinkedProcessBean> linkedProcessBeanList) {
        this.linkedProcessBeanList = linkedProcessBeanList;
    }

    @Override
    public void setMainCcNames(String ccNames) {
        this.ccNames = ccNames;
    }

    @Override
    public void setMainTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void setOfficeList(List<OfficeItemdesBean> officeDatas) {
        this.officeDatas = officeDatas;
    }

    @Override
    public void setOperationRecordList(List<OperationRecordBean> mOperationRecordList) {
        this.mOperationRecordList = mOperationRecordList;
    }

    @Override
    public void setReimCheckTotal(String checktotal) {
        this.checktotal = checktotal;
    }

    /**
     * Copies into the existing list like setLeaveApplicationList, and so does setReimbursemenList
     * below.
     */
    @Override
    public void setReimTravelList(ArrayList<ReimTravelBean> list) {
        reimTravelList.clear();
        reimTravelList.addAll(list);
    }

    @Override
    public void setReimbursemenList(List<ReimbursemenBean> list) {
        mReimbursemenList.clear();
        mReimbursemenList.addAll(list);
    }

    @Override
    public void setReimbursemenTotal(String total) {
        this.total = total;
    }

    /**
     * Forwards the status to the parent, which getStatus and getStatusColor read back.
     */
    @Override
    public void setStatues(int statues) {
        super.setApplystatus(statues);
    }

    /**
     * Takes an argument and assigns officeAll, the value the no-argument getOfficeAllNum returns.
     */
    @Override
    public void getOfficeAllNum(String officeAll) {
        this.officeAll = officeAll;
    }

    /**
     * 从原始数据解析各类申请明细
     *
     * @param JO 请求返回的原始数据
     */
    public EntryDetailModel(final JSONObject JO) {
        // Reads the older flat layout: unlike the three-argument constructor it takes cmpid,
        // buttens, amt, subsidy, accommodation, the travel range and commonName directly, and then
        // runs each per-kind parse helper.
        super(JO);
        this.cmpid = JO.optString("cmpid");
        this.source = JO.optString("source");
        this.flowType = JO.optString("flowType");
        // Uses the raw count strings, so missing keys give 个部门, 个同事; ccData stays null in this
        // layout.
        this.ccNames = JO.optString("iccDeptNum") + "个部门, " + JO.optString("iccEmpNum") + "个同事";
        this.timestamp = JO.optString("timestamp");
        this.amt = JO.optString("amt");
        this.buttens = JO.optString("buttens");
        this.hasAbnormalAuth = JO.optString("hasAbnormalAuth");
        this.subsidy = JO.optString("subsidy");
        this.accommodation = JO.optString("accommodation");
        String fromStr = JO.optString("travelfrom");
        String toStr = JO.optString("travelto");
        // Example: travelfrom 上海 and travelto 北京 give 上海至北京.
        this.range = String.format("%s至%s", fromStr, toStr);
        this.cmFormType = JO.optString("commonName");
        //初始化processlist
        if (!JO.isNull("processlist")) {
            JSONArray processArr = JO.optJSONArray("processlist");
            // A processlist value that is present but not an array returns from the constructor
            // here, so none of the parse helpers below run.
            if (processArr == null) return;
            int processLen = processArr.length();
            for (int i = 0; i < processLen; i++) {
                JSONObject data = processArr.optJSONObject(i);
                if (data != null) {
                    try {
                        // Uses the LinkedProcessBean constructor, not the inst factory used by the
                        // other constructor; a JSONException drops only that entry.
                        linkedProcessBeanList.add(new LinkedProcessBean(data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Attachments are read with the image flag false; attachment images and replyRecord images
        // are both added to picCount.
        parseAttachment(JO, false);
        parseReplyRecord(JO);
        parseOperationRecord(JO);

        // Each helper below returns early when its own array is missing, so an absent list only
        // affects the fields that helper reads after its check.
        parseLeaveApplication(JO);//请假

        parseReimbursement(JO);//日常报销

        parsePayList(JO);//付款


        parseTravelOnBusiness(JO);//出差

        parseOverWork(JO);//加班

        parseOutBusiness(JO);//外出

        parseOffice(JO);//办公用品

        parseAdvanceInvoice(JO);//垫票

        attenAppList(JO);//考勤异常


        parseContractInfo(JO);//合同

        // Fee details are parsed last; only this constructor fills mFeeList, mContractList and
        // attenApplicationList.
        parseFeeList(JO);//费用


    }

}
