/*
 * Empty implementation of IWorkOrderModel that holds no state.
 */
package com.jalverix.quarolor.crm.model;

import com.jalverix.quarolor.crm.model.impl.IWorkOrderModel;

public class WorkOrderModel implements IWorkOrderModel {
}
