/*
 * Hides the fragment's loading progress bar when a Glide image request ends, whether the load
 * succeeded or failed.
 */
package app.core.module.ui.picbrowse.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalverix.quarolor.view.bigpicbrows.fragment.PicBrowseFrangment;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener<Drawable> {
    public final PicBrowseFrangment fragment;

    public ImageLoadListener(PicBrowseFrangment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The bar may not exist or may already be hidden, so it is only touched when present and
        // currently shown.
        if (PicBrowseFrangment.getProgressBar(this.fragment) != null && PicBrowseFrangment.getProgressBar(this.fragment).isShown()) {
            PicBrowseFrangment.getProgressBar(this.fragment).setVisibility(View.GONE);
        }
        // Returning false tells Glide the event was not handled here, so the target still applies
        // its normal failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (PicBrowseFrangment.getProgressBar(this.fragment) != null && PicBrowseFrangment.getProgressBar(this.fragment).isShown()) {
            PicBrowseFrangment.getProgressBar(this.fragment).setVisibility(View.GONE);
        }
        // Returning false lets Glide go on to set the loaded drawable on the target as usual.
        return false;
    }
}
