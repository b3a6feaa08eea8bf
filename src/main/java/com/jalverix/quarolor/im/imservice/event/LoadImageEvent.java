/*
 * Event holding a message entity through a soft reference, with a fixed UPLOAD_OVER kind.
 */
package com.jalverix.quarolor.im.imservice.event;

import com.quarolor.data.entity.MessageEntity;

import java.lang.ref.SoftReference;

public class LoadImageEvent {
    /**
     * The garbage collector may clear this reference, so getMessageEntity can return null even
     * when a non-null entity was given.
     */
    public final SoftReference<MessageEntity> softReference;
    public final ImageEvent event = ImageEvent.UPLOAD_OVER;

    public static LoadImageEvent toLoadFinishEvent(MessageEntity entity) {
        return new LoadImageEvent(entity);
    }

    public MessageEntity getMessageEntity() {
        return softReference.get();
    }

    public enum ImageEvent {
        UPLOAD_OVER,
    }

    public LoadImageEvent(MessageEntity entity) {
        softReference = new SoftReference<MessageEntity>(entity);
    }
}
