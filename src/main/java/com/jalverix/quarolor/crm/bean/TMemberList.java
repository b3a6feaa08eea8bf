/*
 * Wraps a member-list response (a list of TCrmMember, a message and a success flag) and builds it
 * from JSON text with Gson through one static factory.
 */
package com.jalverix.quarolor.crm.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class TMemberList {

    /**
     * Parses with Gson and returns the result. Any exception prints its stack trace and makes the
     * method return null.
     */
    public static TMemberList gettMemberList(String jsonData){
        try{
            tMemberList = new Gson().fromJson(jsonData, TMemberList.class);
        }catch(Exception e){
            e.printStackTrace();
            tMemberList = null;
        }finally{
            return tMemberList;
        }
    }



    /**
     * data : [{"ADDRESS":"","CELL_PHONE":"","CUSTOMER_ID":"","CUSTOMER_NAME":"","CUSTOMER_TYPE":"","LAT":"","LNG":"","TEL":"","VIP_TYPE":"","STATUS":1,"POST_DATE":0,"FAKE_ID":1}]
     * msg : 客户数据
     * result : true
     */

    public ArrayList<TCrmMember> data;
    public String msg;
    public boolean result;
    /**
     * Static and shared: every gettMemberList call overwrites it, so it holds only the latest
     * parse, or null after a failure.
     */
    public static TMemberList tMemberList;

    public ArrayList<TCrmMember> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isResult() {
        return result;
    }

    public void setData(ArrayList<TCrmMember> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

}
