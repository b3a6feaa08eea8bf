/*
 * Reconnect outcome values: none, success, or disabled.
 */
package com.jalverix.quarolor.im.imservice.event;

public enum ReconnectEvent {
    NONE,
    SUCCESS,DISABLE
}
