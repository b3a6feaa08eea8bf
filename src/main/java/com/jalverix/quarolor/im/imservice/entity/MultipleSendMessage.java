/*
 * Wraps a list of messages forwarded to one user in a single entity. The constructor turns each
 * message into a copy for that user with copyForForward. Message type, target id and session key
 * changes are applied to the wrapper and to every copy.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class MultipleSendMessage extends MessageEntity {

    public List<MessageEntity> msgList;

    public MultipleSendMessage(List<MessageEntity> msgList, UserEntity userEntity) {
        // A new list of copies is built, and the caller's list is not kept.
        List<MessageEntity> forwardList = new ArrayList<>();
        // A fixed id is used instead of a generated one, so every wrapper carries
        // Integer.MAX_VALUE.
        setMsgId(Integer.MAX_VALUE);
        for (MessageEntity entity : msgList) {
            MessageEntity forwardEntity = entity.copyForForward(userEntity);
            forwardList.add(forwardEntity);
        }
        setMsgList(forwardList);

    }

    @Override
    public String buildSessionKey(boolean selfSend) {
        // The copies get their session keys before the wrapper does.
        for (MessageEntity entity : msgList) {
            entity.buildSessionKey(selfSend);
        }
        return super.buildSessionKey(selfSend);
    }

    public List<MessageEntity> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MessageEntity> msgList) {
        this.msgList = msgList;
    }

    @Override
    public void setMsgType(int msgType) {
        super.setMsgType(msgType);
        for (MessageEntity entity : msgList) {
            entity.setMsgType(msgType);
        }
    }

    @Override
    public void setToId(int toId) {
        super.setToId(toId);
        for (MessageEntity entity : msgList) {
            entity.setToId(toId);
        }
    }
}
