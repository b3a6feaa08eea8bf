/*
 * Same curve as SlideInInterpolator. For example, t=0.5 gives sin(0.75) ≈ 0.68, which times 1.11
 * is ≈ 0.76, and t=1 ends near 1.01.
 */
package app.ui.callbacks;

import android.view.animation.Interpolator;

import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;

public class SlideInInterpolator2 implements Interpolator {
    public final ChatCameraActivity activity;

    public SlideInInterpolator2(ChatCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(input + input * input) * 1.11f;
    }
}
