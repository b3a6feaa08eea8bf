/*
 * Holds a group announcement message with display type 21, whose content is a JSON string kept as
 * it is. buildForSend creates an outgoing one, parseFromDB checks the stored display type before
 * copying, and parseFromNet marks a received one with status 3. getSummary reads the announcement
 * title from the JSON through Gson. copyForForward reuses that summary to turn the announcement
 * into a plain text message for forwarding.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.im.model.Security;
import com.google.gson.Gson;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.ChatSession;
import app.session.proto.constant.ChatConstants;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class AnnouncementMessage extends com.quarolor.data.entity.MessageEntity implements Serializable {
    /**
     * Copies each stored field one by one, so the message keeps the source entity's id, msgId and
     * timestamps rather than generating a new msgId.
     */
    public AnnouncementMessage(com.quarolor.data.entity.MessageEntity entity) {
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

    public AnnouncementMessage() {
        this.msgId = ChatConstants.getInstance().generateMsgId();
    }

    /**
     * Timestamps are seconds. Session type 2 selects message type 17 and any other type selects 1.
     * The txt argument is stored as content unchanged, before buildSessionKey runs.
     */
    public static AnnouncementMessage buildForSend(String txt ,UserEntity login, ChatSession chatSession) {
        AnnouncementMessage announcementMessage = new AnnouncementMessage();
        int time = (int) (System.currentTimeMillis() / 1000);
        announcementMessage.setFromId(login.getImId());
        announcementMessage.setToId(chatSession.getImId());
        announcementMessage.setUpdated(time);
        announcementMessage.setCreated(time);
        announcementMessage.setDisplayType(21);
        announcementMessage.setMsgType(chatSession.getType()==2?17:1);
        announcementMessage.setStatus(1);
        announcementMessage.setContent(txt);
        announcementMessage.buildSessionKey(true);
        return announcementMessage;
    }


    /**
     * Rejects any entity whose display type is not 21 with a RuntimeException rather than
     * returning null.
     */
    public static AnnouncementMessage parseFromDB(com.quarolor.data.entity.MessageEntity messageEntity) {
        if (messageEntity.getDisplayType() != 21) {
            throw new RuntimeException("#AnnouncementMessage# parseFromDB,not SHOW_ANNOUNCEMENT");
        }
        return new AnnouncementMessage(messageEntity);
    }

    /**
     * Copies the entity, then forces status 3 and display type 21 whatever the received entity
     * carried.
     */
    public static AnnouncementMessage parseFromNet(com.quarolor.data.entity.MessageEntity messageEntity) {
        AnnouncementMessage announcementMessage = new AnnouncementMessage(messageEntity);
        announcementMessage.setStatus(3);
        announcementMessage.setDisplayType(21);
        announcementMessage.setContent(messageEntity.getContent());
        return announcementMessage;
    }




    @Override
    public String getContent() {
        return  content;
    }

    /**
     * Encrypts the content field directly, since getContent here returns it unwrapped; returns
     * null only if UTF-8 were unsupported.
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


    /**
     * With detailed set to true, a content JSON whose notice title is "Rules" gives "[群公告:Rules]".
     * When Gson yields null, as for empty content, or when detailed is false, the plain "[群公告]"
     * label comes back.
     */
    @Override
    public String getSummary(boolean detailed) {
        if(detailed){
            TAnnouncementContent announcementContent =new Gson().fromJson(getContent(),TAnnouncementContent.class);
            if(announcementContent!=null){
                return  "[群公告:"+announcementContent.notice_content.title+"]";
            }
        }else {
          return  "[群公告]";
        }
        return "[群公告]";
    }

    /**
     * 置为可转发
     */
    @Override
    public MessageEntity copyForForward(UserEntity user) {
        // The forwarded copy is a new TextMessage with a fresh msgId and display type 1. Its
        // content is the detailed summary wrapped as TextContent together with the forwarding
        // user's main name, so the announcement JSON itself is not carried over.
        TextMessage textMessage = new TextMessage();
        int time = (int) (System.currentTimeMillis() / 1000);
        textMessage.setFromId(user.getImId());
        textMessage.setUpdated(time);
        textMessage.setCreated(time);
        textMessage.setDisplayType(1);
        textMessage.setStatus(1);
        String summaryStr =getSummary(true);
        TextContent textContent =new TextContent(user.getMainName(),summaryStr);
        textMessage.setContent(new Gson().toJson(textContent));
        textMessage.buildSessionKey(true);
        return textMessage;
    }
}
