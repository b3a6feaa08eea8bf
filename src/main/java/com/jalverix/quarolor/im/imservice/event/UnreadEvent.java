package com.jalverix.quarolor.im.imservice.event;

import com.jalverix.quarolor.im.imservice.entity.UnreadEntity;

/**
 * Change of the unread counts: the list came from the server, a message arrived unread, or a
 * session (entity) was read.
 */
public class UnreadEvent {

    public enum Event {
        UNREAD_MSG_LIST_OK,
        UNREAD_MSG_RECEIVED,
        UNREAD_MSG_UPDATE,
        SESSION_READED_UNREAD_MSG
    }

    public final Event event;
    public final UnreadEntity entity;

    public UnreadEvent(Event event) {
        this(event, null);
    }

    public UnreadEvent(Event event, UnreadEntity entity) {
        this.event = event;
        this.entity = entity;
    }
}
