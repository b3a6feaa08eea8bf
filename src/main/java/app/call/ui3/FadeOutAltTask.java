/*
 * Runnable that fades the conference view's fullscreen view from opaque to transparent over 500
 * ms. HideAfterFadeListener then sets that view to GONE when the animation ends.
 */
package app.call.ui3;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.jalverix.quarolor.im.ui.widget.VideoConfereingView;

public class FadeOutAltTask implements Runnable {

    public final VideoConfereingView view;

    public FadeOutAltTask(VideoConfereingView vcv) {
        this.view = vcv;
    }

    @Override
    public void run() {
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(500L);
        animation.setAnimationListener(new HideAfterFadeListener(this));
        VideoConfereingView.getFullscreenView(view).startAnimation(animation);
    }
}
