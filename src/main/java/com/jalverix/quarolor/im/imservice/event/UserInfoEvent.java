/*
 * Two user-info event values: loaded, and updated.
 */
package com.jalverix.quarolor.im.imservice.event;

public enum UserInfoEvent {
    USER_INFO_OK,
    USER_INFO_UPDATE
}
