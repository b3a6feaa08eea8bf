/*
 * Parses a login response string into a result string and a list of ServicelistBean entries, and
 * keeps the login name and paw that the caller passes in, which do not come from the JSON. Each
 * element of the "servicelist" array goes to the nested ServicelistBean JSONObject constructor,
 * which copies its string fields. The isSelect flag on each entry is never read from JSON, so it
 * can be changed through setSelect separately from the server data.
 */
package com.jalverix.quarolor.crm.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description: 登录成功返回的数据
 */
public class TCrmLogin {
    
    /**
     * Filled only by the constructor's loop, with one entry per element of the "servicelist" array
     * in the same order; an empty array leaves the list empty but not null.
     */
    public List<ServicelistBean> servicelist;
    /**
     * Read with optString, so a missing "result" key gives an empty string rather than an
     * exception.
     */
    public String result;
    public String name;
    public String paw;
    /**
     * Throws JSONException if s is not valid JSON, if "servicelist" is missing or is not an array,
     * or if any element of it is not an object; the optString reads never throw.
     */
    public TCrmLogin(String s, String name, String paw) throws Exception {
        // The field has no initializer, so this branch always runs during construction and gives
        // each instance its own list.
        if(servicelist == null){
            servicelist = new ArrayList<>();
        }
        JSONObject jsonObject = new JSONObject(s);
        this.result = jsonObject.optString("result");
        // name and paw come from the caller rather than the response, so they are set even when
        // result is empty.
        this.name = name;
        this.paw = paw;
        JSONArray servicelistObj = jsonObject.getJSONArray("servicelist");
        for (int i = 0; i < servicelistObj.length(); i++) {
            servicelist.add(new ServicelistBean(servicelistObj.getJSONObject(i)));
        }
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getPaw() {
        return paw;
    }
    
    public void setPaw(String paw) {
        this.paw = paw;
    }
    
    public String getResult() {
        return result;
    }
    
    public void setResult(String result) {
        this.result = result;
    }
    
    public List<ServicelistBean> getServicelist() {
        return servicelist;
    }
    
    public void setServicelist(List<ServicelistBean> servicelist) {
        this.servicelist = servicelist;
    }
    
    public static class ServicelistBean {
        //返回的数据
        public String servicename;
        public String userid;
        public String username;
        public String realname;
        public String avatarUrl;
        public String serviceid;
        public String crmno;
        public String appCrmAddress;
        /**
         * Neither constructor sets this, so every entry starts unselected; because it is a boxed
         * Boolean, setSelect(null) makes getSelect return null.
         */
        public Boolean isSelect = false;
        
        public String getAppCrmAddress() {
            return appCrmAddress;
        }
        
        public void setAppCrmAddress(String appCrmAddress) {
            this.appCrmAddress = appCrmAddress;
        }
        
        public ServicelistBean(String servicename, String userid, String username, String realname, String avatarUrl, String serviceid, String crmno, String appCrmAddress) {
            this.servicename = servicename;
            this.userid = userid;
            this.username = username;
            this.realname = realname;
            this.avatarUrl = avatarUrl;
            this.serviceid = serviceid;
            this.crmno = crmno;
            this.appCrmAddress = appCrmAddress;
        }
        
        /**
         * Every field is read with optString, so any key missing from jb becomes an empty string
         * instead of null or an exception.
         */
        public ServicelistBean(JSONObject jb) {
            userid = jb.optString("userid");
            username = jb.optString("username");
            realname = jb.optString("realname");
            avatarUrl = jb.optString("avatarUrl");
            serviceid = jb.optString("serviceid");
            servicename = jb.optString("servicename");
            crmno = jb.optString("crmno");
            appCrmAddress = jb.optString("appCrmAddress");
        }
        
        public String getServicename() {
            return servicename;
        }
        
        public void setServicename(String servicename) {
            this.servicename = servicename;
        }
        
        public String getUserid() {
            return userid;
        }
        
        public void setUserid(String userid) {
            this.userid = userid;
        }
        
        public String getUsername() {
            return username;
        }
        
        public void setUsername(String username) {
            this.username = username;
        }
        
        public String getRealname() {
            return realname;
        }
        
        public void setRealname(String realname) {
            this.realname = realname;
        }
        
        public String getAvatarUrl() {
            return avatarUrl;
        }
        
        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
        
        public String getServiceid() {
            return serviceid;
        }
        
        public void setServiceid(String serviceid) {
            this.serviceid = serviceid;
        }
        
        public String getCrmno() {
            return crmno;
        }
        
        public void setCrmno(String crmno) {
            this.crmno = crmno;
        }
        
        public Boolean getSelect() {
            return isSelect;
        }
        
        public void setSelect(Boolean select) {
            isSelect = select;
        }
    }
}
