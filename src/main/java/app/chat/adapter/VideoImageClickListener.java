/*
 * Opens the adapter's image preview for a video message on click. It passes the thumbnail
 * ImageView captured when the listener was built.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.im.imservice.entity.VideoMessage;

public class VideoImageClickListener implements View.OnClickListener {

    public final MessageAdapter.MessageViewHolder owner;
    public final VideoMessage message;
    public final ImageView img;

    public VideoImageClickListener(MessageAdapter.MessageViewHolder owner, VideoMessage message, ImageView img) {
        this.owner = owner;
        this.message = message;
        this.img = img;
    }

    @Override
    public void onClick(View view) {
        MessageAdapter.openImagePreviewFor(owner.adapter, message, img);

    }

}
