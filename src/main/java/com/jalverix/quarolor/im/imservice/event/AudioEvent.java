/*
 * Single-constant enum whose one value names a stop-playing audio event.
 */
package com.jalverix.quarolor.im.imservice.event;

public enum AudioEvent {
    AUDIO_STOP_PLAY
}
