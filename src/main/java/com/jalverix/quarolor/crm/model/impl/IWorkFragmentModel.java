/*
 * Contract to build a TWorkData from a JSONObject, which may throw, and return it.
 */
package com.jalverix.quarolor.crm.model.impl;

import com.jalverix.quarolor.crm.bean.TWorkData;

import org.json.JSONObject;

public interface IWorkFragmentModel {
    void setWorkBean(JSONObject jsonObj) throws Exception;

    TWorkData getWorkBean();
}
