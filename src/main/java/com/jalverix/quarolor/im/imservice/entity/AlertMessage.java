/*
 * Represents a system alert chat message with display type 25: the alert text sits in content and
 * the sender name sits in name. buildForSend fills a new outgoing instance from the login user and
 * the session. parseFromNet and parseFromDB rebuild one from an entity whose content is JSON.
 * getContent and getSendContent wrap the two fields back into that JSON, with exttyp "23", before
 * encryption.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.ChatSession;
import app.session.proto.constant.ChatConstants;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertMessage extends MessageEntity {
    public static final String SAFETY_ALERT_MSG = "系统提示：对方的账号存在风险，已被系统拉黑";
    public String name;

    public AlertMessage() {
        this.msgId = ChatConstants.getInstance().generateMsgId();
    }

    public AlertMessage(MessageEntity messageEntity) {
        super(messageEntity);
    }

    /**
     * Timestamps are whole seconds since the epoch, cast to int. The name argument becomes the
     * alert text in content, while the name field gets the sender's main name.
     */
    public static AlertMessage buildForSend(UserEntity userEntity, ChatSession chatSession, String name) {
        AlertMessage textMessage = new AlertMessage();
        int time = (int) (System.currentTimeMillis() / 1000);
        textMessage.setFromId(userEntity.getImId());
        textMessage.setToId(chatSession.getImId());
        textMessage.setUpdated(time);
        textMessage.setCreated(time);
        textMessage.setDisplayType(25);
        // The group or single choice is taken from the chat session, as the other builders do.
        textMessage.setMsgType(chatSession.isGroupSession() ? 17 : 1);
        textMessage.setStatus(1);
        textMessage.buildSessionKey(true);
        textMessage.setContent(name);
        textMessage.setName(userEntity.getMainName());
        return textMessage;
    }

    /**
     * Any failure, such as content that is not JSON, yields null instead of an exception, so
     * callers must check for null.
     */
    public static AlertMessage parseFromDB(MessageEntity messageEntity) {
        try {
            return parseFromNet(messageEntity);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Throws JSONException when the content is not a JSON object. optString gives "" for a missing
     * key, so a JSON without "name" leaves name empty rather than null.
     */
    public static AlertMessage parseFromNet(MessageEntity messageEntity) throws JSONException {
        AlertMessage textMessage = new AlertMessage(messageEntity);
        JSONObject jsonObject = new JSONObject(messageEntity.getContent());
        textMessage.setName(jsonObject.optString("name"));
        textMessage.setContent(jsonObject.optString("content"));
        textMessage.setDisplayType(25);
        return textMessage;
    }

    /**
     * Returns the raw alert text, because getContent is overridden to return the JSON wrapper
     * instead.
     */
    public String getAlertMessage() {
        return content;
    }

    @Override
    public String getContent() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            jsonObject.put("name", name);
            jsonObject.put("exttyp", String.valueOf(23));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String getName() {
        return name;
    }

    /**
     * Encrypts the JSON from getContent, not the raw text. The encrypted bytes pass through a
     * String built with the default charset and come out as UTF-8 bytes; null is returned only if
     * UTF-8 were unsupported.
     */
    @Override
    public byte[] getSendContent() {
        try {
            byte[] bytes = Security.getInstance().EncryptMsg(getContent());
            return new String(bytes).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setName(String name) {
        this.name = name;
    }
}
