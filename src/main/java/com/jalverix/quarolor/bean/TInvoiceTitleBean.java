/*
 * Holds a response with an int code, a msg string and a list of InvoiceBean results, and passes it
 * between Android components as a Parcelable. Only the result list crosses the parcel.
 * writeToParcel writes it with writeTypedList, and the Parcel constructor reads it back through
 * InvoiceBean.CREATOR. An unparcelled instance therefore has code 0 and a null msg.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TInvoiceTitleBean implements Parcelable {
    public int code;
    public String msg;
    public List<InvoiceBean> result;

    /**
     * Reads exactly what writeToParcel wrote, so the two methods must change together.
     */
    public TInvoiceTitleBean(Parcel in) {
        result = in.createTypedArrayList(InvoiceBean.CREATOR);
    }

    public static final Creator<TInvoiceTitleBean> CREATOR = new Creator<TInvoiceTitleBean>() {
        @Override
        public TInvoiceTitleBean createFromParcel(Parcel in) {
            return new TInvoiceTitleBean(in);
        }

        @Override
        public TInvoiceTitleBean[] newArray(int size) {
            return new TInvoiceTitleBean[size];
        }
    };

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<InvoiceBean> getResult() {
        return result;
    }

    /**
     * Each setter returns this, so calls can be chained.
     */
    public TInvoiceTitleBean setCode(int code) {
        this.code = code;
        return this;
    }

    public TInvoiceTitleBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public TInvoiceTitleBean setResult(List<InvoiceBean> result) {
        this.result = result;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(result);
    }
}
