/*
 * Animation curve that rises from 0 to 0.5 at the midpoint and falls back to 0 at the end.
 */
package app.ui.callbacks;

import android.view.animation.Interpolator;

import com.jalverix.quarolor.im.ui.activity.SendPositionMapActivity;

public class MapScreenInterpolator implements Interpolator {
    public final SendPositionMapActivity activity;

    public MapScreenInterpolator(SendPositionMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public float getInterpolation(float v) {
        double result;
        // For example, v=0.25 gives 0.375, while v=0.75 gives about 0.067.
        if (v <= 0.5) {
            result = 0.5 - 2 * (0.5 - v) * (0.5 - v);
        } else {
            result = 0.5 - Math.sqrt((v - 0.5f) * (1.5f - v));
        }
        return (float) result;
    }
}
