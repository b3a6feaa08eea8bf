/*
 * Plain data holder for a paged invoice result: a result value, a total size and a page count kept
 * as strings, plus a list of InvoiceInfoBean rows, each describing one invoice. Every field is
 * public and also reachable through a getter and setter, with no checks or conversion.
 */
package com.jalverix.quarolor.oa.model;

import java.util.List;

public class OANvoiceInfo {

    public String result;
    /**
     * Counts are kept as strings; callers must parse them before doing arithmetic and handle a
     * null or non-numeric value.
     */
    public String totalSize;
    public String totalPage;
    /**
     * Stays null until it is assigned; nothing here creates an empty list.
     */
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

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public List<InvoiceInfoBean> getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(List<InvoiceInfoBean> invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    /**
     * One invoice row; it is static, so it can be created without an outer OANvoiceInfo instance.
     * Amount and time are strings, stored exactly as given.
     */
    public static class InvoiceInfoBean {

        public String saleName;
        public String orderAmount;
        public String fpqqlsh;
        public String invoiceTime;
        public String imageUrl;
        public String reimbursementStatus;
        public String pdfUrl;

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

        public String getFpqqlsh() {
            return fpqqlsh;
        }

        public void setFpqqlsh(String fpqqlsh) {
            this.fpqqlsh = fpqqlsh;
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

        public String getReimbursementStatus() {
            return reimbursementStatus;
        }

        public void setReimbursementStatus(String reimbursementStatus) {
            this.reimbursementStatus = reimbursementStatus;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }
    }
}
