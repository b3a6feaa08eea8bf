/*
 * Represents one schedule entry in a list, with its ids, text, time strings, remind setting, links
 * and an all-day flag, plus two list-only fields, DataType and startTimeMill. The full constructor
 * fills the schedule data and leaves DataType at 0. createEmptyBean instead builds a placeholder
 * that carries only a data type and a start time in milliseconds, leaving every schedule field at
 * its default. Getters and setters read and write the public fields directly, with no checks.
 */
package com.jalverix.quarolor.oa.bean;

public class ScheduleListItemBean {
	public int id;
	public String auId;
	public String userId;
	public String companyId;
	public String relationId;
	public String title;
	public String remark;
	public String location;
	public int type;
	public String startTime;// 日程开始时间
	public String endTime;
	public String remind;
	public String createTime;
	public String createUserId;
	public String editTime;
	public String editUserId;
	public String mobileUrl;
	public String dumpUrl;

	public boolean allDayFlag;
	
	/**
	 * Starts as null; among the shown members, only setEmptyStr changes it.
	 */
	public String emptyStr = null;
	/**
	 * Stays 0 for beans built by either constructor; createEmptyBean and setDataType are the shown
	 * ways to give it another value.
	 */
	public int DataType = 0;
	
	/**
	 * Millisecond timestamp set only through createEmptyBean or setStartTimeMill; the constructors
	 * leave it at 0 and never derive it from the startTime string.
	 */
	public long startTimeMill;

	public ScheduleListItemBean() {
	}

	/**
	 * Copies each argument into its field. mobileUrl and dumpUrl come after allDayFlag, which
	 * differs from the field declaration order, so callers must follow the parameter order.
	 * DataType, emptyStr and startTimeMill keep their defaults.
	 */
	public ScheduleListItemBean(int id, String auId, String userId,
			String companyId, String relationId, String title, String remark,
			String location, int type, String startTime, String endTime, String remind,
			String createTime, String createUserId, String editTime,
			String editUserId, boolean allDayFlag,String mobileUrl, String dumpUrl) {
		super();
		this.id = id;
		this.auId = auId;
		this.userId = userId;
		this.companyId = companyId;
		this.relationId = relationId;
		this.title = title;
		this.remark = remark;
		this.location = location;
		this.type = type;
		this.startTime = startTime;
		this.endTime = endTime;
		this.remind = remind;
		this.createTime = createTime;
		this.createUserId = createUserId;
		this.editTime = editTime;
		this.editUserId = editUserId;
		this.allDayFlag = allDayFlag;
		this.mobileUrl = mobileUrl;
		this.dumpUrl = dumpUrl;
	}
	
	/**
	 * Builds a placeholder with no title, ids or time strings. For example, createEmptyBean(1,
	 * 1000L) yields id 0, title null, DataType 1 and startTimeMill 1000.
	 */
	public static ScheduleListItemBean createEmptyBean(int type, long billTimeMill){
		ScheduleListItemBean bean = new ScheduleListItemBean();
		bean.setDataType(type);
		bean.setStartTimeMill(billTimeMill);
		return bean; 
	}

	public String getAuId() {
		return auId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public String getEditTime() {
		return editTime;
	}

	public String getEditUserId() {
		return editUserId;
	}

	public int getId() {
		return id;
	}

	public String getLocation() {
		return location;
	}

	public String getRelationId() {
		return relationId;
	}

	public String getRemark() {
		return remark;
	}

	public String getRemind() {
		return remind;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isAllDayFlag() {
		return allDayFlag;
	}

	public void setAllDayFlag(boolean allDayFlag) {
		this.allDayFlag = allDayFlag;
	}

	public void setAuId(String auId) {
		this.auId = auId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public void setEditTime(String editTime) {
		this.editTime = editTime;
	}

	public void setEditUserId(String editUserId) {
		this.editUserId = editUserId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMobileUrl(String mobileUrl) {
		this.mobileUrl = mobileUrl;
	}

	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRemind(String remind) {
		this.remind = remind;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getDataType() {
		return DataType;
	}
	
	public String getEmptyStr() {
		return emptyStr;
	}

	public void setEmptyStr(String emptyStr) {
		this.emptyStr = emptyStr;
	}
	
	public void setDataType(int dataType) {
		DataType = dataType;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setStartTimeMill(long startTimeMill) {
		this.startTimeMill = startTimeMill;
	}

	public long getStartTimeMill() {
		return startTimeMill;
	}

	public String getDumpUrl() {
		return dumpUrl;
	}

	public void setDumpUrl(String dumpUrl) {
		this.dumpUrl = dumpUrl;
	}

	public String getMobileUrl() {
		return mobileUrl;
	}

}
