package com.jalverix.quarolor.im.imservice.entity;

import com.quarolor.data.entity.MessageEntity;

import java.util.List;

/**
 * Bundles several messages into one MixMessage for sharing, taking its own fields from the first
 * message in the list. Changes to the target id or message type, and session-key building, are
 * pushed down to every contained message, so the bundle and its contents stay consistent.
 */
public class ShareMessage extends MixMessage {

    /**
     * The list must be non-empty: get(0) throws IndexOutOfBoundsException on an empty list.
     */
    public ShareMessage(List<MessageEntity> msglist) {
        super(msglist.get(0));
        setMsgList(msglist);
    }

    @Override
    public void setMsgType(int msgType) {
        // Each contained message receives the same type as the bundle, so they are routed alike.
        super.setMsgType(msgType);
        for(MessageEntity msg : msgList){
            msg.setMsgType(msgType);
        }
    }

    @Override
    public void setToId(int toId) {
        super.setToId(toId);
        // The contained messages go to the bundle's target too.
        for(MessageEntity msg : msgList){
            msg.setToId(toId);
        }
    }

    @Override
    public String buildSessionKey(boolean selfSend) {
        // Inner messages build their keys first; the bundle's own key is the one returned.
        for(MessageEntity msg : msgList){
            msg.buildSessionKey(selfSend);
        }
        return super.buildSessionKey(selfSend);
    }
}
