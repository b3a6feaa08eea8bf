/*
 * Ends the icon scale animation started on a tab press. It reaches the AsnTabButton through the
 * gesture listener that started the animation, and releases the stored animator.
 */
package app.home.popup;

import android.animation.Animator;

import com.jalverix.quarolor.view.AsnTabButton;

/**
 * 主导航按钮动画的监听器，动画结束将其置空
 */

public class TabButtonAnimatorListener implements Animator.AnimatorListener {
    public final TabButtonGestureListener button;

    public TabButtonAnimatorListener(TabButtonGestureListener button) {
        this.button = button;
    }

    @Override public void onAnimationStart(Animator animation) {

    }

    /**
     * Forces the scale back to exactly 1.0, then clears the handle so the next press can animate
     * again.
     */
    @Override public void onAnimationEnd(Animator animation) {
        AsnTabButton.getIconImage(button.button).setScaleX(1.0f);
        AsnTabButton.getIconImage(button.button).setScaleY(1.0f);
        AsnTabButton.setAnimator(button.button,null);
    }

    @Override public void onAnimationCancel(Animator animation) {
        //在取消动画后将其置空
        AsnTabButton.setAnimator(button.button,null);
    }

    @Override public void onAnimationRepeat(Animator animation) {

    }
}
