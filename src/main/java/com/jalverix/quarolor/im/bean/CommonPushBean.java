/*
 * Carries one push notice as public fields: creation time, link, memo, numeric message id, title
 * and type name, each with a plain getter and setter. No value is checked or converted, so
 * createtime stays whatever string the source supplied.
 */
package com.jalverix.quarolor.im.bean;

public class CommonPushBean {

    public String createtime;
    public String link;
    public String memo;
    public int msgid;
    public String title;
    public String typename;

    public String getCreatetime() {
        return createtime;
    }

    public String getLink() {
        return link;
    }

    public String getMemo() {
        return memo;
    }

    public int getMsgid() {
        return msgid;
    }

    public String getTitle() {
        return title;
    }

    public String getTypename() {
        return typename;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
