/*
 * Represents a notice that a message was deleted, with display type 22 set by each constructor:
 * the no-arg one assigns it, and the copy constructor forces it. parseFromDB refuses an entity
 * with any other type. The display text is fixed, while the raw content is kept and encrypted
 * as-is by getSendContent.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;

import app.session.proto.constant.ChatConstants;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * 消息删除提示
 */
public class DeleteMessage extends MessageEntity implements Serializable {
    public DeleteMessage() {
        super();
        this.msgId = ChatConstants.getInstance().nextMsgId();
        displayType = 22;
    }

    /**
     * 从数据库消息转换
     */
    public static DeleteMessage parseFromDB(MessageEntity entity) {
        if (entity.getDisplayType() != 22) {
            throw new RuntimeException("#deleteMessageMessage# parseFromDB,not SHOW_MSG_DELETE");
        }
        return new DeleteMessage(entity);
    }

    /**
     * 网络消息转化
     */
    public static DeleteMessage parseFromNet(MessageEntity entity) {
        DeleteMessage msg = new DeleteMessage(entity);
        // Network notices are marked with status 3 after the copy; no type check is needed here
        // because the copy constructor forces 22.
        msg.setStatus(3);
        return msg;
    }

    @Override
    public String getMessageDisplay() {
        // The shown text is fixed and ignores both content and sender.
        return "你删除了一条消息";
    }
    @Override
    public String getContent() {
        return content;
    }
    @Override
    public byte[] getSendContent() {
        String cont = null;
        try {
            // The raw content is encrypted directly; null is returned only when UTF-8 is
            // unsupported.
            cont = new String(Security.getInstance().EncryptMsg(content));
            return cont.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies stored fields one by one, keeping the entity's msgId, but overrides displayType with
     * 22 whatever the entity held.
     */
    public DeleteMessage(MessageEntity entity) {
        super();
        this.id = entity.getId();
        this.msgId = entity.getMsgId();
        this.fromId = entity.getFromId();
        this.toId = entity.getToId();
        this.sessionKey = entity.getSessionKey();
        this.content = entity.getContent();
        this.msgType = entity.getMsgType();
        this.displayType = 22;
        this.status = entity.getStatus();
        this.created = entity.getCreated();
        this.updated = entity.getUpdated();
    }
}
