/*
 * Drives the image bubble's loading indicator from load events: the indicator is shown when
 * loading starts and when it succeeds, and hidden only when loading fails.
 */
package im.ui.message.listener;

import android.view.View;

import com.jalverix.quarolor.im.ui.widget.BubbleImageView;
import com.jalverix.quarolor.im.ui.widget.message.ImageRenderView;

public class ImageBubbleAltListener implements BubbleImageView.ImageLoadingCallback {
    public final ImageRenderView view;
    public ImageBubbleAltListener(ImageRenderView view){
        this.view=view;
    }
    @Override
    public void onLoadSuccess(String imageUrl, View view) {
        // this.view is the render view field; the callback parameter of the same name shadows it.
        ImageRenderView.getLoadingProgressOf(this.view).showProgress();
    }

    @Override
    public void onLoadStart(String imageUrl, View view) {
        ImageRenderView.getLoadingProgressOf(this.view).showProgress();
    }

    @Override
    public void onLoadFailed(String imageUrl, View view) {
        ImageRenderView.getLoadingProgressOf(this.view).hideProgress();
    }
}
