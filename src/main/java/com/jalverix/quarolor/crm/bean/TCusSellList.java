/*
 * Wraps a sale-list response of data, msg and result, which the static getCusSellList parses from
 * JSON with Gson into TCusSellItem entries.
 */
package com.jalverix.quarolor.crm.bean;

import com.google.gson.Gson;

import java.util.List;

public class TCusSellList {
    public static TCusSellList tCusSellList = null;
    public List<TCusSellItem> data;
    public String msg;
    public boolean result;
    
    public List<TCusSellItem> getData() {
        return data;
    }
    
    public void setData(List<TCusSellItem> data) {
        this.data = data;
    }
    
    public String getMsg() {
        return msg;
    }
    
    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    public boolean isResult() {
        return result;
    }
    
    public void setResult(boolean result) {
        this.result = result;
    }
    
    /**
     * Returns the parsed wrapper, or null after printing the stack trace if Gson throws. The value
     * is also stored in the public static tCusSellList, and each call replaces it.
     */
    public static TCusSellList getCusSellList(String s) {
        try {
            tCusSellList = new Gson().fromJson(s, TCusSellList.class);
        } catch (Exception e) {
            tCusSellList = null;
            e.printStackTrace();
        } finally {
            return tCusSellList;
        }
    }
}
