/*
 * Holds one equipment record read from a JSON object, with its article, serial, status, customer,
 * product and billing machine identifiers, and passes it between Android components as a
 * Parcelable. The JSON constructor gives every field a default, an empty string or 0, so a partial
 * record never leaves a field null. writeToParcel and the Parcel constructor share an order that
 * puts ARTICLE_NAME before SERIAL_NO, unlike the field declarations.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TEquipmentNum implements Parcelable {

    public String ARTICLE_ID;
    public String ARTICLE_NO;
    public String SERIAL_NO;
    public String ARTICLE_NAME;
    public int STATUS_ID;
    public String ORG_CUSTOMER_ID;
    public String PRODUCT_ID;
    public int BILLING_MACHINE_NO;


    /**
     * optInt turns a numeric string such as "5" into 5, and a missing or non-numeric value gives
     * the default 0; optString turns a JSON null into the text "null" rather than the fallback.
     */
    public TEquipmentNum(JSONObject jsonObject) {

        //国地税 设备数码
        BILLING_MACHINE_NO =jsonObject.optInt("BILLING_MACHINE_NO", 0);
        ARTICLE_ID= jsonObject.optString("ARTICLE_ID", "");
        SERIAL_NO= jsonObject.optString("SERIAL_NO", "");
        ARTICLE_NO= jsonObject.optString("ARTICLE_NO", "");
        ARTICLE_NAME= jsonObject.optString("ARTICLE_NAME", "");
        STATUS_ID= jsonObject.optInt("STATUS_ID", 0);
        ORG_CUSTOMER_ID= jsonObject.optString("ORG_CUSTOMER_ID", "");
        PRODUCT_ID= jsonObject.optString("PRODUCT_ID", "");


    }


    public int getBILLING_MACHINE_NO() {
        return BILLING_MACHINE_NO;
    }

    public void setBILLING_MACHINE_NO(int BILLING_MACHINE_NO) {
        this.BILLING_MACHINE_NO = BILLING_MACHINE_NO;
    }

    public String getARTICLE_ID() {
        return ARTICLE_ID;
    }

    public void setARTICLE_ID(String ARTICLE_ID) {
        this.ARTICLE_ID = ARTICLE_ID;
    }

    public String getARTICLE_NO() {
        return ARTICLE_NO;
    }

    public void setARTICLE_NO(String ARTICLE_NO) {
        this.ARTICLE_NO = ARTICLE_NO;
    }

    public String getSERIAL_NO() {
        return SERIAL_NO;
    }

    public void setSERIAL_NO(String SERIAL_NO) {
        this.SERIAL_NO = SERIAL_NO;
    }

    public String getARTICLE_NAME() {
        return ARTICLE_NAME;
    }

    public void setARTICLE_NAME(String ARTICLE_NAME) {
        this.ARTICLE_NAME = ARTICLE_NAME;
    }

    public int getSTATUS_ID() {
        return STATUS_ID;
    }

    public void setSTATUS_ID(int STATUS_ID) {
        this.STATUS_ID = STATUS_ID;
    }

    public String getORG_CUSTOMER_ID() {
        return ORG_CUSTOMER_ID;
    }

    public void setORG_CUSTOMER_ID(String ORG_CUSTOMER_ID) {
        this.ORG_CUSTOMER_ID = ORG_CUSTOMER_ID;
    }

    public String getPRODUCT_ID() {
        return PRODUCT_ID;
    }

    public void setPRODUCT_ID(String PRODUCT_ID) {
        this.PRODUCT_ID = PRODUCT_ID;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This order must match the Parcel constructor read for read; swapping two writeString
        // calls would silently exchange those fields, since both sides read them as plain strings.
        dest.writeString(ARTICLE_ID);
        dest.writeString(ARTICLE_NO);
        dest.writeString(ARTICLE_NAME);
        dest.writeString(SERIAL_NO);
        dest.writeInt(STATUS_ID);
        dest.writeString(ORG_CUSTOMER_ID);
        dest.writeString(PRODUCT_ID);
        dest.writeInt(BILLING_MACHINE_NO);
    }
    /**
     * Android uses this to rebuild instances; it forwards to the Parcel constructor below.
     */
    public static final Creator<TEquipmentNum> CREATOR = new Creator<TEquipmentNum>() {
        @Override
        public TEquipmentNum createFromParcel(Parcel in) {
            return new TEquipmentNum(in);
        }

        @Override
        public TEquipmentNum[] newArray(int size) {
            return new TEquipmentNum[size];
        }
    };

    /**
     * Fields arrive in writeToParcel's order; a string that a setter left null is written and read
     * back as null.
     */
    public TEquipmentNum(Parcel in) {

        ARTICLE_ID=in.readString();
        ARTICLE_NO=in.readString();
        ARTICLE_NAME=in.readString();
        SERIAL_NO=in.readString();
        STATUS_ID=in.readInt();
        ORG_CUSTOMER_ID=in.readString();
        PRODUCT_ID=in.readString();
        BILLING_MACHINE_NO=in.readInt();
    }

}
