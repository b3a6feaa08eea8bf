package app.view.bullet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.jalverix.quarolor.view.funny.BulletChatView;

/** When the bullets have run their course the view is cleared (and nothing more is drawn). */
public class BulletAnimatorListener extends AnimatorListenerAdapter {
    public final BulletChatView view;

    public BulletAnimatorListener(BulletChatView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.scrollProgress = 0;
        view.items.clear();
        view.invalidate();
    }
}
