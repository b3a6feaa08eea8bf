/*
 * Collects the fields of a new customer record, every one a String, including ids and amounts that
 * the sample shows as numbers. There are two ways in. A Context constructor fills only org_id and
 * user_id from the CrmSessionStore session map and leaves the rest for setters. A full constructor
 * takes all seventeen fields positionally. Accessors are plain pass-throughs with no defaults, so
 * unset fields read as null.
 */
package com.jalverix.quarolor.crm.bean;

import android.content.Context;

import app.crm.util.CrmSessionStore;

public class TNewUsers {

    /**
     * org_id : 1000
     * user_id : 1000
     * department_id : 100
     * customer_name : 客户名称
     * customer_tax_code : 10000
     * registered_fund : 1000
     * bank_account : 12
     * vocation_id : 行业id
     * region_id : 地区id
     * tax_id : 国税id
     * personal_id : 地防税id
     */

    public String org_id;
    public String user_id;
    public String department_id;
    public String customer_name;
    /**
     * The tax code, like the registered fund and bank account, stays text, so leading zeros or
     * separators pass through unparsed.
     */
    public String customer_tax_code;
    public String contact;
    public String mobile;
    public String tel;
    public String office_space;
    public String legal_person;
    public String registered_fund;
    /**
     * account_bank and bank_account are separate fields with similar names; in the full
     * constructor account_bank comes immediately before bank_account.
     */
    public String account_bank;
    public String bank_account;
    public String vocation_id;
    public String region_id;
    public String tax_id;
    public String personal_id;

    /**
     * org_id comes from the session key crm_serviceid and user_id from crm_userid, and the session
     * map is fetched again for each key. department_id and every customer field stay null until
     * their setters run.
     */
    public TNewUsers(Context context) { // 提供这个必须的信息
        // This throws ClassCastException if the session holds a value under this key that is
        // not a String. A missing key gives null.
        this.org_id = CrmSessionStore.getSessionMap(context).get("crm_serviceid");
        this.user_id = CrmSessionStore.getSessionMap(context).get(
                "crm_userid");
    }

    public String getAccount_bank() {
        return account_bank;
    }

    public String getBank_account() {
        return bank_account;
    }

    public String getContact() {
        return contact;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_tax_code() {
        return customer_tax_code;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getLegal_person() {
        return legal_person;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOffice_space() {
        return office_space;
    }

    public String getOrg_id() {
        return org_id;
    }

    public String getPersonal_id() {
        return personal_id;
    }

    public String getRegion_id() {
        return region_id;
    }

    public String getRegistered_fund() {
        return registered_fund;
    }

    public String getTax_id() {
        return tax_id;
    }

    public String getTel() {
        return tel;
    }

    /**
     * Returns whatever was last stored: the session value from the Context constructor, the
     * argument of the full one, or a value passed to setUser_id.
     */
    public String getUser_id() {
        return user_id;
    }

    public String getVocation_id() {
        return vocation_id;
    }

    public void setAccount_bank(String account_bank) {
        this.account_bank = account_bank;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setCustomer_tax_code(String customer_tax_code) {
        this.customer_tax_code = customer_tax_code;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setLegal_person(String legal_person) {
        this.legal_person = legal_person;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOffice_space(String office_space) {
        this.office_space = office_space;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setPersonal_id(String personal_id) {
        this.personal_id = personal_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public void setRegistered_fund(String registered_fund) {
        this.registered_fund = registered_fund;
    }

    public void setTax_id(String tax_id) {
        this.tax_id = tax_id;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVocation_id(String vocation_id) {
        this.vocation_id = vocation_id;
    }

    /**
     * Assigns all seventeen Strings in declaration order. Because they share one type, swapping
     * two neighbours such as mobile and tel, or account_bank and bank_account, still compiles and
     * stores each value in the wrong field. Unlike the Context constructor, it reads nothing from
     * the session, so org_id and user_id must be passed in.
     */
    public TNewUsers(String org_id, String user_id, String department_id, String customer_name, String customer_tax_code, String contact, String mobile, String tel, String office_space, String legal_person, String registered_fund, String account_bank, String bank_account, String vocation_id, String region_id, String tax_id, String personal_id) {
        this.org_id = org_id;
        this.user_id = user_id;
        this.department_id = department_id;
        this.customer_name = customer_name;
        this.customer_tax_code = customer_tax_code;
        this.contact = contact;
        this.mobile = mobile;
        this.tel = tel;
        this.office_space = office_space;
        this.legal_person = legal_person;
        this.registered_fund = registered_fund;
        this.account_bank = account_bank;
        this.bank_account = bank_account;
        this.vocation_id = vocation_id;
        this.region_id = region_id;
        this.tax_id = tax_id;
        this.personal_id = personal_id;
    }
}
