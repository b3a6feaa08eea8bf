/*
 * Event telling which stage a message is at, for which session, with the affected messages, all
 * held in final fields. Three constructors funnel into one, giving an empty list, a one-element
 * list, or a caller-supplied list.
 */
package com.jalverix.quarolor.im.imservice.event;

import com.quarolor.data.entity.MessageEntity;

import java.util.Collections;
import java.util.List;

/**
 * 一个单纯事件的对象
 */
public class MessageEvent {

    // 当前的消息处于那个阶段
    public enum Event {
        NONE,
        HISTORY_MSG_OBTAIN,
        HISTORY_MSG_OBTAIN_BY_ID,

        SENDING_MESSAGE,

        /**
         * 发送的结果
         * MessageEntity
         */
        ACK_SEND_MESSAGE_OK,
        ACK_SEND_MESSAGE_TIME_OUT,
        ACK_SEND_MESSAGE_FAILURE,

        ACK_SEND_CANNOT,


        HANDLER_MEDIA_UPLOAD_FAILD,
        MEDIA_UPLOAD_FAILD,

        HANDLER_MEDIA_UPLOAD_SUCCESS,
        MEDIA_UPLOAD_SUCCESS,
        MSG_HISTORY_CLEAR,
        GROUP_NOTIFY,
        DOWNLOAD_FILE_FINISH  // 下载文件完成
    }

    // 当前的事件
    public final Event event;
    // 单个的回话为key/群
    public final String sessionKey;
    // 具体的消息msg
    public final List<MessageEntity> msgList;

    public MessageEvent(Event event, String sessionKey) {
        // Uses the shared empty list, which cannot be changed.
        this(event, sessionKey, Collections.<MessageEntity>emptyList());
    }

    /**
     * A null entity gives an empty session key and a list holding one null element, so
     * getMessageEntity then returns null.
     */
    public MessageEvent(Event event, MessageEntity msgInfo) {
        this(event, msgInfo == null ? "" : msgInfo.getSessionKey(), Collections.singletonList(msgInfo));
    }

    public MessageEvent(Event event, String sessionKey, List<MessageEntity> msgList) {
        this.event = event;
        this.sessionKey = sessionKey;
        this.msgList = msgList;
    }

    public Event getEvent() {
        return event;
    }

    /**
     * Returns the first message, or null when the list is null or empty; other elements are only
     * reachable through getMsgList.
     */
    public MessageEntity getMessageEntity() {
        if (msgList != null && msgList.size() > 0) {
            return msgList.get(0);
        }
        return null;
    }

    public List<MessageEntity> getMsgList() {
        return msgList;
    }

    public String getSessionKey() {
        return sessionKey;
    }


}
