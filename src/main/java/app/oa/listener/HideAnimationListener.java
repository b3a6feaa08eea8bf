/*
 * Hides a title tip view once its animation ends, so the view leaves the layout only after the
 * animation has played. The start and repeat callbacks do nothing.
 */
package app.oa.listener;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.oa.activity.MyAttendTitleTipView;

public class HideAnimationListener implements Animation.AnimationListener {
    public final MyAttendTitleTipView view;

    public HideAnimationListener(MyAttendTitleTipView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the view stops taking layout space.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
