/*
 * Empty implementation of ICrmMapModel that holds no state.
 */
package com.jalverix.quarolor.crm.model;

import com.jalverix.quarolor.crm.model.impl.ICrmMapModel;

public class CrmMapModel implements ICrmMapModel {
}
