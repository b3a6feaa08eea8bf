/*
 * Hides an image row's loading spinner once Glide finishes, whether the load succeeded or failed.
 */
package app.oa.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressImageLoadListener implements com.bumptech.glide.request.RequestListener<Drawable> {
    public final OutFileAdapter adapter;
    public final ProgressBar progressBar;

    public ProgressImageLoadListener(OutFileAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target,
                     boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide still apply its error drawable to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource,
                     boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide set the loaded drawable on the target as usual.
        return false;
    }
}
