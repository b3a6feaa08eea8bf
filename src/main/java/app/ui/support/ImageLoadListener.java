package app.ui.support;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;

import e.d.a.c.a_2;
import e.d.a.c.b.B;
import e.d.a.g.e_2;
import e.d.a.g.a.k_2;

/**
 * Hides the cell's progress overlay whether the image load fails or succeeds.
 */
public class ImageLoadListener implements e_2<Drawable> {
    public final PicGridViewFragment.PostImagesGridAdapter adapter;
    public final PicGridViewFragment.PostImagesGridAdapter.ViewHolder holder;

    public ImageLoadListener(PicGridViewFragment.PostImagesGridAdapter adapter, PicGridViewFragment.PostImagesGridAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    // load failed
    @Override
    public boolean a(B e, Object model, k_2<Drawable> target, boolean isFirstResource) {
        holder.mLlProgress.setVisibility(View.GONE);
        // Returning false leaves the normal failure handling to the loader.
        return false;
    }

    // resource ready
    @Override
    public boolean a(Drawable resource, Object model, k_2<Drawable> target, a_2 dataSource, boolean isFirstResource) {
        holder.mLlProgress.setVisibility(View.GONE);
        // Returning false lets the loader still set the drawable on the target.
        return false;
    }
}
