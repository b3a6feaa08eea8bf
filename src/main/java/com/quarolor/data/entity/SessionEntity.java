package com.quarolor.data.entity;

import app.session.proto.SessionKeys;

/**
 * One chat in the recent-chat list, as stored in the "Session" table (see SessionDao): the peer,
 * the latest message and its time, the unread mark and the time it was pinned to the top.
 */
public class SessionEntity {

    public Long id;
    public String sessionKey;
    public int imId;
    public int peerType;
    public int latestMsgType;
    public int latestMsgId;
    public String latestMsgData;
    public int talkId;
    public int created;
    public int updated;
    public int isUnread;
    public long topTime;

    public SessionEntity() {
    }

    public SessionEntity(Long id) {
        this.id = id;
    }

    public SessionEntity(Long id, String sessionKey, int peerId, int peerType, int latestMsgType, int latestMsgId,
                         String latestMsgData, int talkId, int created, int updated, int isUnread, long topTime) {
        this.id = id;
        this.sessionKey = sessionKey;
        this.imId = peerId;
        this.peerType = peerType;
        this.latestMsgType = latestMsgType;
        this.latestMsgId = latestMsgId;
        this.latestMsgData = latestMsgData;
        this.talkId = talkId;
        this.created = created;
        this.updated = updated;
        this.isUnread = isUnread;
        this.topTime = topTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /** The peer: the user's or the group's IM id. */
    public int getImId() {
        return imId;
    }

    public void setImId(int imId) {
        this.imId = imId;
    }

    public int getPeerType() {
        return peerType;
    }

    public void setPeerType(int peerType) {
        this.peerType = peerType;
    }

    public int getLatestMsgType() {
        return latestMsgType;
    }

    public void setLatestMsgType(int latestMsgType) {
        this.latestMsgType = latestMsgType;
    }

    public int getLatestMsgId() {
        return latestMsgId;
    }

    public void setLatestMsgId(int latestMsgId) {
        this.latestMsgId = latestMsgId;
    }

    public String getLatestMsgData() {
        return latestMsgData;
    }

    public void setLatestMsgData(String latestMsgData) {
        this.latestMsgData = latestMsgData;
    }

    public int getTalkId() {
        return talkId;
    }

    public void setTalkId(int talkId) {
        this.talkId = talkId;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public int getUpdated() {
        return updated;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public int getIsUnread() {
        return isUnread;
    }

    public void setIsUnread(int isUnread) {
        this.isUnread = isUnread;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    /** 1 for a chat with one user, 2 for a group chat. */
    public int getSessionType() {
        return peerType;
    }

    public boolean isGroup() {
        return peerType == 2;
    }

    public boolean isGroupSession() {
        return peerType == 2;
    }

    /** Sets the key from the peer, e.g. "2_45" for group 45. */
    public String buildSessionKey() {
        sessionKey = SessionKeys.buildSessionKey(imId, peerType);
        return sessionKey;
    }
}
