/*
 * Mutable holder for a history refresh: session, last message id, count, messages, and peer id and
 * type.
 */
package com.jalverix.quarolor.im.imservice.event;

import com.quarolor.data.entity.MessageEntity;

import java.util.List;

public class RefreshHistoryMsgEvent {
    //msgid
    public int lastMsgId;

    public String sessionKey;
    public int count;
    public List<MessageEntity> listMsg;
    public int peerId;
    public int peerType;
}
