/*
 * Holds one overtime detail row, created either blank by the no-argument constructor or from a
 * server JSON object by the other constructor.
 */
package com.jalverix.quarolor.oa.bean;

import org.json.JSONObject;

/**
 * 加班子项
 */

public class OverWorkItemBean {

	//明细ID
	public String detail_id;
	
	//加班开始时间 
	public String overtime_start_time;
	
	//加班结束时间
	public String overtime_end_time;
	
	//加班时长
	public String overtime_duration;
	
	//加班事由
	public String overtimedata;
	
	/**
	 * Every field starts as an empty string, so form code can read them without null checks.
	 */
	public OverWorkItemBean(){
		
		this.detail_id = "";
		this.overtime_start_time = "";
		this.overtime_end_time = "";
		this.overtime_duration = "";
		this.overtimedata = "";
	}

	public String getDetail_id() {
		return detail_id;
	}

	public String getOvertime_duration() {
		return overtime_duration;
	}

	public String getOvertime_end_time() {
		return overtime_end_time;
	}

	public String getOvertime_start_time() {
		return overtime_start_time;
	}

	public String getOvertimedata() {
		return overtimedata;
	}

	public void setDetail_id(String detail_id) {
		this.detail_id = detail_id;
	}

	public void setOvertime_duration(String overtime_duration) {
		this.overtime_duration = overtime_duration;
	}

	public void setOvertime_end_time(String overtime_end_time) {
		this.overtime_end_time = overtime_end_time;
	}

	public void setOvertime_start_time(String overtime_start_time) {
		this.overtime_start_time = overtime_start_time;
	}

	public void setOvertimedata(String overtimedata) {
		this.overtimedata = overtimedata;
	}

	/**
	 * optString returns an empty string for a missing key, so no field ends up null. overtimedata
	 * is always blank here because the JSON is not read for it. All keys are camelCase except
	 * detail_id.
	 */
	public OverWorkItemBean(JSONObject json){
		this.detail_id = json.optString("detail_id");
		this.overtime_start_time = json.optString("overTimeStartTime");
		this.overtime_end_time = json.optString("overTimeEndTime");
		this.overtime_duration = json.optString("iOverTimeDuration");
		this.overtimedata = "";
	}
	
}
