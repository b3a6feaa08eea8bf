/*
 * A Glide request listener that puts the loaded drawable on the given ImageView as its background.
 * Both callbacks return false, so Glide goes on with its default handling and the target still
 * gets the resource or the failure.
 */
package app.ui.callbacks;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jalverix.quarolor.im.ui.activity.ShowMultiMessageActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class DrawableBackgroundListener implements RequestListener<Drawable> {
    public final ShowMultiMessageActivity activity;
    public final ImageView view;

    public DrawableBackgroundListener(ShowMultiMessageActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        view.setBackground(resource);
        // Returning false does not consume the event, so the target also gets the resource, on top
        // of the background set above.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failed load leaves the background as it is and lets Glide's normal error handling run.
        return false;
    }
}
