/*
 * Carries one customer product with its address, contact and charge end date, built from a JSON
 * object, from a TProductService, or from an Android Parcel. writeToParcel and the Parcel
 * constructor let instances pass between Android components through CREATOR; they write and read
 * all twelve fields in one fixed order that differs from the declaration order, so both must
 * change together. Of the JSON and TProductService constructors, only the latter sets endDate.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.crm.util.CommonUtils;

import org.json.JSONObject;

public class TCusProduct implements Parcelable {
    public String product_name;
    public String product_id;
    public String article_id; //产品型号ID
    public String billing_machine_no;
    public String serial_no;
    /**
     * These defaults apply only when no constructor assigns the field, yet all three assign addr
     * and addr_id; a JSON object without "addr_id" therefore gives 0 from optLong, not -1.
     */
    public String addr = "";
    public long addr_id = -1;
    public String addr_name;
    public String contact;
    public String mobile;
    public String charge_end_date;
    public String endDate;
    
    /**
     * Reads values in exactly the order writeToParcel writes them: a String, a long, then ten
     * Strings. Reading out of order would shift every later value into the wrong field.
     */
    public TCusProduct(Parcel in) {
        this.addr = in.readString();
        this.addr_id = in.readLong();
        this.charge_end_date = in.readString();
        this.endDate = in.readString();
        this.product_id = in.readString();
        this.product_name = in.readString();
        this.article_id = in.readString();
        this.billing_machine_no = in.readString();
        this.serial_no = in.readString();
        this.addr_name = in.readString();
        this.contact = in.readString();
        this.mobile = in.readString();
    }
    
    /**
     * optString returns an empty string for a missing key, so absent text fields become "" rather
     * than null, and endDate stays null. When isV1 is true, charge_end_date is the raw "end_date"
     * value; otherwise that value is first passed through CommonUtils.incrementYear.
     */
    public TCusProduct(JSONObject jb,boolean isV1) {
        this.product_name = jb.optString("product_name");
        this.product_id = jb.optString("product_id");
        this.article_id = jb.optString("article_id", "");
        this.billing_machine_no = jb.optString("billing_machine_no", "");
        this.serial_no = jb.optString("serial_no", "");
        this.addr = jb.optString("addr");
        this.addr_id = jb.optLong("addr_id");
        this.addr_name = jb.optString("addr_name");
        this.contact = jb.optString("contact");
        this.mobile = jb.optString("mobile");
        this.charge_end_date = isV1 ? jb.optString("end_date") : CommonUtils.incrementYear(jb.optString("end_date"));
    }
    
    /**
     * article_id and serial_no are always empty here because TProductService supplies no values
     * for them; product_id and billing_machine_no are turned into text with String.valueOf.
     */
    public TCusProduct(TProductService productService){
        this.product_name = productService.getProduct_name();
        this.product_id = String.valueOf(productService.getProduct_id());
        this.article_id = "";
        this.billing_machine_no =String.valueOf(productService.getBilling_machine_no());
        this.serial_no = "";
        this.addr = productService.getAddr();
        this.addr_id = productService.getAddr_id();
        this.addr_name = productService.getAddr_name();
        this.contact = productService.getContact();
        this.mobile = productService.getMobile();
        this.charge_end_date = productService.getCharge_end_date();
        this.endDate = productService.getEndDate();
    }
    
    /**
     * Returns the same CREATOR instance that Android uses to rebuild parcels.
     */
    public static Creator<TCusProduct> getCREATOR() {
        return CREATOR;
    }
    
    public String getProduct_name() {
        return product_name;
    }
    
    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
    
    public String getProduct_id() {
        return product_id;
    }
    
    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
    
    public String getArticle_id() {
        return article_id;
    }
    
    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }
    
    public String getBilling_machine_no() {
        return billing_machine_no;
    }
    
    public void setBilling_machine_no(String billing_machine_no) {
        this.billing_machine_no = billing_machine_no;
    }
    
    public String getSerial_no() {
        return serial_no;
    }
    
    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }
    
    public String getAddr() {
        return addr;
    }
    
    public void setAddr(String addr) {
        this.addr = addr;
    }
    
    public long getAddr_id() {
        return addr_id;
    }
    
    public void setAddr_id(long addr_id) {
        this.addr_id = addr_id;
    }
    
    public String getAddr_name() {
        return addr_name;
    }
    
    public void setAddr_name(String addr_name) {
        this.addr_name = addr_name;
    }
    
    public String getContact() {
        return contact;
    }
    
    public void setContact(String contact) {
        this.contact = contact;
    }
    
    public String getMobile() {
        return mobile;
    }
    
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    
    public String getCharge_end_date() {
        return charge_end_date;
    }
    
    public void setCharge_end_date(String charge_end_date) {
        this.charge_end_date = charge_end_date;
    }
    
    public String getEndDate() {
        return endDate;
    }
    
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    
    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(addr);
        out.writeLong(addr_id);
        out.writeString(charge_end_date);
        out.writeString(endDate);
        out.writeString(product_id);
        out.writeString(product_name);
        out.writeString(article_id);
        out.writeString(billing_machine_no);
        out.writeString(serial_no);
        out.writeString(addr_name);
        out.writeString(contact);
        out.writeString(mobile);
    }
    
    /**
     * Android finds this public static final field by name to recreate instances; createFromParcel
     * delegates to the Parcel constructor, and newArray allocates an array of i null slots.
     */
    public static final Creator<TCusProduct> CREATOR = new Creator<TCusProduct>() {
        
        @Override
        public TCusProduct createFromParcel(Parcel parcel) {
            return new TCusProduct(parcel);
        }
        
        @Override
        public TCusProduct[] newArray(int i) {
            return new TCusProduct[i];
        }
    };
}
