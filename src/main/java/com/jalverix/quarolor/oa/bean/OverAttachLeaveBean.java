/*
 * Plain holder for a leave slip carried along with an overtime application: public string fields
 * with matching getters and setters, and no parsing or derived values.
 */
package com.jalverix.quarolor.oa.bean;

/**
 * 加班带出的请假条
 */

public class OverAttachLeaveBean {

	/**
	 * Counts, hours and times are all kept as the strings they were given, and nothing here
	 * converts or validates them.
	 */
	public String iDates;// 天数
	public String cRemark;
	public String cId;
	public String dtStartTime;// 开始时间
	public String dtEndTime;
	public String dtApplyTime;
	public String billCode;// 单号
	public String iUsedDates;// 已用天数
	public String iOvertime;//拟用加班
	public String iHours;//拟用时长
	public String usedHours;//已用时长
	
	
	public String getBillCode() {
		return billCode;
	}
	public String getCId() {
		return cId;
	}
	public String getCRemark() {
		return cRemark;
	}
	public String getDtApplyTime() {
		return dtApplyTime;
	}
	public String getDtEndTime() {
		return dtEndTime;
	}
	public String getDtStartTime() {
		return dtStartTime;
	}
	public String getIDates() {
		return iDates;
	}
	public String getIOvertime() {
		return iOvertime;
	}
	public String getIUsedDates() {
		return iUsedDates;
	}
	public String getUsedHours() {
		return usedHours;
	}
	/**
	 * The lowercase i in getiHours and setiHours differs from the other accessors, so callers and
	 * reflection must use this exact spelling.
	 */
	public String getiHours() {
		return iHours;
	}
	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}
	public void setCId(String cId) {
		this.cId = cId;
	}
	public void setCRemark(String cRemark) {
		this.cRemark = cRemark;
	}
	public void setDtApplyTime(String dtApplyTime) {
		this.dtApplyTime = dtApplyTime;
	}
	public void setDtEndTime(String dtEndTime) {
		this.dtEndTime = dtEndTime;
	}
	public void setDtStartTime(String dtStartTime) {
		this.dtStartTime = dtStartTime;
	}
	public void setIDates(String iDates) {
		this.iDates = iDates;
	}
	public void setIOvertime(String iOvertime) {
		this.iOvertime = iOvertime;
	}
	public void setIUsedDates(String iUsedDates) {
		this.iUsedDates = iUsedDates;
	}
	public void setUsedHours(String usedHours) {
		this.usedHours = usedHours;
	}
	public void setiHours(String iHours) {
		this.iHours = iHours;
	}
}
