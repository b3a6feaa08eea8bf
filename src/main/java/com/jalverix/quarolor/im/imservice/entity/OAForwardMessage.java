/*
 * Wraps a chat message whose display type is 18 and whose content is a serialized
 * TOAForwardContent. Three static factories create instances. buildForSend makes an outgoing
 * message with a fresh id, parseFromDB accepts only stored rows of display type 18, and
 * parseFromNet marks a received entity with status 3. getMessageDisplay and getSummary reparse the
 * content on each call to show its title. getSendContent encrypts the content for transmission,
 * and copyForForward rebuilds the content for a new recipient.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.constant.ChatConstants;

import java.io.UnsupportedEncodingException;

public class OAForwardMessage extends MessageEntity {
    /**
     * Draws a new msgId from the shared ChatConstants sequence, so each message built this way
     * gets its own id; the copying constructor keeps the source id instead.
     */
    public OAForwardMessage() {
        msgId = ChatConstants.getInstance().nextMsgId();
    }

    public static OAForwardMessage buildForSend(String content,
                                                UserEntity loginUser, int imId, int type) {
        OAForwardMessage msg = new OAForwardMessage();
        // Timestamps are whole seconds since the epoch, truncated to int; created and updated
        // start out equal.
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        msg.setFromId(loginUser.getImId());
        msg.setToId(imId);
        msg.setUpdated(nowTime);
        msg.setCreated(nowTime);
        msg.setDisplayType(18);
        // The caller's type picks the message type: 2 maps to 17, and any other value maps to 1.
        msg.setMsgType(type == 2 ? 17 : 1);
        msg.setStatus(1);
        msg.setContent(content);
        msg.buildSessionKey(true);
        return msg;
    }

    public static OAForwardMessage parseFromDB(MessageEntity msg) {
        // Any display type other than 18 throws a RuntimeException rather than being read as this
        // kind of message.
        if (msg.getDisplayType() != 18) {
            throw new RuntimeException("#CardMessage# parseFromDB,not SHOW_OAFORWARD_TYPE");
        }
        return new OAForwardMessage(msg);
    }

    public static OAForwardMessage parseFromNet(MessageEntity imMessage) {
        OAForwardMessage textMessage = new OAForwardMessage(imMessage);
        // Status and display type are overwritten whatever the incoming entity carried; everything
        // else comes through the copying constructor.
        textMessage.setStatus(3);
        textMessage.setDisplayType(18);
        textMessage.setContent(imMessage.getContent());
        return textMessage;
    }

    public String getContent() {
        return this.content;
    }

    public String getMessageDisplay() {
        String msgContent = new StringBuilder("[OA相关消息]").toString();
        // The content is parsed on every call; if parsing yields null or the title is empty, the
        // fixed placeholder is returned.
        TOAForwardContent oaforward = TOAForwardContent.getTOAForwardContent(content);
        if (oaforward != null && !oaforward.getTitle().isEmpty()) {
            msgContent = oaforward.getTitle();
        }
        return msgContent;
    }

    public byte[] getSendContent() {
        try {
            // Encrypts the content, turns the result into a String and encodes that as UTF-8; the
            // catch path falls through to return null.
            return new String(Security.getInstance().EncryptMsg(content)).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getSummary(boolean showSummary) {
        // Without showSummary, or when the content does not parse, the generic placeholder is
        // returned; a parsed title is inserted even when empty, unlike getMessageDisplay.
        if (showSummary) {
            TOAForwardContent oaforward = TOAForwardContent.getTOAForwardContent(getContent());
            if (oaforward != null) {
                return String.format("[OA单据：%s]", oaforward.getTitle());
            }
        }
        return "[OA单据]";
    }

    @Override
    public OAForwardMessage copyForForward(UserEntity user) {
        // Starts from a new message with a new msgId instead of copying this one; the recipient
        // supplies the ids and, through its type, the message type.
        OAForwardMessage textMessage = new OAForwardMessage();
        textMessage.setToId(user.getImId());
        textMessage.setMsgType(user.getType() == 2 ? 17 : 1);
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        textMessage.setFromId(user.getImId());
        textMessage.setUpdated(nowTime);
        textMessage.setCreated(nowTime);
        textMessage.setDisplayType(18);
        // The content is reparsed and its name replaced by the recipient's main name; if parsing
        // returns null, the copy gets no content set.
        TOAForwardContent oaforwardContent = TOAForwardContent.getTOAForwardContent(getContent());
        if (oaforwardContent != null) {
            oaforwardContent.setName(user.getMainName());
            textMessage.setContent(oaforwardContent.toString());
        }
        textMessage.setStatus(1);
        textMessage.buildSessionKey(true);
        return textMessage;
    }

    /**
     * Copies every field of the given entity, including msgId, so the result stands for the same
     * message rather than a new one; both parse factories rely on this.
     */
    public OAForwardMessage(MessageEntity parentMsg) {

        this.id = parentMsg.getId();
        this.msgId = parentMsg.getMsgId();
        this.fromId = parentMsg.getFromId();
        this.toId = parentMsg.getToId();
        this.sessionKey = parentMsg.getSessionKey();
        this.content = parentMsg.getContent();
        this.msgType = parentMsg.getMsgType();
        this.displayType = parentMsg.getDisplayType();
        this.status = parentMsg.getStatus();
        this.created = parentMsg.getCreated();
        this.updated= parentMsg.getUpdated();
    }
}
