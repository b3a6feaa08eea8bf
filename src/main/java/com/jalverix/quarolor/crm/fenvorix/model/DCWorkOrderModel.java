/*
 * Keeps the paged work-order list: setData parses a JSON array response into TDcWorkList items,
 * and getData returns the same live list.
 */
package com.jalverix.quarolor.crm.fenvorix.model;

import com.jalverix.quarolor.crm.fenvorix.bean.TDcWorkList;
import com.jalverix.quarolor.crm.fenvorix.model.impl.IDCWorkOrderModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 工单列表Model
 */
public class DCWorkOrderModel implements IDCWorkOrderModel {

    public List<TDcWorkList> datas;

    public DCWorkOrderModel() {
        if (null == datas) {
            datas = new ArrayList<>();
        }
    }

    @Override
    public List<TDcWorkList> getData() {
        return datas;
    }

    @Override
    public void setData(String response, int page) {
        try {
            // Page 1 starts the list over; any other page appends, so pages 1 then 2 of ten items
            // each give twenty entries.
            if (page == 1) {
                datas.clear();
            }
            // The response must be a top-level array; a JSONException is caught, and items added
            // before it stay in the list.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                datas.add(new TDcWorkList(jsonArray.optJSONObject(i)));
            }
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}
