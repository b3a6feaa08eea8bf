/*
 * Routes GestureDetector callbacks to a PinchImageView. Double tap zooms at the tap point, but
 * only in mode 1, with double tap enabled and no animator running. A fling starts only in mode 0
 * with no animator running. A long press and a confirmed single tap are forwarded to the view's
 * listeners when they are set.
 */
package app.widget.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenratec.widget.PinchImageView;

public class PinchGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final PinchImageView target;

    public PinchGestureListener(final PinchImageView target) {
        this.target = target;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (PinchImageView.getMode(target) == 1 &&
                (PinchImageView.getAnimator(target) == null || !PinchImageView.getAnimator(target).isRunning())) {
            if (PinchImageView.isDoubleTapEnabled(target)) {
                PinchImageView.applyPendingZoom(target, e.getX(), e.getY());
            }
        }
        // Double tap, fling and single tap all return true, even when nothing was done, so the
        // detector treats them as consumed.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // An animator that is merely set but not running does not block the fling; only a running
        // one does.
        if (PinchImageView.getMode(target) == 0 &&
                (PinchImageView.getAnimator(target) == null || !PinchImageView.getAnimator(target).isRunning())) {
            PinchImageView.startFling(target, velocityX, velocityY);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (PinchImageView.getLongClickListener(target) != null) {
            PinchImageView.getLongClickListener(target).onLongClick(target);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (PinchImageView.getClickListener(target) != null) {
            PinchImageView.getClickListener(target).onClick(target);
        }
        return true;
    }
}
