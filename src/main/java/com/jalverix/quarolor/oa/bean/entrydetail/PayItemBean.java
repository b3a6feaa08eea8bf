/*
 * Holds one record's payment details as plain strings: account, bank, status flags, requested
 * payment date, total and payee name. Fields are public, and the getters and setters only read and
 * assign them, with no parsing, defaults or validation.
 */
package com.jalverix.quarolor.oa.bean.entrydetail;

public class PayItemBean {
    public String cAccount;                    //单位账号

    public String cBank;                        //支行

    public String cInvoiceState;                 //打款状态，默认为 0，发票已确认，为 1

    public String cPaytype;                      //报销方式，1: 对私账户, 0: 对公账户

    public String cReceived;                     //付款状态, 已打款 = 1

    public String dtHopetime;                    //期望支付日期

    /**
     * Stored as text, so callers must parse it before any arithmetic; nothing here checks that it
     * is numeric.
     */
    public String iPaytotal;                     //收款总额

    public String cPayName;                      //收款方户名

    public String getCAccount() {
        return cAccount;
    }

    public String getCBank() {
        return cBank;
    }

    public String getCInvoiceState() {
        return cInvoiceState;
    }

    public String getCPaytype() {
        return cPaytype;
    }

    public String getCReceived() {
        return cReceived;
    }

    public String getDtHopetime() {
        return dtHopetime;
    }

    public String getIPaytotal() {
        return iPaytotal;
    }

    /**
     * Spelled with a lowercase c after get, unlike the other accessors; callers and any name-based
     * lookup must match this spelling.
     */
    public String getcPayName() {
        return cPayName;
    }

    public void setCAccount(String cAccount) {
        this.cAccount = cAccount;
    }

    public void setCBank(String cBank) {
        this.cBank = cBank;
    }

    public void setCInvoiceState(String cInvoiceState) {
        this.cInvoiceState = cInvoiceState;
    }

    public void setCPaytype(String cPaytype) {
        this.cPaytype = cPaytype;
    }

    public void setCReceived(String cReceived) {
        this.cReceived = cReceived;
    }

    public void setDtHopetime(String dtHopetime) {
        this.dtHopetime = dtHopetime;
    }

    public void setIPaytotal(String iPaytotal) {
        this.iPaytotal = iPaytotal;
    }

    public void setcPayName(String cPayName) {
        this.cPayName = cPayName;
    }
}
