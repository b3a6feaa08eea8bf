package com.quarolor.data.bean;

import java.io.Serializable;

/**
 * One service unit the user belongs to, as the server lists them (JSON "serviceid", "servicename",
 * and "noservice", the text shown when the unit offers no service).
 */
public class ServiceListItem implements Serializable {

    public String serviceid;
    public String servicename;
    public String noservice;

    public ServiceListItem() {
    }

    public ServiceListItem(String serviceid, String servicename) {
        this.serviceid = serviceid;
        this.servicename = servicename;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public String getNoservice() {
        return noservice;
    }

    public void setNoservice(String noservice) {
        this.noservice = noservice;
    }
}
