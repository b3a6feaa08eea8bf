package app.oa.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressImageLoadListener implements e.d.a.g.e_2<Drawable> {
    public final OutFileAdapter adapter;
    public final ProgressBar progressBar;

    public ProgressImageLoadListener(OutFileAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    /**
     * The spinner is hidden on both failure and success. Returning false leaves the image library
     * to set the image or error drawable itself.
     */
    @Override
    public boolean a(e.d.a.c.b.B e, Object model, e.d.a.g.a.k_2<Drawable> target,
                     boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, e.d.a.g.a.k_2<Drawable> target, e.d.a.c.a_2 dataSource,
                     boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
