/*
 * Holds the state of one meeting-room booking entry as public mutable fields with matching getters
 * and setters and no logic of its own. The start time is kept twice, as the text Starttime and as
 * the long dtOrderStarttime, and nothing here keeps the two in agreement, so a caller that changes
 * one must update the other itself. Selection is likewise kept as both the nowSelect string and
 * the isSelect flag, which are independent of each other.
 */
package com.jalverix.quarolor.oa.bean.conference;

public class ConferenceState {
	//会议室id
	public String cId;
	//当前选中
	public String nowSelect;
	//会议主题
	public String meetingTheme;
	//开始时间
	public String Starttime;
	//申请人员工ID
	public String employeeId;
	//申请人
	public String employeeName;
	// 开会时间(begin) 
	public long dtOrderStarttime;
	// 开会时间(end)  
	public long dtOrderEndtime;
	//是否选中
	public boolean isSelect;
	
	public String getCId() {
		return cId;
	}
	public String getNowSelect() {
		return nowSelect;
	}
	public String getMeetingTheme() {
		return meetingTheme;
	}
	public String getEmployeeName() {
		return employeeName;
	}
	public boolean getIsSelect() {
		return isSelect;
	}
	public String getStarttime() {
		return Starttime;
	}
	public void setCId(String cId) {
		this.cId = cId;
	}
	public void setNowSelect(String nowSelect) {
		this.nowSelect = nowSelect;
	}
	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}
	public void setMeetingTheme(String meetingTheme) {
		this.meetingTheme = meetingTheme;
	}
	/**
	 * The parameter differs from the field only in case, so the plain assignment reaches the field
	 * without needing this.
	 */
	public void setStarttime(String starttime) {
		Starttime = starttime;
	}
	public long getDtOrderStarttime() {
		return dtOrderStarttime;
	}
	public void setDtOrderStarttime(long dtOrderStarttime) {
		this.dtOrderStarttime = dtOrderStarttime;
	}
	public long getDtOrderEndtime() {
		return dtOrderEndtime;
	}
	public void setDtOrderEndtime(long dtOrderEndtime) {
		this.dtOrderEndtime = dtOrderEndtime;
	}
	public String getEmployeeId() {
		return employeeId;
	}
	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}
}
