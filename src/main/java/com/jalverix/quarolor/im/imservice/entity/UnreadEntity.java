package com.jalverix.quarolor.im.imservice.entity;

/**
 * Unread state of one session: the peer (user or group IM id) and its type, how many messages
 * are unread, and the latest one's id and preview.
 */
public class UnreadEntity {
    public String sessionKey;
    public int imId;
    public int sessionType;
    public int unReadCnt;
    public int laststMsgId;
    public String latestMsgData;
    public boolean isForbidden = false;

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public int getImId() {
        return imId;
    }

    public void setImId(int imId) {
        this.imId = imId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getUnReadCnt() {
        return unReadCnt;
    }

    public void setUnReadCnt(int unReadCnt) {
        this.unReadCnt = unReadCnt;
    }

    public int getLaststMsgId() {
        return laststMsgId;
    }

    public void setLaststMsgId(int laststMsgId) {
        this.laststMsgId = laststMsgId;
    }

    public String getLatestMsgData() {
        return latestMsgData;
    }

    public void setLatestMsgData(String latestMsgData) {
        this.latestMsgData = latestMsgData;
    }

    public boolean isForbidden() {
        return isForbidden;
    }

    public void setForbidden(boolean forbidden) {
        isForbidden = forbidden;
    }

    @Override
    public String toString() {
        return "UnreadEntity{sessionKey='" + sessionKey + "', unReadCnt=" + unReadCnt + ", laststMsgId=" + laststMsgId + "}";
    }
}
