/*
 * Animation listener attached by FadeOutAltTask. When the fade ends, it reaches the conference
 * view through the task and hides its fullscreen view.
 */
package app.call.ui3;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.im.ui.widget.VideoConfereingView;

public class HideAfterFadeListener implements Animation.AnimationListener {

    public final FadeOutAltTask task;

    public HideAfterFadeListener(FadeOutAltTask vIndicatorFadeOutTask) {
        this.task = vIndicatorFadeOutTask;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view takes no space after the fade.
        VideoConfereingView.getFullscreenView(task.view).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
