/*
 * Pairs a message entity with a TYPE value naming how it is sent, from FORWAED and
 * ONE_BY_ONE_FORWARD to SHARE, RECOMMOND and AUDIO.
 */
package com.jalverix.quarolor.im.imservice.event;

import com.quarolor.data.entity.MessageEntity;

public class SendNewMessageEvent {
    public enum TYPE{
        FORWAED,
        OA_FORWAED,
        ONE_BY_ONE_FORWARD,
        SHARE,
        RECOMMOND,
        AUDIO
    }
    public TYPE type;
    public MessageEntity messageEntity;

    public SendNewMessageEvent(TYPE type, MessageEntity messageEntity) {
        this.type = type;
        this.messageEntity = messageEntity;
    }
}
