/*
 * Declares no methods; WorkOrderModel implements it with an empty body.
 */
package com.jalverix.quarolor.crm.model.impl;

public interface IWorkOrderModel {
}
