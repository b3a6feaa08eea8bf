/*
 * Describes a customer record that Gson fills straight from a JSON string whose keys match the
 * field names exactly, including the mixed-case addrList key. getCustomerBasic parses a string,
 * stores the result in the static data field and returns it. The last parse is therefore shared
 * process-wide through getData and setData. Among the accessors, only getCUST_LEVEL_NAME adds
 * logic of its own; the others return or assign fields unchanged.
 */
package com.jalverix.quarolor.crm.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/***
 * 客户基本信息
 * 
 */
public class TCustomerBasic {
	/**
	 * 客户电话1
	 */
	public String TEL1;
	/**
	 * 客户电话2
	 */
	public String TEL2;
	/**
	 * 客户电话3
	 */
	public String TEL3;
	/**
	 * 移动电话
	 */
	public String MOBILE;
	/**
	 * 客户企业规模
	 */
	public int ENTERPRISE_SCALE;
	/**
	 * 经营范围
	 */
	public String BUSINESS_SCOPE;
	/**
	 * 网页Url
	 */
	public String URL;
	/**
	 * 传真
	 */
	public String FAX;
	/**
	 * 最后回访日期
	 */
	public String USER_DEFINE03;
	/**
	 * 行业ID
	 */
	public String VOCATION_ID;
	/**
	 * 行业名称
	 */
	public String INDUSTRY_NAME;
	/**
	 * 备注
	 */
	public String NOTES;
	/**
	 * 客户区域Id
	 */
	public String REGION_ID;
	/**
	 * 分站ID
	 */
	public String SUBSTATION_ID;
	/**
	 * 行政区域名称
	 */
	public String ADMINISTRATIVE_ORGAN_NAME;
	/**
	 * 所属区域
	 */
	public String REGION_NAME;
	/**
	 * 纳税人属性
	 */
	public String TAX_AUTHORITY_NAME;

	/**
	 * Held as a String, unlike the long id in TCustBasicInfo; Gson accepts a JSON number for a
	 * String field and stores its text.
	 */
	public String ORG_CUSTOMER_ID;
	/**
	 * 客户等级
	 */
	public int CUST_LEVEL = -1;
	/**
	 * 客户等级名称
	 */
	public String CUST_LEVEL_NAME;

	/**
	 * 客户规模名称
	 */
	public String CUST_SCALE_NAME;
	/**
	 * 客户规模编号
	 */
	public int CUST_SCALE_ID;
	/**
	 * 地址列表
	 */
	public List<TCustomerAddress> addrList;

	public String getADMINISTRATIVE_ORGAN_NAME() {
		return ADMINISTRATIVE_ORGAN_NAME;
	}

	public List<TCustomerAddress> getAddrList() {
		return addrList;
	}

	public String getBUSINESS_SCOPE() {
		return BUSINESS_SCOPE;
	}

	public int getCUST_LEVEL() {
		return CUST_LEVEL;
	}

	public String getCUST_LEVEL_NAME() {
		// Null and empty names both fall back to a fixed placeholder label, so this getter never
		// returns null even though the field itself may be null.
		return TextUtils.isEmpty(CUST_LEVEL_NAME) ? "未设置" : CUST_LEVEL_NAME;
	}

	public int getCUST_SCALE_ID() {
		return CUST_SCALE_ID;
	}

	public String getCUST_SCALE_NAME() {
		return CUST_SCALE_NAME;
	}

	public int getENTERPRISE_SCALE() {
		return ENTERPRISE_SCALE;
	}

	public String getFAX() {
		return FAX;
	}

	public String getINDUSTRY_NAME() {
		return INDUSTRY_NAME;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public String getNOTES() {
		return NOTES;
	}

	public String getORG_CUSTOMER_ID() {
		return ORG_CUSTOMER_ID;
	}

	public String getREGION_ID() {
		return REGION_ID;
	}

	public String getREGION_NAME() {
		return REGION_NAME;
	}

	public String getSUBSTATION_ID() {
		return SUBSTATION_ID;
	}

	public String getTAX_AUTHORITY_NAME() {
		return TAX_AUTHORITY_NAME;
	}

	public String getTEL1() {
		return TEL1;
	}

	public String getTEL2() {
		return TEL2;
	}

	public String getTEL3() {
		return TEL3;
	}

	public String getURL() {
		return URL;
	}

	public String getUSER_DEFINE03() {
		return USER_DEFINE03;
	}

	public String getVOCATION_ID() {
		return VOCATION_ID;
	}

	public void setADMINISTRATIVE_ORGAN_NAME(String administrativeOrganName) {
		ADMINISTRATIVE_ORGAN_NAME = administrativeOrganName;
	}

	public void setAddrList(List<TCustomerAddress> l) {
		this.addrList = l;
	}

	public void setBUSINESS_SCOPE(String businessScope) {
		BUSINESS_SCOPE = businessScope;
	}

	public void setCUST_LEVEL(int custLevel) {
		CUST_LEVEL = custLevel;
	}

	public void setCUST_LEVEL_NAME(String custLevelName) {
		CUST_LEVEL_NAME = custLevelName;
	}

	public void setCUST_SCALE_ID(int custScaleId) {
		CUST_SCALE_ID = custScaleId;
	}

	public void setCUST_SCALE_NAME(String custScaleName) {
		CUST_SCALE_NAME = custScaleName;
	}

	public void setENTERPRISE_SCALE(int enterpriseScale) {
		ENTERPRISE_SCALE = enterpriseScale;
	}

	public void setFAX(String fax) {
		FAX = fax;
	}

	public void setINDUSTRY_NAME(String industryName) {
		INDUSTRY_NAME = industryName;
	}

	public void setMOBILE(String mobile) {
		MOBILE = mobile;
	}

	public void setNOTES(String notes) {
		NOTES = notes;
	}

	public void setORG_CUSTOMER_ID(String orgCustomerId) {
		ORG_CUSTOMER_ID = orgCustomerId;
	}

	public void setREGION_ID(String regionId) {
		REGION_ID = regionId;
	}

	public void setREGION_NAME(String regionName) {
		REGION_NAME = regionName;
	}

	public void setSUBSTATION_ID(String substationId) {
		SUBSTATION_ID = substationId;
	}

	public void setTAX_AUTHORITY_NAME(String taxAuthorityName) {
		TAX_AUTHORITY_NAME = taxAuthorityName;
	}

	public void setTEL1(String tel1) {
		TEL1 = tel1;
	}

	public void setTEL2(String tel2) {
		TEL2 = tel2;
	}

	public void setTEL3(String tel3) {
		TEL3 = tel3;
	}

	public void setURL(String url) {
		URL = url;
	}

	public void setUSER_DEFINE03(String userDefine03) {
		USER_DEFINE03 = userDefine03;
	}

	public void setVOCATION_ID(String vocationId) {
		VOCATION_ID = vocationId;
	}

	/**
	 * 客户基本信息对象
	 */
	public static TCustomerBasic data;

	/**
	 * Returns whatever the last getCustomerBasic or setData call stored; it is null before either
	 * runs and after a failed parse.
	 */
	public static TCustomerBasic getData() {
		return data;
	}

	/**
	 * Replaces the shared instance without parsing, and passing null clears it for later getData
	 * callers.
	 */
	public static void setData(TCustomerBasic data) {
		TCustomerBasic.data = data;
	}

	/**
	 * Overwrites the shared data field on every call. A parse exception is printed and sets data
	 * to null, so a bad string also discards the record stored before. Because the return sits in
	 * the finally block, the method returns data in every case and never passes an exception on. A
	 * null jsonStr also ends with data null, since Gson returns null for null input.
	 */
	public static TCustomerBasic getCustomerBasic(String jsonStr) {
		try {
			data = new Gson().fromJson(jsonStr, TCustomerBasic.class);
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		} finally {
			return data;
		}
	}
}
