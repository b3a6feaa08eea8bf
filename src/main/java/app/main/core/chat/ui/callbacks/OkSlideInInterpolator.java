package app.main.core.chat.ui.callbacks;

import android.view.animation.Interpolator;

import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;

/**
 * Slide-in curve of the OK button after a capture: the same slight overshoot as the back
 * button's, sin(x + x²)·1.11.
 */
public class OkSlideInInterpolator implements Interpolator {
    public final ChatCameraActivity activity;

    public OkSlideInInterpolator(ChatCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(input + input * input) * 1.11f;
    }
}
