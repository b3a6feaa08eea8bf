/*
 * Serializable holder for three payment option values, bank, aliPay and offline, each a string. It
 * has chained setters and a toString that prints all three by name.
 */
package com.jalverix.quarolor.bean;

import java.io.Serializable;

public class PayTypeItem implements Serializable{

    public String bank;
    public String aliPay;
    public String offline;

    public String getBank() {
        return bank;
    }

    public PayTypeItem setBank(String bank) {
        this.bank = bank;
        return this;
    }

    public String getAliPay() {
        return aliPay;
    }

    public PayTypeItem setAliPay(String aliPay) {
        this.aliPay = aliPay;
        return this;
    }

    public String getOffline() {
        return offline;
    }

    public PayTypeItem setOffline(String offline) {
        this.offline = offline;
        return this;
    }

    @Override
    public String toString() {
        return "PayTypeItem{" +
                "bank='" + bank + '\'' +
                ", aliPay='" + aliPay + '\'' +
                ", offline='" + offline + '\'' +
                '}';
    }
}
