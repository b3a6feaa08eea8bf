/*
 * Holds the details of one service order (product, serving organisation, customer, delivery
 * address, contact, service end date and device identifiers) and offers three constructors that
 * fill it from different sources. Each constructor copies caller data into the public fields but
 * takes org_id, org_name and user_id from the CrmSessionStore session map under the keys
 * crm_serviceid, crm_servicename and crm_userid, so a Context with a populated session is needed.
 * Only the JSON constructor sets expiry_date and month. The other two leave those null and assign
 * nothing at all when any guarded argument is null. The getters and setters read and replace
 * single fields with no checks.
 */
package com.jalverix.quarolor.crm.bean;

import android.content.Context;

import app.crm.util.CrmSessionStore;

import org.json.JSONObject;

/**
 * 获取服务订单信息
 * */
public class TGetOrderInfo {

    public int product_id;
    public String product_name;
    public String org_id;
    public String org_name;
    /**
     * No constructor assigns this, so every instance starts at 2, even one whose guarded
     * constructor skipped all assignments; only setSelf_send_id changes it.
     */
    public int self_send_id=2;/*自行送货标识*/
    public String service_price;
    /**
     * Held as a long; the JSON and customer-top constructors parse it from a decimal string, while
     * the work-info constructor copies it from the main info bean.
     */
    public long customer_id;
    public String customer_name;
    public String customer_tax;
    public String user_id;
    public long addr_id;
    public String addr_name;
    public String addr;
    public String end_date;     //服务期止
    public String article_id;//物料编码，若有；若无，其值null
    public String billing_machine_no;//开票机编号;
    public String serial_no;//终端设备系列号
    public String contact;
    public String mobile;

    /**
     * Only the JSON constructor sets this and month; the other constructors leave both null.
     */
    public String expiry_date;//合同到期
    public String month;//合同月数;

    public String getAddr() {
        return addr;
    }

    public long getAddr_id() {
        return addr_id;
    }

    public String getAddr_name() {
        return addr_name;
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getBilling_machine_no() {
        return billing_machine_no;
    }

    public String getContact() {
        return contact;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_tax() {
        return customer_tax;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMonth() {
        return month;
    }

    public String getOrg_id() {
        return org_id;
    }

    public String getOrg_name() {
        return org_name;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public int getSelf_send_id() {
        return self_send_id;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public String getService_price() {
        return service_price;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAddr_id(long addr_id) {
        this.addr_id = addr_id;
    }

    public void setAddr_name(String addr_name) {
        this.addr_name = addr_name;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setBilling_machine_no(String billing_machine_no) {
        this.billing_machine_no = billing_machine_no;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setCustomer_tax(String customer_tax) {
        this.customer_tax = customer_tax;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setSelf_send_id(int self_send_id) {
        this.self_send_id = self_send_id;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public void setService_price(String service_price) {
        this.service_price = service_price;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * An int argument selects this overload over the long one and is widened to long, so 42 and
     * 42L store the same customer_id.
     */
    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    /**
     * 地址、联系人信息取自json
     * */
    public TGetOrderInfo(Context mContext, JSONObject json, String customer_id, String product_name,
                         String customer_name,String customer_tax,String product_id,String service_price,
                         String end_date, String article_id, String billing_machine_no,
                         String serial_no, String expiry_date, String month){
        // product_id must be a decimal integer string: "105" gives 105, while null, "" or "10.5"
        // make Integer.parseInt throw NumberFormatException, so the constructor fails.
        this.product_id= Integer.parseInt(product_id);
        this.product_name=product_name;
        // org_id, org_name and user_id come from the session map, not from the arguments; a
        // missing key yields null, and a stored non-String value throws ClassCastException.
        this.org_id= CrmSessionStore.getSessionMap(mContext).get("crm_serviceid");
        this.org_name=CrmSessionStore.getSessionMap(mContext).get("crm_servicename");
        this.service_price=service_price;
        // The same rule holds for customer_id through Long.parseLong, which also accepts values
        // beyond the int range, such as "3000000000".
        this.customer_id=Long.parseLong(customer_id);
        this.customer_name=customer_name;
        this.customer_tax=customer_tax;
        this.user_id= CrmSessionStore.getSessionMap(mContext).get("crm_userid");

        // json must not be null. Missing address and contact keys fall back to 0 and the empty
        // string, so these fields are never null here, unlike the fields taken from arguments.
        this.addr_id=json.optLong("addr_id",0);
        this.addr_name=json.optString("addr_name","");
        this.addr=json.optString("addr","");
        this.end_date=end_date;
        this.contact=json.optString("contact","");
        this.mobile=json.optString("mobile","");
        this.article_id=article_id;
        this.billing_machine_no=billing_machine_no;
        this.serial_no=serial_no;
        this.expiry_date=expiry_date;//将要到期时间
        this.month=month;//原始合同月数
    }

    public TGetOrderInfo(Context mContext, TWorkInfo.DataBean.MainInfoBean mainInfoBean, TWorkInfo.DataBean.ExpireListBean expireListBean, String service_price){
        // If any of the three arguments is null, the whole body is skipped with no exception,
        // leaving every field except self_send_id at null or 0; callers must check fields such as
        // customer_name before use.
        if(mainInfoBean!=null&&expireListBean!=null&&service_price!=null) {
            // The product id arrives as a string from the expiry entry and is parsed as in the
            // JSON constructor, so a non-numeric value still throws.
            this.product_id = Integer.parseInt(expireListBean.getProduct_id());
            this.product_name = expireListBean.getProduct_name();
            this.org_id = CrmSessionStore.getSessionMap(mContext).get("crm_serviceid");
            this.org_name = CrmSessionStore.getSessionMap(mContext).get("crm_servicename");
            this.service_price = service_price;
            // Customer fields come from the main info bean, while the product, address, contact
            // and device fields come from the expiry entry.
            this.customer_id = mainInfoBean.getCustomer_id();
            this.customer_name = mainInfoBean.getCustomer_name();
            this.customer_tax = mainInfoBean.getCustomer_tax_id();
            this.user_id = CrmSessionStore.getSessionMap(mContext).get("crm_userid");
            this.addr_id =expireListBean.getAddr_id();
            this.addr_name =expireListBean.getAddr_name();
            this.addr = expireListBean.getAddr();
            // The service end date is taken from the entry's charge end date.
            this.end_date =expireListBean.getCharge_end_date();
            this.article_id =expireListBean.getArticle_id();
            this.billing_machine_no = expireListBean.getBilling_machine_no();
            this.serial_no = expireListBean.getSerial_no();
            this.contact = expireListBean.getContact();
            this.mobile = expireListBean.getMobile();
        }
    }

    public TGetOrderInfo(Context mContext, TCustomerTop topParams,String customer_id,TCusProduct top1Params,String service_price){
        // Here customer_id is also part of the guard, so a null id skips the body instead of
        // reaching Long.parseLong; an empty or non-numeric id still throws.
        if(topParams!=null&&top1Params!=null&&service_price!=null&&customer_id!=null){
            this.product_id= Integer.parseInt(top1Params.getProduct_id());
            this.product_name=top1Params.getProduct_name();
            this.org_id= CrmSessionStore.getSessionMap(mContext).get("crm_serviceid");
            this.org_name=CrmSessionStore.getSessionMap(mContext).get("crm_servicename");
            this.service_price=service_price;
            this.customer_id=Long.parseLong(customer_id);
            // Customer name and tax code come from the top record; everything product- or
            // address-related comes from the product record.
            this.customer_name=topParams.getCUST_NAME();
            this.customer_tax=topParams.getCUST_TAX_CODE();
            this.user_id= CrmSessionStore.getSessionMap(mContext).get("crm_userid");

            this.addr_id=top1Params.getAddr_id();
            this.addr_name=top1Params.getAddr_name();
            this.addr=top1Params.getAddr();
            this.end_date=top1Params.getCharge_end_date();
            this.article_id=top1Params.getArticle_id();
            this.billing_machine_no=top1Params.getBilling_machine_no();
            this.serial_no=top1Params.getSerial_no();
            this.contact=top1Params.getContact();
            this.mobile=top1Params.getMobile();
        }
    }
}
