/*
 * Per-frame listener that moves a red point. Progress is set to 1 minus the animated float, then
 * the rect position is interpolated from the start rect's left and top toward the target by that
 * progress. For example, left 0, target x 100 and animated 0.25 give progress 0.75 and x 75.
 * Before KitKat the start top is taken as 0.
 */
package app.call.ui3;

import android.animation.ValueAnimator;
import android.os.Build;

import com.jalverix.quarolor.im.ui.widget.RedPointManager;

public class RedPointAlphaUpdater implements ValueAnimator.AnimatorUpdateListener{

    public final RedPointManager redPointManager;

    public RedPointAlphaUpdater(RedPointManager redPointManager) {
        this.redPointManager = redPointManager;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RedPointManager.setProgress(redPointManager,1 - (float) animation.getAnimatedValue());
        RedPointManager.setRectF(redPointManager,
                RedPointManager.getStartRect(redPointManager).left + (RedPointManager.getTargetX(redPointManager) - RedPointManager.getStartRect(redPointManager).left) * RedPointManager.getProgress(redPointManager),
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? RedPointManager.getStartRect(redPointManager).top : 0) + (RedPointManager.getTargetY(redPointManager) - RedPointManager.getStartRect(redPointManager).top) * RedPointManager.getProgress(redPointManager));
    }
}
