/*
 * Holds a long text message with display type 14, whose content is a JSON description read through
 * TBigTextContent. buildForSend creates an outgoing one from the given text, and parseFromDB
 * copies a stored entity only after checking its display type. parseFromNet marks a received one
 * with status 3 and rewrites its content so the file state reads "undownload". getSendContent
 * encrypts content unchanged.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.ChatSession;
import app.session.proto.constant.ChatConstants;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class BigTextMessage extends com.quarolor.data.entity.MessageEntity implements Serializable {
    public BigTextMessage(com.quarolor.data.entity.MessageEntity entity) {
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

    public BigTextMessage() {
        this.msgId = ChatConstants.getInstance().generateMsgId();
    }

    /**
     * Timestamps are whole seconds. Session type 2 gives message type 17 and any other type gives
     * 1. The txt argument is stored as content untouched.
     */
    public static BigTextMessage buildForSend(String txt ,UserEntity login, ChatSession chatSession) {
        BigTextMessage bigTextMessage = new BigTextMessage();
        int time = (int) (System.currentTimeMillis() / 1000);
        bigTextMessage.setFromId(login.getImId());
        bigTextMessage.setToId(chatSession.getImId());
        bigTextMessage.setUpdated(time);
        bigTextMessage.setCreated(time);
        bigTextMessage.setDisplayType(14);
        bigTextMessage.setMsgType(chatSession.getType()==2?17:1);
        bigTextMessage.setStatus(1);
        bigTextMessage.setContent(txt);
        bigTextMessage.buildSessionKey(true);
        return bigTextMessage;
    }


    /**
     * Throws RuntimeException for any display type other than 14, instead of returning null.
     */
    public static BigTextMessage parseFromDB(com.quarolor.data.entity.MessageEntity messageEntity) {
        if (messageEntity.getDisplayType() != 14) {
            throw new RuntimeException("#FileMessage# parseFromDB,not SHOW_BIG_TEXT");
        }
        return new BigTextMessage(messageEntity);
    }

    /**
     * Received content is parsed and reserialized through TBigTextContent with file_state set to
     * "undownload", so each received copy starts in that state whatever the sender's JSON held.
     */
    public static BigTextMessage parseFromNet(com.quarolor.data.entity.MessageEntity messageEntity) {
        BigTextMessage bigTextMessage = new BigTextMessage(messageEntity);
        bigTextMessage.setStatus(3);
        bigTextMessage.setDisplayType(14);
        TBigTextContent fileContent =TBigTextContent.getTBigTextContent(bigTextMessage.getContent());
        fileContent.setFile_state("undownload");
        bigTextMessage.setContent(fileContent.toString());
        return bigTextMessage;
    }


    /**
     * Returns the same fixed string whatever the content is.
     */
    @Override
    public String getMessageDisplay(){
        return "MessageEntity 200行";
    }

    @Override
    public String getContent() {
        return  content;
    }

    /**
     * The encrypted bytes first pass through a String built with the default charset and are then
     * encoded as UTF-8; null is returned only if UTF-8 were unsupported.
     */
    @Override
    public byte[] getSendContent() {
        try {
            return new String(Security.getInstance().EncryptMsg(content)).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
