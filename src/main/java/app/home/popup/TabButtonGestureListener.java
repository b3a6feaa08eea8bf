/*
 * Reacts to the initial press on a bottom tab button. onDown tells the host activity which tab was
 * touched and starts a short shrink-and-return animation on the tab icon. The running animator is
 * stored on the AsnTabButton and cleared by TabButtonAnimatorListener when it ends or is
 * cancelled, which lets a later press start a new one. Every other gesture callback does nothing
 * and reports the event as not handled.
 */
package app.home.popup;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;

import com.jalverix.quarolor.crm.activity.CrmMainActivity;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCMainActivity;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.view.AsnTabButton;

/**
 * 主导航底部按钮手势
 */

public class TabButtonGestureListener implements GestureDetector.OnGestureListener {
    public final AsnTabButton button;



    public TabButtonGestureListener(AsnTabButton button) {
        this.button = button;
    }

    /**
     * Only the three listed activity types get the tab type; any other host gets no update, but
     * the animation still runs.
     */
    @Override public boolean onDown(MotionEvent e) {
        // 当down事件发生的时候，设置主fragment的状态
        if (AsnTabButton.getHostContext(button) instanceof MainActivity) {
            ((MainActivity) AsnTabButton.getHostContext(button)).setFragmentIndicator(
                    AsnTabButton.getTabType(button));
        } else if (AsnTabButton.getHostContext(button) instanceof CrmMainActivity) {
            ((CrmMainActivity) AsnTabButton.getHostContext(button)).setFragmentIndicator(
                    AsnTabButton.getTabType(button));
        } else if (AsnTabButton.getHostContext(button) instanceof DCMainActivity) {
            ((DCMainActivity) AsnTabButton.getHostContext(button)).setFragmentIndicator(
                    AsnTabButton.getTabType(button));
        }
        // 如果当前icon不在缩放动画过程中，则设置icon的缩放动画。
        if(AsnTabButton.getAnimator(button)==null){
            // CycleInterpolator(0.5f) gives the fraction sin(pi*t), which rises to 1 at the
            // midpoint and returns to 0. From a resting scale of 1.0, the icon reaches 0.75 at 150
            // ms and is back at 1.0 at 300 ms.
            AsnTabButton.setAnimator(button,AsnTabButton.getIconImage(button).animate());
            AsnTabButton.getAnimator(button).scaleX(0.75f)
                    .scaleY(0.75f)
                    .setDuration(300)
                    .setInterpolator(new CycleInterpolator(0.5f))
                    .setListener(new TabButtonAnimatorListener(this))
                    .start();
        }

        // Returning true claims the down event, so the touch listener consumes it.
        return true;
    }

    @Override public void onShowPress(MotionEvent e) {

    }

    @Override public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override public void onLongPress(MotionEvent e) {

    }

    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
