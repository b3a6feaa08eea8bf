/*
 * Handles taps on a video message according to its status. Status 1 stops the pending upload,
 * status 2 opens the message through the adapter, and any other status ignores the tap.
 */
package app.chat.message.action;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;

/**
 * Cancels the upload of a video message (status 1) or opens it (status 2).
 */

public class VideoClickListener implements View.OnClickListener {

    public final MessageViewHolder adapter;
    public final VideoMessage message;

    public VideoClickListener(
            MessageViewHolder adapter,
            VideoMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        switch (message.getStatus()) {
            case 1:
                // The delayed callback is removed before the upload stops, so it cannot fire for a
                // cancelled message.
                IMMessageManager.instance().removeDelayedCallback(message);
                IMMessageManager.instance().stopUploadMedia(message);
                break;
            // Only this status opens the video; taps in any other status fall through the switch.
            case 2:
                MessageViewHolder.getAdapter(adapter).onItemClick(message.getDisplayType(), message);
                break;
        }
    }
}
