/*
 * Holds one enterprise binding as four public strings (bind id, enterprise id, user name, tax
 * number). They are filled by the four-value constructor, the setters or a Parcel read, and being
 * Serializable the whole object can also pass through Java serialization.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;

import java.io.Serializable;

public class EnterpriseItem implements Serializable{

    public String bindId;
    public String enterId;
    public String userName;
    public String taxNum;

    public String getBindId() {
        return bindId;
    }

    public String getEnterId() {
        return enterId;
    }

    public String getTaxNum() {
        return taxNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setEnterId(String enterId) {
        this.enterId = enterId;
    }

    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public EnterpriseItem(String bindId, String enterId, String userName, String taxNum) {
        this.bindId = bindId;
        this.enterId = enterId;
        this.userName = userName;
        this.taxNum = taxNum;
    }

    /**
     * This class has no Parcel writer, so whatever fills the Parcel must write bindId, enterId,
     * userName and taxNum in exactly this order, or the values land in the wrong fields.
     */
    public EnterpriseItem(Parcel source) {
        this.bindId = source.readString();
        this.enterId = source.readString();
        this.userName = source.readString();
        this.taxNum = source.readString();
    }

    public EnterpriseItem() {
    }
}
