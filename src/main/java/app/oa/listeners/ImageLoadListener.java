/*
 * Hides an image's progress bar once Glide finishes a load, whether it succeeded or failed.
 */
package app.oa.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener<Drawable> {

    public final AttachImageAdapter parent;
    public final ProgressBar progressBar;
    public ImageLoadListener(AttachImageAdapter parent, ProgressBar progressBar) {
        this.parent = parent;
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> glideTarget, boolean b) {
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide carry on as usual, so the target still receives the image or
        // the error handling. This listener only adds the progress bar change.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> glideTarget, DataSource dataSource, boolean b) {
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
