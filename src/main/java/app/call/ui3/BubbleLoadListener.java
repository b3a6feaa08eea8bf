/*
 * Glide request listener that reports the result of an image load to the loading callback of the
 * first bubble image. It passes that image's URL and the second bubble image. Nothing is reported
 * when the first image has no callback.
 */
package app.call.ui3;

import android.graphics.drawable.Drawable;

import com.jalverix.quarolor.im.ui.widget.BubbleImageView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BubbleLoadListener implements RequestListener<Drawable> {

    public final BubbleImageView firstImage;
    public final BubbleImageView secondImage;

    public BubbleLoadListener(BubbleImageView first, BubbleImageView second) {
        this.firstImage = first;
        this.secondImage = second;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (firstImage.loadingCallback != null) {
            firstImage.loadingCallback.onLoadFailed(firstImage.imageUrl, secondImage);
        }
        // Returning false leaves the failure to Glide's normal handling, so the target is still
        // notified.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (firstImage.loadingCallback != null) {
            firstImage.loadingCallback.onLoadSuccess(firstImage.imageUrl, secondImage);
        }
        return false;
    }
}
