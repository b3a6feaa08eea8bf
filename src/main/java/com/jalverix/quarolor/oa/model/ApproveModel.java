/*
 * Holds one approval action on a submitted form and carries it between Android components as a
 * Parcelable. It is built in one of three ways: from an entry plus the raw detail JSON (parsed
 * according to applyType), from an entry plus an already parsed IEntryDetailModel, or from a
 * Parcel. Detail rows sit in eight lists, one group per form kind. The *Str, remiTravel* and
 * getLeave* methods fold those lists into comma-joined id, amount or name strings, or a day total.
 * writeToParcel and the Parcel constructor must keep the same field order for a round trip to
 * restore each field.
 */
package com.jalverix.quarolor.oa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.bean.ReimTravelBean;
import com.jalverix.quarolor.bean.TTravelAllowance;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryBean;
import com.jalverix.quarolor.oa.bean.OWorkDetailItemBean;
import com.jalverix.quarolor.oa.bean.OtherRbBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveApplicationBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ReimbursemenBean;
import com.jalverix.quarolor.oa.model.impl.IEntryDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApproveModel implements Parcelable {
    public String operationId;
    public String formEmpId;
    public String userId;
    public String formId;
    public String timeStamp;
    public String flowType;
    public String remark;
    public String copyId;
    public String companyId;
    /**
     * Selects which branch of the JSON constructor fills which list: 1 leave, 2 reimbursement, 5
     * office supplies, 6 overtime; any other value parses no detail rows.
     */
    public int applyType;
    public int ireimtype;
    /**
     * Only the IEntryDetailModel constructor, setType and the Parcel constructor assign this; the
     * JSON constructor leaves it at 0.
     */
    public int type;

    /**
     * 报销
     */
    public String rId;
    public String rAmt;
    /**
     * 差旅
     */
    public String travelId;
    public String travelAmt;
    /**
     * For applyType 2 the JSON constructor first resets this and iSubsidy to "" and then
     * overwrites them from "reiminfo", so after that branch neither is null.
     */
    public String iAccommodation;
    public String iSubsidy;
    public String iPeople;

    /**
     * 请假
     */
    public String leaveId;//请假类型Id
    public String leaveiDates;//请假天数
    public String leaveName;//请假类型名称（多个）以[,]隔开

    /**
     * 加班
     */
    public String overTimeId;//加班类型id
    public String overTimeDuration;//加班时长
    public String workinghours;//加班工作时

    public String officeId;//公务用品Id
    public String officeQuty;//公务用品名称数量

    public String travelers;//同行人
    public int travelersNum;//同行人个数
    /**
     * Starts as an empty list, so getLeaveDates and getLeaveName return "0.0" and "" instead of
     * failing when no leave rows were parsed; the Parcel constructor replaces it with whatever
     * list was written.
     */
    public ArrayList<LeaveApplicationBean> leaveList = new ArrayList<>();

    public String getAccommodation() {
        return iAccommodation;
    }


    /**
     * Field initializers create all four lists before any constructor body runs, so the
     * constructors can clear or add to them without a null check.
     */
    public ArrayList<ReimbursemenBean> reimbursemenList = new ArrayList<>();
    public ArrayList<ReimTravelBean> reimTravelList = new ArrayList<>();
    public ArrayList<OfficeItemdesBean> officeList = new ArrayList<>();
    public ArrayList<OWorkDetailItemBean> overworkList = new ArrayList<>();

    /**
     * Android calls createFromParcel to rebuild the model through the Parcel constructor, and
     * newArray when it needs a typed array of them.
     */
    public static final Creator<ApproveModel> CREATOR = new Creator<ApproveModel>() {
        @Override
        public ApproveModel createFromParcel(Parcel in) {
            return new ApproveModel(in);
        }

        @Override
        public ApproveModel[] newArray(int size) {
            return new ApproveModel[size];
        }
    };

    public String getOfficeId() {
        return officeId;
    }

    public ApproveModel setOfficeId(String officeId) {
        this.officeId = officeId;
        return this;
    }

    public String getOfficeQuty() {
        return officeQuty;
    }

    public ApproveModel setOfficeQuty(String officeQuty) {
        this.officeQuty = officeQuty;
        return this;
    }

    public ArrayList<ReimbursemenBean> getReimbursemenList() {
        return reimbursemenList;
    }

    public ApproveModel setReimbursemenList(ArrayList<ReimbursemenBean> reimbursemenList) {
        this.reimbursemenList = reimbursemenList;
        return this;
    }

    public ArrayList<ReimTravelBean> getReimTravelList() {
        return reimTravelList;
    }

    public ApproveModel setReimTravelList(ArrayList<ReimTravelBean> reimTravelList) {
        this.reimTravelList = reimTravelList;
        return this;
    }

    public ArrayList<LeaveApplicationBean> getLeaveList() {
        return leaveList;
    }

    public ApproveModel setLeaveList(ArrayList<LeaveApplicationBean> leaveList) {
        this.leaveList = leaveList;
        return this;
    }

    /**
     * Copies the form header fields from the entry and the acting user's ids from the employee
     * bean, then fills the detail lists from info in the branch chosen by applyType. Only one
     * branch runs, so the lists of other form kinds stay empty.
     */
    public ApproveModel(EntryBean bean, EmployeeInfoBean employeeBean, JSONObject info) {
        this.applyType = bean.getApplytype();
        this.userId = employeeBean.getEmployeeId();
        this.formEmpId = bean.getEmpid();
        this.formId = bean.getFormid();
        this.timeStamp = bean.getTimestamp();
        this.flowType = bean.getFlowType();
        this.applyType = bean.getApplytype();
        this.ireimtype = bean.getIreimtype();
        this.companyId = employeeBean.getCompanyId();

        // With no detail JSON the header fields are still set and every list keeps its empty
        // initial instance.
        if (info == null) return;
        try {
            if (applyType == 1) {//请假
                leaveList = new ArrayList<>();
                // getJSONArray throws when "leaveApplicationList" is missing or not an array; the
                // catch below then leaves leaveList empty, because it was replaced before the
                // call.
                JSONArray list = info.getJSONArray("leaveApplicationList");
                for (int i = 0; i < list.length(); i++) {
                    leaveList.add(new LeaveApplicationBean(list.getJSONObject(i)));
                }
            } else if (applyType == 6) {//加班
                // optJSONObject returns null when "applicationInfo" is absent or not an object,
                // and that value is passed on to EntryDetailModel as is.
                JSONObject obj = info.optJSONObject("applicationInfo");
                EntryDetailModel model = new EntryDetailModel(obj);
                // The overtime hours come from the entry bean, not from the JSON detail.
                workinghours = bean.getWorkinghours();
                overworkList.clear();
                overworkList.addAll(model.getOWorkDetailList());
            } else if (applyType == 5) {//公务用品
                officeList = new ArrayList<>();
                // The has() check makes a missing "suppliesApplicationList" give an empty
                // officeList instead of an exception; the leave branch has no such check.
                if (info.has("suppliesApplicationList")) {
                    JSONArray list = info.getJSONArray("suppliesApplicationList");
                    for (int i = 0; i < list.length(); i++) {
                        officeList.add(new OfficeItemdesBean(list.getJSONObject(i), false));
                    }
                }
            } else if (applyType == 2) {//报销
                // Fresh lists are made so that rows parsed earlier on this object cannot remain;
                // travelers is copied from the entry bean, not from the JSON.
                reimbursemenList = new ArrayList<>();
                reimTravelList = new ArrayList<>();
                travelers = bean.getTravelers();
                if (info.has("reimbursementList")) {
                    JSONArray list = info.getJSONArray("reimbursementList");
                    for (int i = 0; i < list.length(); i++) {
                        reimbursemenList.add(new ReimbursemenBean(list.getJSONObject(i)));
                    }
                }

                if (info.has("reimTravelList")) {
                    JSONArray list = info.getJSONArray("reimTravelList");
                    for (int i = 0; i < list.length(); i++) {
                        reimTravelList.add(new ReimTravelBean(list.getJSONObject(i)));
                    }
                }
                iSubsidy = "";
                iAccommodation = "";
                if (info.has("reiminfo")) {
                    JSONObject reiminfo = info.getJSONObject("reiminfo");
                    // optString yields "" when "subsidy" or "accommodation" is absent, so the
                    // remaining lists below are still parsed.
                    iSubsidy = reiminfo.optString("subsidy");
                    iAccommodation = reiminfo.optString("accommodation");
                }

                // The same "reimbursementList" array read above is parsed a second time, into
                // OtherRbBean rows, so for one array with 3 objects both reimbursemenList and
                // otherRbBeanList end with 3 entries.
                if (info.has("reimbursementList")) {
                    JSONArray list = info.getJSONArray("reimbursementList");
                    for (int i = 0; i < list.length(); i++) {
                        otherRbBeanList.add(new OtherRbBean(list.getJSONObject(i)));
                    }
                }
                if (info.has("travelSubsidyList")) {
                    JSONArray list = info.getJSONArray("travelSubsidyList");
                    for (int i = 0; i < list.length(); i++) {
                        // tTravelAllowances is declared further down, but its initializer has
                        // already run, so add() works here.
                        tTravelAllowances.add(new TTravelAllowance(list.getJSONObject(i)));
                    }
                }
                if (info.has("feeDetailList")) {
                    JSONArray list = info.getJSONArray("feeDetailList");
                    for (int i = 0; i < list.length(); i++) {
                        // optJSONObject(i) returns null for an entry that is not a JSON object,
                        // and that null reaches the TCostAttribution constructor.
                        tCostAttributions.add(new TCostAttribution(list.optJSONObject(i)));
                    }

                }
            } else if (applyType == 14) {

            }
        } catch (JSONException e) {
            // A JSONException stops parsing at that point, and the exception is only printed. Rows
            // added before it stay in their lists, so a failure in "travelSubsidyList" keeps every
            // reimbursement and travel row already parsed.
            e.printStackTrace();
        }
    }


    /**
     * Joins the ids of tTravelAllowances in list order, with a comma before every element except
     * the first. A null id becomes an empty slot, so ids "a", null, "c" give "a,,c", and an empty
     * list gives "".
     */
    public String subsidyRemiIdStr() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tTravelAllowances.size(); i++) {
            TTravelAllowance tTravelAllowance = tTravelAllowances.get(i);
            String id = tTravelAllowance.getId() == null ? "" : tTravelAllowance.getId();
            stringBuilder.append(String.format(i == 0 ? "%s" : ",%s", id));
        }
        return stringBuilder.toString();
    }

    /**
     * Joins the check amounts of tTravelAllowances the same way, in the same order as
     * subsidyRemiIdStr, so position i in both strings refers to the same row. Each amount goes
     * through String.format("%s"), so it is written with its toString form.
     */
    public String subsidyRemiAmtStr() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tTravelAllowances.size(); i++) {
            TTravelAllowance tTravelAllowance = tTravelAllowances.get(i);
            String amt = String.format(i == 0 ? "%s" : ",%s", tTravelAllowance.getCheckAmount());
            stringBuilder.append(amt);
        }
        return stringBuilder.toString();

    }

    /**
     * Comma-joins the ids of tCostAttributions in list order, with null ids written as empty
     * slots. Positions match those of costRemiAmtStr.
     */
    public String costRemiIdStr() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tCostAttributions.size(); i++) {
            TCostAttribution tCostAttribution = tCostAttributions.get(i);
            String id = tCostAttribution.getId() == null ? "" : tCostAttribution.getId();
            stringBuilder.append(String.format(i == 0 ? "%s" : ",%s", id));
        }
        return stringBuilder.toString();
    }

    /**
     * Comma-joins the check amounts of tCostAttributions in list order. Two rows with amounts 10
     * and 20.5 give "10,20.5" if their toString forms are those.
     */
    public String costRemiAmtStr() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tCostAttributions.size(); i++) {
            TCostAttribution tCostAttribution = tCostAttributions.get(i);
            String amt = String.format(i == 0 ? "%s" : ",%s", tCostAttribution.getCheckAmount());
            stringBuilder.append(amt);
        }
        return stringBuilder.toString();

    }

    /**
     * Comma-joins the reimTravelList ids, with null written as an empty slot. It also builds an
     * amount string in stringBuilder1, but only the id string is returned; remiTravelAmt supplies
     * the amounts.
     */
    public String remiTravelID() {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder1 = new StringBuilder();
        for (int i = 0; i < reimTravelList.size(); i++) {
            ReimTravelBean reimbursemenBean = reimTravelList.get(i);
            String id = reimbursemenBean.getId() == null ? "" : reimbursemenBean.getId();
            stringBuilder.append(String.format(i == 0 ? "%s" : ",%s", id));
            stringBuilder1.append(String.format(i == 0 ? "%s" : ",%s", reimbursemenBean.getCheckamt()));
        }
        return stringBuilder.toString();
    }

    /**
     * Comma-joins the check amounts of reimTravelList in the same order as remiTravelID.
     */
    public String remiTravelAmt() {
        StringBuilder stringBuilder1 = new StringBuilder();
        for (int i = 0; i < reimTravelList.size(); i++) {
            ReimTravelBean reimbursemenBean = reimTravelList.get(i);
            stringBuilder1.append(String.format(i == 0 ? "%s" : ",%s", reimbursemenBean.getCheckamt()));
        }
        return stringBuilder1.toString();
    }


    /**
     * Comma-joins the ids of otherRbBeanList, with null written as an empty slot. In the JSON
     * constructor these rows come from "reimbursementList", so the result follows the same source
     * order as dailyRemiIDStr.
     */
    public String otherRemiIdStr() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < otherRbBeanList.size(); i++) {
            OtherRbBean otherRbBean = otherRbBeanList.get(i);
            String id = otherRbBean.getId() == null ? "" : otherRbBean.getId();
            stringBuilder.append(String.format(i == 0 ? "%s" : ",%s", id));
        }
        return stringBuilder.toString();
    }

    /**
     * Comma-joins the check amounts of otherRbBeanList, position for position with otherRemiIdStr.
     */
    public String otherRemiAmtStr() {
        StringBuilder stringBuilder1 = new StringBuilder();
        for (int i = 0; i < otherRbBeanList.size(); i++) {

            OtherRbBean otherRbBean = otherRbBeanList.get(i);
            stringBuilder1.append(String.format(i == 0 ? "%s" : ",%s", otherRbBean.getCheckamt()));
        }
        return stringBuilder1.toString();
    }


    /**
     * Comma-joins the ids of reimbursemenList, with null written as an empty slot; an empty list
     * yields "".
     */
    public String dailyRemiIDStr() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < reimbursemenList.size(); i++) {
            ReimbursemenBean reimbursemenBean = reimbursemenList.get(i);
            String id = reimbursemenBean.getId() == null ? "" : reimbursemenBean.getId();
            stringBuilder.append(String.format(i == 0 ? "%s" : ",%s", id));
        }
        return stringBuilder.toString();
    }

    /**
     * Comma-joins the check amounts of reimbursemenList, in the same order as dailyRemiIDStr.
     */
    public String dailyRemiAmtStr() {
        StringBuilder stringBuilder1 = new StringBuilder();
        for (int i = 0; i < reimbursemenList.size(); i++) {
            ReimbursemenBean reimbursemenBean = reimbursemenList.get(i);
            stringBuilder1.append(String.format(i == 0 ? "%s" : ",%s", reimbursemenBean.getCheckamt()));
        }
        return stringBuilder1.toString();
    }


    /**
     * These three lists are declared after the constructors, but Java runs every field initializer
     * before a constructor body, so they are already non-null when a constructor uses them.
     */
    public List<TCostAttribution> tCostAttributions = new ArrayList<>();//费用明列
    public List<TTravelAllowance> tTravelAllowances = new ArrayList<>();//差旅补贴明
    public List<OtherRbBean> otherRbBeanList = new ArrayList<>();//其他报销明

    public List<OtherRbBean> getOtherRbBeanList() {
        return otherRbBeanList;
    }

    public void setOtherRbBeanList(List<OtherRbBean> otherRbBeanList) {
        this.otherRbBeanList = otherRbBeanList;
    }

    public String getOperationId() {
        return operationId;
    }

    public int getType() {
        return type;
    }

    public ApproveModel setType(int type) {
        this.type = type;
        return this;
    }

    public String getCopyId() {
        return copyId;
    }

    /**
     * 设置复制的ID
     */
    public void setCopyId(String copyId) {
        this.copyId = copyId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getFormEmpId() {
        return formEmpId;
    }

    public void setFormEmpId(String formEmpId) {
        this.formEmpId = formEmpId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public String getRemark() {
        return remark;
    }

    public ApproveModel setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getrId() {
        return rId;
    }

    public ApproveModel setrId(String rId) {
        this.rId = rId;
        return this;
    }

    public String getrAmt() {
        return rAmt;
    }

    public ApproveModel setrAmt(String rAmt) {
        this.rAmt = rAmt;
        return this;
    }

    public String getTravelId() {
        return travelId;
    }

    public ApproveModel setTravelId(String travelId) {
        this.travelId = travelId;
        return this;
    }

    public String getTravelAmt() {
        return travelAmt;
    }

    public ApproveModel setTravelAmt(String travelAmt) {
        this.travelAmt = travelAmt;
        return this;
    }

    public void setAccommodation(String accommodation) {
        this.iAccommodation = accommodation;
    }

    public String getiSubsidy() {
        return iSubsidy;
    }

    public void setiSubsidy(String iSubsidy) {
        this.iSubsidy = iSubsidy;
    }

    public String getiPeople() {
        return iPeople;
    }

    public void setiPeople(String iPeople) {
        this.iPeople = iPeople;
    }

    public String getLeaveId() {
        return leaveId;
    }

    public ApproveModel setLeaveId(String leaveId) {
        this.leaveId = leaveId;
        return this;
    }

    public String getLeaveiDates() {
        return leaveiDates;
    }

    public ApproveModel setLeaveiDates(String leaveiDates) {
        this.leaveiDates = leaveiDates;
        return this;
    }

    public String getOverTimeId() {
        return overTimeId;
    }

    public ApproveModel setOverTimeId(String overTimeId) {
        this.overTimeId = overTimeId;
        return this;
    }

    public String getOverTimeDuration() {
        return overTimeDuration;
    }

    public ApproveModel setOverTimeDuration(String overTimeDuration) {
        this.overTimeDuration = overTimeDuration;
        return this;
    }

    public ArrayList<OfficeItemdesBean> getOfficeList() {
        return officeList;
    }

    public ApproveModel setOfficeList(ArrayList<OfficeItemdesBean> officeList) {
        this.officeList = officeList;
        return this;
    }

    public ArrayList<OWorkDetailItemBean> getOverworkList() {
        return overworkList;
    }

    public ApproveModel setOverworkList(ArrayList<OWorkDetailItemBean> overworkList) {
        this.overworkList = overworkList;
        return this;
    }

    public List<TCostAttribution> gettCostAttributions() {
        return tCostAttributions;
    }

    public void settCostAttributions(List<TCostAttribution> tCostAttributions) {
        this.tCostAttributions = tCostAttributions;
    }

    public List<TTravelAllowance> gettTravelAllowances() {
        return tTravelAllowances;
    }

    public void settTravelAllowances(List<TTravelAllowance> tTravelAllowances) {
        this.tTravelAllowances = tTravelAllowances;
    }

    /**
     * Takes the five reimbursement-related lists from another model by reference, not by copy.
     * Edits made through either model afterwards are visible in both. Header fields and the leave,
     * office and overtime lists are left unchanged, and a null model changes nothing.
     */
    public void updateAuditedAmountData(ApproveModel model) {
        if (model == null) return;
        reimbursemenList = model.reimbursemenList;
        reimTravelList = model.reimTravelList;
        tCostAttributions = model.tCostAttributions;
        tTravelAllowances = model.tTravelAllowances;
        otherRbBeanList = model.otherRbBeanList;
    }


    public int getIreimtype() {
        return ireimtype;
    }

    public ApproveModel setIreimtype(int ireimtype) {
        this.ireimtype = ireimtype;
        return this;
    }


    /**
     * The local float shadows the leaveiDates field, so the result comes only from summing
     * getDates over leaveList. Rows of 1.5 and 2 days give "3.5", and an empty list gives "0.0"
     * because float concatenation always writes a decimal part.
     */
    public String getLeaveDates() {
        float leaveiDates = 0;
        for (int i = 0; i < leaveList.size(); i++) {
            LeaveApplicationBean bean = leaveList.get(i);
            leaveiDates += bean.getDates();
        }
        return leaveiDates + "";
    }

    /**
     * Builds the leave type names from leaveList, joined by commas and with null names as empty
     * slots. The leaveName field set by setLeaveName is not read here; only writeToParcel uses it.
     */
    public String getLeaveName() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < leaveList.size(); i++) {
            LeaveApplicationBean bean = leaveList.get(i);
            String name = bean.getLeavename() == null ? "" : bean.getLeavename();
            stringBuilder.append(String.format(i == 0 ? "%s" : ",%s", name));
        }
        return stringBuilder.toString();
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    public String getWorkinghours() {
        return workinghours;
    }

    public void setWorkinghours(String workinghours) {
        this.workinghours = workinghours;
    }

    public String getTravelers() {
        return travelers;
    }

    public ApproveModel setTravelers(String travelers) {
        this.travelers = travelers;
        return this;
    }

    public int getTravelersNum() {
        return travelersNum;
    }

    public ApproveModel setTravelersNum(int travelersNum) {
        this.travelersNum = travelersNum;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.operationId);
        dest.writeString(this.formEmpId);
        dest.writeString(this.userId);
        dest.writeString(this.formId);
        dest.writeString(this.timeStamp);
        dest.writeString(this.flowType);
        dest.writeString(this.remark);
        dest.writeString(this.copyId);
        dest.writeString(this.companyId);
        dest.writeInt(this.applyType);
        dest.writeInt(this.ireimtype);
        dest.writeInt(this.type);
        dest.writeString(this.rId);
        dest.writeString(this.rAmt);
        dest.writeString(this.travelId);
        dest.writeString(this.travelAmt);
        dest.writeString(this.iAccommodation);
        dest.writeString(this.iSubsidy);
        dest.writeString(this.iPeople);
        dest.writeString(this.leaveId);
        dest.writeString(this.leaveiDates);
        dest.writeString(this.leaveName);
        dest.writeString(this.overTimeId);
        dest.writeString(this.overTimeDuration);
        dest.writeString(this.workinghours);
        dest.writeString(this.officeId);
        dest.writeString(this.officeQuty);
        dest.writeString(this.travelers);
        dest.writeInt(this.travelersNum);
        // writeTypedList requires each element type to be Parcelable, and each list is read back
        // with that type's CREATOR.
        dest.writeTypedList(this.leaveList);
        dest.writeTypedList(this.reimbursemenList);
        dest.writeTypedList(this.reimTravelList);
        dest.writeTypedList(this.officeList);
        dest.writeTypedList(this.overworkList);
        dest.writeTypedList(this.tCostAttributions);
        dest.writeTypedList(this.tTravelAllowances);
        dest.writeTypedList(this.otherRbBeanList);
    }

    /**
     * Builds the model from an already parsed detail model instead of raw JSON, and takes every
     * list regardless of applyType. addAll copies the elements into this model's own lists, so
     * later structural changes to detailModel's lists do not reach this model, unlike
     * updateAuditedAmountData.
     */
    public ApproveModel(EntryBean bean, EmployeeInfoBean employeeBean, IEntryDetailModel detailModel, int type) {
        applyType = bean.getApplytype();
        this.userId = employeeBean.getEmployeeId();
        this.formEmpId = bean.getEmpid();
        this.formId = bean.getFormid();
        this.timeStamp = bean.getTimestamp();
        this.flowType = bean.getFlowType();
        this.applyType = bean.getApplytype();
        this.ireimtype = bean.getIreimtype();
        this.companyId = employeeBean.getCompanyId();

        // workinghours is assigned from the entry bean here and then replaced by
        // detailModel.getWorkingHours() a few lines below, so the detail model's value is the one
        // kept.
        this.workinghours = bean.getWorkinghours();
        this.travelers = detailModel.getTravelers();
        this.iSubsidy = detailModel.getSubsidy();
        this.workinghours = detailModel.getWorkingHours();
        this.iAccommodation = detailModel.getTravelAccommodation();

        this.type = type;

        // The lists hold only their fresh empty initial instances at this point, so after each
        // clear and addAll a list holds exactly detailModel's entries in its order.
        leaveList.clear();
        leaveList.addAll(detailModel.getLeaveApplicationList());

        reimbursemenList.clear();
        reimbursemenList.addAll(detailModel.getReimbursemenList());

        reimTravelList.clear();
        reimTravelList.addAll(detailModel.getReimTravelList());

        overworkList.clear();
        overworkList.addAll(detailModel.getOWorkDetailList());

        officeList.clear();
        officeList.addAll(detailModel.getOfficeList());

        tCostAttributions.clear();
        tCostAttributions.addAll(detailModel.getFeeList());

        tTravelAllowances.clear();
        tTravelAllowances.addAll(detailModel.getOutTravelList());

        otherRbBeanList.clear();
        otherRbBeanList.addAll(detailModel.getOtherRbList());

    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; the ints for applyType,
     * ireimtype, type and travelersNum must stay at the same positions as their writeInt calls.
     */
    public ApproveModel(Parcel in) {
        this.operationId = in.readString();
        this.formEmpId = in.readString();
        this.userId = in.readString();
        this.formId = in.readString();
        this.timeStamp = in.readString();
        this.flowType = in.readString();
        this.remark = in.readString();
        this.copyId = in.readString();
        this.companyId = in.readString();
        this.applyType = in.readInt();
        this.ireimtype = in.readInt();
        this.type = in.readInt();
        this.rId = in.readString();
        this.rAmt = in.readString();
        this.travelId = in.readString();
        this.travelAmt = in.readString();
        this.iAccommodation = in.readString();
        this.iSubsidy = in.readString();
        this.iPeople = in.readString();
        this.leaveId = in.readString();
        this.leaveiDates = in.readString();
        this.leaveName = in.readString();
        this.overTimeId = in.readString();
        this.overTimeDuration = in.readString();
        this.workinghours = in.readString();
        this.officeId = in.readString();
        this.officeQuty = in.readString();
        this.travelers = in.readString();
        this.travelersNum = in.readInt();
        // Each list is rebuilt with its element type's CREATOR. These assignments replace the
        // initial empty lists, so a list written as null comes back null.
        this.leaveList = in.createTypedArrayList(LeaveApplicationBean.CREATOR);
        this.reimbursemenList = in.createTypedArrayList(ReimbursemenBean.CREATOR);
        this.reimTravelList = in.createTypedArrayList(ReimTravelBean.CREATOR);
        this.officeList = in.createTypedArrayList(OfficeItemdesBean.CREATOR);
        this.overworkList = in.createTypedArrayList(OWorkDetailItemBean.CREATOR);
        this.tCostAttributions = in.createTypedArrayList(TCostAttribution.CREATOR);
        this.tTravelAllowances = in.createTypedArrayList(TTravelAllowance.CREATOR);
        this.otherRbBeanList = in.createTypedArrayList(OtherRbBean.CREATOR);
    }

}
