/*
 * Payment configuration holding an email, a partner value, PKCS#8 private key text and public key
 * text, all as strings. It is Serializable so it can go through Java serialization. Setters return
 * this for chaining. The four-argument constructor sets all fields in one call, while the empty
 * one leaves them null.
 */
package com.jalverix.quarolor.bean;

import java.io.Serializable;

public class PayConfigItem implements Serializable {
    public String email;
    public String partner;
    public String pkcs8_private_key;
    public String pubilc_key;

    public String getEmail() {
        return email;
    }

    public PayConfigItem setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getPartner() {
        return partner;
    }

    public PayConfigItem setPartner(String partner) {
        this.partner = partner;
        return this;
    }

    public String getPkcs8_private_key() {
        return pkcs8_private_key;
    }

    public PayConfigItem setPkcs8_private_key(String pkcs8_private_key) {
        this.pkcs8_private_key = pkcs8_private_key;
        return this;
    }

    public String getPubilc_key() {
        return pubilc_key;
    }

    public PayConfigItem setPubilc_key(String pubilc_key) {
        this.pubilc_key = pubilc_key;
        return this;
    }

    @Override
    public String toString() {
        return "PayConfigItem{" +
                "email='" + email + '\'' +
                ", partner='" + partner + '\'' +
                ", pkcs8_private_key='" + pkcs8_private_key + '\'' +
                ", pubilc_key='" + pubilc_key + '\'' +
                '}';
    }

    public PayConfigItem(String email, String partner, String pkcs8_private_key, String pubilc_key) {
        this.email = email;
        this.partner = partner;
        this.pkcs8_private_key = pkcs8_private_key;
        this.pubilc_key = pubilc_key;
    }

    public PayConfigItem() {
    }
}
