/*
 * Holds one overtime application as public fields with getters and setters and no parsing, so
 * callers fill everything. Only processlist starts non-null, and the other lists, images and
 * overtimeDetail stay null until set. getOpertion creates an empty approver on first access, while
 * setOpertion always resets it to a fresh empty one. Emp, Dept and Opertion mirror the classes of
 * the same names in OutBusinessBean but are separate inner types, so instances cannot be passed
 * between the two beans.
 */
package com.jalverix.quarolor.oa.bean;

import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 加班
 */

public class OverWorkBean {
	public String statues;//审批状态
	public int attachmentAllCount ;
	public String applytime;//申请时间
	public String dates;// 拟申请天数
	public String usedDates;// 已用总天数


	public String mainId;
	public String carbonId;
	public String remark;
	/**
	 * Stored as set; nothing here sums it from overtimeDetail, so callers must keep the two
	 * consistent.
	 */
	public String overtime;//所有明细项的总加班时长

	public LinkedHashMap<String,File> images;

	public List<String> delFileUrls;
	public List<String> delFileIds;
	/**
	 * This is the only list initialised at declaration, so getProcesslist returns non-null unless
	 * setProcesslist is given null.
	 */
	public List<LinkedProcessBean> processlist=new ArrayList<LinkedProcessBean>();
	public List<PhotoBean> attachmentList;

	/**
	 * Null until setOvertimeDetail is called, because this class has no constructor that creates
	 * it.
	 */
	public List<OverWorkItemBean> overtimeDetail;//明细子项

	public String billCode;
	public String empNum;
	public String deptNum;

	public String companyId;
	public String timeStamp;
	public String employeeId;
	public Opertion opertion;//审批人
	public List<Dept> deptList;
	public List<Emp> empList;

	public String getApplytime() {
		return applytime;
	}
	public int getAttachmentAllCount() {
		return attachmentAllCount;
	}
	public List<PhotoBean> getAttachmentList() {
		return attachmentList;
	}
	public String getBillCode() {
		return billCode;
	}
	public String getCarbonId() {
		return carbonId;
	}
	public String getCompanyId() {
		return companyId;
	}
	public String getDates() {
		return dates;
	}
	public List<String> getDelFileIds() {
		return delFileIds;
	}
	public List<String> getDelFileUrls() {
		return delFileUrls;
	}
	public List<Dept> getDeptList() {
		return deptList;
	}
	public String getDeptNum() {
		return deptNum;
	}
	public List<Emp> getEmpList() {
		return empList;
	}
	public String getEmpNum() {
		return empNum;
	}
	public String getEmployeeId() {
		return employeeId;
	}
	public LinkedHashMap<String, File> getImages() {
		return images;
	}
	public String getMainId() {
		return mainId;
	}
	/**
	 * Creates an empty approver on first call, so callers can set its fields without a null check.
	 */
	public Opertion getOpertion() {
		if(opertion==null){
			opertion = new Opertion();
		}
		return opertion;
	}
	public String getOvertime() {
		return overtime;
	}
	public List<OverWorkItemBean> getOvertimeDetail() {
		return overtimeDetail;
	}
	public List<LinkedProcessBean> getProcesslist() {
		return processlist;
	}
	public String getRemark() {
		return remark;
	}
	public String getStatues() {
		return statues;
	}
	public String getTimeStamp() {
		return timeStamp;
	}
	public String getUsedDates() {
		return usedDates;
	}
	public void setApplytime(String applytime) {
		this.applytime = applytime;
	}
	public void setAttachmentAllCount(int attachmentAllCount) {
		this.attachmentAllCount = attachmentAllCount;
	}
	public void setAttachmentList(List<PhotoBean> attachmentList) {
		this.attachmentList = attachmentList;
	}
	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}
	public void setCarbonId(String carbonId) {
		this.carbonId = carbonId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setDates(String dates) {
		this.dates = dates;
	}
	public void setDelFileIds(List<String> delFileIds) {
		this.delFileIds = delFileIds;
	}
	public void setDelFileUrls(List<String> delFileUrls) {
		this.delFileUrls = delFileUrls;
	}
	public void setDeptList(List<Dept> deptList) {
		this.deptList = deptList;
	}
	public void setDeptNum(String deptNum) {
		this.deptNum = deptNum;
	}
	public void setEmpList(List<Emp> empList) {
		this.empList = empList;
	}
	public void setEmpNum(String empNum) {
		this.empNum = empNum;
	}
	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}
	public void setImages(LinkedHashMap<String, File> images) {
		this.images = images;
	}
	public void setMainId(String mainId) {
		this.mainId = mainId;
	}
	/**
	 * Takes no argument and always discards the current approver in favour of a new, empty
	 * Opertion.
	 */
	public void setOpertion() {
		this.opertion = new Opertion();
	}
	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}
	public void setOvertimeDetail(List<OverWorkItemBean> overtimeDetail) {
		this.overtimeDetail = overtimeDetail;
	}
	public void setProcesslist(List<LinkedProcessBean> processlist) {
		this.processlist = processlist;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStatues(String statues) {
		this.statues = statues;
	}
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	public void setUsedDates(String usedDates) {
		this.usedDates = usedDates;
	}


	/**
	 * Emp is a non-static inner class, so outside code creates instances with an enclosing bean,
	 * as in bean.new Emp().
	 */
	public class Emp{
		public String c_cc_id;
		public String c_cc_name;
	}
	
	public class Dept{
		public String c_cc_id;
		public String c_cc_name;
		public String i_cc_type;
	}

	/**
	 * Only id has accessors, while name, post and photo are read and written directly as public
	 * fields.
	 */
	public class Opertion {
		public String id;//人员ID
		public String name;//人员名字
		public String post;//人员职位
		public String photo;//人员头像

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

	}
}
