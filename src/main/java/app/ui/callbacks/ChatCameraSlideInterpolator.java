/*
 * Gives slide animations the same decelerating curve, f(x) = 2x - x², which rises fastest at the
 * start and levels off at 1.
 */
package app.ui.callbacks;

import android.view.animation.Interpolator;

import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;

public class ChatCameraSlideInterpolator implements Interpolator {
    public final ChatCameraActivity activity;

    public ChatCameraSlideInterpolator(ChatCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public float getInterpolation(float x) {
        // Worked values: f(0.25) ≈ 0.44, f(0.5) = 0.75, f(1) = 1.
        return 2.0f*x - x*x;
    }
}
