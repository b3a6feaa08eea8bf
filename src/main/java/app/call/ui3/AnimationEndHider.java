/*
 * Animation listener that, once the watched animation ends, hides the small view that
 * VideoConfereingView.getSmallView returns for the host's view by setting it GONE. Its start and
 * repeat callbacks do nothing.
 */
package app.call.ui3;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.im.ui.widget.VideoConfereingView;

public class AnimationEndHider implements Animation.AnimationListener {
    public final FadeOutTask host;

    public AnimationEndHider(FadeOutTask host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        VideoConfereingView.getSmallView(host.view).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
