/*
 * Empty implementation of INewUsersEnteringModel that holds no state.
 */
package com.jalverix.quarolor.crm.model;

import com.jalverix.quarolor.crm.model.impl.INewUsersEnteringModel;

public class NewUsersEnteringModel implements INewUsersEnteringModel {
}
