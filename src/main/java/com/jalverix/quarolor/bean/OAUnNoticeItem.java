/*
 * Holds a notice id, title, employee, company, contents and attachment permission, with accessors
 * for only some of these fields.
 */
package com.jalverix.quarolor.bean;

public class OAUnNoticeItem {

    public String id;
    public String title;
    public String employeeId;
    public String companyId;
    public String contents;
    public int attachmentAuth;

    public int getAttachmentAuth() {
        return attachmentAuth;
    }

    public void setAttachmentAuth(int attachmentAuth) {
        this.attachmentAuth = attachmentAuth;
    }

    /**
     * The notice-id accessors read and write the field named id, so getNoticeId, setNoticeId and
     * the public id field all share one value.
     */
    public String getNoticeId() {
        return id;
    }

    public OAUnNoticeItem setNoticeId(String noticeId) {
        this.id = noticeId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public OAUnNoticeItem setTitle(String title) {
        this.title = title;
        return this;
    }
}
