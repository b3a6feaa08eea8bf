/*
 * Shows the render view's image progress while an image loads and hides it when loading ends. A
 * failure is also passed on, with its URL, to the view's image load listener.
 */
package im.ui.message.listener;

import android.view.View;

import com.jalverix.quarolor.im.ui.widget.BubbleImageView;
import com.jalverix.quarolor.im.ui.widget.message.ImageRenderView;

public class ImageBubbleTransferListener implements BubbleImageView.ImageLoadingCallback {

    public final  ImageRenderView view;
    public ImageBubbleTransferListener(ImageRenderView view){
        this.view=view;
    }
    @Override
    public void onLoadSuccess(String imageUrl, View view) {
        // The qualified this selects the render view field over the parameter of the same name.
        ImageBubbleTransferListener.this.view.getImageProgress().hideProgress();
    }

    @Override
    public void onLoadStart(String imageUrl, View view) {
        ImageBubbleTransferListener.this.view.getImageProgress().showProgress();
    }

    @Override
    public void onLoadFailed(String imageUrl, View view) {
        ImageBubbleTransferListener.this.view.getImageProgress().hideProgress();
        // No null check guards this call, so a load listener must be set before a load can fail.
        ImageRenderView.getImageLoadListenerOf(ImageBubbleTransferListener.this.view).onLoadFailed(imageUrl);
    }
}
