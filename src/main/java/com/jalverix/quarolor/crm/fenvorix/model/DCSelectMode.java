/*
 * Collects assignable users from a JSON object: setData turns each entry of its data array into a
 * TDcUser tagged with the given type, and getData hands out the live list.
 */
package com.jalverix.quarolor.crm.fenvorix.model;

import com.jalverix.quarolor.crm.fenvorix.bean.TDcUser;
import com.jalverix.quarolor.crm.fenvorix.model.impl.IDCSelectModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 指派Model
 */
public class DCSelectMode implements IDCSelectModel {
    public List<TDcUser> datas;

    public DCSelectMode() {
        if (null == datas) {
            datas = new ArrayList<>();
        }
    }

    @Override
    public List<TDcUser> getData() {
        return datas;
    }

    @Override
    public void setData(JSONObject obj, int type) {
        JSONArray data = obj.optJSONArray("data");
        // Entries are appended to what the list already holds; nothing clears it between calls.
        for (int i = 0; i < data.length(); i++) {
            datas.add(new TDcUser(data.optJSONObject(i), type));
        }
    }
}
