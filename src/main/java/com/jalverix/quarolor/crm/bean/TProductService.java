/*
 * Holds one product service record: product, charge, contact, address and billing-machine details,
 * plus two end-date strings. Accessors pass values straight through, except getEndDate, which
 * never returns null.
 */
package com.jalverix.quarolor.crm.bean;

public class TProductService {

    public int product_id;
    public String product_name;
    public int charge;
    /**
     * charge_end_date and endDate are separate fields with separate accessors; only endDate's
     * getter substitutes an empty string for null.
     */
    public String charge_end_date;
    public String contact;
    public String mobile;
    /**
     * addr_id is a long, unlike the int product_id and billing_machine_no, so only this field can
     * hold values beyond the int range.
     */
    public long addr_id;
    public String addr;
    public int billing_machine_no;
    public String addr_name;
    public String endDate;

    public String getAddr() {
        return addr;
    }

    public long getAddr_id() {
        return addr_id;
    }

    public String getAddr_name() {
        return addr_name;
    }

    public int getBilling_machine_no() {
        return billing_machine_no;
    }

    public int getCharge() {
        return charge;
    }

    public String getCharge_end_date() {
        return charge_end_date;
    }

    public String getContact() {
        return contact;
    }

    /**
     * A null endDate comes back as "", so callers can call string methods on it without a null
     * check. getCharge_end_date gives no such guarantee and can return null.
     */
    public String getEndDate() {
        return endDate == null ? "" : endDate;
    }

    public String getMobile() {
        return mobile;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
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

    public void setBilling_machine_no(int billing_machine_no) {
        this.billing_machine_no = billing_machine_no;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public void setCharge_end_date(String charge_end_date) {
        this.charge_end_date = charge_end_date;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}
