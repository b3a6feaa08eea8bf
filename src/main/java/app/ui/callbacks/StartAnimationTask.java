/*
 * Fades the large talk activity's small layout from fully opaque to transparent over 500 ms, with
 * a LargeTalkAnimationListener that holds this task.
 */
package app.ui.callbacks;

import android.view.animation.AlphaAnimation;

import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;

public class StartAnimationTask implements Runnable {

    public final LargeTalkActivity activity;

    public StartAnimationTask(LargeTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(500);
        LargeTalkAnimationListener listener = new LargeTalkAnimationListener(this);
        // The listener is attached before the animation starts, so it gets every callback of this
        // run.
        anim.setAnimationListener(listener);
        LargeTalkActivity.getSmallLayout(activity).startAnimation(anim);
    }
}
