/*
 * Plain data holder for one payment detail record: an id, a pay date, the payable and actual
 * amounts, and a read status, all kept as strings with matching getters and setters and no
 * conversion or checks.
 */
package com.jalverix.quarolor.oa.bean;

/**
 * 代付详情
 */
public class SalarySheet {
	public String cId;
	public String dtPayDate;
	public String iPayAble;
	public String iPayReal;
	public String iReadStatus;
	
	public String getDtPayDate() {
		return dtPayDate;
	}
	public String getcId() {
		return cId;
	}
	public String getiPayAble() {
		return iPayAble;
	}
	public String getiPayReal() {
		return iPayReal;
	}
	public String getiReadStatus() {
		return iReadStatus;
	}
	public void setDtPayDate(String dtPayDate) {
		this.dtPayDate = dtPayDate;
	}
	public void setcId(String cId) {
		this.cId = cId;
	}
	public void setiPayAble(String iPayAble) {
		this.iPayAble = iPayAble;
	}
	public void setiPayReal(String iPayReal) {
		this.iPayReal = iPayReal;
	}
	public void setiReadStatus(String iReadStatus) {
		this.iReadStatus = iReadStatus;
	}
	
}
