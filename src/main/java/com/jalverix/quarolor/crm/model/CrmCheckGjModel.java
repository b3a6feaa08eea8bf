/*
 * Parses a JSON response string into a TCrmGjList with Gson and keeps it; getListTracks returns
 * null until setListTracks has run.
 */
package com.jalverix.quarolor.crm.model;

import com.jalverix.quarolor.crm.bean.TCrmGjList;
import com.jalverix.quarolor.crm.model.impl.ICrmCheckGjModel;
import com.google.gson.Gson;

public class CrmCheckGjModel implements ICrmCheckGjModel {
    public TCrmGjList tCrmGjList;


    @Override
    public void setListTracks(String returnData) {
        tCrmGjList = new Gson().fromJson(returnData, TCrmGjList.class);
    }

    @Override
    public TCrmGjList getListTracks() {
        return tCrmGjList;
    }
}
