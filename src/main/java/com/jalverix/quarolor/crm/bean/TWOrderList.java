/*
 * Parses a whole order-list response with Gson into a result flag, a message and a list of
 * TWOrderItem.
 */
package com.jalverix.quarolor.crm.bean;

import com.google.gson.Gson;

import java.util.List;

public class TWOrderList {

    public boolean result;
    public String msg;
    public List<TWOrderItem> data;

    /**
     * Returns null instead of throwing when parsing fails, after printing the stack trace, so
     * callers must check for null.
     */
    public static TWOrderList getTWOrderList(String json) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, TWOrderList.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<TWOrderItem> getData() {
        return data;
    }

    public void setData(List<TWOrderItem> data) {
        this.data = data;
    }
}
