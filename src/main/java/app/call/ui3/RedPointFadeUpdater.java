/*
 * Per-frame listener that stores the animator's float value as the red point's fade progress and
 * invalidates it so the next draw uses that value; the animator must produce floats.
 */
package app.call.ui3;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.im.ui.widget.RedPointManager;

public class RedPointFadeUpdater implements ValueAnimator.AnimatorUpdateListener{
    public final RedPointManager redPointManager;

    public RedPointFadeUpdater(RedPointManager redPointManager) {
        this.redPointManager = redPointManager;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        RedPointManager.setFadeProgress(redPointManager,(float) animation.getAnimatedValue());
        redPointManager.invalidate();
    }
}
