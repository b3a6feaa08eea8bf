/*
 * Carries a leave application between JSON, Android parcels and callers. The JSON constructor
 * reads the form's header fields and builds the carbon-copy summary text. It then walks three
 * optional arrays into linked processes, LeaveDetailBean rows and PhotoBean attachments, all
 * inside one try block. The class extends LeonBean but redeclares most of its fields and overrides
 * their getters and setters, so code holding a LeonBean reference still sees this class's values.
 * The parcel path carries a much smaller set of fields than the JSON path fills.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.oa.bean.entrydetail.LeaveDetailBean;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getAmt, getBorrower and getImages are inherited and read LeonBean's own fields, which none of
 * the constructors here set, so they return null.
 */
public class LeaveBean extends LeonBean implements Parcelable {
    public List<LeaveDetailBean> LeaveItem;
    public List<String> LeaveProjects;
    public String totalTime;
    /**
     * The raw LinkedHashMap has unchecked key and value types, is touched only through
     * getImageMaps and setImageMaps, and is never parceled.
     */
    public LinkedHashMap imageMaps;

    // These fields hide the ones declared in LeonBean
    public List<LinkedProcessBean> linkedProcessBeans = new ArrayList<>();
    public List<String> delFileIds;
    public List<String> delFileUrls;
    public String companyId;
    public String employeeId;
    public String formId;
    public String timeStamp;
    public ApplyCommonBean applyCommonBean;
    public String cc;
    public String ccTips;
    public String approver_name;
    public String approver_image;
    public List<PhotoBean> photoList;

    public LinkedHashMap getImageMaps() {
        return imageMaps;
    }

    public void setImageMaps(LinkedHashMap imageMaps) {
        this.imageMaps = imageMaps;
    }

    /**
     * Only the two deletion lists are created here, plus linkedProcessBeans from its initializer;
     * photoList, LeaveItem and every other field stay null until set.
     */
    public LeaveBean() {
        delFileIds = new ArrayList<>();
        delFileUrls = new ArrayList<>();
    }

    /**
     * Android looks up the static CREATOR on the concrete class, so this one, not LeonBean's,
     * rebuilds a LeaveBean through the Parcel constructor below.
     */
    public static final Creator<LeaveBean> CREATOR = new Creator<LeaveBean>() {
        @Override
        public LeaveBean createFromParcel(Parcel in) {
            return new LeaveBean(in);
        }

        @Override
        public LeaveBean[] newArray(int size) {
            return new LeaveBean[size];
        }
    };

    public static Parcelable.Creator<LeaveBean> getCREATOR() {
        return CREATOR;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public List<LeaveDetailBean> getLeaveItem() {
        return LeaveItem;
    }

    public void setLeaveItem(List<LeaveDetailBean> leaveItem) {
        LeaveItem = leaveItem;
    }

    public List<String> getLeaveProjects() {
        return LeaveProjects;
    }

    public void setLeaveProjects(List<String> leaveProjects) {
        LeaveProjects = leaveProjects;
    }

    //      请假信息
    public String remark;
    /**
     * approver, and remark above it, also hide LeonBean's fields of the same names; getRemark and
     * getApprover are overridden here and return these copies.
     */
    public String approver;

    /**
     * Missing string keys become empty strings through optString, and a missing "leaveFormDetails"
     * or "attachmentList" is skipped through optJSONArray, leaving that list empty.
     */
    public LeaveBean(JSONObject paramObject, String fromId, EmployeeInfoBean employeeInfoBean) {
        // employeeInfoBean must be non-null, since both ids come from it and not from the JSON.
        companyId = employeeInfoBean.getCompanyId();
        employeeId = employeeInfoBean.getEmployeeId();
        formId = fromId;
        cc = paramObject.optString("carbonId");
        approver = paramObject.optString("operationId");
        remark = paramObject.optString("remark");
        timeStamp = paramObject.optString("timeStamp");
        totalTime = paramObject.optString("days");
        applyCommonBean = new ApplyCommonBean(paramObject);
        StringBuffer stringBuffer = new StringBuffer();
        // optInt gives 0 for a missing or non-numeric count, and a count of 0 adds no text. For
        // example, deptNum 2 and empNum 3 give "2个部门3位同事", while two missing counts leave ccTips
        // empty.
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
        photoList = new ArrayList<>();
        LeaveItem = new ArrayList<>();

        // All three arrays are parsed in one try, so a JSONException in an earlier step, such as a
        // "processlist" that is present but not an array, stops the later loops. LeaveItem and
        // photoList are then left empty but non-null, since they were created above.
        try {
            // isNull is true both for a missing key and for an explicit JSON null. A processlist
            // element that is not an object fails the cast with a ClassCastException, which the
            // catch below does not handle.
            if (!paramObject.isNull("processlist")) {
                JSONArray processlist = paramObject.getJSONArray("processlist");
                for (int i = 0; i < processlist.length(); i++) {
                    linkedProcessBeans.add(new LinkedProcessBean((JSONObject) processlist.get(i)));
                }
            }

            JSONArray leaveItem = paramObject.optJSONArray("leaveFormDetails");
            // Null when the array is missing or not an array.
            if (leaveItem != null) {
                for (int j = 0; j < leaveItem.length(); j++) {
                    JSONObject jsonObject = leaveItem.getJSONObject(j);
                    String endDate = jsonObject.optString("c_end_date");// 结束日期
                    String endTime = jsonObject.optString("c_end_time");// 结束时间

                    String startTime = jsonObject.optString("c_start_date") + " " + jsonObject.optString("c_start_time");
                    String endTimes = endDate + " " + endTime;
                    // A missing or non-numeric "i_dates" yields 0.
                    float time = (float) jsonObject.optDouble("i_dates", 0);//天数
                    String type = jsonObject.optString("c_leave_name");// 请假类型
                    // Rows are appended in array order, and each row receives its array position j
                    // together with the day count, the start and end text and the leave type.
                    LeaveItem.add(new LeaveDetailBean(j, time, startTime, endTimes, type));
                }
            }

            JSONArray attachmentList = paramObject.optJSONArray("attachmentList");
            if (attachmentList != null) {
                for (int k = 0; k < attachmentList.length(); k++) {
                    JSONObject pictureObject = attachmentList.getJSONObject(k);
                    PhotoBean photo = new PhotoBean();
                    // Uses optString, as LeonBean does, so a missing field becomes an empty string.
                    photo.cId = pictureObject.optString("cId");
                    photo.cName = pictureObject.optString("cName");
                    photo.cUrl = pictureObject.optString("cUrl");
                    photo.cfilePath = pictureObject.optString("cfilePath");
                    photo.cSize = pictureObject.optString("cSize");
                    photoList.add(photo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes. After a round trip, cc, totalTime, ccTips,
     * approver_name, approver_image, LeaveItem, LeaveProjects, photoList and imageMaps are null,
     * and linkedProcessBeans is an empty list from its initializer.
     */
    public LeaveBean(Parcel in) {
        companyId = in.readString();
        employeeId = in.readString();
        formId = in.readString();
        approver = in.readString();
        remark = in.readString();
        timeStamp = in.readString();
        delFileIds = in.createStringArrayList();
        delFileUrls = in.createStringArrayList();
        applyCommonBean = in.readParcelable(ApplyCommonBean.class.getClassLoader());
    }


    /**
     * Parcel values carry no names, so any field added here must be read at the same position in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyId);
        dest.writeString(employeeId);
        dest.writeString(formId);
        dest.writeString(approver);
        dest.writeString(remark);
        dest.writeString(timeStamp);
        dest.writeStringList(delFileIds);
        dest.writeStringList(delFileUrls);
        dest.writeParcelable(applyCommonBean, flags);
    }

    @Override
    public int describeContents() {
        return 0;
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

    public ApplyCommonBean getApplyCommonBean() {
        return applyCommonBean;
    }

    @Override
    public void setApplyCommonBean(ApplyCommonBean applyCommonBean) {
    }
}
