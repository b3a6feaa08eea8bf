/*
 * Holds one invoice's display fields plus a selection flag, built from positional strings, from a
 * JSON object or from a Parcel. Identity rests on fpqqlsh alone through equals and hashCode, so
 * lists and sets match invoices by that value. change converts an instance into a
 * MyNvoiceBean.InvoiceInfoBean.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkedInvoiceBean implements Parcelable {
    public LinkedInvoiceBean(String fpqqlsh, String imageUrl, String invoiceTime, String orderAmount, String pdfUrl,
                             String reimbursementStatus, String saleName) {
        this.fpqqlsh = fpqqlsh;
        this.imageUrl = imageUrl;
        this.invoiceTime = invoiceTime;
        this.orderAmount = orderAmount;
        this.pdfUrl = pdfUrl;
        this.reimbursementStatus = reimbursementStatus;
        this.saleName = saleName;
    }

    public String fpqqlsh;
    public String pdfUrl;//发票pdf文件地址
    public String imageUrl;//发票图片地址
    public String invoiceTime;//开票日期
    public String orderAmount;//发票金额
    public String reimbursementStatus;//报销状态
    public String saleName;//开票单位

    public String getFpqqlsh() {
        return fpqqlsh;
    }

    public void setFpqqlsh(String fpqqlsh) {
        this.fpqqlsh = fpqqlsh;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getInvoiceTime() {
        return invoiceTime;
    }

    public void setInvoiceTime(String invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getReimbursementStatus() {
        return reimbursementStatus;
    }

    public void setReimbursementStatus(String reimbursementStatus) {
        this.reimbursementStatus = reimbursementStatus;
    }

    public String getSaleName() {
        return saleName;
    }

    public void setSaleName(String saleName) {
        this.saleName = saleName;
    }

    /**
     * isSelect has no initializer: the positional constructor leaves it false, the JSON
     * constructor sets it true and the Parcel constructor reads it from the stream.
     */
    public boolean isSelect;

    /**
     * Reads in writeToParcel's order, which differs from the seven-string constructor's order
     * (orderAmount comes second here); a byte of 1 or 0 becomes isSelect.
     */
    public LinkedInvoiceBean(Parcel p) {
        this.fpqqlsh = p.readString();
        this.orderAmount = p.readString();
        this.reimbursementStatus = p.readString();
        this.imageUrl = p.readString();
        this.pdfUrl = p.readString();
        this.invoiceTime = p.readString();
        this.saleName = p.readString();
        this.isSelect = p.readByte() != 0;
    }

    /**
     * Every key is read with optString, so a missing key gives an empty string instead of
     * throwing. reimbursementStatus is not read and stays null.
     */
    public LinkedInvoiceBean(JSONObject jsObject) throws JSONException {
        this.pdfUrl = jsObject.optString("cPdfUrl");
        this.imageUrl = jsObject.optString("cImgUrl");
        this.orderAmount = jsObject.optString("IbillAmount");
        this.saleName = jsObject.optString("cBillingParty");
        this.fpqqlsh = jsObject.optString("cBillId");
        this.invoiceTime = jsObject.optString("dtDate");
        this.isSelect = true;
    }

    /**
     * Forwards fields in the order of this class's own seven-string constructor, with the literal
     * "1" where that constructor takes reimbursementStatus. This bean's reimbursementStatus and
     * isSelect are therefore not passed on.
     */
    public MyNvoiceBean.InvoiceInfoBean change() {
        return new MyNvoiceBean.InvoiceInfoBean(fpqqlsh, imageUrl, invoiceTime, orderAmount, pdfUrl, "1", saleName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fpqqlsh);
        dest.writeString(orderAmount);
        dest.writeString(reimbursementStatus);
        dest.writeString(imageUrl);
        dest.writeString(pdfUrl);
        dest.writeString(invoiceTime);
        dest.writeString(saleName);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    /**
     * A null fpqqlsh equals only another null fpqqlsh; hashCode is derived
     * from fpqqlsh alone, so hash-based collections treat equal invoices as the same.
     */
    @Override
    public boolean equals(Object obj) {
        // Only fpqqlsh is compared, so two copies that differ in isSelect or amount are equal, and
        // List.contains or remove finds an invoice whatever its selection state.
        if (obj instanceof LinkedInvoiceBean) {
            String id = ((LinkedInvoiceBean) obj).fpqqlsh;
            return id == null ? fpqqlsh == null : id.equals(fpqqlsh);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return fpqqlsh == null ? 0 : fpqqlsh.hashCode();
    }

    public static final Creator<LinkedInvoiceBean> CREATOR = new Creator<LinkedInvoiceBean>() {
        @Override
        public LinkedInvoiceBean createFromParcel(Parcel in) {
            return new LinkedInvoiceBean(in);
        }

        @Override
        public LinkedInvoiceBean[] newArray(int size) {
            return new LinkedInvoiceBean[size];
        }
    };

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
