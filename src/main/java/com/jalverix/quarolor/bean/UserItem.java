/*
 * Holds a user's account, company and contact details, and is Serializable so it can be passed as
 * a whole object. The JSON constructor fills type and eight string fields. registertype,
 * defaultCompanyId, bindMobile, tel and comMobile are left null and can be set only through their
 * setters. The no-argument constructor leaves every string null and type at 0. isAdmin starts at 0
 * in both cases.
 */
package com.jalverix.quarolor.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class UserItem implements Serializable {

    public String userId;
    public String username;
    public String registertype;
    public String password;
    public String taxNum;
    public String companyname;
    public String defaultCompanyId;
    public String bindMobile;
    public String tel;
    public String mobile;
    public String realname;
    public String comMobile;
    public String address;

    /**
     * Defaults to 0; neither constructor reads it from input.
     */
    public int isAdmin = 0;
    public int type;

    /**
     * optString and optInt give "" and 0 for missing keys, so a JSON-built item has empty strings
     * rather than nulls for the keys read here. For example, {"userId":"7"} yields userId "7",
     * username "" and type 0.
     */
    public UserItem(JSONObject obj) {

        type = obj.optInt("type");
        userId = obj.optString("userId");
        username = obj.optString("username");
        password = obj.optString("password");
        taxNum = obj.optString("taxNum");
        companyname = obj.optString("companyname");
        mobile = obj.optString("mobile");
        realname = obj.optString("realname");
        address = obj.optString("address");



    }

    /**
     * Used when fields are filled one by one through the setters.
     */
    public UserItem() {
    }

    public String getAddress() {
        return address;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public String getComMobile() {
        return comMobile;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getDefaultCompanyId() {
        return defaultCompanyId;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getRealname() {
        return realname;
    }

    public String getRegistertype() {
        return registertype;
    }

    public String getTaxNum() {
        return taxNum;
    }

    public String getTel() {
        return tel;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setComMobile(String comMobile) {
        this.comMobile = comMobile;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setDefaultCompanyId(String defaultCompanyId) {
        this.defaultCompanyId = defaultCompanyId;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRegistertype(String registertype) {
        this.registertype = registertype;
    }

    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
