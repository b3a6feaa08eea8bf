/*
 * Wraps a service-record response of data, msg and result, which the static getCusTelList parses
 * from JSON with Gson into TCusServiceItem entries.
 */
package com.jalverix.quarolor.crm.bean;

import com.google.gson.Gson;

import java.util.List;

public class TCusServiceList {
    public static TCusServiceList tCusServiceList = null;
    public List<TCusServiceItem> data;
    public String msg;
    public boolean result;
    
    public List<TCusServiceItem> getData() {
        return data;
    }
    
    public void setData(List<TCusServiceItem> data) {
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
     * Returns the parsed wrapper, or null after printing the stack trace if Gson throws; a null or
     * empty input string also yields null. The value is kept in the public static tCusServiceList,
     * which each call replaces.
     */
    public static TCusServiceList getCusTelList(String s) {
        try {
            tCusServiceList = new Gson().fromJson(s, TCusServiceList.class);
        } catch (Exception e) {
            tCusServiceList = null;
            e.printStackTrace();
        } finally {
            return tCusServiceList;
        }
    }
}
