/*
 * Turns a JSON array string into a list of each element's name value, keeping array order.
 */
package com.jalverix.quarolor.crm.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class THistoryLog {

    /**
     * 流程名称
     */
    public List<String> names;

    public THistoryLog(String result){
        JSONArray hitoryLogJArray= null;
        try {
            // A string that is not a JSON array throws JSONException before the list is created,
            // so after the catch names is null; an empty array gives an empty list.
            hitoryLogJArray = new JSONArray(result);
            if(names==null){
                names=new ArrayList<>();
            }
            for(int i=0;i<hitoryLogJArray.length();i++) {
                JSONObject jsonObject = hitoryLogJArray.optJSONObject(i);
                names.add(jsonObject.optString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }
}
