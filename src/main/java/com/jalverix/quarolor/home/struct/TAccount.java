/*
 * Builds a user account from a JSON object: the constructor reads an optional "comList" array into
 * TCompany objects and a required "userInfo" object into the public string fields, and the getters
 * and setters then read or overwrite those fields. Every userInfo field is read with optString, so
 * a missing key leaves an empty string rather than null.
 */
package com.jalverix.quarolor.home.struct;

import app.download.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TAccount {
    public String companyname;
    public String taxNum;
    public String userId;
    public String type;
    public String icon;
    public String bindMobile;
    public String mobile;
    // 地址
    public String address;
    // 联系电话
    public String tel;
    // 联系人
    public String realname;
    // 注册类型
    public String registertype;
    /**
     * Starts empty and is filled only by the constructor; an absent "comList" leaves it empty
     * rather than null.
     */
    public List<TCompany> mCompanyList = new ArrayList<>();

    public TAccount(JSONObject jInfo) throws JSONException {
        JSONArray companies = jInfo.optJSONArray("comList");
        if (companies != null) {
            for (int i = 0; i < companies.length(); i++) {
                // Each entry goes through the TCompany JSON constructor, which throws if an entry
                // lacks "companyName" and so aborts the whole account.
                mCompanyList.add(new TCompany(companies.getJSONObject(i)));
            }
        }
        // getJSONObject throws JSONException when "userInfo" is missing, so the account cannot be
        // built without it even after the companies were parsed.
        JSONObject object = jInfo.getJSONObject("userInfo");
        companyname = object.optString("companyname");
        taxNum = object.optString("taxNum");
        userId = object.optString("userId");
        type = object.optString("type");
        // The icon URL is passed through UrlUtils.stripQuery before it is stored, so getIcon
        // returns the processed value, not the raw one.
        icon = UrlUtils.stripQuery(object.optString("icon"));
        bindMobile = object.optString("bindMobile");
        mobile = object.optString("mobile");
        address = object.optString("address");
        tel = object.optString("tel");
        realname = object.optString("realname");
        registertype = object.optString("registertype");
    }

    public String getAddress() {
        return address;
    }

    public List<TCompany> getCompanyList() {
        // Returns the list itself, so changes made by the caller show up in this account.
        return mCompanyList;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getIcon() {
        return icon;
    }

    public String getMobile() {
        return mobile;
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

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isBindMobile() {
        // True only when the stored value is exactly "1"; the empty string left by a missing key
        // gives false.
        return "1".compareTo(bindMobile) == 0;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
