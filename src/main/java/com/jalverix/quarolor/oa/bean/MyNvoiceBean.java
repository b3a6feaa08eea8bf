/*
 * Holds a paged invoice list of totalPage, result, totalSize and entries. The entries can be
 * parcelled, marked as selected and turned into LinkedInvoiceBean objects through change(). The
 * outer class is a plain holder with no parsing, and the nested InvoiceInfoBean carries the
 * behaviour. An entry read from a Parcel gets its eight string fields in the same order they were
 * written. change() passes seven of them on, leaving invoiceState and isSelect behind.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyNvoiceBean {

    /**
     * Page count kept as text; nothing here compares it with totalSize or with the list length.
     */
    public String totalPage;
    public String result;
    public String totalSize;
    public List<InvoiceInfoBean> invoiceInfo;

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public List<InvoiceInfoBean> getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(List<InvoiceInfoBean> invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    /**
     * Invoice entry that adds image and PDF URL strings and a selection flag to the invoice fields
     * shared with MyInvoiceBean.
     */
    public static class InvoiceInfoBean implements Parcelable {

        public String fpqqlsh;
        public String saleName;
        public String orderAmount;
        public String reimbursementStatus;
        public String invoiceTime;
        public String imageUrl;
        public String invoiceState;
        public String pdfUrl;
        /**
         * Selection flag, false on construction; setSelect changes no other field.
         */
        public boolean isSelect;

        /**
         * Reads in exactly the order writeToParcel writes: fpqqlsh, imageUrl, invoiceTime,
         * orderAmount, pdfUrl, reimbursementStatus, saleName, invoiceState. Reordering either side
         * swaps values between fields without any error.
         */
        public InvoiceInfoBean(Parcel in) {
            fpqqlsh = in.readString();
            imageUrl = in.readString();
            invoiceTime = in.readString();
            orderAmount = in.readString();
            pdfUrl = in.readString();
            reimbursementStatus = in.readString();
            saleName = in.readString();
            invoiceState = in.readString();
        }

        public static final Creator<InvoiceInfoBean> CREATOR = new Creator<InvoiceInfoBean>() {
            @Override
            public InvoiceInfoBean createFromParcel(Parcel in) {
                return new InvoiceInfoBean(in);
            }

            @Override
            public InvoiceInfoBean[] newArray(int size) {
                return new InvoiceInfoBean[size];
            }
        };

        public String getFpqqlsh() {
            return fpqqlsh;
        }

        public void setFpqqlsh(String fpqqlsh) {
            this.fpqqlsh = fpqqlsh;
        }

        public String getSaleName() {
            return saleName;
        }

        public void setSaleName(String saleName) {
            this.saleName = saleName;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getReimbursementStatus() {
            return reimbursementStatus;
        }

        public void setReimbursementStatus(String reimbursementStatus) {
            this.reimbursementStatus = reimbursementStatus;
        }

        public String getInvoiceTime() {
            return invoiceTime;
        }

        public void setInvoiceTime(String invoiceTime) {
            this.invoiceTime = invoiceTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getInvoiceState() {
            return invoiceState;
        }

        public void setInvoiceState(String invoiceState) {
            this.invoiceState = invoiceState;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fpqqlsh);
            dest.writeString(imageUrl);
            dest.writeString(invoiceTime);
            dest.writeString(orderAmount);
            dest.writeString(pdfUrl);
            dest.writeString(reimbursementStatus);
            dest.writeString(saleName);
            dest.writeString(invoiceState);
        }

        /**
         * Leaves every field null and isSelect false, so setters fill it afterwards.
         */
        public InvoiceInfoBean() {
        }

        /**
         * Passes seven fields positionally, in the same order as this class's seven-argument
         * constructor. The receiving constructor takes them by position, so its parameter order
         * decides which field lands where.
         */
        public LinkedInvoiceBean change() {
            return new LinkedInvoiceBean(fpqqlsh, imageUrl, invoiceTime, orderAmount, pdfUrl, reimbursementStatus, saleName);
        }

        /**
         * Fills the same seven fields that change() passes on; invoiceState stays null and
         * isSelect stays false.
         */
        public InvoiceInfoBean(String fpqqlsh, String imageUrl, String invoiceTime, String orderAmount, String pdfUrl, String reimbursementStatus, String saleName) {
            this.fpqqlsh = fpqqlsh;
            this.imageUrl = imageUrl;
            this.invoiceTime = invoiceTime;
            this.orderAmount = orderAmount;
            this.pdfUrl = pdfUrl;
            this.reimbursementStatus = reimbursementStatus;
            this.saleName = saleName;
        }
    }
}
