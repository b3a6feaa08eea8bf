/*
 * Runnable that fades the conference view's small view from opaque to transparent over 500 ms. An
 * AnimationEndHider, built from this task, listens to the animation.
 */
package app.call.ui3;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.jalverix.quarolor.im.ui.widget.VideoConfereingView;

public class FadeOutTask implements Runnable {

    public final VideoConfereingView view;

    public FadeOutTask(VideoConfereingView vcv) {
        this.view = vcv;
    }

    @Override
    public void run() {
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(500L);
        animation.setAnimationListener(new AnimationEndHider(this));
        VideoConfereingView.getSmallView(view).startAnimation(animation);
    }
}
