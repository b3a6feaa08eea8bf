/*
 * Represents one requested office supply or asset line: name, quantity, remark and item ID, plus
 * asset category IDs and names, a company ID and a list position. Items come from JSON with one of
 * two key sets, from the full-argument constructor, or from a Parcel. Only the full-argument
 * constructor fills the asset fields; the JSON constructor leaves them null and lposition at 0.
 */
package com.jalverix.quarolor.oa.bean.entrydetail;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 办公用品
 */
public class OfficeItemdesBean implements Parcelable {

	public String ApplyName;
	public String ApplyNumber;
	public String ApplyRemark;
	public String ApplyNameId;
	/**
	 * Set only through setLposition or a Parcel; no constructor takes it as an argument.
	 */
	public int lposition;
	public int getLposition() {
		return lposition;
	}
	public void setLposition(int lposition) {
		this.lposition = lposition;
	}
/***扩展的资产参数*/
	public String cParentid;//资产大类的ID
	public String ccParentid;//资产小类的ID
	public String cParentidName;//资产大类的名字
	public String ccParentidName;//资产小类的名字
	public String companyId;//关联到公司的ID



	public String getApplyName() {

		return ApplyName;
	}

	public void setApplyName(String ApplyName) {

		this.ApplyName = ApplyName;
	}

	public String getApplyNumber() {

		return ApplyNumber;
	}

	public void setApplyNumber(String ApplyNumber) {

		this.ApplyNumber = ApplyNumber;
	}

	public String getApplyRemark() {

		return ApplyRemark;
	}

	public void setApplyRemark(String ApplyRemark) {

		this.ApplyRemark = ApplyRemark;
	}

	public String getApplyNameId() {

		return ApplyNameId;
	}

	public void setApplyNameId(String ApplyNameId) {

		this.ApplyNameId = ApplyNameId;
	}

	public String getcParentid() {
		return cParentid;
	}

	public void setcParentid(String cParentid) {
		this.cParentid = cParentid;
	}

	public String getCcParentid() {
		return ccParentid;
	}

	public void setCcParentid(String ccParentid) {
		this.ccParentid = ccParentid;
	}

	public String getcParentidName() {
		return cParentidName;
	}

	public void setcParentidName(String cParentidName) {
		this.cParentidName = cParentidName;
	}

	public String getCcParentidName() {
		return ccParentidName;
	}

	public void setCcParentidName(String ccParentidName) {
		this.ccParentidName = ccParentidName;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	/**
	 * Leaves every field null and lposition at 0, for callers that fill values through setters.
	 */
	public OfficeItemdesBean() {
		super();
	}

	/**
	 * isCItem picks the key set: true reads cItemName, iQuty, cRemark and cItemId, while false
	 * reads itemname, qty, remark and id. Quantity stays a string, so a JSON number 3 becomes "3"
	 * and a missing key becomes "".
	 */
	public OfficeItemdesBean(JSONObject object, boolean isCItem) {
		if (isCItem){
			this.ApplyName = object.optString("cItemName");
			this.ApplyNumber = object.optString("iQuty");
			this.ApplyRemark = object.optString("cRemark");
			this.ApplyNameId =object.optString("cItemId");
		}else {

			this.ApplyName = object.optString("itemname");
			this.ApplyNumber = object.optString("qty");
			this.ApplyRemark = object.optString("remark");
			this.ApplyNameId = object.optString("id");

		}
	}

	//物料  资产物料  名字、数量、备注、id
	public OfficeItemdesBean(String ApplyName, String ApplyNumber,
			String ApplyRemark, String ApplyNameId,String cParentid,String ccParentid,
			String cParentidName,String ccParentidName, String companyId) {
		// Takes nine strings, the last five being the asset category IDs, their names and the
		// company ID; lposition is not among them and stays 0.
		super();
		this.ApplyName = ApplyName;
		this.ApplyNumber = ApplyNumber;
		this.ApplyRemark = ApplyRemark;
		this.ApplyNameId = ApplyNameId;
		this.cParentid = cParentid;
		this.ccParentid = ccParentid;
		this.cParentidName = cParentidName;
		this.ccParentidName = ccParentidName;
		this.companyId = companyId;
	}

	@Override
	public String toString() {
		// Lists only name, quantity and remark; the IDs, asset fields and position are left out of
		// the text.
		return "OfficeItemdesBean{" +
				"ApplyName='" + ApplyName + '\'' +
				", ApplyNumber='" + ApplyNumber + '\'' +
				", ApplyRemark='" + ApplyRemark + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes nine strings followed by one int. The Parcel constructor reads the same sequence,
		// so new fields must be added at matching positions in both.
		dest.writeString(ApplyName);
		dest.writeString(ApplyNumber);
		dest.writeString(ApplyRemark);
		dest.writeString(ApplyNameId);
		dest.writeString(cParentid);
		dest.writeString(ccParentid);
		dest.writeString(cParentidName);
		dest.writeString(ccParentidName);
		dest.writeString(companyId);
		dest.writeInt(lposition);
	}

	public OfficeItemdesBean(Parcel in) {
		this.ApplyName = in.readString();
		this.ApplyNumber = in.readString();
		this.ApplyRemark = in.readString();
		this.ApplyNameId = in.readString();
		this.cParentid = in.readString();
		this.ccParentid = in.readString();
		this.cParentidName = in.readString();
		this.ccParentidName = in.readString();
		this.companyId = in.readString();
		// lposition is read last because it was written last.
		this.lposition = in.readInt();
	}

	/**
	 * Lets Android rebuild items from a Parcel, for example when they are passed in a Bundle.
	 */
	public static final Parcelable.Creator<OfficeItemdesBean> CREATOR = new Parcelable.Creator<OfficeItemdesBean>() {
		@Override
		public OfficeItemdesBean createFromParcel(Parcel source) {
			return new OfficeItemdesBean(source);
		}

		@Override
		public OfficeItemdesBean[] newArray(int size) {
			return new OfficeItemdesBean[size];
		}
	};
}
