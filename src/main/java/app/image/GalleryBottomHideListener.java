/*
 * Hides the gallery's bottom panel when an animation finishes; the start and repeat callbacks do
 * nothing.
 */
package app.image;

import android.view.View;
import android.view.animation.Animation;

import com.zenratec.GalleryActivityV2;

public class GalleryBottomHideListener implements Animation.AnimationListener {

    public final GalleryActivityV2 activity;

    public GalleryBottomHideListener(GalleryActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Setting GONE at the end rather than the start lets the animation play out before the
        // panel stops taking space.
        GalleryActivityV2.getBottomPanel(activity).setVisibility(View.GONE);
    }
}
