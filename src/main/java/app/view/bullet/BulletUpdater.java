package app.view.bullet;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.view.funny.BulletChatView;

/** Moves the bullets: the animated value is the scroll progress the view draws at. */
public class BulletUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final BulletChatView view;

    public BulletUpdater(BulletChatView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.scrollProgress = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
