/*
 * Group notification message with plain-text content. It is either built for sending with
 * buildForSend, or wrapped from a received or stored MessageEntity. getContent returns the text as
 * is, and getSendContent encrypts it. Display type 11, 12 or 99 chooses the label shown in message
 * lists.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.constant.ChatConstants;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class NotifyMessage extends MessageEntity implements Serializable{

    /**
     * Outgoing notices take a fresh id from ChatConstants.
     */
    public NotifyMessage() {
        msgId = ChatConstants.getInstance().nextMsgId();
    }
    /**
     * 使用该方法获取到输出消息
     */
    public static NotifyMessage buildForSend(String textContent, UserEntity loginContact , GroupEntity targetGroup) {
        // Timestamps are seconds since the epoch, and the display type is fixed at 11. The content
        // is set before the session key is built.
        NotifyMessage chatSessionRecord = new NotifyMessage();
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        chatSessionRecord.setFromId(loginContact.getImId());
        chatSessionRecord.setToId(targetGroup.getImId());
        chatSessionRecord.setUpdated(nowTime);
        chatSessionRecord.setCreated(nowTime);
        chatSessionRecord.setDisplayType(11);
        targetGroup.getType();
        // 群通知始终按群消息类型发送
        chatSessionRecord.setMsgType(17);
        chatSessionRecord.setStatus(1);
        chatSessionRecord.setContent(textContent);
        chatSessionRecord.buildSessionKey(true);
        return chatSessionRecord;
    }


    /**
     * Status is set to 3. Display type 12 is kept, and everything else becomes 11; for example, 99
     * maps to 11, so the system-error label never comes from this path.
     */
    public static NotifyMessage parseFromNet(MessageEntity chatSessionRecord, int displayType) {
        NotifyMessage thisMessagess = new NotifyMessage(chatSessionRecord);
        thisMessagess.setStatus(3);
        switch (displayType) {
            case 11:
                thisMessagess.setDisplayType(11);
                break;
            case 12:
                thisMessagess.setDisplayType(12);
                break;
            case 99:
            default:
                thisMessagess.setDisplayType(11);
        }
        return thisMessagess;
    }

    /**
     * Copies only the listed fields. Any other MessageEntity state keeps its default.
     */
    public NotifyMessage(MessageEntity me) {
        this.id = me.getId();
        this.msgId = me.getMsgId();
        this.fromId = me.getFromId();
        this.toId = me.getToId();
        this.sessionKey = me.getSessionKey();
        this.content = me.getContent();
        this.msgType=me.getMsgType();
        this.displayType = me.getDisplayType();
        this.status = me.getStatus();
        this.created=me.getCreated();
        this.updated=me.getUpdated();
    }

    /**
     * Accepts display types 11, 12 and 99 and keeps the stored value, so 99 survives here, unlike
     * in parseFromNet. Any other type throws a RuntimeException.
     */
    public static NotifyMessage parseFromDB(MessageEntity messageEntity) {
        int msgType = messageEntity.getDisplayType();
        switch (msgType) {
            case 11:
            case 99:
            case 12:
                return new NotifyMessage(messageEntity);
            default:
                throw new RuntimeException("#TextMessage# parseFromDB,not SHOW_TEXT_TYPE");
        }

    }

    @Override
    public String getMessageDisplay() {
        // Type 12 shows the raw text, while 11 and 99 show fixed labels. Other types fall back to
        // the base display.
        switch (displayType) {
            case 11:
                return "[群通知]";
            case 99:
                return "[系统错误]";
            case 12:
                return content;
            default:
                return super.getMessageDisplay();
        }
    }



    @Override
    public String getContent() {
        return content;
    }

    /**
     * The encrypted result passes through a String built with the default charset and is then
     * encoded as UTF-8. Null is returned only if UTF-8 is unsupported.
     */
    @Override
    public byte[] getSendContent() {
        Security mSec = Security.getInstance();
        String msg = new String(mSec.EncryptMsg(content));
        try {
            return msg.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
