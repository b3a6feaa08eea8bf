/*
 * Declares no methods; NewUsersEnteringModel implements it with an empty body.
 */
package com.jalverix.quarolor.crm.model.impl;

public interface INewUsersEnteringModel {
}
