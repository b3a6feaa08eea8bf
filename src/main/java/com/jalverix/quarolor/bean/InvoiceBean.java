/*
 * Models one invoice title record (buyer, header name, tax number, address, phones, bank details,
 * default flag, add date, code and company id) and moves it as a Parcelable. Objects come from a
 * JSONObject, from a Parcel through CREATOR, or from partial constructors followed by chained
 * setters. writeToParcel and the Parcel constructor share one fixed order of fourteen values:
 * twelve strings plus one int and one long. The JSON constructor fills only twelve of them.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * invoice bean
 */
public class InvoiceBean implements Parcelable {

    public String invoiceId;
    public String buyerId;
    public String invoiceType;
    public String headName;
    public String taxNum;
    public String companyAddr;
    public String phone;
    public String mobile;
    public String bankName;
    public String bankAccount;
    /**
     * Kept as an int rather than a boolean, with no range enforced here; it is 0 when never set or
     * when the JSON lacks the key.
     */
    public int isDefault;
    /**
     * A long with no unit fixed by this class; it is 0 when absent from the JSON or never set.
     */
    public long addDate;
    public String code;
    public String companyId;

    public long getAddDate() {
        return addDate;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public String getCode() {
        return code;
    }

    public String getCompanyAddr() {
        return companyAddr;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getHeadName() {
        return headName;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getTaxNum() {
        return taxNum;
    }

    /**
     * Each setter returns this, so calls chain, for example new
     * InvoiceBean().setHeadName(h).setTaxNum(t).
     */
    public InvoiceBean setAddDate(long mAddDate) {
        addDate = mAddDate;
        return this;
    }

    public InvoiceBean setBankAccount(String mBankAccount) {
        bankAccount = mBankAccount;
        return this;
    }

    public InvoiceBean setBankName(String mBankName) {
        bankName = mBankName;
        return this;
    }

    public InvoiceBean setBuyerId(String mBuyerId) {
        buyerId = mBuyerId;
        return this;
    }

    public InvoiceBean setCode(String mCode) {
        code = mCode;
        return this;
    }

    public InvoiceBean setCompanyAddr(String mCompanyAddr) {
        companyAddr = mCompanyAddr;
        return this;
    }

    public InvoiceBean setCompanyId(String mCompanyId) {
        companyId = mCompanyId;
        return this;
    }

    public InvoiceBean setHeadName(String mHeadName) {
        headName = mHeadName;
        return this;
    }

    public InvoiceBean setInvoiceId(String mInvoiceId) {
        invoiceId = mInvoiceId;
        return this;
    }

    public InvoiceBean setInvoiceType(String mInvoiceType) {
        invoiceType = mInvoiceType;
        return this;
    }

    public InvoiceBean setIsDefault(int mIsDefault) {
        isDefault = mIsDefault;
        return this;
    }

    public InvoiceBean setMobile(String mMobile) {
        mobile = mMobile;
        return this;
    }

    public InvoiceBean setPhone(String mPhone) {
        phone = mPhone;
        return this;
    }

    public InvoiceBean setTaxNum(String mTaxNum) {
        taxNum = mTaxNum;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The int isDefault and the long addDate sit between bankAccount and code. The Parcel
     * constructor must read the same types at the same positions, because reading a string where
     * an int was written throws off every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.invoiceId);
        dest.writeString(this.buyerId);
        dest.writeString(this.invoiceType);
        dest.writeString(this.headName);
        dest.writeString(this.taxNum);
        dest.writeString(this.companyAddr);
        dest.writeString(this.phone);
        dest.writeString(this.mobile);
        dest.writeString(this.bankName);
        dest.writeString(this.bankAccount);
        dest.writeInt(this.isDefault);
        dest.writeLong(this.addDate);
        dest.writeString(this.code);
        dest.writeString(this.companyId);
    }

    public static final Creator<InvoiceBean> CREATOR = new Creator<InvoiceBean>() {

        @Override
        public InvoiceBean[] newArray(int size) {
            return new InvoiceBean[size];
        }

        @Override
        public InvoiceBean createFromParcel(Parcel source) {
            return new InvoiceBean(source);
        }
    };

    /**
     * Leaves buyerId, invoiceType, mobile, code and companyId null, and isDefault and addDate at
     * 0.
     */
    public InvoiceBean(String invoiceId, String headName, String taxNum, String companyAddr, String phone, String bankName, String bankAccount) {
        this.invoiceId = invoiceId;
        this.headName = headName;
        this.taxNum = taxNum;
        this.companyAddr = companyAddr;
        this.phone = phone;
        this.bankName = bankName;
        this.bankAccount = bankAccount;
    }

    /**
     * Sets only company id, header name and tax number; invoiceId and the other strings stay null,
     * and the numbers stay 0.
     */
    public InvoiceBean(String companyId, String headName, String taxNum) {
        this.companyId = companyId;
        this.headName = headName;
        this.taxNum = taxNum;
    }

    public InvoiceBean() {
    }

    /**
     * Reached through CREATOR.createFromParcel and reads the fourteen values in writeToParcel's
     * order.
     */
    public InvoiceBean(Parcel source) {
        this.invoiceId = source.readString();
        this.buyerId = source.readString();
        this.invoiceType = source.readString();
        this.headName = source.readString();
        this.taxNum = source.readString();
        this.companyAddr = source.readString();
        this.phone = source.readString();
        this.mobile = source.readString();
        this.bankName = source.readString();
        this.bankAccount = source.readString();
        this.isDefault = source.readInt();
        this.addDate = source.readLong();
        this.code = source.readString();
        this.companyId = source.readString();
    }

    /** 解析 json object转 InvoiceBean 对象*/
    public InvoiceBean(JSONObject object) {
        // A missing key gives an empty string from optString and 0 from optInt or optLong. For
        // example {'headName':'A','isDefault':1} yields headName A, isDefault 1, taxNum empty and
        // addDate 0.
        this.invoiceId =object.optString("invoiceId");
        this.buyerId = object.optString("buyerId");
        this.invoiceType = object.optString("invoiceType");
        this.headName = object.optString("headName");
        this.taxNum = object.optString("taxNum");
        this.companyAddr = object.optString("companyAddr");
        this.phone = object.optString("phone");
        this.mobile = object.optString("mobile");
        this.bankName = object.optString("bankName");
        this.bankAccount = object.optString("bankAccount");
        this.isDefault = object.optInt("isDefault");
        // addDate is the last value read. code and companyId are not read from the JSON, so they
        // remain null after this constructor.
        this.addDate = object.optLong("addDate");
    }

}
