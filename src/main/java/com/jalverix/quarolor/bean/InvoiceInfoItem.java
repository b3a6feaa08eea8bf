/*
 * Holds invoice issuing details as a Serializable bean: an organization code plus six kp fields
 * for name, code, address, phone, bank and account, with chainable setters. equals and hashCode
 * defer to Object, so two items with identical fields are still unequal and hash apart. toString
 * lists all seven fields followed by Object's class-and-hash text.
 */
package com.jalverix.quarolor.bean;

import java.io.Serializable;

/**
 * 发票信息数据item
 *
 */
public  class InvoiceInfoItem implements Serializable {

	public String code; //机构代码
	public String kpname;  //开票人
	public String kpcode;  //发票代码
	public String kpaddress; //公司地址
	public String kptel;  //客户联系电话
	public String kpbank;  //开户银行
	public String kpaccount;  //银行账号


	public String getCode() {
		return code;
	}

	public String getKpaccount() {
		return kpaccount;
	}

	public String getKpaddress() {
		return kpaddress;
	}

	public String getKpbank() {
		return kpbank;
	}

	public String getKpcode() {
		return kpcode;
	}

	public String getKpname() {
		return kpname;
	}

	public String getKptel() {
		return kptel;
	}

	/**
	 * Each setter returns this, so several fields can be set in one chained expression.
	 */
	public InvoiceInfoItem setCode(String mCode) {
		code = mCode;
		return this;
	}

	public InvoiceInfoItem setKpaccount(String mKpaccount) {
		kpaccount = mKpaccount;
		return this;
	}

	public InvoiceInfoItem setKpaddress(String mKpaddress) {
		kpaddress = mKpaddress;
		return this;
	}

	public InvoiceInfoItem setKpbank(String mKpbank) {
		kpbank = mKpbank;
		return this;
	}

	public InvoiceInfoItem setKpcode(String mKpcode) {
		kpcode = mKpcode;
		return this;
	}

	public InvoiceInfoItem setKpname(String mKpname) {
		kpname = mKpname;
		return this;
	}

	public InvoiceInfoItem setKptel(String mKptel) {
		kptel = mKptel;
		return this;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Compares identity only, so a HashSet or a map key will not merge two items whose field
	 * values are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public String toString() {
		// The whole text is built by one concatenation, so the StringBuffer gets a single append;
		// null fields print as null.
		StringBuffer sb = new StringBuffer();
		sb.append("InvoiceInfoItem{"
				+ "code='" + code + '\''
				+ ", kpname='" + kpname + '\''
				+ ", kpcode='" + kpcode + '\''
				+ ", kpaddress='" + kpaddress + '\''
				+ ", kptel='" + kptel + '\''
				+ ", kpbank='" + kpbank + '\''
				+ ", kpaccount='" + kpaccount + '\'' + '}' + " " + super.toString());
		return sb.toString();
	}

	/**
	 * The parameter order differs from the field declaration order: kpaccount comes second, right
	 * after code. Positional calls must follow this signature, not the field list.
	 */
	public InvoiceInfoItem(String code, String kpaccount, String kpname, String kpcode, String kpaddress, String kptel, String kpbank) {
		this.code = code;
		this.kpaccount = kpaccount;
		this.kpname = kpname;
		this.kpcode = kpcode;
		this.kpaddress = kpaddress;
		this.kptel = kptel;
		this.kpbank = kpbank;
	}

	public InvoiceInfoItem() {
	}

}
