/*
 * Fades the fullscreen layout of LargeTalkActivity from opaque to transparent over 500 ms;
 * HideAfterFadeListener then sets it to GONE.
 */
package app.ui.callbacks;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;

public class LargeTalkFadeRunnable implements Runnable {
    public final LargeTalkActivity activity;

    public LargeTalkFadeRunnable(LargeTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(500);
        // The listener gets this runnable so it can reach the activity's layout when the animation
        // ends.
        animation.setAnimationListener(new HideAfterFadeListener(this));
        LargeTalkActivity.getFullscreenLayout(activity).startAnimation(animation);
    }
}
