/*
 * Holds one attendance-exception application and carries it between screens. The JSON constructor
 * fills it from a server object, the current employee and a form id. It routes the single
 * "standardTime" value into one of four slots by dutyType, builds the carbon-copy summary text,
 * reads the approver, and keeps image attachments as PhotoBean entries. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order. photoList and images are not part
 * of that stream. Most setters return this so calls can be chained.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;

import app.util2.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttenErrorBean implements Parcelable {

    public String id;
    public String attendanceDate;
    public String time;
    public int status;
    /**
     * In the JSON constructor, each of standardTime and its three numbered variants gets the JSON
     * "standardTime" value for just one dutyType: 1, -1, 2 and -2 in that order. The other three
     * stay null there.
     */
    public String standardTime;
    public String standardTime1;
    public String standardTime2;
    public String standardTime3;
    public String attendanceTime;
    public String abnormalTime;
    /**
     * The JSON constructor does not set deptNum or empNum: it reads counts under the same keys
     * into local ints only to build ccTips. These two fields are filled by setters or by the
     * parcel.
     */
    public String deptNum;
    public String empNum;
    /**
     * delFileIds and delFileUrls are set only through setters or the parcel, where they travel as
     * string lists.
     */
    public List<String> delFileIds;
    public String carbonId;
    public String companyId;
    public String employeeId;
    public String formId;
    public String attendanceId;
    public int dutyType;
    public String remark;
    /**
     * images is never written to the parcel, so it is dropped when the bean is passed that way.
     */
    public LinkedHashMap<String, File> images;
    public String timeStamp;
    public List<String> delFileUrls;
    /**
     * photoList starts as an empty list so the JSON constructor can append to it. The parcel does
     * not carry it, so a bean rebuilt from a Parcel has an empty list here.
     */
    public List<PhotoBean> photoList = new ArrayList<>();
    public ApplyCommonBean applyCommonBean;
    public String totalTime;

    public String ruleid;
    public String ctimestamp;
    public String flextime;

    public String ccTips;//抄送描述
    public String approver_image;//审批人头像
    public String approver_name;//审批人姓名

    /**
     * 获取抄送的描述
     */
    public String getCcTips() {
        return ccTips;
    }

    /**
     * 设置抄送的描述
     *
     * @param ccTips
     */
    public AttenErrorBean setCcTips(String ccTips) {
        this.ccTips = ccTips;
        return this;
    }

    /**
     * 获取审批人头像
     */
    public String getApprover_image() {
        return approver_image;
    }

    /**
     * 设置审批人头像
     *
     * @param approver_image
     */
    public AttenErrorBean setApprover_image(String approver_image) {
        this.approver_image = approver_image;
        return this;
    }

    /**
     * 获取审批人姓名
     */
    public String getApprover_name() {
        return approver_name;
    }

    /**
     * 设置审批人姓名
     *
     * @param approver_name
     */
    public AttenErrorBean setApprover_name(String approver_name) {
        this.approver_name = approver_name;
        return this;
    }

    public void setApplyCommonBean(ApplyCommonBean applyCommonBean) {

    }

    /**
     * Leaves every field at its Java default, apart from photoList, which is an empty list.
     */
    public AttenErrorBean() {
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public ApplyCommonBean getApplyCommonBean() {
        return applyCommonBean;
    }

    /**
     * data and employeeInfoBean are used at once, so neither may be null. optString gives "" and
     * optInt gives 0 for a missing key, so absent values do not become null. id, attendanceId,
     * timeStamp, totalTime, ruleid, ctimestamp, flextime, images and both delete lists are left
     * for setters.
     */
    public AttenErrorBean(JSONObject data, String formId, EmployeeInfoBean employeeInfoBean) {

        this.companyId = employeeInfoBean.getCompanyId();
        this.employeeId = employeeInfoBean.getEmployeeId();
        this.formId = formId;

        this.carbonId = data.optString("carbonId");
        // ApplyCommonBean is built from the same JSON object that this constructor reads.
        this.applyCommonBean = new ApplyCommonBean(data);
        this.attendanceDate = data.optString("attendanceDate");
        this.time = data.optString("time");
        this.status = data.optInt("status");
        this.dutyType = data.optInt("dutyType");
        // dutyType picks which field receives "standardTime". For example, dutyType -2 stores it
        // in standardTime3. Any other value, including 0 from a missing key, stores it nowhere.
        if (dutyType == 1) {
            this.standardTime = data.optString("standardTime");
        } else if (dutyType == -1) {
            this.standardTime1 = data.optString("standardTime");
        } else if (dutyType == 2) {
            this.standardTime2 = data.optString("standardTime");
        } else if (dutyType == -2) {
            this.standardTime3 = data.optString("standardTime");
        }

        this.attendanceTime = data.optString("attendanceTime");
        this.abnormalTime = data.optString("abnormalTime");
        this.remark = data.optString("remark");

        // ccTips joins the two counts, and each part is added only when its count is above zero.
        // deptNum 2 and empNum 3 give "2个部门3位同事". empNum 3 alone gives "3位同事". Both zero or
        // missing give an empty string.
        StringBuffer sb = new StringBuffer();
        // This local int hides the String field of the same name, so the field is not touched
        // here.
        int deptNum = data.optInt("deptNum");
        if (deptNum > 0) {
            sb.append(deptNum);
            sb.append("个部门");
        }
        int empNum = data.optInt("empNum");
        if (empNum > 0) {
            sb.append(empNum);
            sb.append("位同事");
        }
        this.ccTips = sb.toString();

        // getJSONArray and getString throw when the key is missing. A missing "opertion" object
        // leaves the approver fields null. If one attachment lacks any of the four keys, only
        // that attachment is skipped.
        try {
            // optJSONObject gives null when "opertion" is absent or is not an object, so that case
            // skips the approver fields without throwing.
            JSONObject opertion = data.optJSONObject("opertion");
            if (opertion != null) {
                this.approver_name = opertion.optString("name");
                this.approver_image = opertion.optString("photo");
            }
            JSONArray attachmentList = data.getJSONArray("attachmentList");
            if (attachmentList != null) {
                for (int i = 0; i < attachmentList.length(); i++) {
                    try {
                        JSONObject itemJson = attachmentList.getJSONObject(i);
                        PhotoBean photoItemBean = new PhotoBean();
                        photoItemBean.cId = itemJson.getString("cId");
                        photoItemBean.cUrl = itemJson.getString("cUrl");
                        photoItemBean.cfilePath = itemJson.getString("cfilePath");
                        photoItemBean.cName = itemJson.getString("cName");
                        // An attachment is kept only if AppUtils.isImageFile accepts its cName.
                        // Any other attachment is read and then dropped, so photoList can be
                        // shorter than attachmentList.
                        if (AppUtils.isImageFile(photoItemBean.cName))
                            this.photoList.add(photoItemBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * on one side must be changed the same way on the other, or every later read shifts. photoList
     * and images are not read.
     */
    public AttenErrorBean(Parcel in) {
        id = in.readString();
        attendanceDate = in.readString();
        time = in.readString();
        status = in.readInt();
        attendanceTime = in.readString();
        abnormalTime = in.readString();
        deptNum = in.readString();
        empNum = in.readString();
        carbonId = in.readString();
        companyId = in.readString();
        employeeId = in.readString();
        formId = in.readString();
        attendanceId = in.readString();
        dutyType = in.readInt();
        standardTime = in.readString();
        standardTime1 = in.readString();
        standardTime2 = in.readString();
        standardTime3 = in.readString();
        ruleid = in.readString();
        ctimestamp = in.readString();
        flextime = in.readString();
        remark = in.readString();
        timeStamp = in.readString();
        // createStringArrayList matches the writeStringList calls in writeToParcel, in the same
        // order: delFileIds first, then delFileUrls.
        delFileIds = in.createStringArrayList();
        delFileUrls = in.createStringArrayList();

        totalTime=in.readString();
        ccTips=in.readString();
        approver_name=in.readString();
        approver_image=in.readString();
        // Read last with ApplyCommonBean's class loader, matching the writeParcelable call that
        // ends writeToParcel.
        applyCommonBean = in.readParcelable(ApplyCommonBean.class.getClassLoader());

    }


    public String getId() {
        return id;
    }

    public AttenErrorBean setId(String id) {
        this.id = id;
        return this;
    }


    public List<PhotoBean> getPhotoList() {
        return photoList;
    }

    /**
     * Stores the given list reference without copying it, so later changes to that list show
     * through this bean.
     */
    public AttenErrorBean setPhotoList(List<PhotoBean> photoList) {
        this.photoList = photoList;
        return this;
    }

    public String getTime() {
        return time;
    }

    public AttenErrorBean setTime(String time) {
        this.time = time;
        return this;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public AttenErrorBean setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public AttenErrorBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getAttendanceTime() {
        return attendanceTime;
    }

    public AttenErrorBean setAttendanceTime(String attendanceTime) {
        this.attendanceTime = attendanceTime;
        return this;
    }

    public String getAbnormalTime() {
        return abnormalTime;
    }

    public AttenErrorBean setAbnormalTime(String abnormalTime) {
        this.abnormalTime = abnormalTime;
        return this;
    }

    public String getDeptNum() {
        return deptNum;
    }

    public AttenErrorBean setDeptNum(String deptNum) {
        this.deptNum = deptNum;
        return this;
    }

    public String getEmpNum() {
        return empNum;
    }

    public AttenErrorBean setEmpNum(String empNum) {
        this.empNum = empNum;
        return this;
    }

    public List<String> getDelFileIds() {
        return delFileIds;
    }

    public AttenErrorBean setDelFileIds(List<String> delFileIds) {
        this.delFileIds = delFileIds;
        return this;
    }

    public String getCarbonId() {
        return carbonId;
    }

    public AttenErrorBean setCarbonId(String carbonId) {
        this.carbonId = carbonId;
        return this;
    }

    public String getCompanyId() {
        return companyId;
    }

    public AttenErrorBean setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public AttenErrorBean setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
        return this;
    }

    public String getFormId() {
        return formId;
    }

    public AttenErrorBean setFormId(String formId) {
        this.formId = formId;
        return this;
    }

    public String getAttendanceId() {
        return attendanceId;
    }

    public AttenErrorBean setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
        return this;
    }

    public String getStandardTime() {
        return standardTime;
    }

    public AttenErrorBean setStandardTime(String standardTime) {
        this.standardTime = standardTime;
        return this;
    }

    public String getStandardTime1() {
        return standardTime1;
    }

    public AttenErrorBean setStandardTime1(String standardTime1) {
        this.standardTime1 = standardTime1;
        return this;
    }

    public String getStandardTime2() {
        return standardTime2;
    }

    public AttenErrorBean setStandardTime2(String standardTime2) {
        this.standardTime2 = standardTime2;
        return this;
    }

    public String getStandardTime3() {
        return standardTime3;
    }

    public AttenErrorBean setStandardTime3(String standardTime3) {
        this.standardTime3 = standardTime3;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public AttenErrorBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public LinkedHashMap<String, File> getImages() {
        return images;
    }

    public AttenErrorBean setImages(LinkedHashMap<String, File> images) {
        this.images = images;
        return this;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public AttenErrorBean setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public List<String> getDelFileUrls() {
        return delFileUrls;
    }

    public AttenErrorBean setDelFileUrls(List<String> delFileUrls) {
        this.delFileUrls = delFileUrls;
        return this;
    }

    public String getRuleid() {
        return ruleid;
    }

    public AttenErrorBean setRuleid(String ruleid) {
        this.ruleid = ruleid;
        return this;
    }

    public String getCtimestamp() {
        return ctimestamp;
    }

    public AttenErrorBean setCtimestamp(String ctimestamp) {
        this.ctimestamp = ctimestamp;
        return this;
    }

    public String getFlextime() {
        return flextime;
    }

    /**
     * Like setTotalTime, this setter returns void instead of this, so it cannot be chained.
     */
    public void setFlextime(String flextime) {
        this.flextime = flextime;
    }

    public int getDutyType() {
        return dutyType;
    }

    public AttenErrorBean setDutyType(int dutyType) {
        this.dutyType = dutyType;
        return this;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(attendanceDate);
        dest.writeString(time);
        dest.writeInt(status);
        dest.writeString(attendanceTime);
        dest.writeString(abnormalTime);
        dest.writeString(deptNum);
        dest.writeString(empNum);
        dest.writeString(carbonId);
        dest.writeString(companyId);
        dest.writeString(employeeId);
        dest.writeString(formId);
        dest.writeString(attendanceId);
        dest.writeInt(dutyType);
        dest.writeString(standardTime);
        dest.writeString(standardTime1);
        dest.writeString(standardTime2);
        dest.writeString(standardTime3);
        dest.writeString(ruleid);
        dest.writeString(ctimestamp);
        dest.writeString(flextime);
        dest.writeString(remark);
        dest.writeString(timeStamp);
        dest.writeStringList(delFileIds);
        dest.writeStringList(delFileUrls);

        dest.writeString(totalTime);
        dest.writeString(ccTips);
        dest.writeString(approver_name);
        dest.writeString(approver_image);
        dest.writeParcelable(applyCommonBean, flags);

    }

    /**
     * Android looks up this static field to rebuild beans from a Parcel. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<AttenErrorBean> CREATOR = new Creator<AttenErrorBean>() {
        @Override
        public AttenErrorBean createFromParcel(Parcel in) {
            return new AttenErrorBean(in);
        }

        @Override
        public AttenErrorBean[] newArray(int size) {
            return new AttenErrorBean[size];
        }
    };

    /**
     * Returns the same shared CREATOR instance every time.
     */
    public static Creator<AttenErrorBean> getCREATOR() {
        return CREATOR;
    }


}
