/*
 * Represents one selectable service account entry, built from a JSON object, from a
 * TCrmLogin.ServicelistBean plus a paw value, or from a username and paw alone. Which fields end
 * up filled depends on the constructor used: the JSON path never sets paw, and the
 * username-and-paw path leaves every other string null. The isSelect flag is separate from all
 * three and starts false, and setSelect changes it.
 */
package com.jalverix.quarolor.crm.bean;

import org.json.JSONObject;

public class TSelectCrmService {

    /**
     * A boxed Boolean set to false, so getSelect() returns false rather than null until setSelect
     * is called; passing null to setSelect would make it null.
     */
    public Boolean isSelect = false;
    public String username;
    public String userid;
    public String realname;
    public String avatarUrl;
    public String serviceid;
    public String servicename;
    public String crmno;
    public String appCrmAddress;
    public String paw;

    public String getAppCrmAddress() {
        return appCrmAddress;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCrmno() {
        return crmno;
    }

    public String getPaw() {
        return paw;
    }

    public String getRealname() {
        return realname;
    }

    public Boolean getSelect() {
        return isSelect;
    }

    public String getServiceid() {
        return serviceid;
    }

    public String getServicename() {
        return servicename;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setAppCrmAddress(String appCrmAddress) {
        this.appCrmAddress = appCrmAddress;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCrmno(String crmno) {
        this.crmno = crmno;
    }

    public void setPaw(String paw) {
        this.paw = paw;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * optString turns a missing key into an empty string rather than throwing or giving null. paw
     * is not read from the JSON and stays null.
     */
    public TSelectCrmService(JSONObject jsonObject){
        userid = jsonObject.optString("userid");
        username = jsonObject.optString("username");
        realname = jsonObject.optString("realname");
        avatarUrl = jsonObject.optString("avatarUrl");
        serviceid = jsonObject.optString("serviceid");
        servicename = jsonObject.optString("servicename");
        crmno = jsonObject.optString("crmno");
        appCrmAddress = jsonObject.optString("appCrmAddress");
    }


    /**
     * Copies each field from the login list entry and adds paw, which the entry does not supply
     * here; isSelect keeps its false default.
     */
    public TSelectCrmService(TCrmLogin.ServicelistBean servicelistBean, String paw) {
        this.username = servicelistBean.getUsername();
        this.userid = servicelistBean.getUserid();
        this.realname = servicelistBean.getRealname();
        this.avatarUrl = servicelistBean.getAvatarUrl();
        this.serviceid = servicelistBean.getServiceid();
        this.servicename = servicelistBean.getServicename();
        this.crmno = servicelistBean.getCrmno();
        this.appCrmAddress = servicelistBean.getAppCrmAddress();
        this.paw = paw;
    }

    /**
     * Only username and paw are set; userid, serviceid and the other strings stay null, so readers
     * of those fields must handle null.
     */
    public TSelectCrmService(String username, String paw) {
        this.username = username;
        this.paw = paw;
    }


}
