/*
 * Contract for a charge-record screen's data. setIntentData loads most values together from an
 * Intent and getters read them back. The charge record has its own setter.
 */
package com.jalverix.quarolor.crm.model.impl;

import android.content.Intent;

import com.jalverix.quarolor.crm.bean.TCusProduct;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.crm.bean.TCustomerTop;
import com.jalverix.quarolor.crm.bean.TchargeRecord;

public interface IChargeRecordModel {
    String getCustomerId();

    TCustomerTop gettCustomerTop();

    TCustomerAddress getDefaultAddress();

    TCusProduct getCustInfo();

    TchargeRecord getTchargeRecord();

    void setTchargeRecord(TchargeRecord tchargeRecord);

    int getIsAutomaticDebit();

    void setIntentData(Intent intent);
}
