/*
 * Wraps a response of data, msg and result, which the static getCusTelList parses from JSON with
 * Gson into TCusTelItem entries.
 */
package com.jalverix.quarolor.crm.bean;

import com.google.gson.Gson;

import java.util.List;

public class TCusTelList {
    public static TCusTelList tCusTelList = null;
    public List<TCusTelItem> data;
    public String msg;
    public boolean result;
    
    public List<TCusTelItem> getData() {
        return data;
    }
    
    public void setData(List<TCusTelItem> data) {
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
     * Returns the parsed wrapper, or null after printing the stack trace when Gson throws. Each
     * call also overwrites the public static tCusTelList with that same value, which Gson never
     * fills from the JSON itself.
     */
    public static TCusTelList getCusTelList(String s) {
        try {
            tCusTelList = new Gson().fromJson(s, TCusTelList.class);
        } catch (Exception e) {
            tCusTelList = null;
            e.printStackTrace();
        } finally {
            return tCusTelList;
        }
    }
}
