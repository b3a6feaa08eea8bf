/*
 * Carries a single port number as an event payload.
 */
package com.jalverix.quarolor.im.imservice.event;

public class LocalSocketEvent {
    public int port;

    public LocalSocketEvent(int port) {
        this.port = port;
    }
}
