/*
 * Represents a contact-card chat message whose content field holds the string form of a
 * TCardContent built from an IM identifier and the sender's name. Messages come in three ways:
 * buildForSend for outgoing cards, parseFromDB (which checks the display type first) and
 * parseFromNet for incoming ones. copyForForward makes a fresh outgoing copy of an existing card.
 * Display and summary text are derived from the same content string, and getSendContent encrypts
 * that string and then encodes it as UTF-8 for transport.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.ChatSession;
import app.session.proto.constant.ChatConstants;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * 个人名片消息数据结构封装
 */
public class CardMessage extends MessageEntity implements Serializable {
    public CardMessage() {
        super();
        // Each new instance draws a fresh id from the shared ChatConstants sequence; the copy
        // constructor below does not call this and keeps the entity's id instead.
        this.msgId = ChatConstants.getInstance().nextMsgId();
    }

    /**
     * 构建待发送的名片消息
     */
    public static CardMessage buildForSend(String im, UserEntity loginUser, ChatSession chatSession) {
        CardMessage msg = new CardMessage();
        // Created and updated share one timestamp in whole seconds since the epoch, truncated to
        // int.
        int nowTime = (int) (System.currentTimeMillis() / 1000);

        msg.setFromId(loginUser.getImId());
        msg.setToId(chatSession.getImId());
        msg.setUpdated(nowTime);
        msg.setCreated(nowTime);
        msg.setDisplayType(13);
        // 群会话类型为 2
        msg.setMsgType(chatSession.getType() == 2 ? 17 : 1);
        msg.setStatus(1);
        // The card is built from the im argument, then its name is replaced with the sender's main
        // name before it is serialised into content.
        TCardContent content = new TCardContent(im);
        content.setName(loginUser.getMainName());
        msg.setContent(content.toString());
        msg.buildSessionKey(true);

        return msg;
    }

    /**
     * 从数据库消息转换
     */
    public static CardMessage parseFromDB(MessageEntity entity) {
        // Only display type 13, the value buildForSend assigns, is accepted; any other type throws
        // rather than being read as a card.
        if (entity.getDisplayType() != 13) {
            throw new RuntimeException("#CardMessage# parseFromDB,not SHOW_CARD_TYPE");
        }
        return new CardMessage(entity);
    }
    /**
     * 网络消息转化
     */
    public static CardMessage parseFromNet(MessageEntity entity) {
        CardMessage msg = new CardMessage(entity);
        msg.setStatus(3);
        msg.setDisplayType(13);
        msg.setContent(entity.getContent());
        return msg;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getMessageDisplay() {
        // The shown text depends on whether the logged-in user sent the message, checked against
        // the current IM id.
        return TCardContent.getShowContent(content,isSend(IMLoginManager.instance().getIMId()));
    }
    @Override
    public byte[] getSendContent() {
        String cont = null;
        try {
            // The raw content string is encrypted directly; if UTF-8 were unsupported the
            // exception is printed and null is returned.
            cont = new String(Security.getInstance().EncryptMsg(content));
            return cont.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getSummary(boolean forOthers) {
        if(forOthers){
            // For other users the content is parsed again to show card name and mobile, so name A
            // and mobile B give [个人名片：A-B]; otherwise a fixed short tag is returned.
            TCardContent content=new TCardContent(getContent());
            return String.format("[个人名片：%s-%s]",content.getCardname(),content.getCardmobile());
        }else {
            return "[名片]";
        }
    }

    @Override
    public MessageEntity copyForForward(UserEntity loginUser) {
        //转发消息
        MessageEntity msg = new CardMessage();
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        msg.setFromId(loginUser.getImId());
        msg.setUpdated(nowTime);
        msg.setCreated(nowTime);
        msg.setDisplayType(13);
        msg.setStatus(1);
        // The forwarded copy reuses this card's content but rewrites the name to the forwarding
        // user's, and gets a new message id from the no-arg constructor and a new timestamp.
        TCardContent content=new TCardContent(this.content);
        content.setName(loginUser.getMainName());
        msg.setContent(content.toString());
        msg.buildSessionKey(true);
        return msg;
    }

    /**
     * Copies each persisted field one by one, including id and msgId, so the result refers to the
     * same stored message.
     */
    public CardMessage(MessageEntity entity) {
        this.id = entity.getId();
        this.msgId = entity.getMsgId();
        this.fromId = entity.getFromId();
        this.toId = entity.getToId();
        this.sessionKey = entity.getSessionKey();
        this.content = entity.getContent();
        this.msgType = entity.getMsgType();
        this.displayType = entity.getDisplayType();
        this.status = entity.getStatus();
        this.created = entity.getCreated();
        this.updated = entity.getUpdated();
    }
}
