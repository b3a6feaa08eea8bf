/*
 * Hides a row's progress bar as soon as Glide finishes a load, whether it failed or succeeded.
 */
package app.oa.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载结束后隐藏进度条
 */
public class ImageLoadListener2 implements RequestListener<Drawable> {
    public final PhotoAdapter owner;
    public final ProgressBar progressBar;

    public ImageLoadListener2(PhotoAdapter owner, ProgressBar progressBar) {
        this.owner = owner;
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide continue its normal handling, such as showing an error
        // placeholder; the listener only adds the progress-bar change.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
        // False here lets Glide set the drawable on the target as usual.
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
