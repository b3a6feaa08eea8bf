/*
 * Pairs an event kind, whose only value is a received message, with an untyped payload.
 */
package com.jalverix.quarolor.im.imservice.event;

public class PriorityEvent {
    public enum Event {
        MSG_RECEIVED_MESSAGE
    }
    public PriorityEvent.Event event;
    public Object object;
}
