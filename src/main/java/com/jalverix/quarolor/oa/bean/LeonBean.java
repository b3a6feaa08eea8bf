/*
 * Carries an application form with an amount and a borrower between JSON, Android parcels and
 * callers. The JSON constructor fills the header fields and the carbon-copy summary, then parses
 * the process and attachment arrays. The Parcel constructor and writeToParcel move the same
 * ordered list of fields, so an instance keeps everything except images when parceled. LeaveBean
 * extends this class and only ever runs its no-arg constructor.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeonBean implements Parcelable {
    public LinkedHashMap<String, File> images;
    public String borrower;
    public String amt;
    /**
     * The initializer runs before any constructor body, so the Parcel constructor can readList
     * straight into this list; without it readList would be given null.
     */
    public List<LinkedProcessBean> linkedProcessBeans = new ArrayList<>();
    public List<PhotoBean> photoList;
    public ApplyCommonBean applyCommonBean;
    public String approver_name;
    public List<String> delFileIds;
    public List<String> delFileUrls;
    public String ccTips;
    public String approver_image;
    public String companyId;
    public String employeeId;
    public String formId;
    public String timeStamp;
    public String cc;

    /**
     * employeeInfoBean must be non-null, since companyId and employeeId are taken from it.
     */
    public LeonBean(JSONObject paramObject, String fromId, EmployeeInfoBean employeeInfoBean) {
        companyId = employeeInfoBean.getCompanyId();
        employeeId = employeeInfoBean.getEmployeeId();
        formId = fromId;
        cc = paramObject.optString("carbonId");
        approver = paramObject.optString("operationId");
        remark = paramObject.optString("remark");
        timeStamp = paramObject.optString("timeStamp");
        // amt and borrower are read with optString, so a missing key gives an empty string and the
        // amount stays as text.
        amt = paramObject.optString("amt");
        applyCommonBean = new ApplyCommonBean(paramObject);
        // Zero or missing counts add nothing; for example, deptNum 0 and empNum 5 give "5位同事".
        StringBuffer stringBuffer = new StringBuffer();
        int deptNum = paramObject.optInt("deptNum");
        if (deptNum > 0) {
            stringBuffer.append(deptNum).append("个部门");
        }
        int empNum = paramObject.optInt("empNum");
        if (empNum > 0) {
            stringBuffer.append(empNum).append("位同事");
        }
        ccTips = stringBuffer.toString();
        approver_name = paramObject.optString("name");
        approver_image = paramObject.optString("photo");
        borrower = paramObject.optString("borrower");
        photoList = new ArrayList<>();

        // One try covers both arrays, so a failure while reading "processlist" skips the
        // attachment loop and leaves photoList empty.
        try {
            if (!paramObject.isNull("processlist")) {
                JSONArray processlist = paramObject.getJSONArray("processlist");
                for (int i = 0; i < processlist.length(); i++) {
                    linkedProcessBeans.add(new LinkedProcessBean((JSONObject) processlist.get(i)));
                }
            }

            // getJSONArray throws a JSONException when "attachmentList" is missing or not an
            // array; the catch below absorbs it and photoList stays empty.
            JSONArray attachmentList = paramObject.getJSONArray("attachmentList");
            if (attachmentList != null) {
                for (int k = 0; k < attachmentList.length(); k++) {
                    JSONObject pictureObject = attachmentList.getJSONObject(k);
                    PhotoBean photo = new PhotoBean();
                    photo.cId = pictureObject.optString("cId");
                    photo.cName = pictureObject.optString("cName");
                    photo.cfilePath = pictureObject.optString("cfilePath");
                    photo.cUrl = pictureObject.optString("cUrl");
                    photo.cSize = pictureObject.optString("cSize");
                    photoList.add(photo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must mirror writeToParcel step for step. readList appends into an existing list, which is
     * why photoList is created first and linkedProcessBeans relies on its field initializer;
     * images is not restored and stays null.
     */
    public LeonBean(Parcel in) {
        companyId = in.readString();
        employeeId = in.readString();
        formId = in.readString();
        cc = in.readString();
        approver = in.readString();
        remark = in.readString();
        timeStamp = in.readString();
        amt = in.readString();
        delFileIds = in.createStringArrayList();
        delFileUrls = in.createStringArrayList();
        applyCommonBean = in.readParcelable(ApplyCommonBean.class.getClassLoader());
        borrower = in.readString();
        approver_name = in.readString();
        approver_image = in.readString();
        photoList = new ArrayList<>();
        in.readList(photoList, PhotoBean.class.getClassLoader());
        in.readList(linkedProcessBeans, LinkedProcessBean.class.getClassLoader());
    }

    public void setApplyCommonBean(ApplyCommonBean applyCommonBean) {
    }

    public ApplyCommonBean getApplyCommonBean() {
        return applyCommonBean;
    }

    /**
     * Android uses this to rebuild a LeonBean through the Parcel constructor.
     */
    public static final Creator<LeonBean> CREATOR = new Creator<LeonBean>() {
        @Override
        public LeonBean createFromParcel(Parcel in) {
            return new LeonBean(in);
        }

        @Override
        public LeonBean[] newArray(int size) {
            return new LeonBean[size];
        }
    };

    public String getBorrower() {
        return borrower;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public LinkedHashMap<String, File> getImages() {
        return images;
    }

    public void setImages(LinkedHashMap<String, File> images) {
        this.images = images;
    }

    /**
     * Leaves every field null except linkedProcessBeans; LeaveBean's constructors all run through
     * this one.
     */
    public LeonBean() {
    }


    public String getApprover() {
        return approver;
    }

    public void setApprover(String approver) {
        this.approver = approver;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getApprover_name() {
        return approver_name;
    }

    public String getApprover_image() {
        return approver_image;
    }

    public String getCcTips() {
        return ccTips;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public List<LinkedProcessBean> getLinkedProcessBeans() {
        return linkedProcessBeans;
    }

    public void setLinkedProcessBeans(List<LinkedProcessBean> linkedProcessBeans) {
        this.linkedProcessBeans = linkedProcessBeans;
    }

    public List<PhotoBean> getPhotoList() {
        return photoList;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ten strings and lists, then the nested parcelable, then borrower, approver details, photos
     * and linked processes; images are not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(companyId);
        parcel.writeString(employeeId);
        parcel.writeString(formId);
        parcel.writeString(cc);
        parcel.writeString(approver);
        parcel.writeString(remark);
        parcel.writeString(timeStamp);
        parcel.writeString(amt);
        parcel.writeStringList(delFileIds);
        parcel.writeStringList(delFileUrls);
        parcel.writeParcelable(applyCommonBean, i);
        parcel.writeString(borrower);
        parcel.writeString(approver_name);
        parcel.writeString(approver_image);
        // writeList writes each element through Parcel.writeValue, so PhotoBean and
        // LinkedProcessBean elements must be of a type Parcel can write.
        parcel.writeList(photoList);
        parcel.writeList(linkedProcessBeans);
    }


    /**
     * Java allows fields to be declared after the code that uses them. LeaveBean redeclares both
     * remark and approver.
     */
    public String remark;
    public String approver;
}
