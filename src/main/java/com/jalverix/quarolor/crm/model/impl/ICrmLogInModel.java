/*
 * Contract for login state: a selected CRM service, a service list settable from a List or a
 * JSONArray, and a stored layout Y value.
 */
package com.jalverix.quarolor.crm.model.impl;

import com.jalverix.quarolor.crm.bean.TSelectCrmService;

import java.util.List;

import org.json.JSONArray;

public interface ICrmLogInModel {
    void setSelectCrmService(TSelectCrmService tSelectCrmService);

    TSelectCrmService getSelectCrmService();

    List<TSelectCrmService> getSelectCrmServiceList();

    void setSelectCrmServiceList(List<TSelectCrmService> lists);

    void setSelectCrmServiceList(JSONArray jsonArrays);

    int getLayoutY();

    void setLayoutY(int layoutY);
}
