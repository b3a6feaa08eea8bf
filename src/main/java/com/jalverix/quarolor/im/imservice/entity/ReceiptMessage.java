/*
 * Builds and restores the receipt sent back once a file has been received, with display type 15.
 * buildForSend writes the content as JSON with an exttyp of "15", the sender's main name and a
 * text quoting the file name. RecentInfo's preview code later recognizes that exttyp. parseFromDB
 * accepts only display type 15, and parseFromNet keeps the incoming content and forces status 3.
 * getMessageDisplay returns the raw JSON content unchanged.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.ChatSession;
import app.session.proto.constant.ChatConstants;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptMessage extends MessageEntity implements Serializable {
    public ReceiptMessage() {
        // A fresh msgId comes from ChatConstants for each new receipt.
        msgId = ChatConstants.getInstance().nextMsgId();
    }

    public static ReceiptMessage buildForSend(String fileName, UserEntity loginUser,
                                              ChatSession activeSession) {
        ReceiptMessage msg = new ReceiptMessage();
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        msg.setFromId(loginUser.getImId());
        msg.setToId(activeSession.getImId());
        msg.setUpdated(nowTime);
        msg.setCreated(nowTime);
        msg.setDisplayType(15);
        // Unlike the other message builders, the message type is fixed at 1 here; the session's
        // type is not consulted.
        msg.setMsgType(1);
        msg.setStatus(1);
        JSONObject jsonObj = new JSONObject();
        try {
            // exttyp is stored as the string "15"; RecentInfo reads it back with optInt, which
            // turns a numeric string into the number.
            jsonObj.put("exttyp", Integer.toString(15));
            jsonObj.put("name", loginUser.getMainName());
            jsonObj.put("content", String.format("已成功接收文件“%s”", fileName));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, the exception is printed and the content holds only the fields written
        // before it.
        msg.setContent(jsonObj.toString());
        msg.buildSessionKey(true);
        return msg;
    }

    public static ReceiptMessage parseFromDB(MessageEntity dbMessage) {
        // A stored row with any display type other than 15 is rejected with a RuntimeException.
        if (dbMessage.getDisplayType() != 15) {
            throw new RuntimeException("#ReceiptMessage# parseFromDB,not SHOW_RECEIPT_TEXT");
        }
        return new ReceiptMessage(dbMessage);
    }

    public static ReceiptMessage parseFromNet(MessageEntity imMessage) {
        ReceiptMessage textMessage = new ReceiptMessage(imMessage);
        // The content is kept from the copying constructor; only status and display type are
        // forced.
        textMessage.setStatus(3);
        textMessage.setDisplayType(15);
        return textMessage;
    }

    public String getContent() {
        return this.content;
    }

    public String getMessageDisplay() {
        return content;
    }

    public byte[] getSendContent() {
        try {
            // Encrypts the JSON content, converts the result to a String and then to UTF-8 bytes;
            // null is returned only from the encoding catch.
            return new String(Security.getInstance().EncryptMsg(content)).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies all fields of the source entity, msgId included.
     */
    public ReceiptMessage(MessageEntity parentMsg) {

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
