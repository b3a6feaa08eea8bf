/*
 * Holds login state: the selected CRM service, the list of services to choose from, and a stored
 * layout Y value. The constructor seeds the selected service from cached credentials, and
 * setSelectCrmService can replace it later. The list is either handed in or rebuilt from a
 * JSONArray, one TSelectCrmService per element.
 */
package com.jalverix.quarolor.crm.model;

import com.jalverix.quarolor.crm.bean.TSelectCrmService;
import com.jalverix.quarolor.crm.model.impl.ICrmLogInModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CrmLoginModel implements ICrmLogInModel {

    public TSelectCrmService tSelectCrmService;

    public List<TSelectCrmService> tSelectCrmServices;

    public int Y;

    public CrmLoginModel(Map<String, String> spCache) {
        // The field has no initializer, so this branch runs for every new instance. Keys absent
        // from spCache pass null into the constructor.
        if (tSelectCrmService == null) {
            tSelectCrmService = new TSelectCrmService(spCache.get(
                    "crm_username"), spCache.get(
                    "crm_userpaw"));
        }
    }

    @Override
    public void setSelectCrmService(TSelectCrmService tSelectCrmService) {
        this.tSelectCrmService = tSelectCrmService;
    }

    @Override
    public TSelectCrmService getSelectCrmService() {
        return tSelectCrmService;
    }

    @Override
    public List<TSelectCrmService> getSelectCrmServiceList() {
        return tSelectCrmServices;
    }

    @Override
    public void setSelectCrmServiceList(List<TSelectCrmService> lists) {
        this.tSelectCrmServices = lists;
    }

    @Override
    public void setSelectCrmServiceList(JSONArray jsonArrays) {
        // The list is cleared in place rather than replaced, so a list handed in earlier through
        // the List overload is emptied and refilled too.
        if (tSelectCrmServices == null)
            tSelectCrmServices = new ArrayList<>();
        else if (tSelectCrmServices.size() > 0)
            tSelectCrmServices.clear();
        for (int index = 0; index < jsonArrays.length(); index++) {
            tSelectCrmServices.add(new TSelectCrmService(jsonArrays.optJSONObject(index)));
        }
    }

    @Override
    public int getLayoutY() {
        return Y;
    }

    @Override
    public void setLayoutY(int layoutY) {
        this.Y = layoutY;
    }
}
