/*
 * Holds the customer, address, product and charge-record data behind a charge-record screen.
 * setIntentData fills everything except the charge record from the launching Intent, and must run
 * first or those getters return null or 0. The charge record is stored and read on its own through
 * its setter and getter.
 */
package com.jalverix.quarolor.crm.model;

import android.content.Intent;

import com.jalverix.quarolor.crm.bean.TCusProduct;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.crm.bean.TCustomerTop;
import com.jalverix.quarolor.crm.bean.TchargeRecord;
import com.jalverix.quarolor.crm.model.impl.IChargeRecordModel;

public class ChargeRecordModel implements IChargeRecordModel {
    public String customerId;

    public TCustomerTop tCustomerTop;

    public TCustomerAddress defaultAddress;

    public TCusProduct custInfo;

    public TchargeRecord tchargeRecord;

    /**
     * Starts at 0, and setIntentData also resets it to 0 when the Intent has no "isAutomaticDebit"
     * extra.
     */
    public int isAutomaticDebit = 0;


    @Override
    public String getCustomerId() {
        return customerId;
    }

    @Override
    public TCustomerTop gettCustomerTop() {
        return tCustomerTop;
    }

    @Override
    public TCustomerAddress getDefaultAddress() {
        return defaultAddress;
    }

    @Override
    public TCusProduct getCustInfo() {
        return custInfo;
    }

    @Override
    public TchargeRecord getTchargeRecord() {
        return tchargeRecord;
    }

    @Override
    public void setTchargeRecord(TchargeRecord tchargeRecord) {
        this.tchargeRecord = tchargeRecord;
    }

    @Override
    public int getIsAutomaticDebit() {
        return isAutomaticDebit;
    }

    @Override
    public void setIntentData(Intent intent) {
        // Each field is overwritten from the extra of the same key, so a missing object or string
        // extra replaces any earlier value with null.
        custInfo = intent.getParcelableExtra("custInfo");
        customerId = intent.getStringExtra("customerId");
        tCustomerTop = intent.getParcelableExtra("tCustomerTop");
        defaultAddress = intent.getParcelableExtra("defaultAddress");
        isAutomaticDebit = intent.getIntExtra("isAutomaticDebit", 0);
    }
}
