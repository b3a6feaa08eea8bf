/*
 * Easing curve sin(t + t²) × 1.11: it is 0 at t=0, peaks near 1.11 around t≈0.85 and ends near
 * 1.01 at t=1, so the motion overshoots and eases back.
 */
package app.ui.callbacks;

import android.view.animation.Interpolator;

import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;

public class SlideInInterpolator implements Interpolator {
    public final ChatCameraActivity activity;

    public SlideInInterpolator(ChatCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(input + input * input) * 1.11f;
    }
}
