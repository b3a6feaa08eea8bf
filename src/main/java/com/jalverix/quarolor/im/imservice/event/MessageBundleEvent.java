/*
 * Groups a list of message entities under a bundle key string so they are delivered together as
 * one event.
 */
package com.jalverix.quarolor.im.imservice.event;

import com.quarolor.data.entity.MessageEntity;

import java.util.List;

public class MessageBundleEvent {
    public String bundleKey;
    public List<MessageEntity> messageEntityList;

    public MessageBundleEvent(String bundleKey, List<MessageEntity> messageEntityList) {
        this.bundleKey = bundleKey;
        this.messageEntityList = messageEntityList;
    }
}
