/*
 * Turns one JSON object holding a customerInfo object and a productList array into typed Java
 * objects. The outer constructor passes the customerInfo object to CustomerInfoBean and each array
 * element to ProductListBean, so all parsing happens in the nested constructors. Those
 * constructors use org.json opt* calls, which put in defaults instead of throwing when a key is
 * missing. After construction every field is public and is also reachable through getters and
 * setters that neither copy nor convert. No static state exists, so instances share nothing.
 */
package com.jalverix.quarolor.crm.bean;

import app.crm.util.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the parsed customer record and its product list, both filled once by the JSON constructor.
 */
public class TCustBasicInfo {
	public CustomerInfoBean customerInfo;
	public List<ProductListBean> productList;
	/**
	 * Both keys must be present in jo, because the results of optJSONObject and optJSONArray are
	 * used without a null check: the first inside CustomerInfoBean, the second at ja.length().
	 * Elements are appended in array order, so productList.get(i) matches element i of the JSON
	 * array.
	 */
	public TCustBasicInfo(JSONObject jo){
		customerInfo = new CustomerInfoBean(jo.optJSONObject("customerInfo"));
		if(productList == null){
			productList = new ArrayList<TCustBasicInfo.ProductListBean>();
		}
       JSONArray ja = jo.optJSONArray("productList");
       for(int i =0 ;i<ja.length();i++){
    	   // One bean is built per array element, so an empty array leaves productList empty but
    	   // not null.
    	   productList.add(new ProductListBean(ja.optJSONObject(i)));
       }
	}
	/**
	 * Flat copy of the customerInfo object, with each field read from the JSON key of the same
	 * name.
	 */
	public static  class CustomerInfoBean{
		public long org_customer_id;
		public String tel1;
		public String tel2;
		public String tel3;
		public String mobile;
		public int enterprise_scale;
		public String business_scope;
		public String url;
		public String fax;
		public String user_define03;
		public int vocation_id;
		public String industry_name;
		public String notes;
		public int region_id;
		public int substation_id;
		public String cust_name;
		public String legal_person;
		public String cust_tax_code;
		public String administrative_organ_name;
		public String region_name;
		public String tax_authority_name;
		/**
		 * The constructor does not read this from JSON, so it stays null unless
		 * setUpdate_operator_id is called.
		 */
		public String update_operator_id;
		public String cust_scale_name;
		public String cust_level_name;
		public String cust_level;
		public int cust_scale_id;
		public Double registered_fund;
		/**
		 * Defaults for missing keys: optLong and optInt give 0, and optString with no default
		 * gives an empty string, the same result as the explicit empty defaults used for some
		 * keys. For example, {"cust_name":"A"} yields cust_name "A", region_id 0, tel1 "" and
		 * registered_fund 0.0.
		 */
		public CustomerInfoBean(JSONObject jo){
			 org_customer_id = jo.optLong("org_customer_id");
			 tel1 = jo.optString("tel1","");
			 tel2 = jo.optString("tel2","");
			 tel3 = jo.optString("tel3","");
			 mobile = jo.optString("mobile","");
			 enterprise_scale=jo.optInt("enterprise_scale");
			 business_scope = jo.optString("business_scope");
			 url = jo.optString("url");
			 fax = jo.optString("fax");
			 // When user_define03 is absent, the current time in epoch milliseconds is passed
			 // through CommonUtils.formatDate and becomes the value, so two parses of the same
			 // JSON can differ in this field.
			 user_define03 = jo.optString("user_define03",CommonUtils.formatDate(new Date().getTime()));
		     vocation_id = jo.optInt("vocation_id");
		     industry_name = jo.optString("industry_name","");
		     notes = jo.optString("notes");
		     region_id = jo.optInt("region_id");
		     substation_id = jo.optInt("substation_id");
		     administrative_organ_name = jo.optString("administrative_organ_name");
		     region_name = jo.optString("region_name");
		     tax_authority_name = jo.optString("tax_authority_name");
		     cust_name = jo.optString("cust_name");
		     cust_tax_code = jo.optString("cust_tax_code");	
		     legal_person = jo.optString("legal_person");
		     // optDouble returns a primitive that is boxed into the Double field, so
		     // registered_fund is never null right after construction; a missing key gives 0.0,
		     // and only setRegistered_fund can store null here.
		     registered_fund = jo.optDouble("registered_fund", 0);
		     cust_scale_id = jo.optInt("cust_scale_id", 0);
		     cust_scale_name = jo.optString("cust_scale_name", "");
		     cust_level_name = jo.optString("cust_level_name", "");
			 cust_level  = jo.optString("cust_level", "");
		}
		/**
		 * The getters and setters that follow read and write the public fields directly, with no
		 * defaults or checks of their own, so a setter can overwrite a parsed default with null.
		 */
		public String getAdministrative_organ_name() {
			return administrative_organ_name;
		}
		public String getBusiness_scope() {
			return business_scope;
		}
		public String getCust_level() {
			return cust_level;
		}
		public String getCust_level_name() {
			return cust_level_name;
		}
		public String getCust_name() {
			return cust_name;
		}
		public int getCust_scale_id() {
			return cust_scale_id;
		}

		public String getCust_scale_name() {
			return cust_scale_name;
		}

		public String getCust_tax_code() {
			return cust_tax_code;
		}
		public int getEnterprise_scale() {
			return enterprise_scale;
		}
		public String getFax() {
			return fax;
		}
		public String getIndustry_name() {
			return industry_name;
		}
		public String getLegal_person() {
			return legal_person;
		}
		public String getMobile() {
			return mobile;
		}
		public String getNotes() {
			return notes;
		}
		public long getOrg_customer_id() {
			return org_customer_id;
		}
		public int getRegion_id() {
			return region_id;
		}
		public String getRegion_name() {
			return region_name;
		}
		public Double getRegistered_fund() {
			return registered_fund;
		}
		public int getSubstation_id() {
			return substation_id;
		}
		public String getTax_authority_name() {
			return tax_authority_name;
		}
		public String getTel1() {
			return tel1;
		}
		public String getTel2() {
			return tel2;
		}
		public String getTel3() {
			return tel3;
		}
		public String getUpdate_operator_id() {
			return update_operator_id;
		}
		public String getUrl() {
			return url;
		}
		public String getUser_define03() {
			return user_define03;
		}
		public int getVocation_id() {
			return vocation_id;
		}
		public void setAdministrative_organ_name(String administrative_organ_name) {
			this.administrative_organ_name = administrative_organ_name;
		}
		public void setBusiness_scope(String business_scope) {
			this.business_scope = business_scope;
		}
		public void setCust_level(String cust_level) {
			this.cust_level = cust_level;
		}
		public void setCust_level_name(String cust_level_name) {
			this.cust_level_name = cust_level_name;
		}
		public void setCust_name(String cust_name) {
			this.cust_name = cust_name;
		}
		public void setCust_scale_id(int cust_scale_id) {
			this.cust_scale_id = cust_scale_id;
		}

		public void setCust_scale_name(String cust_scale_name) {
			this.cust_scale_name = cust_scale_name;
		}

		public void setCust_tax_code(String cust_tax_code) {
			this.cust_tax_code = cust_tax_code;
		}
		public void setEnterprise_scale(int enterprise_scale) {
			this.enterprise_scale = enterprise_scale;
		}
		public void setFax(String fax) {
			this.fax = fax;
		}
		public void setIndustry_name(String industry_name) {
			this.industry_name = industry_name;
		}
		public void setLegal_person(String legal_person) {
			this.legal_person = legal_person;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public void setNotes(String notes) {
			this.notes = notes;
		}
		public void setOrg_customer_id(long org_customer_id) {
			this.org_customer_id = org_customer_id;
		}
		public void setRegion_id(int region_id) {
			this.region_id = region_id;
		}
		public void setRegion_name(String region_name) {
			this.region_name = region_name;
		}
		public void setRegistered_fund(Double registered_fund) {
			this.registered_fund = registered_fund;
		}
		public void setSubstation_id(int substation_id) {
			this.substation_id = substation_id;
		}
		public void setTax_authority_name(String tax_authority_name) {
			this.tax_authority_name = tax_authority_name;
		}
		public void setTel1(String tel1) {
			this.tel1 = tel1;
		}
		public void setTel2(String tel2) {
			this.tel2 = tel2;
		}
		public void setTel3(String tel3) {
			this.tel3 = tel3;
		}
		public void setUpdate_operator_id(String update_operator_id) {
			this.update_operator_id = update_operator_id;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public void setUser_define03(String user_define03) {
			this.user_define03 = user_define03;
		}
		public void setVocation_id(int vocation_id) {
			this.vocation_id = vocation_id;
		}
	}
	/**
	 * Holds one productList element; when its key is missing, product_id defaults to 0 and
	 * product_name to an empty string.
	 */
	public static class ProductListBean{
		public int product_id;
		public String product_name;
		public ProductListBean(JSONObject jo){
			product_id = jo.optInt("product_id");
			 product_name = jo.optString("product_name");
		}
		public int getProduct_id() {
			return product_id;
		}
		public String getProduct_name() {
			return product_name;
		}
		public void setProduct_id(int product_id) {
			this.product_id = product_id;
		}
		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}
	}
	/**
	 * Returns the field itself rather than a copy, so changes a caller makes to the bean are
	 * visible through this object.
	 */
	public CustomerInfoBean getCustomerInfo() {
		return customerInfo;
	}
	public List<ProductListBean> getProductList() {
		return productList;
	}
	public void setCustomerInfo(CustomerInfoBean customerInfo) {
		this.customerInfo = customerInfo;
	}
	/**
	 * Replaces the list reference outright; passing null leaves getProductList returning null.
	 */
	public void setProductList(List<ProductListBean> productList) {
		this.productList = productList;
	}
	
}
