/*
 * Ties image loading to the render view's image progress indicator and its image load listener.
 * Start shows progress, success hides it and reports success, and failure reports the URL and then
 * hides it.
 */
package im.ui.message.listener;

import android.view.View;

import com.jalverix.quarolor.im.ui.widget.BubbleImageView;
import com.jalverix.quarolor.im.ui.widget.message.ImageRenderView;

public class ImageBubbleProgressListener implements BubbleImageView.ImageLoadingCallback {
    public final ImageRenderView view;
    public ImageBubbleProgressListener(ImageRenderView view){
        this.view=view;
    }
    @Override
    public void onLoadSuccess(String imageUrl, View view) {
        this.view.getImageProgress().hideProgress();

        // Unlike the failure path, this call has no null check, so a load listener must be set
        // before a load succeeds.
        ImageRenderView.getImageLoadListenerOf(this.view).onLoadSuccess();

    }

    @Override
    public void onLoadStart(String imageUrl, View view) {
        this.view.getImageProgress().showProgress();
    }

    @Override
    public void onLoadFailed(String imageUrl, View view) {
        // The listener hears of the failure before the indicator is hidden.
        if (ImageRenderView.getImageLoadListenerOf(this.view) != null) {
            ImageRenderView.getImageLoadListenerOf(this.view).onLoadFailed(imageUrl);
        }
        this.view.getImageProgress().hideProgress();
    }
}
