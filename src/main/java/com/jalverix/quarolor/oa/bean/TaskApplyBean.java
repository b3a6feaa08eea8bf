/*
 * Carries one task report entry and passes it between components as a Parcelable. The entry holds
 * a task id, report time and type, a remark, a cid and a nested EmployeeInfoBean. writeToParcel
 * writes the four strings, then the nested employee, then cid, and the Parcel constructor reads
 * them back in that order. applyEmployee and the employee's headIcon are not written, so both read
 * back as null after a round trip. Each of the two classes declares only a Parcel constructor.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskApplyBean implements Parcelable {

	public String taskId;
	public String reportTime;
	public String reportType;
	public String remark;
	public EmployeeInfoBean employeeInfo;
	public String cid;
	/**
	 * Held as Object and left out of the parcel, so a bean rebuilt by CREATOR has it as null.
	 */
	public Object applyEmployee;
	
	public TaskApplyBean(Parcel in){
		taskId = in.readString();
		reportTime = in.readString();
		reportType = in.readString();
		remark = in.readString();
		// Passing the nested class's class loader lets the parcel resolve EmployeeInfoBean's
		// CREATOR. This read must stay between remark and cid to match the write order.
		employeeInfo = in.readParcelable(EmployeeInfoBean.class.getClassLoader());
		cid = in.readString();
	}
	
	
	public Object getApplyEmployee() {
		return applyEmployee;
	}
	public String getCid() {
		return cid;
	}
	public EmployeeInfoBean getEmployeeInfo() {
		return employeeInfo;
	}
	public String getRemark() {
		return remark;
	}
	public String getReportTime() {
		return reportTime;
	}
	public String getReportType() {
		return reportType;
	}
	public String getTaskId() {
		return taskId;
	}
	public void setApplyEmployee(Object applyEmployee) {
		this.applyEmployee = applyEmployee;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setEmployeeInfo(EmployeeInfoBean employeeInfo) {
		this.employeeInfo = employeeInfo;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}
	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(taskId);
		dest.writeString(reportTime);
		dest.writeString(reportType);
		dest.writeString(remark);
		// writeParcelable records the class name before the fields, and readParcelable uses that
		// name to pick the creator. A null employeeInfo is written as null and read back as null.
		dest.writeParcelable(employeeInfo, flags);
		dest.writeString(cid);
	}
	
	public static final Parcelable.Creator<TaskApplyBean> CREATOR = new Creator<TaskApplyBean>() {

		@Override
		public TaskApplyBean createFromParcel(Parcel source) {
			return new TaskApplyBean(source);
		}

		@Override
		public TaskApplyBean[] newArray(int size) {
			return new TaskApplyBean[size];
		}
	};

	/**
	 * The employee part of a task report. It parcels employeeId, employeeName and companyId in
	 * that order, which differs from the field declaration order; headIcon is not parcelled.
	 */
	public static class EmployeeInfoBean implements Parcelable{

		public String companyId;
		public String employeeId;
		public String employeeName;
		public Object headIcon;
		
		/**
		 * Reads id, name and then company, matching writeToParcel rather than the field order.
		 */
		public EmployeeInfoBean(Parcel source){
			employeeId = source.readString();
			employeeName = source.readString();
			companyId = source.readString();
		}
		public String getCompanyId() {
			return companyId;
		}
		public String getEmployeeId() {
			return employeeId;
		}
		public String getEmployeeName() {
			return employeeName;
		}
		public Object getHeadIcon() {
			return headIcon;
		}
		public void setCompanyId(String companyId) {
			this.companyId = companyId;
		}
		public void setEmployeeId(String employeeId) {
			this.employeeId = employeeId;
		}
		public void setEmployeeName(String employeeName) {
			this.employeeName = employeeName;
		}
		public void setHeadIcon(Object headIcon) {
			this.headIcon = headIcon;
		}
		@Override
		public int describeContents() {
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(employeeId);
			dest.writeString(employeeName);
			dest.writeString(companyId);
		}
		
		public static final Parcelable.Creator<EmployeeInfoBean> CREATOR = new Creator<EmployeeInfoBean>() {

			@Override
			public EmployeeInfoBean createFromParcel(Parcel source) {
				return new EmployeeInfoBean(source);
			}

			@Override
			public EmployeeInfoBean[] newArray(int size) {
				return new EmployeeInfoBean[size];
			}
		};
	}
}
