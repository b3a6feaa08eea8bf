/*
 * Opens a preview of a video message's image, using the thumbnail view passed in at construction.
 */
package app.chat.message.action;

import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.im.imservice.entity.VideoMessage;

/**
 * Previews the video from its thumbnail.
 */

public class VideoPreviewClickListener implements View.OnClickListener {

    public final MessageViewHolder adapter;
    public final VideoMessage message;
    public final ImageView thumbnail;

    public VideoPreviewClickListener(
            MessageViewHolder adapter,
            VideoMessage message,
            ImageView thumbnail) {
        this.adapter = adapter;
        this.message = message;
        this.thumbnail = thumbnail;
    }

    @Override
    public void onClick(View v) {
        // The static previewImageOf receives the thumbnail ImageView as well as the message, so
        // the stored thumbnail must be the one shown for this message.
        MessageViewHolder.previewImageOf(adapter, message, thumbnail);
    }
}
