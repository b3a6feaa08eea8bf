/*
 * Lifecycle callbacks for the guide refresh spin. Items are refreshed when the spin starts, and
 * the refreshed list is handed to the buttons view when it ends. Repeat and cancel do nothing.
 */
package app.ai.view.message.listener;

import android.animation.Animator;

import com.jalverix.quarolor.ai.v.view.message.AiMessageGuideView;

public class GuideAnimatorListener implements Animator.AnimatorListener {
    public final GuideClickListener guideListener;

    public GuideAnimatorListener(GuideClickListener guideListener) {
        this.guideListener = guideListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Refreshing at start gives the shown items time to change during the 600 ms spin.
        AiMessageGuideView.accessRefreshItems(guideListener.guideView);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The buttons update only on end, so the old buttons stay visible while the icon turns.
        AiMessageGuideView.getButtonsView(guideListener.guideView).setButtonList(AiMessageGuideView.getShownItems(guideListener.guideView));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
