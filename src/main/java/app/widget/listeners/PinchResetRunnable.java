/*
 * Posted task that applies the view's pending zoom at (0, 0) when the pending value is not -1.
 */
package app.widget.listeners;

import com.zenratec.widget.PinchImageView;

public class PinchResetRunnable implements Runnable {

    private final PinchImageView target;

    public PinchResetRunnable(final PinchImageView target) {
        this.target = target;
    }

    @Override
    public void run() {
        if (PinchImageView.getPendingZoom(target) != -1) {
            PinchImageView.applyPendingZoom(target, 0, 0);
        }
    }
}
