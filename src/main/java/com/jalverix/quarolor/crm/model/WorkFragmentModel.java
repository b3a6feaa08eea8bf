/*
 * Builds a TWorkData from a JSON object and keeps it. An exception from that constructor reaches
 * the caller and leaves the earlier value unchanged.
 */
package com.jalverix.quarolor.crm.model;

import com.jalverix.quarolor.crm.bean.TWorkData;
import com.jalverix.quarolor.crm.model.impl.IWorkFragmentModel;

import org.json.JSONObject;

public class WorkFragmentModel implements IWorkFragmentModel {
    public TWorkData tWorkData;

    @Override
    public void setWorkBean(JSONObject jsonObj) throws Exception {
        tWorkData = new TWorkData(jsonObj);
    }

    @Override
    public TWorkData getWorkBean() {
        return tWorkData;
    }
}
