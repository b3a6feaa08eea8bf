/*
 * Builds an invoice pre-application form from a server JSON object and the current employee. The
 * constructor copies plain string fields, builds a cc summary text from department and colleague
 * counts, and fills the linked-process, attachment, department, colleague and detail lists from
 * JSON arrays. All array parsing shares one try block, so the first JSONException ends parsing and
 * leaves later lists as far as they got. The setters return the bean so calls can be chained.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 票据预申请
 *
 */

public class AdvanceInvoiceBean implements Parcelable
{
    public String companyId;
    public String employeeId;
    public String id;
    public String carbonId;
    public String timeStamp;
    public String remark;
    public String empNum;
    public String deptNum;
    public String ccTips;
    public String approver;
    /**
     * Filled by the JSON constructor from the "attachmentList" array; the attachmentList field
     * below is not touched there.
     */
    public List<PhotoBean> photoList;
    public List<Dept> deptList;
    public List<Emp> empList;
    public LinkedHashMap<String, File> files; //上传的被保存的附件集合
    public List<String> delFileIds; //删除被删除的附件Id
    public List<String> delFileUrls; //删除被删除的附件url
    public List<PhotoBean> attachmentList;
    /**
     * Both lists are created at declaration, before any constructor body runs, so the JSON
     * constructor can append straight away and the no-arg constructor also starts with empty
     * lists.
     */
    public List<AdvanceInvoiceDetailBean> prebillSuppliesList = new ArrayList<>(); //票据预申请详情
    public List<LinkedProcessBean> linkedProcessBeans = new ArrayList<>(); //关联审批流程

    public void setLinkedProcessBeans(List<LinkedProcessBean> linkedProcessBeans) {
        this.linkedProcessBeans = linkedProcessBeans;
    }


    /**
     * Dept and Emp are inner (non-static) classes, so each instance needs an enclosing
     * AdvanceInvoiceBean; the JSON constructor creates them through this.
     */
    public class Dept{
        public String c_cc_id;
        public String c_cc_name;
        public String i_cc_type;
    }

    public class Emp{
        public String c_cc_id;
        public String c_cc_name;
    }

    public ApplyCommonBean applyCommonBean;

    public ApplyCommonBean getApplyCommonBean() {
        return applyCommonBean;
    }

    public void setApplyCommonBean(ApplyCommonBean applyCommonBean) {
        this.applyCommonBean = applyCommonBean;
    }

    public AdvanceInvoiceBean(JSONObject data, String typeName, EmployeeInfoBean employeeInfoBean) {
        // employeeInfoBean must be non-null, or this line throws before any JSON is read.
        this.companyId = employeeInfoBean.getCompanyId();
        this.employeeId = employeeInfoBean.getEmployeeId();
        this.id = typeName;
        // optString returns "" rather than null when a key is absent, so these fields are empty
        // text for a missing key.
        this.carbonId = data.optString("carbonId");
        this.timeStamp = data.optString("timeStamp");
        this.remark = data.optString("remark");
        this.approver = data.optString("approver");

        StringBuffer stringBuffer = new StringBuffer();
        // This local int counts only the departments used for ccTips; the String fields deptNum
        // and empNum are left null by this constructor.
        int deptNum = data.optInt("deptNum");
        // Reads attachmentAllCount from the same JSON before the lists are parsed.
        applyCommonBean = new ApplyCommonBean(data);

        // ccTips example: deptNum 2 and empNum 3 give "2个部门3位同事". Only deptNum 2 gives "2个部门".
        // When both are 0 or missing, ccTips is "".
        if(deptNum > 0)
            stringBuffer.append(deptNum).append("个部门");
        int empNum = data.optInt("empNum");
        if(empNum > 0)
            stringBuffer.append(empNum).append("位同事");

        this.ccTips = stringBuffer.toString();
        this.photoList = new ArrayList<>();
        this.deptList = new ArrayList<>();
        this.empList = new ArrayList<>();

        // One try covers every array. For example, a deptList entry with no "i_cc_type" throws at
        // getString, so empList and prebillSuppliesList stay empty while processlist and photoList
        // keep what was already added.
        try {
            if(!data.isNull("processlist")){
                JSONArray jsonArray = data.getJSONArray("processlist");
                for(int i=0; i< jsonArray.length(); i++){
                    // Each element is cast to JSONObject. A non-object element throws
                    // ClassCastException, which the JSONException catch below does not handle.
                    linkedProcessBeans.add(new LinkedProcessBean((JSONObject) jsonArray.get(i)));
                }
            }

            if(!data.isNull("attachmentList")){
                JSONArray attachmentList = data.getJSONArray("attachmentList");
                if(attachmentList != null){
                    for (int i = 0; i < attachmentList.length(); i++) {
                        JSONObject object = attachmentList.getJSONObject(i);
                        PhotoBean photoBean = new PhotoBean();
                        // optString fills missing attachment keys with "" instead of failing,
                        // unlike the getString calls for departments and colleagues.
                        photoBean.cId = object.optString("cId");
                        photoBean.cName = object.optString("cName");
                        photoBean.cfilePath = object.optString("cfilePath");
                        photoBean.cUrl = object.optString("cUrl");
                        photoBean.cSize = object.optString("cSize");
                        this.photoList.add(photoBean);
                    }
                }
            }
            if(!data.isNull("deptList")){
                JSONArray deptList = data.getJSONArray("deptList");
                if(deptList != null){
                    for (int i = 0; i < deptList.length(); i++) {
                        JSONObject object = deptList.getJSONObject(i);
                        Dept dept = new Dept();
                        // getString throws JSONException when a key is missing, which ends all
                        // remaining parsing.
                        dept.c_cc_id = object.getString("c_cc_id");
                        dept.c_cc_name = object.getString("c_cc_name");
                        dept.i_cc_type = object.getString("i_cc_type");
                        this.deptList.add(dept);
                    }
                }
            }
            if(!data.isNull("empList")){
                JSONArray empList = data.getJSONArray("empList");
                if(empList != null){
                    for (int i = 0; i < empList.length(); i++) {
                        JSONObject object = empList.getJSONObject(i);
                        Emp emp = new Emp();
                        emp.c_cc_id = object.getString("c_cc_id");
                        emp.c_cc_name = object.getString("c_cc_name");
                        this.empList.add(emp);
                    }
                }
            }

            if(!data.isNull("prebillSuppliesList")){
                JSONArray prebillSuppliesList = data.getJSONArray("prebillSuppliesList");
                if(prebillSuppliesList != null){
                    for (int i = 0; i < prebillSuppliesList.length(); i++) {
                        JSONObject object = prebillSuppliesList.getJSONObject(i);
                        // Each detail item needs all five keys; "bullType" is read with getInt, so
                        // a value that can't be read as a number throws and stops parsing.
                        AdvanceInvoiceDetailBean detailBean = new AdvanceInvoiceDetailBean(
                                object.getString("billId"),
                                object.getInt("bullType"),
                                object.getString("number"),
                                object.getString("gfName"),
                                object.getString("amout")
                        );
                        this.prebillSuppliesList.add(detailBean);
                    }
                }
            }
        } catch (JSONException e) {
            // The error is only printed; the bean is still built with whatever lists were filled
            // before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Leaves photoList, deptList, empList and the other fields null; only the two lists created at
     * declaration are non-null.
     */
    public AdvanceInvoiceBean() {
    }

    public String getCompanyId() {
        return companyId;
    }

    /**
     * Returns this so setters can be chained, for example new
     * AdvanceInvoiceBean().setCompanyId(a).setEmployeeId(b).
     */
    public AdvanceInvoiceBean setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public AdvanceInvoiceBean setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
        return this;
    }

    public String getId() {
        return id;
    }

    public AdvanceInvoiceBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getCarbonId() {
        return carbonId;
    }

    public AdvanceInvoiceBean setCarbonId(String carbonId) {
        this.carbonId = carbonId;
        return this;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public AdvanceInvoiceBean setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public AdvanceInvoiceBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getEmpNum() {
        return empNum;
    }

    public AdvanceInvoiceBean setEmpNum(String empNum) {
        this.empNum = empNum;
        return this;
    }

    public String getDeptNum() {
        return deptNum;
    }

    public AdvanceInvoiceBean setDeptNum(String deptNum) {
        this.deptNum = deptNum;
        return this;
    }

    public String getCcTips() {
        return ccTips;
    }

    public AdvanceInvoiceBean setCcTips(String ccTips) {
        this.ccTips = ccTips;
        return this;
    }

    public String getApprover() {
        return approver;
    }

    public AdvanceInvoiceBean setApprover(String approver) {
        this.approver = approver;
        return this;
    }

    public List<PhotoBean> getPhotoList() {
        return photoList;
    }

    public AdvanceInvoiceBean setPhotoList(List<PhotoBean> photoList) {
        this.photoList = photoList;
        return this;
    }

    public List<Dept> getDeptList() {
        return deptList;
    }

    public AdvanceInvoiceBean setDeptList(List<Dept> deptList) {
        this.deptList = deptList;
        return this;
    }

    public List<Emp> getEmpList() {
        return empList;
    }

    public AdvanceInvoiceBean setEmpList(List<Emp> empList) {
        this.empList = empList;
        return this;
    }

    public LinkedHashMap<String, File> getFiles() {
        return files;
    }

    public AdvanceInvoiceBean setFiles(LinkedHashMap<String, File> files) {
        this.files = files;
        return this;
    }

    public List<String> getDelFileIds() {
        return delFileIds;
    }

    public AdvanceInvoiceBean setDelFileIds(List<String> delFileIds) {
        this.delFileIds = delFileIds;
        return this;
    }

    public List<String> getDelFileUrls() {
        return delFileUrls;
    }

    public AdvanceInvoiceBean setDelFileUrls(List<String> delFileUrls) {
        this.delFileUrls = delFileUrls;
        return this;
    }

    public List<PhotoBean> getAttachmentList() {
        return attachmentList;
    }

    public AdvanceInvoiceBean setAttachmentList(List<PhotoBean> attachmentList) {
        this.attachmentList = attachmentList;
        return this;
    }

    public List<AdvanceInvoiceDetailBean> getPrebillSuppliesList() {
        return prebillSuppliesList;
    }

    public AdvanceInvoiceBean setPrebillSuppliesList(List<AdvanceInvoiceDetailBean> prebillSuppliesList) {
        this.prebillSuppliesList = prebillSuppliesList;
        return this;
    }

    public List<LinkedProcessBean> getLinkedProcessBeans() {
        return this.linkedProcessBeans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public AdvanceInvoiceBean(Parcel in) {

    }

    public static final Creator<AdvanceInvoiceBean> CREATOR = new Creator<AdvanceInvoiceBean>() {
        @Override
        public AdvanceInvoiceBean createFromParcel(Parcel source) {
            return new AdvanceInvoiceBean(source);
        }

        @Override
        public AdvanceInvoiceBean[] newArray(int size) {
            return new AdvanceInvoiceBean[size];
        }
    };
}
