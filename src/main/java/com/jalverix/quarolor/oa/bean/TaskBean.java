/*
 * Plain holder for one task summary. It has the owner's id and name, an end time, counts of
 * executors, finishers and executions, a level, a status, a title and an id, plus the message,
 * Result, totalcount and totalpage values. Every field is a String, including the counts, so any
 * numeric use needs parsing first. Getters and setters only read and write the public fields, with
 * no checks.
 */
package com.jalverix.quarolor.oa.bean;

public class TaskBean {

	public String employeeId;
	public String employeeName;
	public String endTime;
	public String executecount;
	public String executorNum;
	public String finishNum;
	public String level;
	public String message;
	/**
	 * The capitalised name is kept as is; getResult and setResult read and write this field.
	 */
	public String Result;
	public String status;
	public String title;
	/**
	 * Kept as a string like the other counts; it stays null until setTotalcount or a direct
	 * assignment gives it a value.
	 */
	public String totalcount;
	public String totalpage;
	public String cId;

	public String getEmployeeId() {
		return employeeId;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getExecutecount() {
		return executecount;
	}

	public String getExecutorNum() {
		return executorNum;
	}

	public String getFinishNum() {
		return finishNum;
	}

	public String getLevel() {
		return level;
	}

	public String getMessage() {
		return message;
	}

	public String getResult() {
		return Result;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public String getcId() {
		return cId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setExecutecount(String executecount) {
		this.executecount = executecount;
	}

	public void setExecutorNum(String executorNum) {
		this.executorNum = executorNum;
	}

	public void setFinishNum(String finishNum) {
		this.finishNum = finishNum;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(String Result) {
		this.Result = Result;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}
}
