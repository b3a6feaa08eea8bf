/*
 * Click handler for the guide view's change icon. It rotates the icon once and, through its
 * animator listener, swaps in refreshed items.
 */
package app.ai.view.message.listener;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalverix.quarolor.ai.v.view.message.AiMessageGuideView;

public class GuideClickListener implements View.OnClickListener {
    public final AiMessageGuideView guideView;

    public GuideClickListener(AiMessageGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onClick(View v) {
        // The animator is created on the first click, stored on the guide view, and reused
        // afterwards, so only one listener is ever attached.
        if (AiMessageGuideView.getAnimator(guideView) == null) {
            // One turn from 0 to 359 degrees in 600 ms.
            AiMessageGuideView.setAnimator(guideView, ObjectAnimator.ofFloat(AiMessageGuideView.getChangeIcon(guideView), "rotation", 0f, 359f).setDuration(600));
            AiMessageGuideView.getAnimator(guideView).setInterpolator(new LinearInterpolator());
            AiMessageGuideView.getAnimator(guideView).addListener(new GuideAnimatorListener(this));
        }
        // Taps while the spin runs are ignored, so a refresh is not restarted midway.
        if (!AiMessageGuideView.getAnimator(guideView).isRunning()) {
            AiMessageGuideView.getAnimator(guideView).start();
        }
    }
}
