/*
 * Represents a withdrawn message with display type 10. Its content JSON, read as TCancel, carries
 * the original message text and a manager withdrawal count. getMessageDisplay picks the notice
 * shown in chat from who withdrew the message. getRestoreMessage rebuilds the original message
 * from real_content and caches it. isEditAgainMessage inspects that rebuilt message to decide
 * whether a withdrawn text can be edited again.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.model.Security;
import com.google.gson.Gson;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.constant.ChatConstants;
import app.contact.db.UserCache;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class CancelMessage
        extends com.quarolor.data.entity.MessageEntity implements Serializable {


    // 缓存下来
    public MessageEntity restoreMessage;

    public CancelMessage() {
        this.msgId = ChatConstants.getInstance().generateMsgId();
    }

    /**
     * Forces display type 10 whatever the source entity held, so results of both parse methods
     * count as a cancel.
     */
    public CancelMessage(com.quarolor.data.entity.MessageEntity entity) {
        this.id = entity.getId();
        this.msgId = entity.getMsgId();
        this.fromId = entity.getFromId();
        this.toId = entity.getToId();
        this.sessionKey = entity.getSessionKey();
        this.content = entity.getContent();
        this.msgType = entity.getMsgType();
        this.displayType = (10);
        this.status = entity.getStatus();
        this.created = entity.getCreated();
        this.updated = entity.getUpdated();
    }


    /**
     * Returns "" when Gson yields null, for example for empty content; malformed JSON makes Gson
     * throw instead.
     */
    private String getRealContent() {
        Gson localGson = new Gson();
        String localRealContent = "";
        TCancel cancel = localGson.fromJson(this.content, TCancel.class);
        if (null != cancel) {
            localRealContent = cancel.real_content;
        }
        return localRealContent;
    }

    /**
     * Throws RuntimeException for any display type other than 10.
     */
    public static CancelMessage parseFromDB(com.quarolor.data.entity.MessageEntity messageEntity) {
        if (messageEntity.getDisplayType() != 10) {
            throw new RuntimeException("#CancelMessage# parseFromDB,not SHOW_MSG_CANCEL");
        }
        return new CancelMessage(messageEntity);
    }

    /**
     * Keeps the received content as it is and only sets status 3.
     */
    public static CancelMessage parseFromNet(com.quarolor.data.entity.MessageEntity messageEntity) {
        CancelMessage cancelMessage = new CancelMessage(messageEntity);
        cancelMessage.setStatus(3);
        return cancelMessage;
    }

    public String getContent() {
        return this.content;
    }

    public String getMessageDisplay() {
        // The checks run in order: a manager withdrawal wins over the sender check, and a sender
        // missing from UserCache gets the generic notice. Any exception, such as malformed content
        // JSON reaching isManagerCancel, makes the method return the raw content.
        try {
            if (isManagerCancel()) {
                return "管理员撤回了一条消息";
            }
            if (isSend(IMLoginManager.instance().getIMId())) {
                return "你撤回了一条消息";
            }
            UserEntity localUserEntity = UserCache.getInstance().findUserAnywhere(getFromId());
            if (null == localUserEntity) {
                return "对方撤回了一条消息";
            }
            return localUserEntity.getShowName() + "撤回了一条消息";

        } catch (Exception localException) {
            return this.content;
        }
    }

    public MessageEntity getRestoreMessage() {
        // Built lazily and cached. The rebuilt entity copies the ids, type and timestamps, takes
        // status 3 and real_content as its content, then goes through
        // MsgAnalyzeEngine.analyzeMessage. If that returns null, the cache stays empty and the
        // next call rebuilds it.
        if (restoreMessage == null) {
            restoreMessage = new MessageEntity();
            restoreMessage.setCreated(getCreated());
            restoreMessage.setUpdated(getUpdated());
            restoreMessage.setFromId(getFromId());
            restoreMessage.setToId(getToId());
            restoreMessage.setMsgId(getMsgId());
            restoreMessage.setMsgType(getMsgType());
            restoreMessage.setStatus(3);
            restoreMessage.setContent(getRealContent());
            restoreMessage = MsgAnalyzeEngine.analyzeMessage(restoreMessage);
        }
        return restoreMessage;
    }

    @Override
    public byte[] getSendContent() {
        try {
            // Encrypts the stored TCancel JSON as it is; returns null only if UTF-8 were
            // unsupported.
            byte[] bytes = Security.getInstance().EncryptMsg(content);
            return new String(bytes).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isEditAgainMessage() {
        // True only for a restored TextMessage whose content JSON has no "src_id" key. Other
        // message types, or content that cannot be parsed, give false.
        MessageEntity entity = getRestoreMessage();
        try {
            if (entity instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) entity;
                JSONObject jsonObject = new JSONObject(textMessage.getContent());
                return !jsonObject.has("src_id");// 是否包含
            } else {
                return false;
            }
        } catch (Exception e) {//不重新编辑
            return false;
        }
    }


    /**
     * 是不是管理员撤回 拿manager_withdraw是否大于0来区分
     */
    public boolean isManagerCancel() {
        // A null Gson result, as for empty content, gives false. Malformed JSON throws out of this
        // method.
        TCancel cancel = new Gson().fromJson(this.content, TCancel.class);
        if ((null != cancel) && (cancel.manager_withdraw > 0)) {
            return true;
        }
        return false;
    }


}
