/*
 * Opens the adapter's image preview for one image message on click. It passes the ImageView
 * captured when the listener was built, not the view that received the click.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.im.imservice.entity.ImageMessage;

public class ImageClickListener implements View.OnClickListener {

    public final MessageAdapter.MessageViewHolder owner;
    public final ImageMessage messageInfo;
    public final ImageView view;

    public ImageClickListener(MessageAdapter.MessageViewHolder owner, ImageMessage messageInfo, ImageView view) {
        this.owner = owner;
        this.messageInfo = messageInfo;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        MessageAdapter.openImagePreviewFor(owner.adapter, messageInfo, this.view);
    }
}
