/*
 * Holds one invoice record as plain strings in public fields, which the getters and setters read
 * and write directly with no checks on any value. Its one piece of logic, change, copies the
 * subset of fields that LinkedInvoiceBean carries into a new instance of that class, so the two
 * types meet only through that conversion.
 */
package com.jalverix.quarolor.oa.bean;

public class InvoiceDetailBean {

    public String invoiceCode; // 发票代码
    public String invoiceNum;  // 发票号码
    public String source;      // 来源
    public String checkCode;   // 校验码
    public String saleName;    // 开票方名称
    public String buyerName;   // 购买方名称
    /**
     * fpqqlsh is the only field LinkedInvoiceBean's equals and hashCode compare, so it decides
     * whether two converted invoices count as the same one.
     */
    public String fpqqlsh;
    public String invoiceType;
    public String userId;
    public String message;     // 返回信息
    public String invoiceState;
    public String pdfUrl;
    public String imageUrl;
    public String invoiceTime;
    /**
     * The amount is kept as text, so this class does no parsing or arithmetic on it.
     */
    public String orderAmount;
    public String reimbursementStatus;
    public String result;

    /**
     * The arguments follow the parameter order of LinkedInvoiceBean's seven-string constructor:
     * fpqqlsh, imageUrl, invoiceTime, orderAmount, pdfUrl, reimbursementStatus, saleName. Every
     * parameter is a String, so a reordering on either side would swap values without a compile
     * error. invoiceCode, invoiceNum, checkCode, source, buyerName, invoiceType, userId, message,
     * invoiceState and result are dropped, null fields pass through as null, and the result's
     * isSelect stays false.
     */
    public LinkedInvoiceBean change() {
        return new LinkedInvoiceBean(fpqqlsh, imageUrl, invoiceTime, orderAmount, pdfUrl, reimbursementStatus, saleName);
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public String getFpqqlsh() {
        return fpqqlsh;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public String getInvoiceState() {
        return invoiceState;
    }

    public String getInvoiceTime() {
        return invoiceTime;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getReimbursementStatus() {
        return reimbursementStatus;
    }

    public String getResult() {
        return result;
    }

    public String getSaleName() {
        return saleName;
    }

    public String getSource() {
        return source;
    }

    public String getUserId() {
        return userId;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setFpqqlsh(String fpqqlsh) {
        this.fpqqlsh = fpqqlsh;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public void setInvoiceState(String invoiceState) {
        this.invoiceState = invoiceState;
    }

    public void setInvoiceTime(String invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setReimbursementStatus(String reimbursementStatus) {
        this.reimbursementStatus = reimbursementStatus;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSaleName(String saleName) {
        this.saleName = saleName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
