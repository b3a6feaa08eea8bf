package app.ui.callbacks;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jalverix.quarolor.im.ui.activity.ShowMultiMessageActivity;

import e.d.a.c.a_2;
import e.d.a.c.b.B;
import e.d.a.g.e_2;
import e.d.a.g.a.k_2;

/**
 * Image-load listener that puts the loaded drawable on the view's background instead of its image.
 */
public class DrawableBackgroundListener implements e_2<Drawable> {
    public final ShowMultiMessageActivity activity;
    public final ImageView view;

    public DrawableBackgroundListener(ShowMultiMessageActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean a(Drawable resource, Object model, k_2<Drawable> target, a_2 dataSource, boolean isFirstResource) {
        view.setBackground(resource);
        // Returning false lets the load target handle the resource as well.
        return false;
    }

    @Override
    public boolean a(B e, Object model, k_2<Drawable> target, boolean isFirstResource) {
        // Failures are not consumed, so the default failure handling still runs.
        return false;
    }
}
