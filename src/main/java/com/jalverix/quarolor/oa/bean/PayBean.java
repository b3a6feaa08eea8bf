/*
 * Builds a payment request, either from a server JSON object plus the current employee's info, or
 * from an Android Parcel. The JSON constructor copies the scalar fields with optString and wraps
 * the same object in an ApplyCommonBean. It then fills three lists from the processlist,
 * attachmentList and feeDetailList arrays. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, and CREATOR hands parcels to that constructor. Most setters
 * return this so calls can be chained.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款申请
 */
public class PayBean implements Parcelable {
    public String companyId;
    public String employeeId;
    public String id;
    public String carbonId;
    public String operationId;
    public String remark;
    public String timeStamp;
    public String cBank;

    public String cInvoiceState;
    public String cReceived;

    public String cAccount;
    public String dtHopetime;
    public String cPaytype;

    public String iPaytotal;

    /**
     * Maps keys to local files; the JSON constructor leaves it null, and setImages/getImages read
     * and write this same field.
     */
    public LinkedHashMap<String, File> files;
    /**
     * Attachments parsed from attachmentList, one PhotoBean per array element in array order.
     */
    public List<PhotoBean> photoList;

    public List<String> delFileIds; // 要删除的文件id

    public List<String> delFileUrls;
    public ApplyCommonBean applyCommonBean;

    public String payName;

    /**
     * Starts as an empty list so the JSON constructor can append to it without a null check.
     */
    public List<LinkedProcessBean> linkedProcessBeans = new ArrayList<>();

    /**
     * Starts empty; getTCostAttribution appends one entry per element of feeDetailList.
     */
    public List<TCostAttribution> costAttributions = new ArrayList<>();

    /**
     * 根据json构造付款申请
     *
     * @param payBota
     */
    public PayBean(JSONObject payBota, String formNo, EmployeeInfoBean bean) {
        // bean must be non-null; company and employee ids come from it, not from the JSON, and id
        // is the formNo argument.
        companyId = bean.getCompanyId();
        employeeId = bean.getEmployeeId();
        id = formNo;
        // optString yields "" for a missing key, so these fields are never null after this
        // constructor.
        carbonId = payBota.optString("carbonId");
        operationId = payBota.optString("operationId");
        remark = payBota.optString("remark");
        timeStamp = payBota.optString("timeStamp");
        cBank = payBota.optString("cBank");
        cInvoiceState = payBota.optString("cInvoiceState");
        cReceived = payBota.optString("cReceived");
        cAccount = payBota.optString("cAccount");
        dtHopetime = payBota.optString("dtHopetime");
        cPaytype = payBota.optString("cPaytype");
        iPaytotal = payBota.optString("iPaytotal");
        applyCommonBean = new ApplyCommonBean(payBota);

        StringBuffer sb = new StringBuffer();
        int dept = payBota.optInt("deptNum");
        if (dept > 0) {
            sb.append(dept).append("个部门");
        }
        int user = payBota.optInt("empNum");
        if (user > 0) {
            sb.append(user).append("位同事");
        }

        // Created before the try, so photoList is non-null even if parsing fails part way.
        photoList = new ArrayList<>();
        try {
            // isNull is true for an absent key or a JSON null, so getJSONArray only runs when a
            // value exists; a non-array value throws JSONException, which skips every later step
            // in the try.
            if (!payBota.isNull("processlist")) {
                JSONArray jsonArray = payBota.getJSONArray("processlist");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is cast to JSONObject; a non-object element throws
                    // ClassCastException, which the catch below does not handle.
                    linkedProcessBeans.add(new LinkedProcessBean((JSONObject) jsonArray.get(i)));
                }
            }

            // optJSONArray returns null when attachmentList is absent or not an array, and then no
            // attachments are read.
            JSONArray files = payBota.optJSONArray("attachmentList");
            if (files != null) {
                for (int i = 0; i < files.length(); i++) {
                    JSONObject finalp = files.getJSONObject(i);
                    PhotoBean bean1 = new PhotoBean();
                    // cId, cName, cfilePath and cUrl are required, and getString throws if one is
                    // missing, leaving photoList holding only the earlier files; cSize is optional
                    // and becomes "".
                    bean1.cId = finalp.getString("cId");
                    bean1.cName = finalp.getString("cName");
                    bean1.cfilePath = finalp.getString("cfilePath");
                    bean1.cUrl = finalp.getString("cUrl");
                    bean1.cSize = finalp.optString("cSize");
                    photoList.add(bean1);
                }
            }

            // payName and the cost list are read last, so an earlier JSONException leaves payName
            // null and costAttributions empty.
            payName = payBota.optString("payName");

            getTCostAttribution(payBota.optJSONArray("feeDetailList"));

        } catch (JSONException e) {
            // The error is only printed; the object is still returned, with whatever fields were
            // set before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Each element is turned back into text with optString and parsed by Gson into a
     * TCostAttribution, appended in array order; for example, a feeDetailList of two objects adds
     * two entries. A null array adds nothing.
     */
    private void getTCostAttribution(JSONArray jsonArray) {
        if (jsonArray != null) {
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                costAttributions.add(gson.fromJson(jsonArray.optString(i), TCostAttribution.class));
            }
        }
    }

    public ApplyCommonBean getApplyCommonBean() {
        return applyCommonBean;
    }

    public void setApplyCommonBean(ApplyCommonBean applyCommonBean) {
    }

    public List<PhotoBean> getPhotoList() {
        return photoList;
    }

    public PayBean setPhotoList(List<PhotoBean> photoList) {
        this.photoList = photoList;
        return this;
    }

    public LinkedHashMap<String, File> getFiles() {
        return files;
    }

    public PayBean setFiles(LinkedHashMap<String, File> files) {
        this.files = files;
        return this;
    }

    public List<LinkedProcessBean> getLinkedProcessBeans() {
        return linkedProcessBeans;
    }

    public void setLinkedProcessBeans(List<LinkedProcessBean> linkedProcessBeans) {
        this.linkedProcessBeans = linkedProcessBeans;
    }

    public PayBean() {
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

    public String getId() {
        return id;
    }

    public PayBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getCarbonId() {
        return carbonId;
    }

    public PayBean setCarbonId(String carbonId) {
        this.carbonId = carbonId;
        return this;
    }

    public String getOperationId() {
        return operationId;
    }

    public PayBean setOperationId(String operationId) {
        this.operationId = operationId;
        return this;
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

    public String getcBank() {
        return cBank;
    }

    public PayBean setcBank(String cBank) {
        this.cBank = cBank;
        return this;
    }

    public String getcInvoiceState() {
        return cInvoiceState;
    }

    public PayBean setcInvoiceState(String cInvoiceState) {
        this.cInvoiceState = cInvoiceState;
        return this;
    }

    public String getcReceived() {
        return cReceived;
    }

    public PayBean setcReceived(String cReceived) {
        this.cReceived = cReceived;
        return this;
    }

    public String getcAccount() {
        return cAccount;
    }

    public PayBean setcAccount(String cAccount) {
        this.cAccount = cAccount;
        return this;
    }

    public String getDtHopetime() {
        return dtHopetime;
    }

    public PayBean setDtHopetime(String dtHopetime) {
        this.dtHopetime = dtHopetime;
        return this;
    }

    public String getcPaytype() {
        return cPaytype;
    }

    public PayBean setcPaytype(String cPaytype) {
        this.cPaytype = cPaytype;
        return this;
    }

    public String getiPaytotal() {
        return iPaytotal;
    }

    public PayBean setiPaytotal(String iPaytotal) {
        this.iPaytotal = iPaytotal;
        return this;
    }

    public List<String> getDelFileIds() {
        return delFileIds;
    }

    public void setDelFileIds(List<String> delFileIds) {
        this.delFileIds = delFileIds;
    }

    public List<String> getDelFileUrls() {
        return delFileUrls;
    }

    public void setDelFileUrls(List<String> delFileUrls) {
        this.delFileUrls = delFileUrls;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    /**
     * Alias of setFiles; both write the files field.
     */
    public void setImages(LinkedHashMap<String, File> images) {
        this.files = images;
    }

    public LinkedHashMap<String, File> getImages() {
        return files;
    }

    /**
     * Android uses this to rebuild a PayBean from a Parcel through PayBean(Parcel).
     */
    public static final Creator<PayBean> CREATOR = new Creator<PayBean>() {
        @Override
        public PayBean createFromParcel(Parcel in) {
            return new PayBean(in);
        }

        @Override
        public PayBean[] newArray(int size) {
            return new PayBean[size];
        }
    };

    public static Parcelable.Creator<PayBean> getCREATOR() {
        return CREATOR;
    }

    public List<TCostAttribution> getCostAttributions() {
        return costAttributions;
    }

    public void setCostAttributions(List<TCostAttribution> costAttributions) {
        this.costAttributions = costAttributions;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is: files map, fourteen strings, the two delete lists, applyCommonBean, then
        // payName; PayBean(Parcel) reads exactly this sequence, so moving one write without the
        // matching read shifts every later field.
        dest.writeMap(files);
        dest.writeString(companyId);
        dest.writeString(employeeId);
        dest.writeString(this.id);
        dest.writeString(this.carbonId);

        // remark and timeStamp come before operationId here, unlike the declaration order, and the
        // reader follows this order.
        dest.writeString(this.remark);
        dest.writeString(this.timeStamp);
        dest.writeString(this.operationId);

        dest.writeString(this.cBank);
        dest.writeString(this.cInvoiceState);
        dest.writeString(this.cReceived);

        dest.writeString(this.cAccount);
        dest.writeString(this.dtHopetime);
        dest.writeString(this.cPaytype);

        dest.writeString(this.iPaytotal);
        dest.writeStringList(delFileIds);
        dest.writeStringList(delFileUrls);
        // Nested Parcelable; the reader restores it with ApplyCommonBean's class loader.
        dest.writeParcelable(this.applyCommonBean, flags);
        dest.writeString(this.payName);
    }

    public PayBean(Parcel in) {
        // readMap fills a map supplied by the caller, so an empty one is created first; the File
        // class loader is passed to resolve the values.
        files = new LinkedHashMap<>();
        in.readMap(files, File.class.getClassLoader());
        companyId = in.readString();
        employeeId = in.readString();
        this.id = in.readString();
        this.carbonId = in.readString();

        this.remark = in.readString();
        this.timeStamp = in.readString();
        this.operationId = in.readString();

        this.cBank = in.readString();
        this.cInvoiceState = in.readString();
        this.cReceived = in.readString();

        this.cAccount = in.readString();
        this.dtHopetime = in.readString();
        this.cPaytype = in.readString();

        this.iPaytotal = in.readString();
        // createStringArrayList returns null when a null list was written, so these fields keep
        // the null they had when written.
        this.delFileIds = in.createStringArrayList();
        this.delFileUrls = in.createStringArrayList();

        this.applyCommonBean = in.readParcelable(ApplyCommonBean.class.getClassLoader());
        this.payName = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }


}
