package com.quarolor.data.entity;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import app.session.proto.SessionKeys;

/**
 * One chat message as stored in the "Message" table (see MessageDao). msgType above 16 marks a
 * group message (17 group text, 18 group audio, ...); the session key is "peerType_peerId".
 * The subclasses (TextMessage, ImageMessage, ...) decode the content by display type.
 */
public class MessageEntity implements Serializable {

    public Long id;
    public int msgId;
    public int fromId;
    public int toId;
    public String sessionKey;
    public String content;
    public int msgType;
    public int displayType;
    public int status;
    public int created;
    public int updated;

    /** Upload or download state of an attachment (1 loading, 2 failed, 3 done, 4 cancelled). */
    public int loadStatus;
    /** Whether the message is ticked in multi-select mode. */
    public boolean select;
    /** The text shown for the message when it differs from its content. */
    public String displayContent;
    /** Id of the source file in the file storage (images, videos, files). */
    public String src_id;
    /** An animated sticker still to be played once. */
    public boolean gifEmo;
    /** A message the chat does not show. */
    public boolean ignore;

    public MessageEntity() {
    }

    public MessageEntity(Long id) {
        this.id = id;
    }

    /** Copies the stored columns of another message (the subclasses decode its content). */
    public MessageEntity(MessageEntity entity) {
        this(entity.id, entity.msgId, entity.fromId, entity.toId, entity.sessionKey, entity.content,
                entity.msgType, entity.displayType, entity.status, entity.created, entity.updated);
    }

    public MessageEntity(Long id, int msgId, int fromId, int toId, String sessionKey, String content,
                         int msgType, int displayType, int status, int created, int updated) {
        this.id = id;
        this.msgId = msgId;
        this.fromId = fromId;
        this.toId = toId;
        this.sessionKey = sessionKey;
        this.content = content;
        this.msgType = msgType;
        this.displayType = displayType;
        this.status = status;
        this.created = created;
        this.updated = updated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getDisplayContent() {
        return displayContent;
    }

    public void setDisplayContent(String displayContent) {
        this.displayContent = displayContent;
    }

    public String getSrc_id() {
        return src_id;
    }

    public void setSrc_id(String src_id) {
        this.src_id = src_id;
    }

    public boolean isGIfEmo() {
        return gifEmo;
    }

    public void setGIfEmo(boolean gifEmo) {
        this.gifEmo = gifEmo;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    /** 1 for a chat with one user, 2 for a group chat. */
    public int getSessionType() {
        return msgType > 16 ? 2 : 1;
    }

    public boolean isSingleSession() {
        return getSessionType() == 1;
    }

    public boolean isGroupMsg() {
        return getSessionType() == 2;
    }

    /** True when the message was sent by the user with this IM id. */
    public boolean isSend(int loginId) {
        return fromId == loginId;
    }

    /** The other side of the chat: the group, or the user who is not the sender. */
    public int getPeerId(boolean isSend) {
        if (isGroupMsg()) {
            return toId;
        }
        return isSend ? toId : fromId;
    }

    /** The id of the chat this message belongs to, seen from the user with IM id loginId. */
    public int getSessionId(int loginId) {
        return getPeerId(isSend(loginId));
    }

    /** Sets and returns the session key, built from the peer and the session type. */
    public String buildSessionKey(boolean isSend) {
        sessionKey = SessionKeys.buildSessionKey(getPeerId(isSend), getSessionType());
        return sessionKey;
    }

    /** The text shown in the session list; withName puts the sender's name in front where a subclass knows it. */
    public String getSummary(boolean withName) {
        return displayContent != null ? displayContent : content;
    }

    /** Text a favorite of this message is searched by; files and merged records give their own. */
    public String getFavoriteSearch() {
        return getSummary(false);
    }

    /** The text of the message in the session list; subclasses give "[图片]", "[语音]", ... */
    public String getMessageDisplay() {
        return getSummary(false);
    }

    /** The bytes sent to the server; subclasses encode their own content. */
    public byte[] getSendContent() {
        return content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
    }

    /** Extra bytes sent along with the content, or null. */
    public byte[] getAttachData() {
        return null;
    }

    /** A copy to forward to another chat; null for a message that cannot be forwarded. */
    public MessageEntity copyForForward(UserEntity target) {
        return null;
    }

    @Override
    public String toString() {
        return "MessageEntity{id=" + id + ", msgId=" + msgId + ", fromId=" + fromId + ", toId=" + toId
                + ", sessionKey='" + sessionKey + "', msgType=" + msgType + ", displayType=" + displayType
                + ", status=" + status + ", created=" + created + '}';
    }
}
