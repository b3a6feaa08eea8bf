/*
 * Contract for a map model that parses one result from a string and builds an organization list
 * from a JSONObject, each with its getter.
 */
package com.jalverix.quarolor.crm.model.impl;

import com.jalverix.quarolor.crm.bean.TGjOrg;
import com.jalverix.quarolor.crm.bean.TListEntityByOrgin;

import java.util.List;

import org.json.JSONObject;

public interface ICrmGjMapModel {
    TListEntityByOrgin getListEntityByOrgin();

    List<TGjOrg> getTreeOrganize();

    void setListEntityByOrgin(String params);

    void setTreeOrganize(JSONObject jsonObject);
}
