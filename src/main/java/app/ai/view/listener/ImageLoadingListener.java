/*
 * Image-load callback that drives a single progress bar. The bar is shown when loading starts and
 * hidden on success or failure.
 */
package app.ai.view.listener;

import android.view.View;
import android.widget.ProgressBar;

import com.jalverix.quarolor.ai.v.view.AiImageListView;
import com.jalverix.quarolor.im.ui.widget.BubbleImageView;

public class ImageLoadingListener implements BubbleImageView.ImageLoadingCallback {
    public final AiImageListView imageListView;
    /**
     * The spinner for this one image cell. The uri and view arguments are not used.
     */
    public final ProgressBar progressBar;

    public ImageLoadingListener(AiImageListView imageListView, ProgressBar progressBar) {
        this.imageListView = imageListView;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadSuccess(String uri, View view) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadStart(String uri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Failure hides the spinner the same way success does, so the bar is never left visible after
     * either outcome.
     */
    @Override
    public void onLoadFailed(String uri, View view) {
        progressBar.setVisibility(View.GONE);
    }
}
