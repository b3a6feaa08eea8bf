/*
 * Holds one contract record and moves it between components as a Parcelable. The record covers
 * both parties' unit names, tax numbers and mobiles, the amount, codes, electronic-contract
 * fields, an admin and an error message. It is built only from a JSONObject or from a Parcel;
 * there is no empty constructor. Every field but amount is a String, including isElec and
 * elecStatus, which are stored exactly as received. The nineteen fields are written to and read
 * from the Parcel in one fixed order, which both methods must keep in step.
 */
package com.jalverix.quarolor.oa.bean.entrydetail;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ContractBean implements Parcelable{
	
	/**
	 * Each field name equals the JSON key read for it in the constructor.
	 */
	public String id;
	public String adminName;
	public double amount;
	public String code;
	public String elecContractCode;
	public String elecStatus;
	public String formId;
	public String isElec;
	public String name;
	public String otherEmpName;
	public String otherMobile;
	public String otherTaxNo;
	public String otherUnitName;
	public String ourMobile;
	public String ourTaxNo;
	public String ourUnitName;
	public String typeName;
	public String errorMsg;
	public String adminId;
	
	/**
	 * optString gives an empty string for any missing key, so no String field is null after this
	 * constructor. They can become null only through a setter or a Parcel carrying nulls.
	 */
	public ContractBean(JSONObject obj){
		id = obj.optString("id");
		adminName = obj.optString("adminName");
		// optDouble returns NaN when amount is missing or not numeric, so callers comparing or
		// formatting amount must allow for NaN.
		amount = obj.optDouble("amount");
		code = obj.optString("code");
		elecContractCode = obj.optString("elecContractCode");
		elecStatus = obj.optString("elecStatus");
		formId = obj.optString("formId");
		isElec = obj.optString("isElec");
		name = obj.optString("name");
		otherEmpName = obj.optString("otherEmpName");
		otherMobile = obj.optString("otherMobile");
		otherTaxNo = obj.optString("otherTaxNo");
		otherUnitName = obj.optString("otherUnitName");
		ourMobile = obj.optString("ourMobile");
		ourTaxNo = obj.optString("ourTaxNo");
		ourUnitName = obj.optString("ourUnitName");
		typeName = obj.optString("typeName");
		// errorMsg is read from the contract object itself, alongside the data fields.
		errorMsg = obj.optString("errorMsg");
		adminId = obj.optString("adminId");
	}

	public String getAdminId() {
		return adminId;
	}

	public String getAdminName() {
		return adminName;
	}

	/**
	 * Returns the unformatted double; any rounding for display is left to callers.
	 */
	public double getAmount() {
		return amount;
	}

	public String getCode() {
		return code;
	}

	public String getElecContractCode() {
		return elecContractCode;
	}

	public String getElecStatus() {
		return elecStatus;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getFormId() {
		return formId;
	}

	public String getId() {
		return id;
	}

	public String getIsElec() {
		return isElec;
	}

	public String getName() {
		return name;
	}

	public String getOtherEmpName() {
		return otherEmpName;
	}

	public String getOtherMobile() {
		return otherMobile;
	}

	public String getOtherTaxNo() {
		return otherTaxNo;
	}

	public String getOtherUnitName() {
		return otherUnitName;
	}

	public String getOurMobile() {
		return ourMobile;
	}

	public String getOurTaxNo() {
		return ourTaxNo;
	}

	public String getOurUnitName() {
		return ourUnitName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setElecContractCode(String elecContractCode) {
		this.elecContractCode = elecContractCode;
	}

	public void setElecStatus(String elecStatus) {
		this.elecStatus = elecStatus;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsElec(String isElec) {
		this.isElec = isElec;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOtherEmpName(String otherEmpName) {
		this.otherEmpName = otherEmpName;
	}

	public void setOtherMobile(String otherMobile) {
		this.otherMobile = otherMobile;
	}

	public void setOtherTaxNo(String otherTaxNo) {
		this.otherTaxNo = otherTaxNo;
	}

	public void setOtherUnitName(String otherUnitName) {
		this.otherUnitName = otherUnitName;
	}

	public void setOurMobile(String ourMobile) {
		this.ourMobile = ourMobile;
	}

	public void setOurTaxNo(String ourTaxNo) {
		this.ourTaxNo = ourTaxNo;
	}

	public void setOurUnitName(String ourUnitName) {
		this.ourUnitName = ourUnitName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order is id, adminName, amount, then the strings from code through adminId. amount is
	 * the only writeDouble, so moving it shifts every later read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(adminName);
		dest.writeDouble(amount);
		dest.writeString(code);
		dest.writeString(elecContractCode);
		dest.writeString(elecStatus);
		dest.writeString(formId);
		dest.writeString(isElec);
		dest.writeString(name);
		dest.writeString(otherEmpName);
		dest.writeString(otherMobile);
		dest.writeString(otherTaxNo);
		dest.writeString(otherUnitName);
		dest.writeString(ourMobile);
		dest.writeString(ourTaxNo);
		dest.writeString(ourUnitName);
		dest.writeString(typeName);
		dest.writeString(errorMsg);
		dest.writeString(adminId);
	}
	
	/**
	 * Must read in exactly the order writeToParcel writes; any mismatch shifts values into the
	 * wrong fields.
	 */
	public ContractBean(Parcel in){
		id = in.readString();
		adminName = in.readString();
		amount = in.readDouble();
		code = in.readString();
		elecContractCode = in.readString();
		elecStatus = in.readString();
		formId = in.readString();
		isElec = in.readString();
		name = in.readString();
		otherEmpName = in.readString();
		otherMobile = in.readString();
		otherTaxNo = in.readString();
		otherUnitName = in.readString();
		ourMobile = in.readString();
		ourTaxNo = in.readString();
		ourUnitName = in.readString();
		typeName = in.readString();
		errorMsg = in.readString();
		adminId = in.readString();
	}
	
	/**
	 * Android uses this CREATOR to rebuild instances from a Parcel and to allocate typed arrays
	 * when unparcelling lists or arrays of contracts.
	 */
	public static final Parcelable.Creator<ContractBean> CREATOR = new Parcelable.Creator<ContractBean>(){

		@Override
		public ContractBean createFromParcel(Parcel source) {
			return new ContractBean(source);
		}

		@Override
		public ContractBean[] newArray(int size) {
			return new ContractBean[size];
		}
		
	};
}
