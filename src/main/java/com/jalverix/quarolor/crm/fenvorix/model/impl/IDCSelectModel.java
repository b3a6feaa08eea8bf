/*
 * Contract for the assignee model: setData fills users from a JSON object and a type, and getData
 * returns them.
 */
package com.jalverix.quarolor.crm.fenvorix.model.impl;

import com.jalverix.quarolor.crm.fenvorix.bean.TDcUser;

import java.util.List;

import org.json.JSONObject;

/**
 *
 * Model Interface
 *
 */
public interface IDCSelectModel {

	List<TDcUser> getData();

	void setData(JSONObject obj, int type);
}
