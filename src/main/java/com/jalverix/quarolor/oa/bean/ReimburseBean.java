/*
 * Holds one expense reimbursement form and carries it between screens. It can be built four ways:
 * empty for the logged-in user, from a submitted form's JSON, from a draft's JSON that uses other
 * key names, or from a Parcel. The JSON constructors read the form type first, then fill list
 * fields for that type. Type 1 fills reimburseItems. Type 2 fills otherRbBeans, reimTravelBeans,
 * tTravelAllowances and replaces outIdList. Only part of the fields cross a Parcel, and
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.jalverix.quarolor.oa.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalverix.quarolor.bean.ReimburseItem;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.bean.TTravelAllowance;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;
import com.jalverix.quarolor.oa.bean.entrydetail.TempStoreCopyList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarolor.data.bean.UserInfo;

import app.prefs.LoginPrefs;
import app.util2.AppUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable form bean whose public fields and getters/setters are shared by the JSON parsers, the
 * Parcel pair and callers; the list fields are shared references, so callers that mutate a
 * returned list change the bean itself.
 */
public class ReimburseBean implements Parcelable {
    /**
     * 报销类型
     **/
    public int iReimbursementType;
    /**
     * Set by the caller in both JSON constructors rather than read from the JSON, and carried
     * through the Parcel.
     */
    public String formId;
    /**
     * Only set through setImages; it is not written to the Parcel, so a bean rebuilt from a Parcel
     * has null here.
     */
    public LinkedHashMap<String, File> images;
    public String companyId;
    public String employeeId;
    public String operationId;
    /**
     * Created empty by the Context constructor; the JSON constructors leave it null, and the
     * Parcel constructor restores it.
     */
    public List<SortItem> carbonIdList;
    /**
     * In the Context constructor this starts with the current user; type-2 JSON parsing discards
     * that list and rebuilds it from the counterpart employees.
     */
    public List<SortItem> outIdList;
    public String remark;
    public String timeStamp;
    /**
     * Lists start empty so the JSON constructors can append without null checks; the Parcel
     * constructor replaces reimburseItems, reimTravelBeans and otherRbBeans with the lists it
     * reads.
     */
    public List<ReimburseItem> reimburseItems = new ArrayList<>();
    public List<ReimTravelBeanV2> reimTravelBeans = new ArrayList<>();
    public List<OtherRbBean> otherRbBeans = new ArrayList<>();
    /**
     * Filled only by the JSON constructors; these lists, tCostAttributions, tTravelAllowances and
     * photoList are not written to the Parcel, so a rebuilt bean has them empty.
     */
    public List<LinkedProcessBean> linkedProcessBeans = new ArrayList<>();
    public List<LinkedInvoiceBean> linkedInvoiceBeans = new ArrayList<>();
    public List<TCostAttribution> tCostAttributions = new ArrayList<>();
    public List<TTravelAllowance> tTravelAllowances = new ArrayList<>();
    public List<PhotoBean> photoList = new ArrayList<>();

    // 编辑
    public String id; // 费用报销主键
    /**
     * Kept as the raw string from the JSON, with no numeric parsing, so any format the server
     * sends passes through unchanged.
     */
    public String itotal; // 费用总金额合计
    public String iqty;
    public String carbonId; // 抄送人id组拼
    public String cTobId; // 费用分摊人工号组拼
    /**
     * Created empty by the Context constructor; the JSON constructors leave both delete lists
     * null.
     */
    public List<String> delFileIds; //要删除的报销照片,没有就传空
    public List<String> delFileUrls;
    /**
     * Read from JSON but not carried through the Parcel, so it is null after unparcelling.
     */
    public String reimName; //报销名称

    public String getReimName() {
        return reimName;
    }

    public void setReimName(String reimName) {
        this.reimName = reimName;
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

    public int getiReimbursementType() {
        return iReimbursementType;
    }

    public void setiReimbursementType(int iReimbursementType) {
        this.iReimbursementType = iReimbursementType;
    }

    public List<ReimTravelBeanV2> getReimTravelBeans() {
        return reimTravelBeans;
    }

    public void setReimTravelBeans(List<ReimTravelBeanV2> reimTravelBeans) {
        this.reimTravelBeans = reimTravelBeans;
    }

    public List<OtherRbBean> getOtherRbBeans() {
        return otherRbBeans;
    }

    public void setOtherRbBeans(List<OtherRbBean> otherRbBeans) {
        this.otherRbBeans = otherRbBeans;
    }

    public List<LinkedProcessBean> getLinkedProcessBeans() {
        return linkedProcessBeans;
    }

    public void setLinkedProcessBeans(List<LinkedProcessBean> linkedProcessBeans) {
        this.linkedProcessBeans = linkedProcessBeans;
    }

    public List<LinkedInvoiceBean> getLinkedInvoiceBeans() {
        return linkedInvoiceBeans;
    }

    public void setLinkedInvoiceBeans(List<LinkedInvoiceBean> linkedInvoiceBeans) {
        this.linkedInvoiceBeans = linkedInvoiceBeans;
    }

    public List<PhotoBean> getPhotoList() {
        return photoList;
    }

    /**
     * Starts a new form for the logged-in user. A null result from LoginPrefs.getCurrentUser makes
     * the first getter call throw NullPointerException, so a user must be logged in.
     */
    public ReimburseBean(Context context) {
        carbonIdList = new ArrayList<>();
        outIdList = new ArrayList<>();
        reimburseItems = new ArrayList<>();
        reimTravelBeans = new ArrayList<>();
        delFileIds = new ArrayList<>();
        delFileUrls = new ArrayList<>();
        UserInfo.UserBean bean = LoginPrefs.getCurrentUser(context);
        // Seeds outIdList with the current user, marked with true and "N"; counterpart entries
        // parsed from JSON use false and "Y" instead.
        outIdList.add(new SortItem(bean.getEmployeeId(), bean.getEmpName(), "",
                AppUtils.stripHashSuffix(bean.getEmpName()), "1", true, "N", bean.getDeptName(),1));
    }

    /**
     * Loads a submitted form. Scalar fields use opt reads, so a missing key gives an empty string
     * or 0. The arrays and the approver object are read strictly inside one try: the first missing
     * key throws JSONException, which is printed and stops every later step. For example, without
     * "opertion", no reimbursement items, cost attributions or attachments are loaded.
     */
    public ReimburseBean(JSONObject jsonObject, String formId, EmployeeInfoBean bean) {
        this.companyId = bean.getCompanyId();
        this.employeeId = bean.getEmployeeId();
        this.formId = formId;
        //抄送人
        carbonId = jsonObject.optString("carbonId");
        //备注
        remark = jsonObject.optString("remark");
        //操作时间
        timeStamp = jsonObject.optString("timeStamp");
        id = jsonObject.optString("id");
        //合计金额
        itotal = jsonObject.optString("itotal");
        //报销数量
        iqty = jsonObject.optString("iqty");

        // optInt gives 0 when the key is absent, and then neither type branch below runs; only
        // cost attributions and attachments are parsed.
        iReimbursementType = jsonObject.optInt("iReimbursementType");
        reimName = jsonObject.optString("reimName");
        // ApplyCommonBean reads its own fields from the same whole JSON object.
        applyCommonBean = new ApplyCommonBean(jsonObject);

        StringBuffer sb = new StringBuffer();
        int deptNum = jsonObject.optInt("deptNum");
        if (deptNum > 0) {
            sb.append(deptNum);
            sb.append("个部门");
        }
        int empNum = jsonObject.optInt("empNum");
        if (empNum > 0) {
            sb.append(empNum).append("位同事");
        }

        // Both getJSONArray calls come before either loop, so a missing "formbillList" also leaves
        // linkedProcessBeans empty.
        try {
            //关联流程
            JSONArray proAssociationList = jsonObject.getJSONArray("processlist");
            //关联发票
            JSONArray expensebillArr = jsonObject.getJSONArray("formbillList");
            for (int i = 0; i < proAssociationList.length(); i++) {
                // Each element must be a JSON object; any other value throws ClassCastException,
                // which the JSONException handler does not catch.
                JSONObject process = (JSONObject) proAssociationList.get(i);
                linkedProcessBeans.add(new LinkedProcessBean(process));
            }
            for (int i = 0; i < expensebillArr.length(); i++) {
                JSONObject bills = (JSONObject) expensebillArr.get(i);
                linkedInvoiceBeans.add(new LinkedInvoiceBean(bills));
            }

            //审批人
            JSONObject jsonObject1 = jsonObject.getJSONObject("opertion");
            // All four approver keys are required here; getString throws on any missing key and
            // ends parsing before the item lists.
            setOpertion(new Opertion(jsonObject1.getString("id"),
                    jsonObject1.getString("name"),
                    jsonObject1.getString("photo"),
                    jsonObject1.getString("post")));
            //报销列表
            if (iReimbursementType == 1) { // 费用申请
                // Any earlier items are cleared, so the list holds exactly this array's entries.
                JSONArray reimbursementList = jsonObject.getJSONArray("reimbursementList");
                reimburseItems.clear();
                if (reimbursementList != null) {
                    for (int i = 0; i < reimbursementList.length(); i++){
                        JSONObject reimbursement = reimbursementList.getJSONObject(i);
                        // Every field is read with getString, so one missing key in any entry
                        // aborts the whole remaining parse, not just that entry.
                        ReimburseItem item = new ReimburseItem(reimbursement.getString("dtOccurrenceTime"),//报销日期
                                reimbursement.getString("iAmt"),//报销金额
                                reimbursement.getString("iQuty"),//数量
                                reimbursement.getString("cReimbursementName"),//费用名称
                                reimbursement.getString("cRemark"),//备注
                                jsonToFiles(reimbursement));
                        reimburseItems.add(item);
                    }

                }
            } else if (iReimbursementType == 2) {
                // The expense and travel arrays are required; the subsidy array is read with
                // optJSONArray and may be null, which getTraveAllowances accepts.
                JSONArray reimbursementList = jsonObject.getJSONArray("reimbursementList");
                JSONArray reimTravelList = jsonObject.getJSONArray("travelList");
                JSONArray travelSubsidyList = jsonObject.optJSONArray("travelSubsidyList");
                for (int i = 0; i < reimbursementList.length(); i++) {
                    JSONObject reimbursement = reimbursementList.getJSONObject(i);
                    // The type id is left empty because the JSON carries only the name; the files
                    // come from each entry's "file" key.
                    OtherRbBean rbBean = new OtherRbBean("",//类型id
                            reimbursement.getString("cReimbursementName"),//报销名称
                            reimbursement.getString("cRemark"),//报销备注
                            reimbursement.getString("iQuty"),//报销数量
                            reimbursement.getString("iAmt"),//报销金额
                            jsonToFiles(reimbursement));
                    otherRbBeans.add(rbBean);
                }

                for (int i = 0; i < reimTravelList.length(); i++) {
                    JSONObject reimTravel = reimTravelList.getJSONObject(i);
                    // iQty and iAMT are read as numbers with getInt/getDouble, so a non-numeric
                    // value throws JSONException and stops parsing.
                    ReimTravelBeanV2 bean2 = new ReimTravelBeanV2("",// 交通工具id
                            reimTravel.getString("cFromId"), // 出发地id
                            reimTravel.getString("cFromName"),// 出发地
                            reimTravel.getString("cArriveId"), //目标地id
                            reimTravel.getString("cArriveName"), // 目标地
                            reimTravel.getString("dtFormTime"),// 开始日期
                            reimTravel.getString("dtArriveTime"),// 结束日期
                            reimTravel.getString("cVehicle"), // 交通工具
                            reimTravel.getInt("iQty"), //交通工具数量
                            reimTravel.getDouble("iAMT"),
                            jsonToFiles(reimTravel));
                    reimTravelBeans.add(bean2);
                }

                // Replaces the whole list rather than appending, so entries set earlier, such as
                // the Context constructor's current user, are not kept.
                outIdList = new ArrayList<>();
                //对方员工工号 格式：工号#姓名
                String tobEmpId = jsonObject.getString("tobEmpId");
                // Entries are comma separated and each is id#name. For example
                // "A01#Name1,A02,A03#Name3" gives two items, A01 and A03; "A02" splits into one
                // part and is skipped.
                String[] split = tobEmpId.split(",");
                for (int i = 0; i < split.length; i++) {
                    String value = split[i];
                    String[] tob = value.split("#");
                    if (tob.length < 2) {
                        continue;
                    }
                    SortItem sortItem = new SortItem(tob[0], tob[1], "",
                            AppUtils.stripHashSuffix(tob[1]), "1", false, "Y", "", 1);
                    outIdList.add(sortItem);
                }
                // Subsidies are appended to tTravelAllowances, which is not cleared first.
                getTraveAllowances(travelSubsidyList);
            }
            // Optional here: a missing fee list leaves tCostAttributions untouched but does not
            // stop the attachment parsing below.
            JSONArray feeDetailList = jsonObject.optJSONArray("feeDetailList");
            getTCostAttribution(feeDetailList);

            // Cleared before refilling; attachmentList is a required key, so its absence throws
            // and leaves photoList empty.
            photoList.clear();
            JSONArray attachmentList = jsonObject.getJSONArray("attachmentList");
            if (attachmentList != null) {
                for (int i = 0; i < attachmentList.length(); i++) {
                    JSONObject file = attachmentList.getJSONObject(i);
                    // The submitted-form variant passes "cfilePath" as the second argument, where
                    // the draft variant passes "fullurl".
                    PhotoBean photoBean = new PhotoBean(file.getString("cId"),
                            file.getString("cfilePath"),
                            file.getString("cName"),
                            file.getString("cUrl"),
                            file.getString("cSize")
                    );
                    photoList.add(photoBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a saved draft. The boolean is never read; it only selects this overload. Drafts use
     * other key names (proAssociationList, expensebillArr, leaveDetailData, ReimbursementList,
     * detailData, outid, feeBelongList), and most reads are optional. The approver object is not
     * parsed, so opertion stays null.
     */
    public ReimburseBean(JSONObject jsonObject, String formId, EmployeeInfoBean bean, boolean isTempStore) {
        this.companyId = bean.getCompanyId();
        this.employeeId = bean.getEmployeeId();
        this.formId = formId;
        //抄送人
        carbonId = jsonObject.optString("carbonId");
        //备注
        remark = jsonObject.optString("remark");
        //操作时间
        timeStamp = jsonObject.optString("timeStamp");
        id = jsonObject.optString("id");
        //合计金额
        itotal = jsonObject.optString("itotal");
        //报销数量
        iqty = jsonObject.optString("iqty");

        iReimbursementType = jsonObject.optInt("iReimbursementType");
        reimName = jsonObject.optString("reimName");
        applyCommonBean = new ApplyCommonBean(jsonObject);

        StringBuffer sb = new StringBuffer();
        int deptNum = jsonObject.optInt("deptNum");
        if (deptNum > 0) {
            sb.append(deptNum);
            sb.append("个部门");
        }
        int empNum = jsonObject.optInt("empNum");
        if (empNum > 0) {
            sb.append(empNum).append("位同事");
        }

        try {
            //关联流程
            JSONArray proAssociationList = jsonObject.optJSONArray("proAssociationList");
            //关联发票
            JSONArray expensebillArr = jsonObject.optJSONArray("expensebillArr");
            if (proAssociationList != null) {
                for (int i = 0; i < proAssociationList.length(); i++) {
                    JSONObject process = (JSONObject) proAssociationList.get(i);
                    // The two-argument LinkedProcessBean constructor is used here, while the
                    // submitted-form path uses the one-argument form.
                    linkedProcessBeans.add(new LinkedProcessBean(process, true));
                }
            }
            if (expensebillArr != null) {
                for (int i = 0; i < expensebillArr.length(); i++) {
                    JSONObject bills = (JSONObject) expensebillArr.get(i);
                    linkedInvoiceBeans.add(new LinkedInvoiceBean(bills));
                }
            }
            //报销列表
            if (iReimbursementType == 1) { // 费用申请
                // Unlike the other draft arrays, this one is required; a draft of type 1 without
                // "leaveDetailData" throws and skips cost attributions and attachments.
                JSONArray reimbursementList = jsonObject.getJSONArray("leaveDetailData");
                reimburseItems.clear();
                if (reimbursementList != null) {
                    for (int i = 0; i < reimbursementList.length(); i++){
                        JSONObject reimbursement = reimbursementList.getJSONObject(i);
                        String cReimbursementName = reimbursement.optString("cReimbursementName");
                        // A stored name of "0" is turned into an empty string, so it is treated as
                        // no name chosen.
                        if ("0".equals(reimbursement.optString("cReimbursementName"))) {
                            cReimbursementName = "";
                        }
                        ReimburseItem item = new ReimburseItem(reimbursement.optString("dtOccurrenceTime"),//报销日期
                                reimbursement.optString("iAmt"),//报销金额
                                reimbursement.optString("iQuty"),//数量
                                cReimbursementName,//费用名称
                                reimbursement.optString("cRemark"),//备注
                                jsonToFiles(reimbursement, "filesList"));
                        reimburseItems.add(item);
                    }

                }
            } else if (iReimbursementType == 2) {
                // Note the capital R: drafts use "ReimbursementList", while submitted forms use
                // "reimbursementList".
                JSONArray reimbursementList = jsonObject.optJSONArray("ReimbursementList");
                JSONArray reimTravelList = jsonObject.optJSONArray("detailData");
                JSONArray travelSubsidyList = jsonObject.optJSONArray("travelSubsidyList");
                if (reimbursementList != null) {
                    for (int i = 0; i < reimbursementList.length(); i++) {
                        JSONObject reimbursement = reimbursementList.getJSONObject(i);
                        String cReimbursementName = reimbursement.optString("cReimbursementName");
                        if ("0".equals(reimbursement.optString("cReimbursementName"))) {
                            cReimbursementName = "";
                        }
                        OtherRbBean rbBean = new OtherRbBean("",//类型id
                                cReimbursementName,//报销名称
                                reimbursement.optString("cRemark"),//报销备注
                                reimbursement.optString("iQuty"),//报销数量
                                reimbursement.optString("iAmt"),//报销金额
                                jsonToFiles(reimbursement, "filesList"));
                        otherRbBeans.add(rbBean);
                    }
                }

                if (reimTravelList != null) {
                    for (int i = 0; i < reimTravelList.length(); i++) {
                        JSONObject reimTravel = reimTravelList.getJSONObject(i);
                        String cVehicle = reimTravel.optString("cVehicle");
                        // As with names, a vehicle value of "0" becomes an empty string.
                        if ("0".equals(reimTravel.optString("cVehicle"))) {
                            cVehicle = "";
                        }
                        ReimTravelBeanV2 bean2 = new ReimTravelBeanV2("",// 交通工具id
                                reimTravel.optString("cFromId"), // 出发地id
                                reimTravel.optString("cFromName"),// 出发地
                                reimTravel.optString("cArriveId"), //目标地id
                                reimTravel.optString("cArriveName"), // 目标地
                                reimTravel.optString("dtFormTime"),// 开始日期
                                reimTravel.optString("dtArriveTime"),// 结束日期
                                cVehicle, // 交通工具
                                reimTravel.optInt("iQty"), //交通工具数量
                                TextUtils.isEmpty(reimTravel.optString("iAMT")) ? 0 : Double.parseDouble(reimTravel.optString("iAMT")),
                                jsonToFiles(reimTravel, "filesList"));
                        reimTravelBeans.add(bean2);
                    }
                }
                // Here subsidies are parsed before outIdList is rebuilt; the two steps share no
                // state, so the order differs from the submitted-form path without effect.
                getTraveAllowances(travelSubsidyList);
                outIdList = new ArrayList<>();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // TempStoreCopyList objects and not plain maps.
                Type outidType = new TypeToken<ArrayList<TempStoreCopyList>>() {
                }.getType();
                // "outid" holds a JSON array as a string. When Gson yields null, the guard below
                // leaves outIdList as an empty list.
                List<TempStoreCopyList> fromJson = new Gson().fromJson(jsonObject.optString("outid"), outidType);
                if (fromJson != null) {
                    for (int i = 0; i < fromJson.size(); i++) {
                        TempStoreCopyList outId = fromJson.get(i);
                        // Draft counterparts get the same flags as parsed tobEmpId entries (false,
                        // "Y"), but the department is left empty.
                        SortItem sortItem = new SortItem(outId.getC_cc_id(), outId.getC_cc_name(), "",
                                AppUtils.stripHashSuffix(outId.getC_cc_name()), "1", false, "Y", "", 1);
                        outIdList.add(sortItem);
                    }
                }
            }
            JSONArray feeDetailList = jsonObject.optJSONArray("feeBelongList");
            // Draft fee entries go through TCostAttribution.tempJson, not Gson, because their
            // shape is handled by that factory.
            getTempCostAttributionList(feeDetailList);

            photoList.clear();
            // Optional in drafts, unlike the submitted-form path where a missing attachmentList
            // throws.
            JSONArray attachmentList = jsonObject.optJSONArray("attachmentList");
            if (attachmentList != null) {
                for (int i = 0; i < attachmentList.length(); i++) {
                    JSONObject file = attachmentList.getJSONObject(i);
                    PhotoBean photoBean = new PhotoBean(file.getString("cId"),
                            file.getString("fullurl"),
                            file.getString("cName"),
                            file.getString("cUrl"),
                            file.getString("cSize")
                    );
                    photoList.add(photoBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 普通传递
     *
     * @param in
     */
    public ReimburseBean(Parcel in) {
        companyId = in.readString();
        employeeId = in.readString();
        operationId = in.readString();
        carbonIdList = in.createTypedArrayList(SortItem.CREATOR);
        outIdList = in.createTypedArrayList(SortItem.CREATOR);
        remark = in.readString();
        timeStamp = in.readString();
        iReimbursementType = in.readInt();
        reimburseItems = in.createTypedArrayList(ReimburseItem.CREATOR);
        reimTravelBeans = in.createTypedArrayList(ReimTravelBeanV2.CREATOR);
        otherRbBeans = in.createTypedArrayList(OtherRbBean.CREATOR);
        formId = in.readString();
        id = in.readString();
        itotal = in.readString();
        iqty = in.readString();
        carbonId = in.readString();
        cTobId = in.readString();
        delFileIds = in.createStringArrayList();
        delFileUrls = in.createStringArrayList();
        // The ApplyCommonBean class loader is needed so the framework can find that Parcelable's
        // CREATOR.
        applyCommonBean = in.readParcelable(ApplyCommonBean.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild beans from a Parcel and to size typed arrays of them.
     */
    public static final Creator<ReimburseBean> CREATOR = new Creator<ReimburseBean>() {
        @Override
        public ReimburseBean createFromParcel(Parcel in) {
            return new ReimburseBean(in);
        }

        @Override
        public ReimburseBean[] newArray(int size) {
            return new ReimburseBean[size];
        }
    };

    public String getCarbonId() {
        return carbonId;
    }

    /**
     * Returns the value just stored, rather than this, unlike the chained setters elsewhere.
     */
    public String setCarbonId(String ids) {
        carbonId = ids;
        return carbonId;
    }

    public List<ReimburseItem> getReimburseItems() {
        return reimburseItems;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public List<SortItem> getCarbonIdList() {
        return carbonIdList;
    }

    public ReimburseBean setCarbonIdList(List<SortItem> carbonIdList) {
        this.carbonIdList = carbonIdList;
        return this;
    }

    public List<SortItem> getOutIdList() {
        return outIdList;
    }

    public void setOutIdList(List<SortItem> outIdList) {
        this.outIdList = outIdList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Parses the JSON text under "file" as a list of file beans. Malformed text makes Gson throw
     * JsonSyntaxException, which is unchecked and escapes the constructors' JSONException handler.
     */
    public List<ReimburseFileBean> jsonToFiles(JSONObject item) {
        Type type = new TypeToken<List<ReimburseFileBean>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(item.optString("file"), type);
    }

    /**
     * The same parsing as the one-key version, but with the key chosen by the caller; the draft
     * constructor passes "filesList".
     */
    public List<ReimburseFileBean> jsonToFiles(JSONObject item, String key) {
        Type type = new TypeToken<List<ReimburseFileBean>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(item.optString(key), type);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyId);
        dest.writeString(employeeId);
        dest.writeString(operationId);
        // writeTypedList accepts null and records it, so a null carbonIdList, as left by the JSON
        // constructors, reads back as null.
        dest.writeTypedList(carbonIdList);
        dest.writeTypedList(outIdList);
        dest.writeString(remark);
        dest.writeString(timeStamp);
        dest.writeInt(iReimbursementType);
        dest.writeTypedList(reimburseItems);
        dest.writeTypedList(reimTravelBeans);
        dest.writeTypedList(otherRbBeans);
        dest.writeString(formId);
        dest.writeString(id);
        dest.writeString(itotal);
        dest.writeString(iqty);
        dest.writeString(carbonId);
        dest.writeString(cTobId);
        dest.writeStringList(delFileIds);
        dest.writeStringList(delFileUrls);
        // applyCommonBean is written last and read last by the Parcel constructor.
        dest.writeParcelable(applyCommonBean, flags);
    }

    public LinkedHashMap<String, File> getImages() {
        return images;
    }

    public ReimburseBean setImages(LinkedHashMap<String, File> images) {
        this.images = images;
        return this;
    }

    public String getFormId() {
        return formId;
    }

    public ReimburseBean setFormId(String formId) {
        this.formId = formId;
        return this;
    }

    public String getOperationId() {
        return operationId;
    }

    public ReimburseBean setOperationId(String operationId) {
        this.operationId = operationId;
        return this;
    }

    public ReimburseBean setReimburseItems(List<ReimburseItem> reimburseItems) {
        this.reimburseItems = reimburseItems;
        return this;
    }

    public Opertion getOpertion() {
        return opertion;
    }

    /**
     * Set only by the submitted-form constructor or setOpertion; drafts and unparcelled beans
     * leave it null.
     */
    public Opertion opertion;

    public ReimburseBean setOpertion(Opertion opertion) {
        this.opertion = opertion;
        return this;
    }

    /**
     * Approver details. As a non-static inner class, each instance holds a reference to its
     * enclosing ReimburseBean, and code outside must create one through an existing bean instance.
     */
    public class Opertion {
        public Opertion(String id, String name, String photo, String post) {
            this.id = id;
            this.name = name;
            this.photo = photo;
            this.post = post;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPost() {
            return post;
        }

        public String id;
        public String name;
        public String photo;
        public String post;

        public Opertion setId(String id) {
            this.id = id;
            return this;
        }

        public Opertion setName(String name) {
            this.name = name;
            return this;
        }

        public Opertion setPhoto(String photo) {
            this.photo = photo;
            return this;
        }

        public Opertion setPost(String post) {
            this.post = post;
            return this;
        }
    }

    public String getId() {
        return id;
    }

    public ReimburseBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getItotal() {
        return itotal;
    }

    public ReimburseBean setItotal(String itotal) {
        this.itotal = itotal;
        return this;
    }

    public String getIqty() {
        return iqty;
    }

    public ReimburseBean setIqty(String iqty) {
        this.iqty = iqty;
        return this;
    }

    public String getcTobId() {
        return cTobId;
    }

    public void setcTobId(String cTobId) {
        this.cTobId = cTobId;
    }

    public List<String> getDelFileIds() {
        return delFileIds;
    }

    public ReimburseBean setDelFileIds(List<String> delCids) {
        this.delFileIds = delCids;
        return this;
    }

    public List<String> getDelFileUrls() {
        return delFileUrls;
    }

    public ReimburseBean setDelFileUrls(List<String> delFileUrls) {
        this.delFileUrls = delFileUrls;
        return this;
    }

    /**
     * Both JSON constructors build this from the whole form object; it is the only nested object
     * besides the lists that crosses the Parcel.
     */
    public ApplyCommonBean applyCommonBean;

    public ApplyCommonBean getApplyCommonBean() {
        return applyCommonBean;
    }

    public void setApplyCommonBean(ApplyCommonBean applyCommonBean) {
    }

    /**
     * Turns each element back into JSON text with optString and lets Gson map it onto
     * TCostAttribution; results are appended, so calling this twice would duplicate entries.
     */
    private void getTCostAttribution(JSONArray feeDetailList) {
        if (feeDetailList != null) {
            Gson gson = new Gson();
            for (int i = 0; i < feeDetailList.length(); i++) {
                tCostAttributions.add(gson.fromJson(feeDetailList.optString(i), TCostAttribution.class));
            }
        }
    }

    /**
     * optJSONObject gives null for an element that is not an object, and that null is passed on to
     * tempJson unchanged.
     */
    private void getTempCostAttributionList(JSONArray feeDetailList) {
        if (feeDetailList != null) {
            for (int i = 0; i < feeDetailList.length(); i++) {
                tCostAttributions.add(TCostAttribution.tempJson(feeDetailList.optJSONObject(i)));
            }
        }
    }

    /**
     * Appends one allowance per element; a null array adds nothing, and an element that is not an
     * object reaches the constructor as null.
     */
    private void getTraveAllowances(JSONArray travelSubsidyList) {
        if (travelSubsidyList != null) {
            for (int i = 0; i < travelSubsidyList.length(); i++) {
                tTravelAllowances.add(new TTravelAllowance(travelSubsidyList.optJSONObject(i)));
            }
        }
    }
}
