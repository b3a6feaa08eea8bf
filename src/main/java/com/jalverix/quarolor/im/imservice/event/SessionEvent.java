/*
 * Outcomes for loading and updating the recent session list, and for setting a session on top.
 */
package com.jalverix.quarolor.im.imservice.event;

public enum SessionEvent {
    RECENT_SESSION_LIST_SUCCESS,
    RECENT_SESSION_LIST_FAILURE,
    RECENT_SESSION_LIST_UPDATE,
    SET_SESSION_TOP
}
