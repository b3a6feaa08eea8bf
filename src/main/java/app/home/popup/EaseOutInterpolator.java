/*
 * Cubic ease-out curve (t-1)^3+1 that starts fast and settles at 1; for example, input 0.5 gives
 * 0.875.
 */
package app.home.popup;

import android.view.animation.Interpolator;

public final class EaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float val = input - 1.0f;
        return val * val * val + 1.0f;
    }
}
