/*
 * Implements IAdvInvoiceModel with a getFromId that always returns null.
 */
package com.jalverix.quarolor.oa.model;

import com.jalverix.quarolor.oa.model.impl.IAdvInvoiceModel;

public class AdvInvoiceModel implements IAdvInvoiceModel {

    @Override
    public String getFromId() {
        return null;
    }
}
