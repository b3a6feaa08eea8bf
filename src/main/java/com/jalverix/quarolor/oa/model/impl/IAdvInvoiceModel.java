/*
 * Exposes one read-only String id for an AdvInvoice form through getFromId.
 */
package com.jalverix.quarolor.oa.model.impl;

public interface IAdvInvoiceModel {
    public String getFromId();
}
