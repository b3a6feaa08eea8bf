/*
 * Animation callback for the chat camera screen. When the attached animation ends, it swaps the
 * visible controls: confirm, cancel and edit are shown, and record, switch and close are hidden.
 * Start and repeat events are ignored, so the swap happens only at the end.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;

public class ChatCameraAnimListener implements Animation.AnimationListener {
    public final ChatCameraActivity activity;

    public ChatCameraAnimListener(ChatCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ChatCameraActivity.getConfirmView(activity).setVisibility(View.VISIBLE);
        ChatCameraActivity.getCancelView(activity).setVisibility(View.VISIBLE);
        ChatCameraActivity.getEditView(activity).setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden buttons' layout space, so the views shown
        // above keep their positions.
        ChatCameraActivity.getRecordView(activity).setVisibility(View.INVISIBLE);
        ChatCameraActivity.getSwitchView(activity).setVisibility(View.INVISIBLE);
        ChatCameraActivity.getCloseView(activity).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
