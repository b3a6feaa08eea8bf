/*
 * Mirrors image load state on the bubble's loading indicator: shown when loading starts, hidden
 * once loading succeeds or fails.
 */
package im.ui.message.listener;

import android.view.View;

import com.jalverix.quarolor.im.ui.widget.BubbleImageView;
import com.jalverix.quarolor.im.ui.widget.message.ImageRenderView;

public class ImageBubbleListener implements BubbleImageView.ImageLoadingCallback {
    public final ImageRenderView view;
    public ImageBubbleListener(ImageRenderView view){
        this.view=view;
    }

    @Override
    public void onLoadSuccess(String imageUrl, View view) {
        // The explicit this picks the render view field over the view parameter that shadows it.
        ImageRenderView.getLoadingProgressOf(this.view).hideProgress();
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
