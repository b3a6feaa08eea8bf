/*
 * Glide request listener for one cell of the post-images grid that hides the cell's progress
 * layout, mLlProgress, whether the image loads or fails.
 */
package app.ui.support;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener<Drawable> {
    public final PicGridViewFragment.PostImagesGridAdapter adapter;
    public final PicGridViewFragment.PostImagesGridAdapter.ViewHolder holder;

    public ImageLoadListener(PicGridViewFragment.PostImagesGridAdapter adapter, PicGridViewFragment.PostImagesGridAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    // load failed
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.mLlProgress.setVisibility(View.GONE);
        // Returning false lets Glide go on with its normal failure handling, such as showing an
        // error drawable if one was set.
        return false;
    }

    // resource ready
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.mLlProgress.setVisibility(View.GONE);
        // Returning false lets Glide set the loaded drawable on the target as usual; true would
        // leave that to this listener.
        return false;
    }
}
