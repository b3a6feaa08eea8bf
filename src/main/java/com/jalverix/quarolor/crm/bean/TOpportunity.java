/*
 * Holds one sales opportunity, built from an org.json JSONObject whose keys match the field names.
 * The JSONObject constructor is the only way in. It copies each key once with an opt accessor, and
 * after that the getters and setters read and write the public fields directly with no checks.
 * Dates stay as the server's text. The numeric status fields (bus_progress, bus_result, bus_state,
 * is_switch) stay raw codes with no mapping to labels.
 */
package com.jalverix.quarolor.crm.bean;

import org.json.JSONObject;

public class TOpportunity {
//            "addr":"",                服务地址
//                    "assign_date_str":"2016-07-01 10:14:37",  指派时间
//                    "audit_date_str": "2016-07-01 10:14:37",  审核时间
//                    "bus_desc": "无",                         跟进内容或失败原因
//                    "bus_opp_id": 7151961,                    商机id
//                    "bus_progress": 4,                        商机状态
//                    "bus_result": 0,                          销售结果
//                    "bus_state": 1,                           商机是否有效
//                    "create_date_str": "2016-07-01 10:14:26", 创建时间
//                    "cust_name": "www1",                      商机名称
//                    "customer_id": 452236,                    客户id
//                    "follow_date_str": "2016-07-01 10:14:37", 跟进时间
//                    "is_switch": 0,                           是否转换服务
//                    "operate_date": "2016-07-01 10:14:26",    录入日期
//                    "tel": "222222"                           联系电话

    public long bus_opp_id;
    public String assign_date_str;
    public String audit_date_str;
    public String bus_desc;
    public int bus_progress;
    public int bus_result;
    public int bus_state;
    public String create_date_str;
    public String cust_name;
    public long customer_id;
    public String follow_date_str;
    public int is_switch;
    public String operate_date;
    public String tel;
    public String addr;


    /**
     * Every read uses an opt method, so a missing or non-convertible value never throws: longs and
     * ints become 0 and strings become the empty string, except bus_result, which becomes -1. A
     * null object throws NullPointerException on the first read. Extra keys are ignored, and key
     * names must match exactly, including case.
     */
    public TOpportunity(JSONObject object) {
        this.bus_opp_id=object.optLong("bus_opp_id");
        this.assign_date_str=object.optString("assign_date_str");
        this.audit_date_str=object.optString("audit_date_str");
        this.bus_desc=object.optString("bus_desc");
        this.bus_state=object.optInt("bus_state");
        this.cust_name=object.optString("cust_name");
        // operate_date lacks the _str suffix but is read as a string, like the other date fields.
        this.operate_date=object.optString("operate_date");
        this.follow_date_str=object.optString("follow_date_str");
        this.tel=object.optString("tel");
        this.create_date_str=object.optString("create_date_str");
        // Passing 0 gives the same result as optInt without a fallback.
        this.bus_progress=object.optInt("bus_progress",0);
        this.addr=object.optString("addr","");
        // The -1 fallback keeps an absent key apart from a stored 0: {} gives -1, while
        // {"bus_result":0} gives 0, so a check for -1 detects a missing key.
        this.bus_result=object.optInt("bus_result",-1);
        // optLong also accepts a numeric string, so "452236" and 452236 give the same id.
        this.customer_id=object.optLong("customer_id");
        this.is_switch=object.optInt("is_switch");
    }

    public String getAddr() {
        return addr;
    }

    public String getAssign_date_str() {
        return assign_date_str;
    }

    public String getAudit_date_str() {
        return audit_date_str;
    }

    public String getBus_desc() {
        return bus_desc;
    }

    public long getBus_opp_id() {
        return bus_opp_id;
    }

    public int getBus_progress() {
        return bus_progress;
    }

    public int getBus_result() {
        return bus_result;
    }

    public int getBus_state() {
        return bus_state;
    }

    public String getCreate_date_str() {
        return create_date_str;
    }

    public String getCust_name() {
        return cust_name;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public String getFollow_date_str() {
        return follow_date_str;
    }

    public int getIs_switch() {
        return is_switch;
    }

    public String getOperate_date() {
        return operate_date;
    }

    public String getTel() {
        return tel;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAssign_date_str(String assign_date_str) {
        this.assign_date_str = assign_date_str;
    }

    public void setAudit_date_str(String audit_date_str) {
        this.audit_date_str = audit_date_str;
    }

    public void setBus_desc(String bus_desc) {
        this.bus_desc = bus_desc;
    }

    public void setBus_opp_id(long bus_opp_id) {
        this.bus_opp_id = bus_opp_id;
    }

    public void setBus_progress(int bus_progress) {
        this.bus_progress = bus_progress;
    }

    /**
     * Takes any int; the constructor stores -1 here when the key is absent.
     */
    public void setBus_result(int bus_result) {
        this.bus_result = bus_result;
    }

    public void setBus_state(int bus_state) {
        this.bus_state = bus_state;
    }

    public void setCreate_date_str(String create_date_str) {
        this.create_date_str = create_date_str;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public void setFollow_date_str(String follow_date_str) {
        this.follow_date_str = follow_date_str;
    }

    public void setIs_switch(int is_switch) {
        this.is_switch = is_switch;
    }

    public void setOperate_date(String operate_date) {
        this.operate_date = operate_date;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
