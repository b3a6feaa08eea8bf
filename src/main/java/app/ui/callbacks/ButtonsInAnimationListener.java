/*
 * Swaps the camera screen's button sets around an animation: capture, switch and close are hidden
 * as it starts, and cancel and confirm appear when it ends. Only then is the activity's animating
 * flag cleared.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;

public class ButtonsInAnimationListener implements Animation.AnimationListener {
    public final ChatCameraActivity activity;

    public ButtonsInAnimationListener(ChatCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ChatCameraActivity.getCaptureView(activity).setVisibility(View.INVISIBLE);
        ChatCameraActivity.getSwitchView(activity).setVisibility(View.INVISIBLE);
        ChatCameraActivity.getCloseView(activity).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ChatCameraActivity.getCancelView(activity).setVisibility(View.VISIBLE);
        ChatCameraActivity.getConfirmView(activity).setVisibility(View.VISIBLE);
        // This runs last, after the new buttons are visible, so the flag stays set for the whole
        // run of the animation.
        ChatCameraActivity.setAnimating(activity, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
