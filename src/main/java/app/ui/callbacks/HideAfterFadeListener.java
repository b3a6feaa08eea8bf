/*
 * Completes the fade started by LargeTalkFadeRunnable by hiding the fullscreen layout once the
 * animation ends.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;

public class HideAfterFadeListener implements Animation.AnimationListener {

    public final LargeTalkFadeRunnable owner;

    public HideAfterFadeListener(LargeTalkFadeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // An AlphaAnimation does not keep its end state by default, so without GONE the layout
        // would reappear fully opaque.
        LargeTalkActivity.getFullscreenLayout(owner.activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
