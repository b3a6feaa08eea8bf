/*
 * Wraps one chat session as an event payload; the field is public and also has a getter and
 * setter.
 */
package com.jalverix.quarolor.im.imservice.event;

import app.session.proto.ChatSession;

public class ShieldEvent {
    public ChatSession baseEntity;

    public ChatSession getBaseEntity() {
        return baseEntity;
    }

    public void setBaseEntity(ChatSession baseEntity) {
        this.baseEntity = baseEntity;
    }

    public ShieldEvent(ChatSession baseEntity) {
        this.baseEntity = baseEntity;
    }
}
