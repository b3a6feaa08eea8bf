/*
 * Keeps two results for a map screen: a TListEntityByOrgin parsed from a JSON string with Gson,
 * and a flat list of TGjOrg nodes built from a JSONObject. Both getters return null until the
 * matching setter has run.
 */
package com.jalverix.quarolor.crm.model;

import com.jalverix.quarolor.crm.bean.TGjOrg;
import com.jalverix.quarolor.crm.bean.TListEntityByOrgin;
import com.jalverix.quarolor.crm.model.impl.ICrmGjMapModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrmGjMapModel implements ICrmGjMapModel {
    public TListEntityByOrgin tListEntityByOrgin;

    public List<TGjOrg> treeOrganizes;

    @Override
    public TListEntityByOrgin getListEntityByOrgin() {
        return tListEntityByOrgin;
    }

    @Override
    public List<TGjOrg> getTreeOrganize() {
        return treeOrganizes;
    }

    @Override
    public void setListEntityByOrgin(String returnData) {
        tListEntityByOrgin = new Gson().fromJson(returnData, TListEntityByOrgin.class);
    }

    @Override
    public void setTreeOrganize(JSONObject jsonObject) {
        // The same list instance is reused and emptied, so a caller still holding the list from
        // getTreeOrganize sees it refilled.
        if (this.treeOrganizes == null) {
            treeOrganizes = new ArrayList<>();
        } else if (treeOrganizes.size() > 0) {
            treeOrganizes.clear();
        }
        // Expects the object to contain data.list. If either key is missing, the opt calls return
        // null and the loop below throws NullPointerException.
        JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("list");
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject jsonObj = jsonArray.optJSONObject(index);
            // Keys absent from an element become "" for the name and 0 for the ids and leaf flag.
            treeOrganizes.add(new TGjOrg(jsonObj.optString("ORG_NAME"), jsonObj.optInt("ORG_ID"),
                    jsonObj.optInt("PARENT_ORG_ID"), jsonObj.optInt("ILEAF")));
        }
    }


}
