/*
 * Wraps a server response holding an InvoiceBean result, a message and an integer code, and
 * carries it through Parcels. writeParcelable stores the result's class name with its data, so the
 * Parcel constructor reads it back using InvoiceBean's class loader. A null result round-trips as
 * null. The setters return this so they can be chained.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TInvoiceBean implements Parcelable {
    public InvoiceBean result;
    public String msg;
    public int code;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public InvoiceBean getResult() {
        return result;
    }

    public TInvoiceBean setCode(int code) {
        this.code = code;
        return this;
    }

    public TInvoiceBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public TInvoiceBean setResult(InvoiceBean result) {
        this.result = result;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // result must be written first, since the constructor reads it before msg and code.
        dest.writeParcelable(this.result, flags);
        dest.writeString(this.msg);
        dest.writeInt(this.code);
    }

    public TInvoiceBean(Parcel in) {
        this.result = in.readParcelable(InvoiceBean.class.getClassLoader());
        this.msg = in.readString();
        this.code = in.readInt();
    }

    public static final Parcelable.Creator<TInvoiceBean> CREATOR = new Parcelable.Creator<TInvoiceBean>() {
        @Override
        public TInvoiceBean createFromParcel(Parcel source) {
            return new TInvoiceBean(source);
        }

        @Override
        public TInvoiceBean[] newArray(int size) {
            return new TInvoiceBean[size];
        }
    };
}
