/*
 * Glide request listener that hides the given progress bar once an image load ends, whether it
 * fails or succeeds; CommonUtils.loadImage shows the bar before starting the load.
 */
package app.crm.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ProgressBarListener implements RequestListener<Drawable> {

    /**
     * May be null; both callbacks then do nothing.
     */
    public final ProgressBar progressBar;

    public ProgressBarListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override public boolean onLoadFailed(GlideException e,
                                          Object model,
                                          Target<Drawable> target,
                                          boolean isFirstResource) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Returning false lets Glide go on with its default handling of the failure on the target.
        return false;
    }

    @Override public boolean onResourceReady(Drawable resource,
                                             Object model,
                                             Target<Drawable> target,
                                             DataSource dataSource,
                                             boolean isFirstResource) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Returning false lets Glide still set the loaded drawable on the target.
        return false;
    }
}
