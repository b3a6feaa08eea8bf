/*
 * Plain serializable record of one applicant entry: an id, a timestamp, a name, a mobile number, a
 * date-time text and a photo value, all kept as strings.
 */
package com.jalverix.quarolor.mine.struct;

import java.io.Serializable;

public class TApplyItem implements Serializable {

    /**
     * Fields are public, so the setters and direct assignment have the same effect; nothing here
     * checks, trims or converts the values.
     */
    public String cid;
    public String ctimestamp;
    public String cname;
    public String cmobile;
    public String dttime;
    public String cPhoto;

    public String getCid() {
        return cid;
    }

    public String getCmobile() {
        return cmobile;
    }

    public String getCname() {
        return cname;
    }

    public String getCtimestamp() {
        return ctimestamp;
    }

    public String getDttime() {
        return dttime;
    }

    public String getcPhoto() {
        return cPhoto;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCmobile(String cmobile) {
        this.cmobile = cmobile;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCtimestamp(String ctimestamp) {
        this.ctimestamp = ctimestamp;
    }

    public void setDttime(String dttime) {
        this.dttime = dttime;
    }

    public void setcPhoto(String cPhoto) {
        this.cPhoto = cPhoto;
    }
}
