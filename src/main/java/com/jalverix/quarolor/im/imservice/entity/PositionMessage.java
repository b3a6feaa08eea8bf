/*
 * Wraps a chat message whose display type is 17 and whose content is a serialized
 * TPositionContent. The factories follow the same pattern as the other message wrappers.
 * buildForSend takes its target and message type from the active ChatSession, parseFromDB rejects
 * other display types, and parseFromNet marks received messages with status 3. getSummary parses
 * the content to append its location info. copyForForward re-serializes the parsed content for a
 * new recipient.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.ChatSession;
import app.session.proto.constant.ChatConstants;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class PositionMessage extends MessageEntity implements Serializable {

    public PositionMessage() {
        // Each message created this way takes the next msgId from ChatConstants; the copying
        // constructor below keeps the source's id instead.
        msgId = ChatConstants.getInstance().nextMsgId();
    }

    public static PositionMessage buildForSend(String content, UserEntity loginUser,
                                               ChatSession activeSession) {
        PositionMessage msg = new PositionMessage();
        // Seconds since the epoch, truncated to int, shared by created and updated.
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        msg.setFromId(loginUser.getImId());
        msg.setToId(activeSession.getImId());
        msg.setUpdated(nowTime);
        msg.setCreated(nowTime);
        msg.setDisplayType(17);
        // Session type 2 gives message type 17; any other session type gives 1.
        msg.setMsgType(activeSession.getType() == 2 ? 17 : 1);
        msg.setStatus(1);
        msg.setContent(content);
        msg.buildSessionKey(true);
        return msg;
    }

    public static PositionMessage parseFromDB(MessageEntity dbMessage) {
        // Only display type 17 is accepted, so a stored row of another kind fails loudly with a
        // RuntimeException instead of being shown as a location.
        if (dbMessage.getDisplayType() != 17) {
            throw new RuntimeException("#CardMessage# parseFromDB,not SHOW_POSITION_TYPE");
        }
        return new PositionMessage(dbMessage);
    }

    public static PositionMessage parseFromNet(MessageEntity imMessage) {
        PositionMessage textMessage = new PositionMessage(imMessage);
        // Received messages always end with status 3 and display type 17, regardless of the values
        // copied from the entity.
        textMessage.setStatus(3);
        textMessage.setDisplayType(17);
        textMessage.setContent(imMessage.getContent());
        return textMessage;
    }

    public String getContent() {
        return this.content;
    }

    public String getMessageDisplay()
    {
        return "[位置]";
    }
    public byte[] getSendContent() {
        try {
            // The content is encrypted and the result re-encoded as UTF-8 bytes; only the encoding
            // exception is caught, and then null is returned.
            return new String(Security.getInstance().EncryptMsg(content)).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public String getSummary(boolean showSummary) {
        // For parsed content, the result is the fixed placeholder from getMessageDisplay followed
        // directly by the location info; otherwise the parent class decides the summary.
        TPositionContent position = TPositionContent.getTPositionContent(getContent());
        if (position != null) {
            return getMessageDisplay() + position.getLocInfo();
        } else {
            return super.getSummary(showSummary);
        }
    }

    @Override
    public PositionMessage copyForForward(UserEntity user) {
        PositionMessage textMessage = new PositionMessage();
        textMessage.setToId(user.getImId());
        textMessage.setMsgType(user.getType() == 2 ? 17 : 1);
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        textMessage.setFromId(user.getImId());
        textMessage.setUpdated(nowTime);
        textMessage.setCreated(nowTime);
        textMessage.setDisplayType(17);
        // Forwarding replaces the name in the parsed position with the recipient's main name; when
        // the content does not parse, the copy has no content set.
        TPositionContent position = TPositionContent.getTPositionContent(getContent());
        if (position != null) {
            position.setName(user.getMainName());
            textMessage.setContent(position.toString());
        }
        textMessage.setStatus(1);
        textMessage.buildSessionKey(true);
        return textMessage;
    }
    /**
     * Field-by-field copy of the given entity, msgId included, so no new id is drawn.
     */
    public PositionMessage(MessageEntity parentMsg) {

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
