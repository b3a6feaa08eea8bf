/*
 * Holds one attendance punch record and turns its status and duty-type codes into icons, colours
 * and labels for display. A record is built in one of three ways: from a duty type, time and
 * status; from a JSON object; or from a Parcel written by writeToParcel, whose field order the
 * Parcel constructor must mirror exactly. canRresh decides whether this record may update itself
 * automatically for a given duty type. It uses the AttendanceRule's type, current time stamp,
 * working flag and the middle time stamps of its RuleDetaile entries. Equality depends on the duty
 * type alone, so records with the same cDutyType match each other in list lookups.
 */
package com.jalverix.quarolor.oa.bean.attendance;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.kaoqin.TImageFileBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendantRecordBean implements Parcelable {

    /****** 考勤记录打卡状态 *****/
    public String cId;
    public String dtAttendanceTime;//打卡时间
    public String attendanceDateTime;//打卡时间
    public String cAttendanceSite;//考勤地址

    /**
     * Raw time string set by the first constructor; the display code here does not parse it.
     */
    public String dtTime;
    public int iStatus; //打卡状态 1：正常，2：迟到，3：早退，-1：缺勤
    public String cFormId;//考勤异常申报ID
    public String cRemark;//备注
    /**
     * Codes -1 and -2 are labelled as off-duty times and 1 and 2 as on-duty times; other codes,
     * such as 3, get an empty label.
     */
    public int cDutyType;//考勤类型
    public String abnormalState;//审批状态
    public String macAddress;
    public String wifiName;
    public boolean isRefresh;//是否可以刷新状态
    public boolean isRepair;
    /**
     * Created here by the field initializer before any constructor body runs, so the JSON
     * constructor can add to it directly; the Parcel constructor replaces it.
     */
    public List<TImageFileBean> imageFiles = new ArrayList<>();

    /**
     * Builds a placeholder record with no id, address or form; both flags start false.
     */
    public AttendantRecordBean(int dutyType, String time, int state){
        cDutyType = dutyType;
        iStatus = state;
        dtTime = time;
        isRefresh = false;
        isRepair = false;
    }

    /**
     * 是否可以自动更新状态
     */
    public boolean canRresh(AttendanceRule attendanceRule,int dutyType) {
        boolean isRresh = false;
        // Rule type 0 reacts only to requested duty types -1 and 3; any other type handles 2, -1,
        // 3 and -2. Every unmatched case returns false.
        if (attendanceRule.getType() == 0) {
            switch (dutyType) {
                case -1:
                    // True only when this record is type 1 and either the rule's working flag is
                    // "0" or the current time is before the midpoint of the first rule detail.
                    // Because the flag is tested first, the detail list is not read when the flag
                    // is "0".
                    isRresh = cDutyType == 1 && ("0".equals(attendanceRule.getcIsWorking()) || attendanceRule.getNowTimeStamp() < attendanceRule.getRuleDetailes().get(0).getMiddletTimeStamp()) ? true : false;
                    break;
                case 3:
                    // True only when this record's own duty type is -1.
                    isRresh = cDutyType != -1 ? false : true;
                    break;
                case 1:
                case 2:
                case -2:

                default:
                    break;
            }


        } else {
            switch (dutyType) {
                case 2:
                    isRresh = cDutyType != -1 ? false : true;
                    break;
                case -1:
                    // Same test as the type-0 case, but the time is compared first, so the first
                    // rule detail must exist whenever this record's type is 1.
                    isRresh = cDutyType == 1 && (attendanceRule.getNowTimeStamp() < attendanceRule.getRuleDetailes().get(0).getMiddletTimeStamp() || "0".equals(attendanceRule.getcIsWorking())) ? true : false;
                    break;
                case 3:
                    // True only when this record's own duty type is -2.
                    isRresh = cDutyType != -2 ? false : true;
                    break;
                case -2:
                    // Uses the second rule detail, index 1, so this branch needs at least two
                    // details when this record's type is 2. Example: with a 13:00–18:00 second
                    // detail and a current time of 14:00, the check is before 15:30 and returns
                    // true.
                    isRresh = cDutyType == 2 && (attendanceRule.getNowTimeStamp() < attendanceRule.getRuleDetailes().get(1).getMiddletTimeStamp() || "0".equals(attendanceRule.getcIsWorking())) ? true : false;
                    break;
                case 1:
                default:
                    break;
            }
        }
        return isRresh;
    }

    /**
     * Status 1, and any code not listed, including the 0 a missing JSON field yields, falls
     * through to the normal icon.
     */
    public int getStateIcon() {
        int resId;
        switch (iStatus){
            case -1:
                resId = R.drawable.oa_attendance_state_absence;
                break;
            case 2:
                resId = R.drawable.oa_attendance_state_latter;
                break;
            case 3:
                resId = R.drawable.oa_attendance_state_leave;
                break;
            case 1:
            default:
                resId = R.drawable.oa_attendance_state_normal;
                break;
        }
        return resId;
    }

    /**
     * Maps the same status codes as getStateIcon to their text labels, with the same fallback to
     * "正常".
     */
    public String getStateDec() {
        String res;
        switch (iStatus){
            case -1:
                res = "缺勤";
                break;
            case 2:
                res = "迟到";
                break;
            case 3:
                res = "早退";
                break;
            case 1:
            default:
                res = "正常";
        }
        return res;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only cDutyType, so two records with different times or statuses but the same
        // duty type are equal.
        if (obj instanceof AttendantRecordBean){
            int dutyType = ((AttendantRecordBean) obj).cDutyType;
            if (dutyType==cDutyType){
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Starts from the on-work icon and switches to the off-work icon only for duty types -2 and
     * -1.
     */
    public int getDutyTypeIcon() {
        int res = R.mipmap.icon_oa_on_work;
        switch (cDutyType){
            case -2:
            case -1:
                res = R.mipmap.icon_oa_off_work;
                break;
            case 1:
            case 2:
            default:
                break;
        }
        return res;
    }

    public String getDutyTypeDec() {
        String res = "";
        switch (cDutyType){
            case -2:
            case -1:
                res = "下班时间";
                break;
            case 1:
            case 2:
                res = "上班时间";
                break;
            case 3:
            default:

                break;
        }
        return res;
    }

    public int getAbnormalColor() {
        int res = R.color.oa_status_pending;
        // A null state is turned into "" so the string switch does not throw; it and any unmatched
        // text keep the pending colour.
        switch (abnormalState == null ? "" : abnormalState){
            case "同意":
                res = R.color.oa_status_agree;
                break;
            case "不同意":
                res = R.color.oa_status_disagree;
                break;
        }
        return res;
    }

    public String getRemark() {
        // With no form id, null or empty, only the plain label is shown; otherwise the approval
        // state is appended, e.g. "考勤异常说明-同意".
        return TextUtils.isEmpty(cFormId) ? "考勤异常说明":String.format("考勤异常说明-%s",abnormalState);
    }

    public boolean isRepair() {
        return isRepair;
    }

    public void setRepair(boolean repair) {
        isRepair = repair;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public String getAttendanceDateTime() {
        return attendanceDateTime;
    }

    public void setAttendanceDateTime(String attendanceDateTime) {
        this.attendanceDateTime = attendanceDateTime;
    }

    public List<TImageFileBean> getImageFiles() {
        return imageFiles;
    }

    public void setImageFiles(List<TImageFileBean> imageFiles) {
        this.imageFiles = imageFiles;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getWifiName() {
        return wifiName;
    }

    /**
     * Returns this so it can be chained with setWifiName.
     */
    public AttendantRecordBean setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        return this;
    }

    public AttendantRecordBean setWifiName(String wifiName) {
        this.wifiName = wifiName;
        return this;
    }
    public String getcId() {
        return cId;
    }

    public String getDtAttendanceTime() {
        return dtAttendanceTime;
    }

    public void setDtAttendanceTime(String dtAttendanceTime) {
        this.dtAttendanceTime = dtAttendanceTime;
    }

    public String getDtTime() {
        return dtTime;
    }

    public void setDtTime(String dtTime) {
        this.dtTime = dtTime;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getcAttendanceSite() {
        return cAttendanceSite;
    }

    public void setcAttendanceSite(String cAttendanceSite) {
        this.cAttendanceSite = cAttendanceSite;
    }

    public int getiStatus() {
        return iStatus;
    }

    public void setiStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public String getcFormId() {
        return cFormId;
    }

    public void setcFormId(String cFormId) {
        this.cFormId = cFormId;
    }
    public String getcRemark() {
        return cRemark;
    }

    public void setcRemark(String cRemark) {
        this.cRemark = cRemark;
    }
    public int getcDutyType() {
        return cDutyType;
    }

    public void setcDutyType(int cDutyType) {
        this.cDutyType = cDutyType;
    }

    public String getAbnormalState() {
        return abnormalState;
    }

    public void setAbnormalState(String abnormalState) {
        this.abnormalState = abnormalState;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    public AttendantRecordBean(Parcel in) {
        cId = in.readString();
        dtAttendanceTime = in.readString();
        attendanceDateTime = in.readString();
        cAttendanceSite = in.readString();
        dtTime = in.readString();
        iStatus = in.readInt();
        cFormId = in.readString();
        cRemark = in.readString();
        cDutyType = in.readInt();
        abnormalState = in.readString();
        macAddress = in.readString();
        wifiName = in.readString();
        // Booleans travel as single bytes, and any non-zero byte reads back as true.
        isRefresh = in.readByte() != 0;
        isRepair = in.readByte() != 0;
        // Rebuilds the image list with TImageFileBean.CREATOR to match writeTypedList.
        imageFiles = in.createTypedArrayList(TImageFileBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cId);
        dest.writeString(dtAttendanceTime);
        dest.writeString(attendanceDateTime);
        dest.writeString(cAttendanceSite);
        dest.writeString(dtTime);
        dest.writeInt(iStatus);
        dest.writeString(cFormId);
        dest.writeString(cRemark);
        dest.writeInt(cDutyType);
        dest.writeString(abnormalState);
        dest.writeString(macAddress);
        dest.writeString(wifiName);
        dest.writeByte((byte) (isRefresh ? 1 : 0));
        dest.writeByte((byte) (isRepair ? 1 : 0));
        dest.writeTypedList(imageFiles);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform rebuild records and arrays of records from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<AttendantRecordBean> CREATOR = new Creator<AttendantRecordBean>() {
        @Override
        public AttendantRecordBean createFromParcel(Parcel in) {
            return new AttendantRecordBean(in);
        }

        @Override
        public AttendantRecordBean[] newArray(int size) {
            return new AttendantRecordBean[size];
        }
    };

    /**
     * Absent keys do not fail: optString yields "" and optInt yields 0, so a missing iStatus
     * becomes 0 and displays as normal.
     */
    public AttendantRecordBean(JSONObject object) throws JSONException {
        cId = object.optString("cId");
        dtAttendanceTime = object.optString("dtAttendanceTime");
        attendanceDateTime = object.optString("attendanceDateTime");
        cAttendanceSite = object.optString("cAttendanceSite");
        dtTime = object.optString("dtTime");
        iStatus = object.optInt("iStatus");
        cFormId = object.optString("cFormId");
        cRemark = object.optString("cRemark");
        cDutyType = object.optInt("cDutyType");
        abnormalState = object.optString("abnormalState");
        // The JSON key isUpdate drives isRefresh, and only the exact value 1 sets it true.
        isRefresh = 1==object.optInt("isUpdate");
        macAddress = object.optString("macAddress");
        wifiName = object.optString("wifiName");
        // isRepair is not read from JSON and always starts false here.
        isRepair = false;
        // When imageFiles is absent or not an array, the list stays empty.
        JSONArray imageArray = object.optJSONArray("imageFiles");
        if (imageArray!=null){
            for (int i = 0; i < imageArray.length(); i++) {
                // Each element is converted by TImageFileBean.getTImageFileBean and appended in
                // array order.
                JSONObject temp = imageArray.optJSONObject(i);
                imageFiles.add(TImageFileBean.getTImageFileBean(temp));
            }
        }
    }

}
