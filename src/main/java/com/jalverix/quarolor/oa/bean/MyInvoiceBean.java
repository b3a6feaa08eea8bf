/*
 * Holds one page of invoice query results: a result string, a total-size string and a list of
 * InvoiceInfoBean entries. Each is exposed both as a public field and through getter/setter pairs.
 * Nothing here parses or validates, so totalSize and orderAmount stay text that callers must
 * convert, and invoiceInfo is null until something sets it. Unlike the similarly shaped
 * MyNvoiceBean, neither this class nor its entries implement Parcelable, so they cannot be put
 * into a Parcel as they are.
 */
package com.jalverix.quarolor.oa.bean;

import java.util.List;

public class MyInvoiceBean {

    public String result;
    /**
     * Count kept as text exactly as received. It is not checked against the size of invoiceInfo.
     */
    public String totalSize;
    public List<InvoiceInfoBean> invoiceInfo;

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
     * One invoice entry with twelve string fields and no behaviour beyond accessors. Names,
     * amount, codes, state and time are all kept as unconverted text.
     */
    public static class InvoiceInfoBean {

        public String fpqqlsh;
        public String saleName;
        public String buyerName;
        /**
         * Amount as text, so arithmetic or sorting on it needs an explicit parse by the caller,
         * and a malformed value makes that parse fail.
         */
        public String orderAmount;
        public String invoiceType;
        public String invoiceNum;
        public String invoiceState;
        public String source;
        public String userId;
        public String reimbursementStatus;
        public String invoiceCode;
        public String invoiceTime;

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

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getInvoiceNum() {
            return invoiceNum;
        }

        public void setInvoiceNum(String invoiceNum) {
            this.invoiceNum = invoiceNum;
        }

        public String getInvoiceState() {
            return invoiceState;
        }

        public void setInvoiceState(String invoiceState) {
            this.invoiceState = invoiceState;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getReimbursementStatus() {
            return reimbursementStatus;
        }

        public void setReimbursementStatus(String reimbursementStatus) {
            this.reimbursementStatus = reimbursementStatus;
        }

        public String getInvoiceCode() {
            return invoiceCode;
        }

        public void setInvoiceCode(String invoiceCode) {
            this.invoiceCode = invoiceCode;
        }

        public String getInvoiceTime() {
            return invoiceTime;
        }

        public void setInvoiceTime(String invoiceTime) {
            this.invoiceTime = invoiceTime;
        }
    }
}
