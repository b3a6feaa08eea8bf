package app.home.popup;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.view.MyDrawerView;

/**
 * Hides the whole drawer once its exit animation has run.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    public final MyDrawerView drawerView;

    public AnimationEndListener(MyDrawerView drawerView) {
        this.drawerView = drawerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        drawerView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
