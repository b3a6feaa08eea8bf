/*
 * Gathers one form submission and passes it between Android components as a Parcel. It holds the
 * company, employee and form ids, a BusinessItem list, cc and tobEmp contact lists, an approver,
 * the remark and timestamp, the travel times, the attachment bookkeeping and an ApplyCommonBean.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order, so both sides must change together. The files map
 * stays out of the Parcel, so a copy rebuilt from a Parcel has files null until the receiver fills
 * it again.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.BusinessItem;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

public class BusinessBean implements Parcelable{
    public String companyId;
    public String employeeId;
    public String formId;
    public List<BusinessItem> applyData;
    public List<SortItem> cc;//抄送人
    public SortItem approver;//转交人
    public String remark;
    public String timeStamp;
    public List<SortItem> tobEmp;//同行人
    public String source;
    public String dtTravelFrom;//出发时间
    public String dtTravelTo;//返回时间
    public int attachmentAllCount;
    /**
     * This list and delFileUrls are written with writeStringList and read back with
     * createStringArrayList, so a null list stays null after the round trip.
     */
    public List<String> delFileIds;
    public List<String> delFileUrls;
    /**
     * Kept in memory only: neither writeToParcel nor the Parcel constructor touches it.
     */
    public LinkedHashMap<String,File> files;
    public List<AttachFileBean> photoList;
    /**
     * Non-null for beans made with the no-argument constructor; the Parcel constructor overwrites
     * it with whatever was parcelled, which is null if null was written.
     */
    public ApplyCommonBean applyCommonBean = new ApplyCommonBean();


    public BusinessBean() {

    }

    public ApplyCommonBean getApplyCommonBean() {
        return applyCommonBean;
    }

    public List<BusinessItem> getApplyData() {
        return applyData;
    }

    public SortItem getApprover() {
        return approver;
    }

    public int getAttachmentAllCount() {
        return attachmentAllCount;
    }

    public List<SortItem> getCc() {
        return cc;
    }

    public String getCompanyId() {
        return companyId;
    }

    public List<String> getDelFileIds() {
        return delFileIds;
    }

    public List<String> getDelFileUrls() {
        return delFileUrls;
    }

    public String getDtTravelFrom() {
        return dtTravelFrom;
    }

    public String getDtTravelTo() {
        return dtTravelTo;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public LinkedHashMap<String, File> getFiles() {
        return files;
    }

    public String getFormId() {
        return formId;
    }

    public List<AttachFileBean> getPhotoList() {
        return photoList;
    }

    public String getRemark() {
        return remark;
    }

    public String getSource() {
        return source;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public List<SortItem> getTobEmp() {
        return tobEmp;
    }

    public void setApplyCommonBean(ApplyCommonBean applyCommonBean) {
        this.applyCommonBean = applyCommonBean;
    }

    public void setApplyData(List<BusinessItem> applyData) {
        this.applyData = applyData;
    }

    public void setApprover(SortItem approver) {
        this.approver = approver;
    }

    public void setAttachmentAllCount(int attachmentAllCount) {
        this.attachmentAllCount = attachmentAllCount;
    }

    public void setCc(List<SortItem> cc) {
        this.cc = cc;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDelFileIds(List<String> delFileIds) {
        this.delFileIds = delFileIds;
    }

    public void setDelFileUrls(List<String> delFileUrls) {
        this.delFileUrls = delFileUrls;
    }

    public void setDtTravelFrom(String dtTravelFrom) {
        this.dtTravelFrom = dtTravelFrom;
    }

    public void setDtTravelTo(String dtTravelTo) {
        this.dtTravelTo = dtTravelTo;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setFiles(LinkedHashMap<String, File> files) {
        this.files = files;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setPhotoList(List<AttachFileBean> photoList) {
        this.photoList = photoList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTobEmp(List<SortItem> tobEmp) {
        this.tobEmp = tobEmp;
    }


    /**
     * Reads values in exactly the order writeToParcel writes them; a list written as null comes
     * back from readArrayList as null, not as an empty list.
     */
    public BusinessBean(Parcel parcel) {
        companyId = parcel.readString();
        employeeId = parcel.readString();
        formId = parcel.readString();
        // Each readArrayList here receives the element class's loader, so BusinessItem, SortItem
        // and AttachFileBean resolve through the app's loader.
        applyData = parcel.readArrayList(BusinessItem.class.getClassLoader());
        cc = parcel.readArrayList(SortItem.class.getClassLoader());
        // approver is a single object, so it is read with readParcelable to match writeParcelable
        // in writeToParcel, and a null approver round-trips as null.
        approver = parcel.readParcelable(SortItem.class.getClassLoader());
        remark = parcel.readString();
        timeStamp = parcel.readString();
        tobEmp = parcel.readArrayList(SortItem.class.getClassLoader());
        source = parcel.readString();
        dtTravelFrom = parcel.readString();
        dtTravelTo = parcel.readString();
        attachmentAllCount = parcel.readInt();
        // createStringArrayList pairs with writeStringList and returns a new ArrayList, or null if
        // null was written.
        delFileIds = parcel.createStringArrayList();
        delFileUrls = parcel.createStringArrayList();
        // files are not parcelled
        photoList = parcel.readArrayList(AttachFileBean.class.getClassLoader());
        // Replaces the default ApplyCommonBean created at the field declaration.
        applyCommonBean = parcel.readParcelable(ApplyCommonBean.class.getClassLoader());
    }

    /**
     * 0 tells Android that the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel format: the three ids, applyData, cc, approver, remark,
        // timeStamp, tobEmp, source, the two travel times, attachmentAllCount, the two delete
        // lists, photoList, then applyCommonBean; files is skipped.
        dest.writeString(companyId);
        dest.writeString(employeeId);
        dest.writeString(formId);
        // writeList writes each element through writeValue, so every element must be of a type
        // Parcel can write, otherwise writing throws at runtime.
        dest.writeList(applyData);
        dest.writeList(cc);
        // flags is passed on so that nested Parcelables get the same write flags as this bean.
        dest.writeParcelable(approver, flags);
        dest.writeString(remark);
        dest.writeString(timeStamp);
        dest.writeList(tobEmp);
        dest.writeString(source);
        dest.writeString(dtTravelFrom);
        dest.writeString(dtTravelTo);
        dest.writeInt(attachmentAllCount);
        dest.writeStringList(delFileIds);
        dest.writeStringList(delFileUrls);
        dest.writeList(photoList);
        dest.writeParcelable(applyCommonBean, flags);
    }

    /**
     * Android calls createFromParcel to rebuild a bean through the Parcel constructor; newArray
     * only allocates an empty array.
     */
    public static final Creator<BusinessBean> CREATOR = new Creator<BusinessBean>() {
        @Override
        public BusinessBean createFromParcel(Parcel in) {
            return new BusinessBean(in);
        }

        @Override
        public BusinessBean[] newArray(int size) {
            return new BusinessBean[size];
        }
    };
}
