package app.home.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.jalverix.quarolor.view.MaskGuideView;

/**
 * Snaps the guide text panel to fully shown when its fade-in ends or is cancelled.
 */
public class HideAnimListener extends AnimatorListenerAdapter {
    public final MaskGuideView maskView;

    public HideAnimListener(MaskGuideView maskView) {
        this.maskView = maskView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        maskView.fadeFraction = 1f;
        maskView.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }
}
