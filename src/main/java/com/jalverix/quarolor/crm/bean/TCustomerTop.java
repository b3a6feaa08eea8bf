/*
 * Holds the customer header for a work dispatch: name, tax code, phone, legal person, registered
 * capital, photo addresses, visit status and a bank-collection flag. It can be built three ways:
 * from a JSON object plus a phone, from an order record plus a customer JSON object, or through
 * Gson in getCustomerTop. getCustomerTop also stores its result in the static dataTOP, which every
 * caller shares. As a Parcelable it moves between Android components, and the Parcel constructor
 * must read fields in exactly the order writeToParcel writes them, including the two nested
 * TEditWorkPhoto objects.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONObject;

public class TCustomerTop implements Parcelable {

    public String DESPATH; //工作派单流水号
    public String CUST_NAME; //客户名称
    public String LEGAL_PERSON; //法人代表
    public String REGISTERED_FUND; //注册资金
    public String DOOR_PHOTO; //门面照地址
    public String OFFICE_PHOTO; //办公室照片地址
    public int visitStatus;//定点拜访状态
    public int IS_BANK_COLLECTION = 0;//银行收单,默认是0

    public String CUST_TAX_CODE;//税号
    public String PHONE;//电话

    public TEditWorkPhoto new_door_photo;     //门面照
    public TEditWorkPhoto new_office_photo;     //办公室照片

    /**
     * Last result of getCustomerTop, shared across the process. Every call overwrites it, with
     * null when parsing fails, and setDataTOP replaces it directly.
     */
    public static TCustomerTop dataTOP;

    /**
     * Only name, tax code and phone are set here. optString gives an empty string for a missing
     * key, and every other field stays null or 0.
     */
    public TCustomerTop(JSONObject data,String phone) {
        CUST_NAME = data.optString("customer_name");
        CUST_TAX_CODE =data.optString("customer_tax");
        PHONE = phone;
    }

    /**
     * The name comes from the order's buyer, not from the customer JSON. The tax code still comes
     * from the customer object's customer_tax key, and all other fields keep their defaults.
     */
    public TCustomerTop(TOrderInfo.DataBean data, JSONObject customer,String phone) {
        CUST_NAME = data.getBuyerName();
        CUST_TAX_CODE =customer.optString("customer_tax");
        PHONE = phone;
    }

    /**
     * Default Gson matches JSON keys to the field names exactly as written, so the input must use
     * keys such as CUST_NAME, PHONE or IS_BANK_COLLECTION. Any exception, including malformed
     * JSON, is printed and leaves dataTOP null.
     */
    public static TCustomerTop getCustomerTop(String json) {

        try {
            dataTOP = new Gson().fromJson(json, TCustomerTop.class);
        } catch (Exception e) {
            dataTOP = null;
            e.printStackTrace();
        } finally {
            // Returning from finally hands back whatever dataTOP holds after either branch: the
            // parsed object, or null after a failure.
            return dataTOP;
        }

    }

    /**
     * Read order mirrors writeToParcel: five strings, two ints and three strings, then the door
     * photo and the office photo. Moving a read on either side shifts every later field onto the
     * wrong value.
     */
    public TCustomerTop(Parcel in) {
        DESPATH = in.readString();
        CUST_NAME = in.readString();
        CUST_TAX_CODE = in.readString();
        LEGAL_PERSON = in.readString();
        REGISTERED_FUND = in.readString();
        visitStatus = in.readInt();
        IS_BANK_COLLECTION = in.readInt();
        DOOR_PHOTO = in.readString();
        OFFICE_PHOTO = in.readString();
        PHONE = in.readString();
        // The TEditWorkPhoto class loader lets the nested Parcelable be resolved. A photo written
        // as null comes back as null.
        new_door_photo = in.readParcelable(TEditWorkPhoto.class.getClassLoader());
        new_office_photo = in.readParcelable(TEditWorkPhoto.class.getClassLoader());
    }

    public static final Creator<TCustomerTop> CREATOR = new Creator<TCustomerTop>() {
        @Override
        public TCustomerTop createFromParcel(Parcel in) {
            return new TCustomerTop(in);
        }

        @Override
        public TCustomerTop[] newArray(int size) {
            return new TCustomerTop[size];
        }
    };

    public static Creator<TCustomerTop> getCREATOR() {
        return CREATOR;
    }

    public String getDESPATH() {
        return DESPATH;
    }

    public void setDESPATH(String DESPATH) {
        this.DESPATH = DESPATH;
    }

    public String getCUST_NAME() {
        return CUST_NAME;
    }

    public void setCUST_NAME(String CUST_NAME) {
        this.CUST_NAME = CUST_NAME;
    }

    public String getLEGAL_PERSON() {
        return LEGAL_PERSON;
    }

    public void setLEGAL_PERSON(String LEGAL_PERSON) {
        this.LEGAL_PERSON = LEGAL_PERSON;
    }

    public String getREGISTERED_FUND() {
        return REGISTERED_FUND;
    }

    public void setREGISTERED_FUND(String REGISTERED_FUND) {
        this.REGISTERED_FUND = REGISTERED_FUND;
    }

    public String getDOOR_PHOTO() {
        return DOOR_PHOTO;
    }

    public void setDOOR_PHOTO(String DOOR_PHOTO) {
        this.DOOR_PHOTO = DOOR_PHOTO;
    }

    public String getOFFICE_PHOTO() {
        return OFFICE_PHOTO;
    }

    public void setOFFICE_PHOTO(String OFFICE_PHOTO) {
        this.OFFICE_PHOTO = OFFICE_PHOTO;
    }

    public int getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(int visitStatus) {
        this.visitStatus = visitStatus;
    }

    public int getIS_BANK_COLLECTION() {
        return IS_BANK_COLLECTION;
    }

    public void setIS_BANK_COLLECTION(int IS_BANK_COLLECTION) {
        this.IS_BANK_COLLECTION = IS_BANK_COLLECTION;
    }

    public String getCUST_TAX_CODE() {
        return CUST_TAX_CODE;
    }

    public void setCUST_TAX_CODE(String CUST_TAX_CODE) {
        this.CUST_TAX_CODE = CUST_TAX_CODE;
    }

    public TEditWorkPhoto getNew_door_photo() {
        return new_door_photo;
    }

    public void setNew_door_photo(TEditWorkPhoto new_door_photo) {
        this.new_door_photo = new_door_photo;
    }

    public TEditWorkPhoto getNew_office_photo() {
        return new_office_photo;
    }

    public void setNew_office_photo(TEditWorkPhoto new_office_photo) {
        this.new_office_photo = new_office_photo;
    }

    public static TCustomerTop getDataTOP() {
        return dataTOP;
    }

    public static void setDataTOP(TCustomerTop dataTOP) {
        TCustomerTop.dataTOP = dataTOP;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here differs from the field declaration order. This sequence is the contract
     * the Parcel constructor reads back, so any added field must go in the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DESPATH);
        dest.writeString(CUST_NAME);
        dest.writeString(CUST_TAX_CODE);
        dest.writeString(LEGAL_PERSON);
        dest.writeString(REGISTERED_FUND);
        dest.writeInt(visitStatus);
        dest.writeInt(IS_BANK_COLLECTION);
        dest.writeString(DOOR_PHOTO);
        dest.writeString(OFFICE_PHOTO);
        dest.writeString(PHONE);
        dest.writeParcelable(new_door_photo, flags);
        dest.writeParcelable(new_office_photo, flags);
    }
}
