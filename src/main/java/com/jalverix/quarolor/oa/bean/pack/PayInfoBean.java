/*
 * Carries one payment detail (amount, hoped-for date, payment method, payee, bank data, owning
 * form id, amount in words, invoice state and name) as eleven strings. It can be built from a
 * JSONObject, reading each field by key, or from a Parcel when passed between Android components.
 * writeToParcel writes the same eleven strings in the same order the Parcel constructor reads
 * them. Setters other than setPayName return the instance for chaining.
 */
package com.jalverix.quarolor.oa.bean.pack;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PayInfoBean implements Parcelable {
    /**
     * Every value is stored as text, so amounts and times are neither parsed nor checked here.
     */
    public String id;        //付款明细id
    public String paytotal;        //付款金额
    public String hopetime;       //希望付款时间
    public String paytype;        //付款方式
    public String received;        //收款单位
    public String account;          //银行账号
    public String bank;            //开户行
    public String formid;            //单据id
    public String uppertotal;        //金额大写
    public String invoicestate;       //发票状态
    public String payName;       //付款名称


    /**
     * The read order is fixed: id, paytotal, hopetime, paytype, received, account, bank, formid,
     * uppertotal, invoicestate, payName. A new field must go in at the same position here and in
     * writeToParcel, or every following value lands one field off.
     */
    public PayInfoBean(Parcel in) {
        id = in.readString();
        paytotal = in.readString();
        hopetime = in.readString();
        paytype = in.readString();
        received = in.readString();
        account = in.readString();
        bank = in.readString();
        formid = in.readString();
        uppertotal = in.readString();
        invoicestate = in.readString();
        payName = in.readString();
    }

    public static final Creator<PayInfoBean> CREATOR = new Creator<PayInfoBean>() {
        @Override
        public PayInfoBean createFromParcel(Parcel in) {
            return new PayInfoBean(in);
        }

        @Override
        public PayInfoBean[] newArray(int size) {
            return new PayInfoBean[size];
        }
    };

    /**
     * Static accessor for the same object held in the CREATOR field.
     */
    public static Creator<PayInfoBean> getCREATOR() {
        return CREATOR;
    }

    public String getAccount() {
        return account;
    }

    public String getBank() {
        return bank;
    }

    public String getFormid() {
        return formid;
    }


    public String getHopetime() {
        return hopetime;
    }

    public String getId() {
        return id;
    }

    public String getInvoicestate() {
        return invoicestate;
    }

    public String getPayName() {
        return payName;
    }

    public String getPaytotal() {
        return paytotal;
    }

    public String getPaytype() {
        return paytype;
    }



    public String getReceived() {
        return received;
    }

    public String getUppertotal() {
        return uppertotal;
    }

    public PayInfoBean setAccount(String account) {
        this.account = account;
        return this;
    }

    public PayInfoBean setBank(String bank) {
        this.bank = bank;
        return this;
    }

    public PayInfoBean setFormid(String formid) {
        this.formid = formid;
        return this;
    }


    public PayInfoBean setHopetime(String hopetime) {
        this.hopetime = hopetime;
        return this;
    }

    public PayInfoBean setId(String id) {
        this.id = id;
        return this;
    }

    public PayInfoBean setInvoicestate(String invoicestate) {
        this.invoicestate = invoicestate;
        return this;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public PayInfoBean setPaytotal(String paytotal) {
        this.paytotal = paytotal;
        return this;
    }


    public PayInfoBean setPaytype(String paytype) {
        this.paytype = paytype;
        return this;
    }

    public PayInfoBean setReceived(String received) {
        this.received = received;
        return this;
    }

    public PayInfoBean setUppertotal(String uppertotal) {
        this.uppertotal = uppertotal;
        return this;
    }
    /**
     * Uses optString, so a missing key gives an empty string instead of throwing. Keys are
     * case-sensitive: a key "payname" would not fill payName. A null obj fails on the first call.
     */
    public PayInfoBean(JSONObject obj){
        this.id=obj.optString("id");
        this.paytotal=obj.optString("paytotal");
         this.hopetime=obj.optString("hopetime");
       this.paytype=obj.optString("paytype");
        this.received=obj.optString("received");
        this.account=obj.optString("account");
         this.bank=obj.optString("bank");
        this.formid=obj.optString("formid");
         this.uppertotal=obj.optString("uppertotal");
        this.invoicestate=obj.optString("invoicestate");
         this.payName=obj.optString("payName");

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the Parcel constructor field for field, with payName last in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(paytotal);
        dest.writeString(hopetime);
        dest.writeString(paytype);
        dest.writeString(received);
        dest.writeString(account);
        dest.writeString(bank);
        dest.writeString(formid);
        dest.writeString(uppertotal);
        dest.writeString(invoicestate);
        dest.writeString(payName);
    }
}
