/*
 * Describes one leave detail row, filled from one of three sources: explicit values, a JSONObject
 * with separate date and time keys, or a JSON string with snake_case keys. It is not Parcelable.
 * No constructor sets the overtime fields; they change only through their setters.
 */
package com.jalverix.quarolor.oa.bean.entrydetail;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假明细
 */

public class LeaveDetailBean {

    public int id;
    public float time;
    public String startTime, endTime, leaveProject;
    public String overtimeArr;
    public float overtimeDays;

    /**
     * Leaves overtimeArr null and overtimeDays 0.
     */
    public LeaveDetailBean(int id, float time, String startTime, String endTime, String leaveProject) {
        this.id = id;
        this.time = time;
        this.startTime = startTime;
        this.endTime = endTime;
        this.leaveProject = leaveProject;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getLeaveProject() {
        return leaveProject;
    }

    public String getOvertimeArr() {
        return overtimeArr;
    }

    public float getOvertimeDays() {
        return overtimeDays;
    }

    public String getStartTime() {
        return startTime;
    }

    public float getTime() {
        return time;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeaveProject(String leaveProject) {
        this.leaveProject = leaveProject;
    }

    public void setOvertimeArr(String overtimeArr) {
        this.overtimeArr = overtimeArr;
    }

    public void setOvertimeDays(float overtimeDays) {
        this.overtimeDays = overtimeDays;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTime(float time) {
        this.time = time;
    }


    public LeaveDetailBean(JSONObject object) {
        // dates is parsed only when it is non-empty, so an empty or missing value leaves time at
        // 0. A non-numeric text makes Float.parseFloat throw NumberFormatException out of the
        // constructor.
        if (!TextUtils.isEmpty(object.optString("dates"))) {
            this.time = Float.parseFloat(object.optString("dates"));
        }
        // Both date and time must be present to build "date time" with one space between them; for
        // example startdate "D" and starttime "T" give "D T". If either is empty the result is ""
        // rather than a half value.
        if (!TextUtils.isEmpty(object.optString("startdate")) && !TextUtils.isEmpty(object.optString("starttime"))) {
            this.startTime = object.optString("startdate") + " " + object.optString("starttime");
        } else {
            this.startTime = "";
        }
        if (!TextUtils.isEmpty(object.optString("enddate")) && !TextUtils.isEmpty(object.optString("endtime"))) {
            this.endTime = object.optString("enddate") + " " + object.optString("endtime");
        } else {
            this.endTime = "";
        }
        this.leaveProject = object.optString("leaveName");
    }


    /**
     * Reads the leave type and the start and end times. If the text is not valid JSON the
     * exception is only printed, all three fields stay null and time stays 0.
     */
    public LeaveDetailBean(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            this.leaveProject = object.optString("leave_type");
            this.startTime = object.optString("start_time");
            this.endTime = object.optString("end_time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
