package app.widget.listeners;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        // Computes (t - 1)^5 + 1. For example, t = 0.5 gives -0.03125 + 1 = 0.96875, and the
        // endpoints map 0 to 0 and 1 to 1.
        t -= 1.0f;
        return (t * t * t * t * t + 1.0F);
    }
}
