/*
 * Holds one notice record parsed from a JSON object, kept in public fields with getters and
 * chained setters that return the same instance. The one-argument constructor builds the display
 * title from typeName and title. The three-argument constructor keeps the raw title and takes the
 * notice text and empDescribe from the caller. Both constructors catch JSONException, so a missing
 * required key leaves that field and every field assigned after it at its Java default instead of
 * failing construction.
 */
package com.jalverix.quarolor.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OANoticeItem{
    public String noticeId;
    public String employeeId;
    public long dtCreateTime;
    public String title;
    public int readStatue;
    public String notice;
    public String empDescribe;
    public int attachmentAuth;

    public int getAttachmentAuth() {
        return attachmentAuth;
    }

    public void setAttachmentAuth(int attachmentAuth) {
        this.attachmentAuth = attachmentAuth;
    }

    public String getEmpDescribe() {
        return empDescribe;
    }

    public OANoticeItem setEmpDescribe(String empDescribe) {
        this.empDescribe = empDescribe;
        return this;
    }

    public String getNotice() {
        return notice;
    }

    public OANoticeItem setNotice(String notice) {
        this.notice = notice;
        return this;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public OANoticeItem setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
        return this;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public OANoticeItem setNoticeId(String noticeId) {
        this.noticeId = noticeId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public OANoticeItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public long getDtCreateTime() {
        return dtCreateTime;
    }

    public OANoticeItem setDtCreateTime(long dtCreateTime) {
        this.dtCreateTime = dtCreateTime;
        return this;
    }

    public String getTypeName() {
        return typeName;
    }

    public OANoticeItem setTypeName(String typeName) {
        this.typeName = typeName;
        return this;
    }

    public int getReadStatue() {
        return readStatue;
    }

    public OANoticeItem setReadStatue(int readStatue) {
        this.readStatue = readStatue;
        return this;
    }

    public String typeName;

    /**
     * Required keys noticeId, employeeId, dtCreateTime and readStatue are read with get methods
     * that throw when the key is absent. The catch below swallows that exception, so every field
     * assigned after the first missing key stays null or 0.
     */
    public OANoticeItem(JSONObject item) {
        try {
            noticeId = item.getString("noticeId");
            employeeId = item.getString("employeeId");
            dtCreateTime = item.getLong("dtCreateTime");
            // optString returns an empty string for a missing key, so an absent typeName takes the
            // plain-title branch. Otherwise, for example, typeName "Meeting" and title "Plan" give
            // "【Meeting】Plan".
            if(TextUtils.isEmpty(item.optString("typeName"))){
                title = item.optString("title");
            }else {
                title = "【" + item.optString("typeName") + "】" + item.optString("title");
            }
            readStatue = item.getInt("readStatue");
            typeName = item.optString("typeName");
            // Falls back to 0 when attachmentAuth is missing or cannot be read as an int.
            attachmentAuth = item.optInt("attachmentAuth",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike the other constructor, title here is a required key and is taken as is, with no
     * typeName prefix. attachmentAuth is not read, so it stays 0.
     */
    public OANoticeItem(JSONObject item, String notice, String empDescribe) {
        try {
            noticeId = item.getString("noticeId");
            employeeId = item.getString("employeeId");
            dtCreateTime = item.getLong("dtCreateTime");
            title = item.getString("title");
            readStatue = item.getInt("readStatue");
            this.notice = notice;
            this.empDescribe = empDescribe;
            typeName = item.optString("typeName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
