/*
 * Represents one employee assigned to a task and is parcelled for passing between components. It
 * holds an id, a task id, the employee's id and name, an icon, a post, a checked flag and two
 * timestamps kept as Object. writeToParcel sends the id and five strings, and the Parcel
 * constructor reads them in the same order. isCheck, createTime and updateTime are not parcelled,
 * so after a round trip isCheck is false and both timestamps are null.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskCheckBean implements Parcelable {
	public int id;
	public String taskId;
	public String employeeId;
	public String employeeName;
	public String icon;
	public String post;
	/**
	 * Not parcelled; it is set through setIsCheck and reads as false on any bean rebuilt by
	 * CREATOR.
	 */
	public boolean isCheck;
	public Object createTime;
	public Object updateTime;
	
	/**
	 * Reads the int id first and then the five strings, matching writeToParcel; a new parcelled
	 * field must be added at the same position on both sides.
	 */
	public TaskCheckBean(Parcel in){
		id = in.readInt();
		taskId = in.readString();
		employeeId = in.readString();
		employeeName = in.readString();
		icon = in.readString();
		post = in.readString();
	}

	public Object getCreateTime() {
		return createTime;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public String getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public boolean getIsCheck() {
		return isCheck;
	}

	public String getPost() {
		return post;
	}

	public String getTaskId() {
		return taskId;
	}

	public Object getUpdateTime() {
		return updateTime;
	}

	public void setCreateTime(Object createTime) {
		this.createTime = createTime;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setUpdateTime(Object updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(taskId);
		dest.writeString(employeeId);
		dest.writeString(employeeName);
		dest.writeString(icon);
		dest.writeString(post);
	}
	
	public static final Parcelable.Creator<TaskCheckBean> CREATOR = new Creator<TaskCheckBean>() {

		@Override
		public TaskCheckBean createFromParcel(Parcel source) {
			return new TaskCheckBean(source);
		}

		@Override
		public TaskCheckBean[] newArray(int size) {
			return new TaskCheckBean[size];
		}
	};
	
}
