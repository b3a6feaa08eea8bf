/*
 * Wraps an order-list response of data, msg and result, which the static getCusOLSellList parses
 * from a JSON string with Gson.
 */
package com.jalverix.quarolor.crm.bean;

import com.google.gson.Gson;

import java.util.List;

public class TCusOLSellList {
    public static TCusOLSellList tCusOLSellList = null;
    public List<TCusOLSellItem> data;
    public String msg;
    public boolean result;
    
    public List<TCusOLSellItem> getData() {
        return data;
    }
    
    public void setData(List<TCusOLSellItem> data) {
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
     * Returns the parsed object, or null after printing the stack trace when Gson throws on
     * malformed JSON or mismatched types. The result is also kept in the public static
     * tCusOLSellList, which each call overwrites; Gson skips static fields, so the JSON never
     * fills it.
     */
    public static TCusOLSellList getCusOLSellList(String s) {
        try {
            tCusOLSellList = new Gson().fromJson(s, TCusOLSellList.class);
        } catch (Exception e) {
            tCusOLSellList = null;
            e.printStackTrace();
        } finally {
            return tCusOLSellList;
        }
    }
}
