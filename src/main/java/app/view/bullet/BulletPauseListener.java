package app.view.bullet;

import android.animation.Animator;

import com.jalverix.quarolor.view.funny.BulletChatView;

/** A paused run keeps its bullets where they are; resuming redraws them from there. */
public class BulletPauseListener implements Animator.AnimatorPauseListener {
    public final BulletChatView view;

    public BulletPauseListener(BulletChatView view) {
        this.view = view;
    }

    @Override
    public void onAnimationPause(Animator animation) {
        view.invalidate();
    }

    @Override
    public void onAnimationResume(Animator animation) {
        view.invalidate();
    }
}
