/*
 * Mutable holder for a notification message with title, status, suggestion, remark, description,
 * form id and message time, accessed through getters and void setters. dtMesstime is a long here,
 * whereas OaMessageBean keeps its message time as a string.
 */
package com.jalverix.quarolor.bean;

public class OANotifyItem{
    public String title;
    public String status;
    public String suggest;
    public String remark;
    public String cDescriptions;
    public String cFormid;
    /**
     * Stays 0 until setDtMesstime is called or the field is assigned directly.
     */
    public long dtMesstime;

    public long getDtMesstime() {
        return dtMesstime;
    }

    public void setDtMesstime(long dtMesstime) {
        this.dtMesstime = dtMesstime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getcDescriptions() {
        return cDescriptions;
    }

    public void setcDescriptions(String cDescriptions) {
        this.cDescriptions = cDescriptions;
    }

    public String getcFormid() {
        return cFormid;
    }

    public void setcFormid(String cFormid) {
        this.cFormid = cFormid;
    }

}
