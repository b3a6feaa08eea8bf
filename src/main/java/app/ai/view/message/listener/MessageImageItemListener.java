/*
 * Image-list item callback that asks the image message view to show its action menu for the tapped
 * view and index.
 */
package app.ai.view.message.listener;

import android.view.View;

import com.jalverix.quarolor.ai.v.view.AiImageListView;
import com.jalverix.quarolor.ai.v.view.message.AiMessageImageView;

public class MessageImageItemListener implements AiImageListView.ImageItemClickListener {
    public final AiMessageImageView imageView;

    public MessageImageItemListener(AiMessageImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onItemClick(View view, int idx) {
        AiMessageImageView.accessShowActionMenu(imageView, view, idx);
    }
}
