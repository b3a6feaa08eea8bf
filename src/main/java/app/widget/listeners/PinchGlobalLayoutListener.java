/*
 * On each global layout pass, unregisters itself once the view reports its layout ready, and
 * applies any pending zoom at (0, 0).
 */
package app.widget.listeners;

import android.view.ViewTreeObserver;

import com.zenratec.widget.PinchImageView;

public class PinchGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final PinchImageView target;

    public PinchGlobalLayoutListener(final PinchImageView target) {
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        if (PinchImageView.isLayoutReady(target)) {
            target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // The zoom check runs even in the pass that unregisters the listener; -1 skips it.
        if (PinchImageView.getPendingZoom(target) != -1) {
            PinchImageView.applyPendingZoom(target, 0, 0);
        }
    }
}
