/*
 * Gives animations a decelerating curve, f(x) = 2x - x², which starts fast and eases to rest at
 * exactly 1 when x reaches 1.
 */
package app.ui.callbacks;

import android.view.animation.Interpolator;

import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;

public class ChatCameraDecelerateInterpolator implements Interpolator {
    public final ChatCameraActivity activity;

    public ChatCameraDecelerateInterpolator(ChatCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public float getInterpolation(float x) {
        // Worked values: f(0) = 0, f(0.5) = 0.75, f(1) = 1.
        return 2.0f*x - x*x;
    }
}
